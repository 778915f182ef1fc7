/*
 * Shows a one-button dialog whose outcome goes to a string callback, and separately relays
 * positive and dismiss events to one weakly held listener. The two parts share no state.
 * showOneButtonDialog reports "action_allow" or "action_cancel" straight to its lambda, while
 * onDialogEventPositive and onDialogDismiss reach only whatever callback was registered last.
 */
package com.lenovo.hec.vault.utils

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lenovo.hec.vault.R
import java.lang.ref.WeakReference

object DialogUtils {
    private const val TAG = "DialogUtils"

    /**
     * Skips a finishing or destroyed Activity. Touching outside does not cancel, so a cancel comes
     * from other paths such as the back key and reports action_cancel. The width is capped by the
     * default display: a 1200 px dimen on a 1080 px wide display gives 1080.
     */
    fun showOneButtonDialog(context: Context, descText: String, nextAction: (String) -> Unit) {
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                FSLog.w(TAG, "showOneButtonDialog: context is not valid, skip")
                return
            }
        }
        val dialog = AlertDialog.Builder(context, R.style.oneButtonDialog).create()
        val oneButtonLayout = LayoutInflater.from(context).inflate(R.layout.dialog_one_button, null)
        val descTv = oneButtonLayout.findViewById<TextView>(R.id.desc)
        descTv .text = descText
        val okButton = oneButtonLayout.findViewById<Button>(R.id.button)
        dialog.setView(oneButtonLayout)
        okButton.setOnClickListener { onOneButtonClick(nextAction, dialog, it) }
        dialog.setOnCancelListener {
            nextAction.invoke("action_cancel")
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        val dm = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val defaultDisplay = dm.getDisplay(Display.DEFAULT_DISPLAY)
        // Read after show(); if the window is null, the width change is skipped.
        val lp = dialog.window?.attributes
        val resWidth = context.resources.getDimensionPixelSize(R.dimen.dialog_width)
        FSLog.d(TAG, "showDialog. resWidth: $resWidth, display.width:${defaultDisplay.width}")
        if (resWidth > defaultDisplay.width) {
            lp?.width = defaultDisplay.width
        } else {
            lp?.width = resWidth
        }
        dialog.window?.setAttributes(lp)
    }

    /** The one button's click: reports "action_allow", then closes the dialog. */
    @JvmStatic
    fun onOneButtonClick(nextAction: (String) -> Unit, dialog: AlertDialog, view: android.view.View?) {
        nextAction.invoke("action_allow")
        dialog.dismiss()
    }

    //通过弱引用保留了对象引用，避免了内存泄漏
    private var dialogActionCallback: WeakReference<DialogActionCallback>? = null
    /**
     * Does nothing when no callback is registered or it has been collected.
     */
    fun onDialogEventPositive() {
        FSLog.d(TAG, "onDialogEventPositive: ")
        dialogActionCallback?.get()?.onPositive()
    }
    fun onDialogDismiss() {
        FSLog.d(TAG, "onDialogDismiss: ")
        dialogActionCallback?.get()?.onNegative()
    }
    /**
     * Only one callback is held, and registering replaces the previous one.
     */
    fun registerDialogActionCallback(callback: DialogActionCallback) {
        dialogActionCallback = WeakReference(callback)
    }
    fun unregisterDialogActionCallback() {
        dialogActionCallback = null
    }
    interface DialogActionCallback {
        fun onPositive()
        fun onNegative()
    }
}
