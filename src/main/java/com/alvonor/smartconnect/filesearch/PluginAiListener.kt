/*
 * Debounces broadcasts: each receipt cancels any pending message 1 on the owner's state, used as a
 * Handler, and reposts it 10 seconds later, so a burst yields one message.
 */
package com.alvonor.smartconnect.filesearch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.motorola.mobiledesktop.AppStreamTaskManager

class PluginAiListener(private val owner: AppStreamTaskManager) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.d("FileSearcherAutoIndexTrigger", "onReceive")
        val lock = owner.state as android.os.Handler
        lock.removeMessages(1)
        lock.sendEmptyMessageDelayed(1, 10000L)
    }
}
