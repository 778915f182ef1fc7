/*
 * Loading, loaded and error states for a file item, coded 0, 1 and 2.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
sealed class FileItemState(code: Int) : State(code) {
    object Loading : FileItemState(0)
    object Loaded : FileItemState(1)
    object Error : FileItemState(2)
}
