package com.motorola.mobiledesktop

/**
 * File type filter of a file search (FileSearchManager maps the request's fileType 1..6 to
 * IMAGE..DOWNLOAD; anything else searches ALL).
 */
enum class FileType2 {
    ALL,
    IMAGE,
    VIDEO,
    AUDIO,
    DOCUMENT,
    COMPRESSED,
    DOWNLOAD
}
