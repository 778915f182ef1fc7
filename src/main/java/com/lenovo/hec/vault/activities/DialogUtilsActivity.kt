/*
 * Shows one of three dialog-style screens, chosen by which extra the launching intent carries: a
 * bottom sheet with an open button, a delete confirmation, or a file info card. Both onCreate and
 * onNewIntent pass the intent to handleIntent, which inflates the matching binding and sets it as
 * content. An intent with none of the three extras finishes the activity at once. Button clicks
 * report back through DialogUtils or EventDispatcher and then finish. Every onStop calls
 * DialogUtils.onDialogDismiss, and only the file info layout is resized to a share of the screen
 * width.
 */
package com.lenovo.hec.vault.activities

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.format.Formatter
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.databinding.DeleteConfirmDialogViewBinding
import com.lenovo.hec.vault.databinding.FileInfoDialogBinding
import com.lenovo.hec.vault.databinding.OpenSharehubDialogBinding
import com.lenovo.hec.vault.helpers.DragDropPreferences
import com.lenovo.hec.vault.utils.DialogUtils
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.views.api.Event
import com.lenovo.hec.vault.views.api.EventDispatcher
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DialogUtilsActivity : AppCompatActivity() {
    private lateinit var openBinding: OpenSharehubDialogBinding
    private lateinit var deleteConfirmBinding: DeleteConfirmDialogViewBinding
    /**
     * Nullable so that updateDialogWidth does nothing while the share hub or delete dialog is
     * showing.
     */
    private var fileInfoBinding: FileInfoDialogBinding? = null
    /**
     * Density recorded in onCreate; onConfigurationChanged compares each new density against this
     * value.
     */
    private var initialDensityDpi = 0
    companion object {
        private const val TAG = "DialogUtilsActivity"
        /**
         * Share of the screen width given to the file info container, so 1080 px becomes 864 px.
         */
        private const val DIALOG_WITH_RATIO = 0.8f

    }

    private fun handleIntent(intent: Intent) {
        val bundle = intent.extras
        bundle?.let {
            // Only the key names are logged, not their values.
            for (key in bundle.keySet()) {
                FSLog.d(TAG, "handleIntent: $key")
            }
        }
        // The checks run in order, so an intent with several of these extras shows the share hub
        // first, then file info, and delete confirm last.
        if(intent.hasExtra("open_share_hub_from_share")) {
            loadOpenSharehub()
        } else if (intent.hasExtra("show_file_info")) {
            loadShowFileInfo(intent)
        } else if (intent.hasExtra("show_delete_confirm")) {
            loadShowDeleteConfirm(intent)
        } else {
            FSLog.d(TAG, "invalid case, finish.")
            finish()
        }

    }
    private fun loadOpenSharehub() {
        FSLog.d(TAG, "open sharehub dialog")
        openBinding = OpenSharehubDialogBinding.inflate(layoutInflater)
        setContentView(openBinding.root)

        window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        window?.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bottom_dialog_bg))
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it
        // instead of being taken by the dialog.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        openBinding.open.setOnClickListener {
            FSLog.d(TAG, "click open button")
            // The positive result is reported before finish, so onStop's dismiss callback comes
            // after it.
            DialogUtils.onDialogEventPositive()
            finish()
        }
    }

    private fun loadShowDeleteConfirm(intent: Intent) {
        // A null or empty id list means "delete all", which changes the texts, shows the checkbox
        // and sends a different event.
        val bundle = intent.getStringArrayListExtra("show_delete_confirm")
        val isDeleteAll = bundle.isNullOrEmpty()
        FSLog.d(TAG, "show delete confirm dialog, isDeleteAll: $isDeleteAll")
        deleteConfirmBinding = DeleteConfirmDialogViewBinding.inflate(layoutInflater)
        setContentView(deleteConfirmBinding.root)
        deleteConfirmBinding.checkboxContainer.visibility = if (isDeleteAll) View.VISIBLE else View.GONE
        if (isDeleteAll) {
            deleteConfirmBinding.deleteDialogTitle.text = resources.getString(R.string.clear_share_hub_title)
            deleteConfirmBinding.deleteDialogInfo.text = resources.getString(R.string.clear_share_hub_desc)
            deleteConfirmBinding.deleteDialogBtnDelete.text = resources.getString(R.string.share_hub_clear)
            deleteConfirmBinding.deleteDialogCheckbox.setOnClickListener {
                // The preference follows the checkbox on every click, so it is saved even if the
                // user then cancels.
                DragDropPreferences.skipDeleteConfirm = deleteConfirmBinding.deleteDialogCheckbox.isChecked
            }
        } else {
            // One id uses the singular title; any other count fills the plural string with the
            // size, so 3 ids insert "3".
            deleteConfirmBinding.deleteDialogTitle.text = if (bundle?.size == 1) {
                resources.getString(R.string.vault_dialog_delete_item_info)
            } else {
                String.format(
                    resources.getString(R.string.vault_dialog_delete_item_info_plurals), bundle?.size.toString()
                )
            }
            deleteConfirmBinding.deleteDialogInfo.text = if (bundle?.size == 1) {
                resources.getString(R.string.delete_dialog_info)
            } else {
                resources.getString(R.string.delete_dialog_info_plurals)
            }
            deleteConfirmBinding.deleteDialogBtnDelete.text = resources.getString(R.string.vault_dialog_delete_title)
        }
        deleteConfirmBinding.deleteDialogBtnDelete.setOnClickListener{
            if (isDeleteAll) {
                // delete all
                EventDispatcher.input(Event.ExecuteDeleteAllFiles)
            } else {
                // Here the list is non-empty, because isDeleteAll was false.
                EventDispatcher.input((Event.ExecuteDeleteFiles(bundle)))
            }
            finish()
        }

        deleteConfirmBinding.deleteDialogBtnCancel.apply {
            text = resources.getString(R.string.cancel)
            setOnClickListener {
                finish()
            }
        }
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
    }

    private fun loadShowFileInfo(intent: Intent) {
        FSLog.d(TAG, "show file info dialog")
        val bundle = intent.getBundleExtra("show_file_info")
        // With no bundle it returns before any layout is set.
        bundle?: run {
            FSLog.w(TAG, "bundle is null.")
            return
        }
        fileInfoBinding = FileInfoDialogBinding.inflate(layoutInflater)
        setContentView(fileInfoBinding?.root)

        val fileName = bundle.getString("file_name", "")
        // A missing size or time is read as 0.
        val fileSize = bundle.getLong("file_size")
        val fileUpdateTime = bundle.getLong("file_update_time")
        val fileLocation = bundle.getString("file_location","")
        fileInfoBinding?.fileName?.text = fileName ?: getString(R.string.file_station)
        // The Android Formatter chooses the unit and locale-aware number format for the byte
        // count.
        fileInfoBinding?.fileSize?.text = getString(R.string.file_size, formatFileSize(fileSize))
        fileInfoBinding?.fileUpdateTime?.text = getString(R.string.file_update_time, formatTimestamp(fileUpdateTime))
        fileInfoBinding?.fileLocation?.text = getString(R.string.file_location, fileLocation)

        fileInfoBinding?.fileInfoConfirm?.setOnClickListener {
            finish()
        }
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
    }

    fun formatFileSize(bytes: Long): String {
        return Formatter.formatFileSize(this, bytes)
    }

    fun formatTimestamp(timestamp: Long): String{
        // Uses a 12-hour clock with an AM/PM marker, so 14:05 shows as 02:05 PM. It is formatted
        // and uppercased with Locale.US, so the result does not follow the device language.
        return SimpleDateFormat("yyyy/MM/dd hh:mm a", Locale.US).format(Date(timestamp)).uppercase(Locale.US)
    }

    private fun updateDialogWidth () {
        val width = resources.displayMetrics.widthPixels
        FSLog.d(TAG, "updateDialogWidth: $width")
        fileInfoBinding?.let {
            val params = it.fileContainer.layoutParams
            // Sets the container width from the current screen width, not from the dialog's
            // current size.
            params.width = (width * DIALOG_WITH_RATIO).toInt()
            it.fileContainer.layoutParams = params
        }
    }


    /**
     * The density is compared with the one from onCreate, not the last change, so every change
     * while the density differs from the start resizes again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        FSLog.d(TAG, "onConfigurationChanged: $newConfig")
        val displayMetrics = newConfig.densityDpi
        if (displayMetrics != initialDensityDpi) {
            updateDialogWidth()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FSLog.d(TAG, "onCreate: ${intent.extras}")
        // The window feature must be requested before handleIntent calls setContentView, or the
        // request fails.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Recorded before handleIntent so the later comparisons have a baseline.
        initialDensityDpi = resources.configuration.densityDpi
        val intent = intent
        handleIntent(intent)
        // Resizes only when the current density differs from the device's stable density. It runs
        // after handleIntent, so the file info binding already exists if that dialog was chosen.
        if (initialDensityDpi != DisplayMetrics.DENSITY_DEVICE_STABLE) {
            updateDialogWidth()
        }
        // Back always finishes this activity instead of passing the press to any other handler.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = finish()
        })
    }
    override fun onDestroy() {
        super.onDestroy()
        FSLog.d(TAG, "onDestroy: ")
    }
    /**
     * A new intent sent to a running instance goes through the same routing and replaces the shown
     * content.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        FSLog.d(TAG, "onNewIntent")
        intent?.let {
            handleIntent(it)
        }
    }
    override fun onStop() {
        super.onStop()
        FSLog.d(TAG, "onStop: ")
        // onStop also runs when the activity only goes to the background, so the dismiss callback
        // is not tied to finish.
        DialogUtils.onDialogDismiss()
    }
}
