package com.motorola.mobiledesktop

/**
 * One file found by the file searchers (media store rows, Lucene hits). FileSearchResultCallback
 * reads a list of these back through Gson, so the field names are the JSON keys.
 */
data class Document2(
    @JvmField val name: String,
    @JvmField val path: String,
    /** Last modification time, in epoch millis. */
    @JvmField val modifyTime: Long,
    /** Size in bytes. */
    @JvmField val size: Long,
    @JvmField val fileType: FileType3,
    /** The file's uri as a string ("file:///..."). */
    @JvmField val uri: String
)
