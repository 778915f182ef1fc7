/*
 * Selection states for a file item. FileItemData shows a checkbox for Selected and Selectable but
 * not NotSelect.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
sealed class FileSelectState(code: Int) : State(code) {
    object Selected : FileSelectState(0)
    object Selectable : FileSelectState(1)
    object NotSelect : FileSelectState(2)
}
