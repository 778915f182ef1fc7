/*
 * Acts as a short-lived launcher that checks permissions and then opens a floating panel or small
 * bar, as chosen by a command in the starting intent. onCreate decodes the command and source,
 * asks for the overlay permission first and all-files access second, and calls openPanel once both
 * are held. Each grant is detected in two ways: an activity-result callback that runs when the
 * user returns from Settings, and a ShareHubRunnable that polls every second on the shared
 * main-thread handler. openPanel also passes on any pending shared files, then finishes the
 * activity.
 */
package com.lenovo.hec.vault.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.services.RecentTaskReceiverManager
import com.lenovo.hec.vault.utils.DialogUtils
import com.lenovo.hec.vault.window.WindowController
import com.lenovo.hec.vault.window.helper.DragAndDropManager
import com.syteza.continuity.board.StartCmd
import com.syteza.continuity.board.StartFrom
import com.syteza.continuity.board.util.LogUtils
import java.lang.ref.WeakReference

class ShareHubMainActivity : AppCompatActivity() {
    private val handler = Handler(Looper.getMainLooper())
    private var overlayPermissionLauncher: ActivityResultLauncher<Intent>? = null
    private var extStoragePermissionLauncher: ActivityResultLauncher<Intent>? = null
    private var startCmd = StartCmd.AddAndShowMediumPanel.ordinal
    private var startFrom = StartFrom.Undefine

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Decodes the values written by start: the command as an enum ordinal and the source as an
        // enum name. A missing command defaults to AddAndShowMediumPanel.
        startCmd = intent.getIntExtra("extra_start_cmd", StartCmd.AddAndShowMediumPanel.ordinal)
        startFrom = when(val strFrom = intent.getStringExtra("extra_start_from")) {
            null -> StartFrom.Undefine
            else -> StartFrom.valueOf(strFrom)
        }
        LogUtils.d(TAG, "onCreate. startCmd: $startCmd, startFrom: $startFrom")
        val needCheckOverlay = isNeedCheckOverlayPermission()
        val needCheckExternalStorage = if (startCmd == StartCmd.AddAndShowMediumPanelFromClipboard.ordinal) {
            needCheckOverlay
        } else {
            needCheckOverlay || !Environment.isExternalStorageManager()
        }
        // These commands never prompt. If a permission is missing the activity just closes, while
        // the other commands go on to show a dialog.
        if (startCmd == StartCmd.AddMediumPanel.ordinal
            || startCmd == StartCmd.SwitchMediumPanel.ordinal
            || startCmd == StartCmd.AppearSmallBar.ordinal) {
            if (needCheckExternalStorage) {
                LogUtils.d(TAG, "no permission")
                finish()
                return
            }
        }
        // Both launchers are registered during onCreate, before the activity is started, as the
        // AndroidX result API requires.
        overlayPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onOverlayResult(this, result)
        }
        extStoragePermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onExStorageResult(this, result)
        }
        // Overlay is asked for before storage. Its result callback then chains to the storage
        // dialog if storage is still missing.
        if (needCheckOverlay) {
            showOverlayPermissionRequestDialog()
        } else if (!Environment.isExternalStorageManager()) {
            showManageExStoragePermissionRequestDialog()
        } else {
            openPanel()
        }
    }

    /**
     * When the window type check and the add-view check both pass, the overlay permission is not
     * needed.
     */
    private fun checkMotoAddViewPermission(): Boolean {
        val hasAddViewPermission = FileStationManager.isMotoWindowType() && WindowController.checkAddViewPermission()
        LogUtils.d(TAG, "hasAddViewPermission: $hasAddViewPermission")
        return hasAddViewPermission
    }

    private fun isNeedCheckOverlayPermission(): Boolean {
        return !checkMotoAddViewPermission() && !Settings.canDrawOverlays(this)
    }

    private fun openPanel() {
        LogUtils.d(TAG, "openPanel, startCmd: $startCmd, startFrom: $startFrom")
        // Registers the recent-task receiver with the application context, so it is not tied to
        // this short-lived activity.
        RecentTaskReceiverManager.registerLenovoRecentTask(DragDropApplication.context.applicationContext)
        when (startCmd) {
            StartCmd.AddMediumPanel.ordinal -> {
                WindowController.addMediumWindow()
            }
            StartCmd.AddAndShowMediumPanel.ordinal,
            StartCmd.AddAndShowMediumPanelFromClipboard.ordinal -> {
                WindowController.addAndShowMediumWindow(startFrom)
            }
            StartCmd.AddAndShowSmallBar.ordinal -> {
                WindowController.addAndShowSmallBar(startFrom)
            }
            StartCmd.AppearSmallBar.ordinal -> {
                WindowController.addAndShowSmallBar(startFrom)
            }
            else -> {}
        }
        // Runs only after the window command. The activity then finishes, whichever command was
        // chosen.
        handleIntentFromShare()
        finish()
    }

    private fun handleIntentFromShare() {
        // The share data is cleared as it is read. A later openPanel does not add the same URIs
        // again, and an empty list adds nothing.
        val uriList = DragDropApplication.getAndClearShareFileData()
        LogUtils.d(TAG, "handleIntentFromShare uriList : $uriList")
        if (uriList.isNotEmpty()) {
            DragAndDropManager.addNewItemFromShare(uriList)
        }
    }

    /**
     * show request overlay permission dialog
     */
    private fun showOverlayPermissionRequestDialog() {
        LogUtils.d(TAG, "showOverlayPermissionRequestDialog")
        // The package URI opens the overlay settings page for this app only.
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
        DialogUtils.showOneButtonDialog(this, resources.getString(R.string.dialog_alert_window_desc)) { action ->
            onOverlayDialogAction(this, intent, action)
        }
    }

    private fun showManageExStoragePermissionRequestDialog() {
        LogUtils.d(TAG, "showManageExStoragePermissionRequestDialog")
        val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
        DialogUtils.showOneButtonDialog(this, resources.getString(R.string.dialog_manage_ext_storage_desc)) { action ->
            onExStorageDialogAction(this, intent, action)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d(TAG, "onDestroy()")
        // Cancels any ShareHubRunnable still queued, so polling stops with the activity.
        handler.removeCallbacksAndMessages(null)
        overlayPermissionLauncher = null
        extStoragePermissionLauncher = null
    }

    /**
     * Polls every second until the requested permission is granted, then opens the panel.
     */
    class ShareHubRunnable(activity: ShareHubMainActivity, type: Int) : Runnable {
        /**
         * Held weakly so that a queued runnable does not keep a destroyed activity alive. If the
         * activity has been collected, run does nothing.
         */
        private val activityRef: WeakReference<ShareHubMainActivity> = WeakReference(activity)
        private val checkType = type
        override fun run() {
            val activity = activityRef.get() ?: return
            when (checkType) {
                TYPE_OVERLAY -> {
                    val hasPermission = Settings.canDrawOverlays(activity)
                    LogUtils.d(TAG, "canDrawOverlays: $hasPermission")
                    if (hasPermission) {
                        // If overlay is granted but storage is not, polling stops without opening.
                        // onOverlayResult then shows the storage dialog when the user returns.
                        if (Environment.isExternalStorageManager()) {
                            activity.openPanel()
                        }
                        activity.handler.removeCallbacksAndMessages(null)
                    } else {
                        // Re-posts itself every 1000 ms with no limit, until the permission is
                        // granted or onDestroy clears the handler.
                        activity.handler.postDelayed(this, 1000)
                    }
                }

                TYPE_EXTERNAL_STORAGE -> {
                    val hasPermission = Environment.isExternalStorageManager()
                    if (hasPermission) {
                        activity.openPanel()
                        activity.handler.removeCallbacksAndMessages(null)
                    } else {
                        activity.handler.postDelayed(this, 1000)
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "ShareHubMainActivity"
        private const val TYPE_OVERLAY = 0
        private const val TYPE_EXTERNAL_STORAGE = 1

        /**
         * Decides from the live permission state and logs resultCode only. A user who grants
         * access and presses back still counts as granted.
         */
        private fun onOverlayResult(activity: ShareHubMainActivity, result: ActivityResult) {
            LogUtils.d(TAG, "overlay result code: ${result.resultCode}")
            if (Settings.canDrawOverlays(activity)) {
                if (!Environment.isExternalStorageManager()) {
                    activity.showManageExStoragePermissionRequestDialog()
                } else {
                    activity.openPanel()
                }
            } else {
                LogUtils.e(TAG, "please allowed display over other apps permission.")
                activity.finish()
            }
        }

        private fun onExStorageResult(activity: ShareHubMainActivity, result: ActivityResult) {
            LogUtils.d(TAG, "exStorage result code: ${result.resultCode}")
            if (Environment.isExternalStorageManager()) {
                activity.openPanel()
            } else {
                LogUtils.e(TAG, "please allowed access all files permission.")
                activity.finish()
            }
        }

        /**
         * Exposed as a static method so Java callers can use ShareHubMainActivity.start.
         */
        @JvmStatic
        fun start(context: Context, startCmd: StartCmd, startFrom: StartFrom) {
            LogUtils.d(TAG, "start ShareHubMainActivity startCmd: $startCmd")
            val intent = Intent(context, ShareHubMainActivity::class.java)
            // NEW_TASK lets callers start this activity from a non-activity context, such as a
            // service or the application.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("extra_start_cmd", startCmd.ordinal)
            intent.putExtra("extra_start_from", startFrom.name)
            // The lite variant starts the activity directly. Otherwise the launch is delegated to
            // FileStationManager.
            if (FileStationManager.isLite()) {
                context.startActivity(intent)
            } else {
                FileStationManager.startActivity(context, intent)
            }
        }

        /**
         * "action_allow" opens the settings page and, one second later, starts polling as a backup
         * to the result callback. "action_cancel" closes the activity. Any other action is only
         * logged.
         */
        private fun onOverlayDialogAction(activity: ShareHubMainActivity, intent: Intent, action: String) {
            when (action) {
                "action_allow" -> {
                    activity.overlayPermissionLauncher?.launch(intent)
                    activity.handler.postDelayed(ShareHubRunnable(activity, TYPE_OVERLAY), 1000)
                }

                "action_cancel" -> {
                    activity.finish()
                }

                else -> {
                    LogUtils.w(TAG, "invalid action")
                }
            }
        }

        /**
         * Mirrors onOverlayDialogAction for all-files access, polling with TYPE_EXTERNAL_STORAGE.
         */
        private fun onExStorageDialogAction(activity: ShareHubMainActivity, intent: Intent, action: String) {
            when (action) {
                "action_allow" -> {
                    activity.extStoragePermissionLauncher?.launch(intent)
                    activity.handler.postDelayed(ShareHubRunnable(activity, TYPE_EXTERNAL_STORAGE), 1000)
                }

                "action_cancel" -> {
                    activity.finish()
                }

                else -> {
                    LogUtils.w(TAG, "invalid action")
                }
            }
        }
    }
}
