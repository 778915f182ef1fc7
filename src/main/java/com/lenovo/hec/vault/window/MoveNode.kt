package com.lenovo.hec.vault.window

/**
 * One sample of a panel drag: the panel position it asked for, in pixels, and when, in
 * milliseconds; recent samples tell a fling from a plain drag.
 */
data class MoveNode(val x: Int, val y: Int, val time: Long)
