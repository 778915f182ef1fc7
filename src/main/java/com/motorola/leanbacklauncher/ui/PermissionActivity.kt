package com.motorola.leanbacklauncher.ui

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.motorola.leanbacklauncher.R
import com.motorola.mobiledesktop.CallbackDispatcher3
import com.motorola.mobiledesktop.CancelListener
import com.motorola.mobiledesktop.CodecOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.motorola.mobiledesktop.DialogShowListener
import com.motorola.mobiledesktop.PermissionHelper
import com.motorola.mobiledesktop.PositiveButtonListener
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Requests a runtime permission.
 * Permission to be requested is passed via intent extras.
 * "permission": name of the permission to be requested.
 * "rationale": dialog message.
 */
class PermissionActivity : AppCompatActivity() {

    companion object {
        const val REQUEST_CODE = 0
        private val TAG = CodecOptions.logTag()
    }

    var promptShown = false
    var permissionName: String = ""
    var rationale: String = ""

    /**
     * Shows the permission dialog with the given positive button text.
     */
    fun showSettingsDialog(buttonPhrase: String, finish: Boolean) {
        val dialog = MaterialAlertDialogBuilder(this)
        dialog.setTitle(getString(R.string.permission))
        dialog.setMessage(rationale)
        dialog.setCancelable(true)
        dialog.setOnCancelListener(CancelListener(this, 1))
        dialog.setPositiveButton(buttonPhrase, PositiveButtonListener(finish, this))
        val permissionDialog = dialog.create()
        permissionDialog.setOnShowListener(DialogShowListener(permissionDialog, this))
        permissionDialog.show()
    }

    /**
     * Registered while the activity is being constructed, which is before it is started, as
     * registerForActivityResult requires. It cannot be moved into a later callback.
     */
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), CallbackDispatcher3(this, 8) as ActivityResultCallback<Boolean>)

    /**
     * Shows the rationale dialog or requests the permission directly.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.apply {
            // Lets this window extend into display cutout areas.
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        }

        // Read the requested permission and the dialog message from the intent.
        permissionName = intent.getStringExtra("permission")!!
        // A missing "rationale" extra falls back to the default permission message, so the dialog
        // never shows an empty message.
        rationale = intent.getStringExtra("rationale") ?: getString(R.string.permission_dialog_msg)
        // If the user should see an explanation first, show it with a "continue" button. Otherwise
        // go straight to the system request.
        if (PermissionHelper.shouldShowRationale(this, permissionName)) {
            showSettingsDialog(getString(R.string.continue_text), false)
        } else {
            permissionLauncher.launch(permissionName)
        }
    }

    /**
     * Once the activity stops being visible it finishes and leaves no task entry, so it cannot be
     * brought back later in a half-done state.
     */
    override fun onStop() {
        super.onStop()
        finishAndRemoveTask()
    }
}
