/*
 * Lists a window's lifecycle states as singletons; only the hidden state carries flags.
 */
package com.lenovo.hec.vault.window

sealed class WindowState {
    object Init : WindowState()
    object Removed : WindowState()
    object Added : WindowState()
    object Showing : WindowState()
    object Showed : WindowState()
    object Hiding : WindowState()
    object NEW : WindowState()

    /**
     * Data class, so two Hided values with equal flags compare equal.
     */
    data class Hided(
        val isTempHide: Boolean,
        val invisible: Boolean = false,
    ) : WindowState()
}
