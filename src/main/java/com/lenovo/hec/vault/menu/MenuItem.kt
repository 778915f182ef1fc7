/*
 * Defines the string ids that name menu entries and popup types, and the MenuItem record that the
 * menu adapter shows. The name and icon fields hold resource ids, which MenuHolder turns into text
 * and an image.
 */
package com.lenovo.hec.vault.menu

import androidx.annotation.Keep

const val CACHE_PAUSE = "cache_pause"
const val CLIPBOARD = "clipboard"
const val CLIPBOARD_PAUSE = "clipboard_pause"
const val COPY = "copy"
const val DELETE = "delete"
const val DOWNLOAD = "download"
const val DOWNLOADS = "downloads"
const val FILES = "files"
const val INFO = "info"
const val MENU_TYPE_FUNC_SWITCH = "menu_type_func_switch"
const val MENU_TYPE_LONG_CLICK_CLIPBOARD_ITEM = "menu_type_long_click_clipboard_item"
const val MENU_TYPE_LONG_CLICK_SHAREHUB_ITEM = "menu_type_long_click_sharehub_item"
const val MENU_TYPE_MAIN = "menu_type_main"
const val MULTI_SELECT = "multi_select"
const val OPEN = "open"
const val SETTINGS = "settings"
const val SHAREHUB = "sharehub"

@Keep
data class MenuItem(var id: String, var name: Int, var icon: Int)
