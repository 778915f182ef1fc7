/*
 * Marks a file item as new (code 0) or not new (code 1).
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
sealed class FileItemNewState(code: Int) : State(code) {
    object New : FileItemNewState(0)
    object NotNew : FileItemNewState(1)
}
