package com.motorola.mobiledesktop

import android.media.MediaScannerConnection
import android.net.Uri

/**
 * Media-scan completion of a file a storage file system asked ScanEventHandler to scan: kind 0 is
 * BaseStorageFileSystem's request, 1 NativeStorageFileSystem's. The result is only logged under
 * that file system's tag, as the request was.
 */
class ScanCompletedListener(val kind: Int) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        val tag = if (kind == 0) "BaseStorageFileSystem" else "NativeStorageFileSystem"
        MotoDesktopLog.debug(tag, "onScanCompleted: $path, uri: $uri")
    }
}
