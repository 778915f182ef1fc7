/*
 * Closed set of per-file outcomes: start, progress, success and failure. A when over CallbackEvent
 * must cover all four subclasses.
 */
package com.lenovo.hec.vault.views.api

sealed class CallbackEvent {
    /**
     * Both fields have defaults, so Start() can be built with no arguments.
     */
    data class Start(
        val fileId: String = "",
        val total: Int = 0
    ) : CallbackEvent()

    data class Success(
        val fileId: String
    ) : CallbackEvent()

    data class Failed(
        val fileId: String,
        val errorCode: Int,
        val reason: String?,
    ) : CallbackEvent()

    data class Process(
        val fileId: String,
        val progress: Float,
    ) : CallbackEvent()
}
