/*
 * Contract for adding a panel to the window at x and y, removing it, and replacing its layout
 * params; adding reports success as a Boolean, and startFrom defaults to Undefine.
 */
package com.lenovo.hec.vault.window

import android.view.WindowManager
import com.syteza.continuity.board.StartFrom

interface IWindowController {
    fun addToWindow(
        panel: IWindow,
        x: Int,
        y: Int,
        startFrom: StartFrom = StartFrom.Undefine
    ): Boolean

    fun removeFromWindow(panel: IWindow)

    fun updateLayoutParams(
        panel: IWindow,
        params: WindowManager.LayoutParams,
        startFrom: StartFrom = StartFrom.Undefine
    )
}
