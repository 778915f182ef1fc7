/*
 * Shows a transparent dialog, pinned to the top, using the screen_share_toast layout over a
 * fullscreen window with navigation hidden. Three seconds later it runs a SwitchRunnable2 through
 * the main-thread handler. onDestroy clears the handler's queue and dismisses the dialog if it is
 * still showing, so the delayed task cannot run after the activity is gone.
 */
package com.motorola.mobiledesktop.screenshare

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.motorola.mobiledesktop.R
import com.motorola.mobiledesktop.SwitchRunnable2

class DialogActivity : AppCompatActivity() {
    lateinit var mDialog: Dialog
    @JvmField
    val mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.screen_share_toast)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.attributes?.gravity = Gravity.TOP
        dialog.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        mDialog = dialog
        mDialog.show()
        mHandler.postDelayed(SwitchRunnable2(this, 4), 3000L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message on this handler, not only the
        // one posted in onCreate.
        mHandler.removeCallbacksAndMessages(null)
        if (this.mDialog.isShowing) {
            this.mDialog.dismiss()
        }
    }
}
