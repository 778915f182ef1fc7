/*
 * Marks whether a file has been opened: Opened carries code 1 and NotOpened code 0.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
sealed class FileOpenedState(code: Int) : State(code) {
    object Opened : FileOpenedState(1)
    object NotOpened : FileOpenedState(0)
}
