/*
 * Shows a file preview as either plain text or Base64-encoded HTML, through two observable values
 * in a view-model state holder that the layout binds to. On create and on each new intent, the
 * activity reads the current preview data from FileStationUtils rather than from the intent. It
 * picks the text or HTML path by file type, fills one value and clears the other, or clears both
 * when the HTML is empty. A click binding finishes the activity, and the navigation bar appearance
 * follows night mode.
 */
package com.lenovo.hec.vault.activities

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import androidx.lifecycle.ViewModelProvider
import com.lenovo.filestation.mvi.ui.bind.ClickProxy
import com.lenovo.filestation.mvi.ui.page.BaseActivity
import com.lenovo.filestation.mvi.ui.page.StateHolder
import com.lenovo.hec.vault.BR
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.data.FileData
import com.lenovo.hec.vault.data.FileType
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.hec.vault.utils.htmlOfDisableAllElement
import com.motorola.mobiledesktop.PositionedCache
import com.motorola.mobiledesktop.ObservableValue
import androidx.core.view.WindowInsetsControllerCompat

class FilePreviewActivity : BaseActivity() {

    /**
     * Obtained through ViewModelProvider, so the same holder survives configuration changes and
     * the bound values keep their content.
     */
    private val states: PreviewStates by lazy { ViewModelProvider(this).get(PreviewStates::class.java) }

    private val clickProxy by lazy { ClickProxy() }

    override fun getDataBindingConfig(): PositionedCache {
        val config = PositionedCache(R.layout.vault_activity_file_preview, BR.state, states)
        // Only add the click binding if none is registered yet
        val params = config.cache
        if (params.get(BR.click) == null) {
            params.put(BR.click, clickProxy)
        }
        return config
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
        updateContent(intent)
        setStatusBarColor()
    }

    /**
     * A reused activity re-reads the preview data here, replacing whatever was shown before.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        FSLog.d(TAG, "onNewIntent")
        updateContent(intent)
    }

    private fun initHtmlContent(fileData: FileData) {
        val htmlContent = fileData.htmlOfDisableAllElement
        // On null or empty HTML, both state values are cleared.
        if (htmlContent.isNullOrEmpty()) {
            FSLog.e(TAG, "setContent. wrong html content.")
            states.content.value = ""
            states.htmlContent.value = ""
            return
        }
        // Kotlin's toByteArray encodes as UTF-8, and NO_PADDING drops the trailing '=' signs, so
        // "abcd" becomes "YWJjZA" instead of "YWJjZA==".
        states.htmlContent.value = Base64.encodeToString(htmlContent.toByteArray(), Base64.NO_PADDING)
        states.content.value = ""
    }

    private fun initTextContent(fileData: FileData) {
        states.content.value = fileData.content
        states.htmlContent.value = ""
    }

    private fun initView() {
        clickProxy.setOnClickListener { finish() }
    }

    private fun setStatusBarColor() {
        // Only MODE_NIGHT_YES counts as night, so auto or custom modes give light navigation bar
        // icons.
        val isNightMode = (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).nightMode == UiModeManager.MODE_NIGHT_YES
        FSLog.d(TAG, "isNightMode: $isNightMode")
        window.run {
            WindowInsetsControllerCompat(this, decorView).setAppearanceLightNavigationBars(!isNightMode)
        }
    }

    private fun updateContent(intent: Intent?) {
        // With a null intent, or with null preview data below, the values already shown stay
        // unchanged.
        intent ?: return
        val fileData = FileStationUtils.getPreviewFileData()
        if (fileData == null) {
            FSLog.e(TAG, "getPreviewFileData is null")
            return
        }
        // Any file type other than Text, including unknown values, takes the HTML path.
        if (fileData.fileType == FileType.Text.value) {
            initTextContent(fileData)
        } else {
            initHtmlContent(fileData)
        }
    }

    class PreviewStates : StateHolder() {
        val content = ObservableValue("")
        val htmlContent = ObservableValue("")
    }

    companion object {
        private const val TAG = "FilePreviewActivity"
    }
}
