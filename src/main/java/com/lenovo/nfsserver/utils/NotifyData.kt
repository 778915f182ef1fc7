/*
 * Copies a FileMetadata record field by field and adds flags plus a list of category strings read
 * from a JSON array. Since the values are copied, later changes to the source's fileSize do not
 * show here.
 */
package com.lenovo.nfsserver.utils

import org.json.JSONArray
import org.json.JSONException

class NotifyData @Throws(JSONException::class) constructor(
    val flags: Int,
    categories: JSONArray?,
    data: FileMetadata
) : FileMetadata(
    data.fileId, data.path, data.parentPath, data.name,
    data.fileSize, data.modifyDate, data.createdDate, data.type, data.isLive, data.iCloud
) {
    private val category = mutableListOf<String>()

    /**
     * A null array leaves the list empty; a JSONException from getString escapes the constructor.
     */
    init {
        if (categories != null) {
            val arrLen = categories.length()
            for (i in 0 until arrLen) {
                val cat = categories.getString(i)
                category.add(cat)
            }
        }
    }

    override fun toString(): String {
        return "flags = ${flags}, category = ${category}, fileId = $fileId, path = $path, " +
                "type = $type, parentPath = $parentPath, name = $name, size = $fileSize, " +
                "isAlive = $isLive, isCloud = $iCloud, modifyDate = $modifyDate, createdDate = $createdDate"
    }
}
