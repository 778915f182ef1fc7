/*
 * Receives touch events from a gesture handler: raw down, move and up coordinates, plus click,
 * long click, slide-out and outside-touch signals.
 */
package com.lenovo.hec.vault.window.helper

interface TouchCallback {
    fun actionDown(x: Int, y: Int)
    fun actionMove(x: Int, y: Int)
    fun actionUp(
        isHideGesture: Boolean,
        initX: Int,
        initY: Int,
        x: Int,
        y: Int
    )
    fun onClick()
    fun onSlideOut(horizontalGesture: Boolean): Boolean
    fun onLongClick()
    fun actionOutSide()
}
