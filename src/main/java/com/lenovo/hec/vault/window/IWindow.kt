/*
 * Contract for a floating panel: its layout params, state, panel type and root view, plus hooks
 * for view setup, init with a controller, and teardown.
 */
package com.lenovo.hec.vault.window

import android.view.View
import android.view.WindowManager

interface IWindow {

    val windowParams: WindowManager.LayoutParams

    val windowState: WindowState

    val type: PanelType

    val rootView: View

    fun initView()

    fun init(windowController: IWindowController)

    fun onDestroy()
}
