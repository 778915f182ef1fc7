/*
 * Callbacks for per-file progress, data, completion-icon and failure changes, keyed by file id.
 */
package com.lenovo.hec.vault.views

interface DataUpdateListener {
    fun onProgressDataChanged(fileId: String)

    fun onDataChanged(fileId: String?)

    fun onCompleteIconChanged(fileId: String, isShow: Boolean)

    fun onFailedDataChanged(fileId: String, reason: String?)
}
