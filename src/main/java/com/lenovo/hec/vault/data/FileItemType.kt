/*
 * Special list item kinds, each tagged with a distinct negative integer value.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
enum class FileItemType(val value: Int) {
    PROMPT_SYNC(-1991),
    PROMPT_UPDATE_TO(-1992),
    PLACE_HOLDER(-1993),
    PROMPT_MOBILE_DATA(-1994)
}
