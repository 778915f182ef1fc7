/*
 * Holds one file's identity, location, size, timestamps and flag values; NotifyData extends it and
 * copies each field. Only fileSize can change after construction.
 */
package com.lenovo.nfsserver.utils

open class FileMetadata(
    val fileId: String,
    val path: String,
    val parentPath: String,
    val name: String,
    var fileSize: Long,
    val modifyDate: Long,
    val createdDate: Long,
    val type: Int,
    val isLive: Int,
    val iCloud: Int
) {
    /**
     * Writes every field on one bracketed line; the builder starts at 128 chars and grows when
     * paths are longer.
     */
    override fun toString(): String {
        return StringBuilder(128)
            .append("[fileId = ")
            .append(fileId)
            .append(", path = ")
            .append(path)
            .append(", type = ")
            .append(type)
            .append(", parentPath = ")
            .append(parentPath)
            .append(", name = ")
            .append(name)
            .append(", size = ")
            .append(fileSize)
            .append(", isLive = ")
            .append(isLive)
            .append(", iCloud = ")
            .append(iCloud)
            .append(", modifyDate = ")
            .append(modifyDate)
            .append(", createdDate = ")
            .append(createdDate)
            .append(']')
            .toString()
    }
}
