/*
 * Four kinds of action, each carrying a fixed integer code.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
enum class Action(val value: Int) {
    Add(0),
    Remove(1),
    Preload(2),
    Refresh(3)
}
