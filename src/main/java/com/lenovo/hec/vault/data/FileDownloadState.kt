/*
 * Singleton download states passing distinct codes to State: the four download stages take 0 to 3,
 * and NotSupport takes 4.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
sealed class FileDownloadState(code: Int) : State(code) {
    object Downloading : FileDownloadState(0)
    object Downloaded : FileDownloadState(1)
    object NotDownload : FileDownloadState(2)
    object DownloadFailed : FileDownloadState(3)

    object NotSupport : FileDownloadState(4)
}
