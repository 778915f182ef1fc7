/*
 * Receiver whose component RecentTaskReceiverManager switches on and off. It hides windows into
 * showingWindowList when the overview_state extra equals STATE_OVERVIEW (1), and restores them for
 * any other value.
 */
package com.lenovo.hec.vault.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.window.WindowController

class RecentTaskReceiver4Moto : BroadcastReceiver() {
    companion object {
        private const val TAG = "RecentTaskReceiver4Moto"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent gives null and a missing extra gives -1; neither equals 1, so both
        // restore.
        val state = intent?.getIntExtra(KEY_STATE, -1)
        FSLog.d(TAG, "overview_state: $state", null, null)
        // 1：保存并隐藏窗口，其他值：恢复并显示窗口
        if (state == STATE_OVERVIEW) {
            WindowController.saveAndHideWindows(showingWindowList)
        } else {
            WindowController.restoreAndShowWindows(showingWindowList)
        }
    }
}
