/*
 * Receives one download's lifecycle events, each keyed by document id.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager

interface DownloadCallback {
    fun onQueued(documentId: String)
    fun onStart(documentId: String)
    fun onProgress(documentId: String, progress: Int, fileSize: Long)
    fun onComplete(documentId: String, success: Boolean, error: String?)
}
