/*
 * Holds the record for one stored file: its ids, name, type and source codes, content, path, size,
 * owning device, timestamps and per-device share lists. The helpers compare two records by either
 * id, check the type code against FileType values and format the name for display.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
data class FileData(
    var dummyId: String? = null,
    var fileId: String,
    var fileName: String,
    var fileType: Int,
    var content: String,
    var filePath: String,
    var sharedDeviceIds: MutableList<String>,
    var sharedDeviceIdStates: MutableMap<String, ShareStateClass>,
    var fileSource: Int,
    var fileSize: Long,
    var device: Device,
    var createTime: Long,
    var updateTime: Long,
    var extra: MutableMap<String, String>? = null
) {
    companion object {
        @JvmStatic
        fun empty(): FileData {
            // Builds a placeholder with empty strings, -1 type and source codes and an unnamed
            // Device; its empty fileId and null dummyId mean isEqualTo never matches it.
            return FileData(
                null,
                "",
                "",
                -1,
                "",
                "",
                mutableListOf(),
                mutableMapOf(),
                -1,
                0,
                Device("", -1, ""),
                0,
                9,
                mutableMapOf(),
            )
        }
    }

    /**
     * [fileId] equality will be false if any of [fileId] is empty
     * */
    fun isEqualTo(data: FileData): Boolean {
        // Either id can decide a match: two records with fileId "" and dummyId "a" match through
        // the second clause, while a null or empty dummyId on the receiver never counts.
        return (fileId.isNotEmpty() && fileId == data.fileId) ||
                (!dummyId.isNullOrEmpty() && dummyId == data.dummyId)
    }

    fun isTextType(): Boolean = fileType == FileType.Text.value || fileType == FileType.HTML.value

    fun isCanNotOpenDirectlyType(): Boolean {
        // Requires both the APK type code and a lowercase ".apk" suffix, so "app.APK" typed as APK
        // returns false.
        return fileType == FileType.APK.value && fileName.endsWith(".apk")
    }

    /**
     * Wraps the name in Unicode left-to-right embedding and pop-directional-formatting marks, so
     * right-to-left text around it does not reorder it.
     */
    fun getDisplayFileName(): String = "\u202A${fileName}\u202C"

    /**
     * Leaves out dummyId, the shared-device list and states, and extra.
     */
    override fun toString(): String {
        return "FileData(" +
                "fileId='${fileId}', " +
                "fileName='${fileName}', " +
                "fileType='${fileType}', " +
                "content='${content}', " +
                "filePath='${filePath}', " +
                "fileSource='${fileSource}', " +
                "fileSize='${fileSize}', " +
                "device=${device}, " +
                "createTime=${createTime}, " +
                "updateTime=${updateTime}" +
                ")"
    }
}
