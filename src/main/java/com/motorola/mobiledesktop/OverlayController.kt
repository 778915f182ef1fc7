package com.motorola.mobiledesktop

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * The confirmation the screen-share menu's disconnect item shows (ScreenShareClickHandler): the
 * Disconnect button runs listener (the stop-screen-share handler, SwitchedInvoker kind 0), which
 * stops the share and closes the activity; Cancel only closes the dialog. listener is set after
 * show() and read when the button is pressed.
 */
class OverlayController(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {
    var listener: Function0<*>? = null

    init {
        setTitle(R.string.pc_screenshare_title)
        setButton(BUTTON_POSITIVE, context.getString(R.string.disconnect)) { dialog, _ ->
            dialog.dismiss()
            listener?.invoke()
        }
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
    }
}
