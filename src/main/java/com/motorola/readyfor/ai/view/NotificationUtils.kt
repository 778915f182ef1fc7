/*
 * Handles taps on the app's download notifications by copying the tapped action and notification
 * id into the shared NotificationState and then acting on them. When NotificationState holds no
 * NotificationManager, the receiver cancels ids 1000 through 1005 itself and ignores the action.
 * Otherwise "view_files" opens the download folder, "cancel_download" stops the save tasks held by
 * the callback's download manager, and "download_done" clears notification 1002. Each handled
 * branch ends with NotificationState.reset(), except "view_files" when the tapped id is 1001.
 */
package com.motorola.readyfor.ai.view

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.motorola.mobiledesktop.DebugLog
import com.motorola.mobiledesktop.FileSaveState
import com.motorola.mobiledesktop.MobileDesktopApplication
import com.motorola.mobiledesktop.MotoDesktopCoreManager
import com.motorola.mobiledesktop.MotoDesktopLog
import com.motorola.mobiledesktop.NotificationState
import com.motorola.mobiledesktop.Utils

class NotificationUtils {
    class NotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                // A missing extra comes back as null, which toString() turns into the text "null".
                // That matches no branch below and lands in the else case. A missing id reads as
                // 0.
                NotificationState.actionKey = it.getStringExtra("intent_action").toString()
                NotificationState.canceledId = it.getIntExtra("intent_extra_key_notification_id", 0)
            }
            DebugLog.appendAndLog(
                StringBuilder("onReceive. actionKey: ").append(NotificationState.actionKey).append(", canceledId: "),
                NotificationState.canceledId,
                "NotificationUtils"
            )

            // With no stored manager, the branches below have nothing to cancel through. So the
            // receiver fetches the system service itself, clears all six ids and stops here.
            if (NotificationState.notificationManager == null) {
                val notificationManager = (context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                notificationManager.cancel(1000)
                notificationManager.cancel(1001)
                notificationManager.cancel(1002)
                notificationManager.cancel(1003)
                notificationManager.cancel(1004)
                notificationManager.cancel(1005)
                return
            }

            when (NotificationState.actionKey) {
                "view_files" -> {
                    MotoDesktopLog.debug("NotificationUtils", "click view files")
                    MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance).collapseStatusBar()
                    context?.let { c -> Utils.openDocumentUiDownloadFolder(c) }
                    // Id 1001 is left showing here; in this receiver only the cancel_download
                    // branch cancels it.
                    if (NotificationState.canceledId != 1001) {
                        NotificationState.notificationManager?.cancel(NotificationState.canceledId)
                        NotificationState.reset()
                    }
                }

                "cancel_download" -> {
                    MotoDesktopLog.debug("NotificationUtils", "click cancel download")
                    NotificationState.callback?.let {
                        val downloadTaskManager = it.downloadTaskManager
                        // Cancel every running download task
                        synchronized(downloadTaskManager) {
                            MotoDesktopLog.debug(
                                "FilesDownloadExecutor",
                                "cancelAll mDownloadedCount:" + downloadTaskManager.successCount.get()
                            )
                            // The manager object and then its lock are both held while the tasks
                            // are cancelled and busy is cleared. The cast assumes every value in
                            // taskInfos is a FileSaveState; any other type throws
                            // ClassCastException.
                            synchronized(downloadTaskManager.lock) {
                                downloadTaskManager.taskInfos.values.forEach { state -> (state as FileSaveState).saveTask.cancelTask() }
                                downloadTaskManager.busy = false
                            }
                            NotificationState.reset()
                        }
                    }
                    // Runs whether or not a callback exists, so notification 1001 is removed even
                    // when there were no tasks to cancel.
                    NotificationState.notificationManager?.cancel(1001)
                    NotificationState.reset()
                }

                "download_done" -> {
                    MotoDesktopLog.debug("NotificationUtils", "download done")
                    NotificationState.notificationManager?.cancel(1002)
                    NotificationState.reset()
                }

                else-> {
                    MotoDesktopLog.debug("NotificationUtils", "invalid action")
                }
            }
        }
    }
}
