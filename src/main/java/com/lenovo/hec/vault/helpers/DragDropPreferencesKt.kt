/*
 * Key names in the default SharedPreferences; DragDropPreferences uses the first four. Renaming a
 * value strands data already saved under the old name.
 */
package com.lenovo.hec.vault.helpers

const val KEY_POSITION_X: String = "position_x"
const val KEY_POSITION_Y: String = "position_y"
const val KEY_POSITION_RATIO: String = "position_ratio"
const val KEY_SKIP_DELETE_CONFIRM: String = "skip_delete_confirm"
const val KEY_SHOW_PANEL: String = "show_panel"
const val KEY_ADSORB: String = "adsorb"
const val KEY_CLEAR_PANEL_DATA: String = "clear_panel_data"
const val KEY_VERSION: String = "version"
const val KEY_NOTE: String = "note"
const val KEY_ENABLE_APP: String = "enable_app"
const val KEY_ENABLE_DROP_PAGE: String = "enable_drop_page"
