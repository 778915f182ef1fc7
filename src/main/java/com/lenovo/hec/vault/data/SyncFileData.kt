/*
 * Describes one file being synced, with optional text fields defaulting to empty strings. Its
 * printed form leaves out fileName, source, size, times and extra.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
data class SyncFileData(
    var fileId: String,
    var fileName: String? = "",
    var fileType: Int,
    var content: String? = "",
    var filePath: String? = "",
    var iconBase64: String? = "",
    var device: Device,
    var fileSource: Int,
    var fileSize: Long,
    var createTime: Long,
    var updateTime: Long,
    var extra: String?
) {
    override fun toString(): String {
        // Long base64 icons are shortened so the output stays readable
        var subIcon: String? = iconBase64
        // Icons over six characters print as their first five. For example, a 100-character icon
        // shows 5 characters, while null icons and icons of six or fewer characters print
        // unchanged.
        if (iconBase64 != null && iconBase64!!.length > 6) {
            subIcon = iconBase64?.subSequence(0, 5).toString()
        }
        return "SyncFileData(fileId='$fileId', fileType=$fileType, content='$content', filePath='$filePath', iconBase64='${subIcon}', device=$device)"
    }
}
