/*
 * Describes one download: its document, its file name, and an optional target directory and type.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager

data class DownloadTaskRequest(
    val documentId: String,
    val fileName: String,
    val targetDir: String?,
    val downloadType: Int?
)
