/*
 * Holds a single clip item type, whose code is -1.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
enum class ClipItemType(val value:Int) {
    CLIP_ENABLE_NOW(-1),
}
