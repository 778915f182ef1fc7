/*
 * Fixed set of singleton deletion states, each passing a distinct code from 0 to 3 to State.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
sealed class FileDeleteState(code: Int) : State(code) {
    object Deleting : FileDeleteState(0)
    object Deleted : FileDeleteState(1)
    object NotDelete : FileDeleteState(2)
    object DeleteFailed : FileDeleteState(3)
}
