/*
 * Takes in share intents, turns the shared URIs or text into file data for the file station, and
 * then closes itself. onCreate registers the dialog callback and the all-files-access launcher
 * first. It then either hands off to the share-hub opt-in dialog activity or checks all-files
 * access, and once access is granted the flow reaches handleIntentFromShare. That method fills
 * uriList, converts it off the main thread, stores the result with
 * DragDropApplication.setShareFileData and calls startFileStation before finishing. exportedLayout
 * serves as the loading indicator, and onStop passes uriList to FileUtil for cache cleanup.
 */
package com.lenovo.hec.vault.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.api.components.ShareHubUiManager
import com.lenovo.hec.vault.utils.DialogUtils
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.hec.vault.utils.FileUtil
import com.lenovo.hec.vault.window.helper.DragAndDropManager
import com.syteza.continuity.board.StartCmd
import com.syteza.continuity.board.StartFrom
import com.syteza.continuity.board.util.BoardUtils
import com.syteza.continuity.board.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareHubExportedActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "ShareHubExportedActivity"

        /** The all-files-access result (CallbackDispatcher3's default kind calls it too). */
        @JvmStatic
        fun handleExStorageResult(activity: ShareHubExportedActivity, result: ActivityResult) {
            // The result code is only logged. The decision rests on whether all-files access is
            // granted at this moment, so any way of returning from Settings is judged the same.
            FSLog.d(TAG, "exStorage result code: " + result.resultCode)
            if (Environment.isExternalStorageManager()) {
                activity.handleIntentFromShare()
            } else {
                FSLog.e(TAG, "please allowed access all files permission.")
                // The "fa_sha_hb" counter is raised on each refusal path: here, in onNegative and
                // in the permission dialog's cancel.
                FileStationManager.triggerCommonCount("fa_sha_hb", 1)
                activity.finish()
            }
        }
    }

    /**
     * SupervisorJob keeps one failed conversion from cancelling the scope. It is cancelled in
     * onDestroy, so a launched conversion keeps running after the activity stops but not after
     * it is destroyed.
     */
    private val dragScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private lateinit var exportedLayout: LinearLayout
    private lateinit var extStoragePermissionLauncher: ActivityResultLauncher<Intent>
    /**
     * Shared between handleIntentFromShare and the cleanup in onStop. It is cleared on the main
     * thread only after a stream conversion has handed off to the file station.
     */
    val uriList = ArrayList<Uri>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FSLog.d(TAG, "ShareHubExportedActivity. onCreate()")
        setContentView(R.layout.exported_activity)

        exportedLayout = findViewById(R.id.exportedLayout)

        handleDialogActionCallback()
        FileStationManager.triggerCommonCount("sha_hb", 1)

        // This is registered before either branch below can return, because result launchers must
        // be registered before the activity starts. The permission dialog still checks
        // isInitialized before launching.
        extStoragePermissionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleExStorageResult(this, result)
            }

        // When the share hub is off, the opt-in dialog is shown only if the edu has been seen and
        // overlays are allowed. Otherwise the code falls through, and startFileStation turns the
        // hub on later.
        if (!BoardUtils.isShareHubEnabled(this)) {
            if (FileStationManager.isShareHubEduShowed() && FileStationUtils.canDrawOverlays(this)) {
                showOpenShareHubDialog()
                return
            }
        }

        if (Environment.isExternalStorageManager()) {
            handleIntentFromShare()
        } else {
            showManageExStoragePermissionRequestDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        FSLog.d(TAG, "onDestroy()")
        dragScope.cancel()
        DialogUtils.unregisterDialogActionCallback()
    }

    override fun onStop() {
        super.onStop()
        FSLog.d(TAG, "onStop()")
        // If uriList was already cleared after a handoff, the delete call receives an empty list.
        FileUtil.setStopCacheFile(true)
        FileUtil.deleteCompleteCachedFile(uriList)
    }

    // DialogUtils holds the callback only weakly, so the activity keeps it for its lifetime.
    private var dialogActionCallback: DialogUtils.DialogActionCallback? = null

    /**
     * onPositive turns the share hub on and repeats the same permission check that onCreate makes.
     * onNegative counts a refusal and closes the activity.
     */
    private fun handleDialogActionCallback() {
        DialogUtils.registerDialogActionCallback(
            object : DialogUtils.DialogActionCallback {
                override fun onPositive() {
                    FSLog.d(TAG, "onPositive()")
                    BoardUtils.setShareHubEnabled(this@ShareHubExportedActivity, true)
                    if (Environment.isExternalStorageManager()) {
                        handleIntentFromShare()
                    } else {
                        showManageExStoragePermissionRequestDialog()
                    }
                }

                override fun onNegative() {
                    FSLog.d(TAG, "onNegative()")
                    FileStationManager.triggerCommonCount("fa_sha_hb", 1)
                    finish()
                }
            }.also { dialogActionCallback = it }
        )
    }

    private fun handleIntentFromShare() {
        // ACTION_SEND carries one stream or, failing that, text. ACTION_SEND_MULTIPLE is capped at
        // its first 45 URIs, so a share of 60 files keeps entries 0 to 44.
        if (Intent.ACTION_SEND == intent.action) {
            val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            uri?.let { uriList.add(it) }

            if (uri == null) {
                // No stream shared: fall back to the shared text
                val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
                FSLog.d(TAG, "share text: $sharedText")
                // lifecycleScope cancels this work if the activity is destroyed, as onDestroy does
                // for dragScope below.
                lifecycleScope.launch {
                    // Empty or missing text closes the activity before any loading indicator is
                    // shown.
                    if (sharedText.isNullOrEmpty()) {
                        finish()
                        return@launch
                    }
                    showLoading()
                    // Only the conversion runs on IO, and the handoff resumes on the main thread.
                    // The stream path, by contrast, runs wholly in dragScope and switches to Main
                    // only for the handoff.
                    val fileDataList = withContext(Dispatchers.IO) {
                        DragAndDropManager.uriToFileData(baseContext, sharedText)
                    }
                    DragDropApplication.setShareFileData(fileDataList)
                    startFileStation()
                    hideLoading()
                    finish()
                }
                // Without this return, the empty uriList would reach the final else branch and
                // finish the activity at once, which could cancel the text conversion.
                return
            }
        } else if (Intent.ACTION_SEND_MULTIPLE == intent.action) {
            val extraUris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
            if (!extraUris.isNullOrEmpty()) {
                uriList.addAll(extraUris.take(45))
            }
        }

        // Defaults to false and is passed only to the stream conversion, not to the text one.
        val isRFRemoved = intent.getBooleanExtra("RF_REMOVED_LOCATION", false)

        FSLog.d(TAG, "handleIntentFromShare uriList : $uriList")
        if (uriList.isNotEmpty()) {
            // One NFS-backed URI rejects the whole batch: a toast is shown and nothing is
            // converted.
            for (uri in uriList) {
                if (FileUtil.isNfsUri(uri.authority)) {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.unable_to_add_file_if_not_stored)
                    )
                    finish()
                    return
                }
            }
            // Conversion runs on IO in dragScope. showLoading and hideLoading post to
            // lifecycleScope, so the view changes still happen on the main thread.
            dragScope.launch {
                showLoading()
                val fileDataList =
                    DragAndDropManager.uriToFileData(baseContext, uriList, isRFRemoved)
                FSLog.d(TAG, "handleIntentFromShare fileData: ${fileDataList.size}")
                DragDropApplication.setShareFileData(fileDataList)
                // Handing off and clearing on Main means uriList is emptied only after
                // startFileStation has run.
                withContext(Dispatchers.Main) {
                    startFileStation()
                    uriList.clear()
                    hideLoading()
                    finish()
                }
            }
        } else {
            // Unsupported actions and shares with no URIs close without any feedback.
            finish()
        }
    }

    /**
     * Launching in lifecycleScope moves the view change onto the main thread, so the IO coroutine
     * can call this. The change is dropped if the activity has already been destroyed.
     */
    fun hideLoading() {
        lifecycleScope.launch {
            exportedLayout.visibility = View.GONE
        }
    }

    fun showLoading() {
        lifecycleScope.launch {
            exportedLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Allow launches the Settings screen, whose result comes back through handleExStorageResult.
     * Only the two action strings are handled, and any other value is logged while the activity
     * stays open.
     */
    private fun showManageExStoragePermissionRequestDialog() {
        FSLog.d(TAG, "showManageExStoragePermissionRequestDialog")
        val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
        val description =
            this.resources.getString(R.string.dialog_manage_ext_storage_desc)
        DialogUtils.showOneButtonDialog(this, description) { it ->
            if (it == "action_allow") {
                if (::extStoragePermissionLauncher.isInitialized) {
                    extStoragePermissionLauncher.launch(intent)
                }
            } else if (it == "action_cancel") {
                FileStationManager.triggerCommonCount("fa_sha_hb", 1)
                finish()
            } else {
                FSLog.w(TAG, "invalid action")
            }
        }
    }
    
    /**
     * onCreate returns right after this call, so nothing is converted or finished on this path by
     * this activity itself.
     */
    private fun showOpenShareHubDialog() {
        val intent = Intent(this, DialogUtilsActivity::class.java)
        intent.putExtra("open_share_hub_from_share", true)
        startActivity(intent)
    }

    /**
     * Turns the share hub on if needed. It then opens the medium panel for the stored data if the
     * edu has been shown, and otherwise shows the share hub edu dashboard first.
     */
    fun startFileStation() {
        FSLog.d(TAG, "startFileStation")
        if (!BoardUtils.isShareHubEnabled(this)) {
            BoardUtils.setShareHubEnabled(this, true)
        }

        if (FileStationManager.isShareHubEduShowed()) {
            ShareHubUiManager.startFileStation(StartCmd.AddAndShowMediumPanel, StartFrom.Share)
        } else {
            FileStationManager.showDashboardShareHubEdu(this, false, StartFrom.Share)
        }
    }
}
