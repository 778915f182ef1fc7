/*
 * Receives share intents that carry content URIs and collects them from EXTRA_STREAM: one URI for
 * ACTION_SEND, a list for ACTION_SEND_MULTIPLE. It hands them to DragAndDropManager, which turns
 * them into file data and adds new items. Other actions, or missing extras, leave the list empty,
 * so nothing happens beyond logging. The conversion runs in a coroutine on the main dispatcher,
 * and goAsync keeps the broadcast open until finish is called.
 */
package com.lenovo.hec.vault.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.window.helper.DragAndDropManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareHubReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        FSLog.d(TAG, "Handle sync file broadcast Intent: " + intent.action)
        val uriList = ArrayList<Uri>()
        if (Intent.ACTION_SEND == intent.action) {
            val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            if (uri != null) {
                uriList.add(uri)
            }
        } else if (Intent.ACTION_SEND_MULTIPLE == intent.action) {
            val list = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
            if (list != null) {
                uriList.addAll(list)
            }
        }
        FSLog.d(TAG, "uriList: " + uriList.size)
        // Read before the async work so the flag travels with the URIs; it defaults to false when
        // the extra is absent.
        val isShareFromRFRemoved = intent.getBooleanExtra("RF_REMOVED_LOCATION", false)
        if (!uriList.isEmpty()) {
            // goAsync must be called inside onReceive; the finally block ends the pending result
            // even if conversion or adding throws.
            val pendingResult = goAsync()
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val res =
                        DragAndDropManager.uriToFileData(context, uriList, isShareFromRFRemoved)
                    FSLog.d(TAG, "fileData: " + res.size)
                    DragAndDropManager.addNewItemFromShare(res)
                } finally {
                    pendingResult.finish()
                }
            }
        }
    }

    companion object {
        private const val TAG = "ShareHubReceiver"
    }
}
