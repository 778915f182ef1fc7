/*
 * Turns key presses that reach this layout into broadcast action strings, then lets normal
 * dispatch go ahead. A Back or Escape key-down posts a settings-view toggle. A D-pad or Enter
 * key-down posts a tooltip-hide action. Every instance posts through the one companion Analytics
 * object, so all layouts share the same broadcaster.
 */
package com.motorola.leanbacklauncher.overlay

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.motorola.mobiledesktop.Analytics
import com.motorola.mobiledesktop.BuildFlags
import com.motorola.mobiledesktop.LogUtils
import com.motorola.mobiledesktop.SubscriptionBroadcaster

class CustomConstraintLayout(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    companion object {
        /**
         * Built once, when the companion is first used, and the wrapped broadcaster is seeded with
         * EMPTY_SUBSCRIPTIONS through lazySet.
         */
        val broadcaster: Analytics = Analytics(
            SubscriptionBroadcaster().apply {
                SubscriptionBroadcaster.EMPTY_SUBSCRIPTIONS.also {
                    lazySet(it)
                }
            }
        )
    }

    private val logTag = LogUtils.createTag()

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {

        when {
            // Only ACTION_DOWN matches, so one press posts once and the key-up posts nothing.
            event != null && (event.keyCode == KeyEvent.KEYCODE_BACK
                    || event.keyCode == KeyEvent.KEYCODE_ESCAPE) && event.action == KeyEvent.ACTION_DOWN -> {
                if (BuildFlags.isDevBuild) {
                    Log.d(logTag, "dispatchKeyEvent: ${event.keyCode}")
                }
                broadcaster.post("com.motorola.leanbacklauncher.ACTION_TOGGLE_SETTINGSVIEW")
            }

            // Reached only when the first branch fails, and a null event matches neither branch.
            event != null &&
                    (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                            || event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                            || event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                            || event.keyCode == KeyEvent.KEYCODE_DPAD_UP
                            || event.keyCode == KeyEvent.KEYCODE_ENTER) && event.action == KeyEvent.ACTION_DOWN -> {
                if (BuildFlags.isDevBuild) {
                    Log.d(logTag, "dispatchKeyEvent: ${event.keyCode}")
                }
                broadcaster.post("com.motorola.leanbacklauncher.ACTION_HIDE_TOOLTIP")
            }

        }
        // Every event goes on to normal dispatch, whether or not it matched, so focus moves and
        // clicks still happen after the post.
        return super.dispatchKeyEvent(event)
    }
}
