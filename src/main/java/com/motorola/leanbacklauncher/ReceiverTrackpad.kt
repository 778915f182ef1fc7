/*
 * Handles a trackpad broadcast in one of two ways. If toolkit mode is flagged active in the
 * settings_pref preferences, it posts a settings-view toggle action through the shared
 * ShortcutKeyDispatcher. Otherwise it shows a short toast on the display named in the intent. The
 * toast uses a display-specific context from DisplayContextCache so it appears on that display.
 */
package com.motorola.leanbacklauncher

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.motorola.mobiledesktop.BuildFlags
import com.motorola.mobiledesktop.CodecOptions
import com.motorola.mobiledesktop.DisplayContextCache
import com.motorola.mobiledesktop.LogUtil
import com.motorola.mobiledesktop.ShortcutKeyDispatcher

class ReceiverTrackpad : BroadcastReceiver() {

    companion object {
        /**
         * The launcher's action broadcaster, which the overlay listens to; a manifest receiver is
         * created anew for each broadcast.
         */
        private val broadcastSender = ShortcutKeyDispatcher.CONFIG
    }

    private val TAG = CodecOptions.getTag()

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.i(TAG, "onReceive")

        // Without a context neither the preferences nor a display context can be read, so the
        // broadcast is dropped.
        if (context == null) return

        val sharedPrefs = context.getSharedPreferences("settings_pref", Context.MODE_PRIVATE)
        val isToolkitActive = sharedPrefs.getBoolean("toolkit_mode_active", false)

        if (isToolkitActive) {
            Log.i(TAG, "Send broadcast to toggle toolkit")
            broadcastSender.post("com.motorola.leanbacklauncher.ACTION_TOGGLE_SETTINGSVIEW")
            return
        }

        // A missing displayId extra yields 0.
        val displayId = intent?.getIntExtra("displayId", 0)!!

        if (BuildFlags.isDevBuild) {
            LogUtil.logValue(displayId, "sc displayid ", TAG)
        }

        // No toast is shown when the cache returns no context for the display id; otherwise the
        // context is looked up a second time to build the toast.
        if (DisplayContextCache.getDisplayContext(displayId, context) != null) {
            // Show Toast inside the context of the target display
            Toast.makeText(
                DisplayContextCache.getDisplayContext(displayId, context),
                R.string.sidebar_cant_open_toolkit,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
