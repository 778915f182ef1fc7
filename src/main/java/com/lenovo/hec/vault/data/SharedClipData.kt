/*
 * Holds one shared clip item and turns its file type and new flag into Android view visibility
 * values for showing or hiding views.
 */
package com.lenovo.hec.vault.data

import android.net.Uri
import android.view.View
import androidx.annotation.Keep
import com.lenovo.hec.vault.utils.FSLog

@Keep
data class SharedClipData(
    var fileId: String,
    var fileName: String,
    var fileType: Int,
    var content: String,
    var filePath: String,
    var uri: Uri?,
    var fileSource: Int,
    var fileSize: Long,
    var deviceId: String,
    var createTime: Long,
    var updateTime: Long,
    var isNew: Boolean
) {
    /**
     * Logs fileType first, then gives VISIBLE only when it equals the image value and GONE for
     * every other type.
     */
    fun isImageViewShow(): Int {
        FSLog.d(TAG, "isImageViewShow() $fileType", null, null)
        return if (fileType == FileType.Image.value) View.VISIBLE else View.GONE
    }

    /**
     * Logs isNew, then maps true to VISIBLE and false to GONE.
     */
    fun isNewDotShow(): Int {
        FSLog.d(TAG, "isNewDotShow(): $isNew", null, null)
        return if (isNew) View.VISIBLE else View.GONE
    }

    companion object {
        private const val TAG = "SharedClipData"

        /**
         * Placeholder item with blank strings, a null uri, -1 for type, source, size and
         * createTime, 0 for updateTime and isNew false.
         */
        @JvmStatic
        fun empty(): SharedClipData = SharedClipData(
            "",
            "",
            -1,
            "",
            "",
            null,
            -1,
            -1,
            "",
            -1,
            0,
            false
        )
    }
}
