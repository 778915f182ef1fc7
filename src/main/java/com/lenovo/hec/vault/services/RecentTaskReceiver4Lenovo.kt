/*
 * Receiver registered at runtime that reads the boolean state_enabled extra. When it is true, the
 * receiver saves and hides the windows into the shared showingWindowList; otherwise it restores
 * and shows them from that list.
 */
package com.lenovo.hec.vault.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.window.WindowController

class RecentTaskReceiver4Lenovo : BroadcastReceiver() {
    companion object {
        private const val TAG = "RecentTaskReceiver4Lenovo"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or a missing extra counts as false, so either one restores the windows.
        val enabled = intent?.getBooleanExtra(KEY, false) ?: false
        FSLog.d(TAG, "state_enabled: $enabled", null, null)
        // true：保存并隐藏窗口，false：恢复并显示窗口
        if (enabled) {
            WindowController.saveAndHideWindows(showingWindowList)
        } else {
            WindowController.restoreAndShowWindows(showingWindowList)
        }
    }
}
