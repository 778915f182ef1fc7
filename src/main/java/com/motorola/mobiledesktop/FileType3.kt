package com.motorola.mobiledesktop

/**
 * Kind of a found file (Document2.fileType). FileSearchResultCallback maps DIRECTORY..COMPRESSED
 * to the plugin's types 1..6; UNKNOWN is for a file not yet classified.
 */
enum class FileType3 {
    DIRECTORY,
    IMAGE,
    VIDEO,
    AUDIO,
    DOCUMENT,
    COMPRESSED,
    UNKNOWN
}
