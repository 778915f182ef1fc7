package com.motorola.luceneandroid

/** What the search screen (MainActivity) shows: nothing yet, searching, no match, or the file list. */
enum class ViewState {
    INIT_VIEW,
    SEARCHING_VIEW,
    NO_FILE_FOUND_VIEW,
    SHOW_FILE_VIEW
}
