package com.motorola.mobiledesktop

/** What a file search looks through: every file, or the recent files only. */
enum class SearchScope {
    ALL,
    RECENT_FILES
}
