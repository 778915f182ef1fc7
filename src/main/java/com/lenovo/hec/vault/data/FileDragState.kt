/*
 * Singleton drag states, each giving State a distinct code from 0 to 3, with NotSupport at 3.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
sealed class FileDragState(code: Int) : State(code) {
    object Dragging : FileDragState(0)
    object Dragged : FileDragState(1)
    object NotDrag : FileDragState(2)
    object NotSupport : FileDragState(3)
}
