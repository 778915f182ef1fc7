/*
 * Holds the last applied Configuration and re-inflates the windows when a change alters UI mode,
 * locale, density or one raw flag bit. It also stores a display size sum and the selected file ids
 * so they survive these changes. dealConfigurationChanged does nothing until initOriginalConfig
 * has set a baseline, and it updates that baseline after each change.
 */
package com.lenovo.hec.vault.window.helper

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.WindowManager
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.window.WindowController
import com.syteza.continuity.board.util.BoardUtils

object RotateHelper {

    private const val TAG = "RotateHelper"
    private var oriOrientation = -1
    private var displayTrait = 0
    private var selectedFileIdList: List<String> = ArrayList()
    private lateinit var originalConfig: Configuration

    fun initOriginalConfig(config: Configuration) {
        originalConfig = config
    }

    fun initDisplayTrait(context: Context) {
        val dm = DisplayMetrics()
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getRealMetrics(dm)
        // The sum of width and height, e.g. 1080 + 2400 = 3480, stays the same when rotation swaps
        // the two sides.
        displayTrait = dm.widthPixels + dm.heightPixels
    }

    fun saveSelectedFileIdList(list: List<String>) {
        selectedFileIdList = list
        FSLog.d(TAG, "save selectedList, $selectedFileIdList")
    }

    fun getSaveSelectedFileIdList(): List<String> {
        return selectedFileIdList
    }

    fun dealConfigurationChanged(newConfig: Configuration?, context: Context) {
        // Until a baseline exists, every change is skipped and goes to the else branch.
        if (null != newConfig && ::originalConfig.isInitialized) {
            // Forwarded before any comparison, so FileStationManager sees every non-null change.
            FileStationManager.onConfigurationChanged(newConfig)
            var isOrientationChange = false
            if (newConfig.uiMode != originalConfig.uiMode) {
                //uiMode的值由亮色变化为暗色，或由暗色变化为亮色时，window中所有view的资源需要更新
                reinflateShowingWindow()
            }
            // Locale, font scale or density changes require re-inflating the windows
            val diff = originalConfig.diff(newConfig)
            // Each test reads as (diff and flag) > 0, because Kotlin's infix and binds tighter
            // than >.
            if (diff and ActivityInfo.CONFIG_LOCALE > 0
                || diff and 0x4000_0000 > 0
                || diff and ActivityInfo.CONFIG_DENSITY > 0
            ) {
                isOrientationChange = true
            }

            // If uiMode also changed, the windows are re-inflated a second time here.
            if (isOrientationChange) {
                FSLog.d(TAG, "onConfigurationChanged CONFIG_LOCALE/FONT/DENSITY change. reinflateShowingWindow()")
                reinflateShowingWindow()
            }
            // A copy becomes the new baseline, so later changes to newConfig do not affect the
            // next diff.
            initOriginalConfig(Configuration(newConfig))
        } else {
            FSLog.d(TAG, "onConfigurationChanged newConfig is null")
        }
    }

    private fun reinflateShowingWindow() {
        // Re-inflation happens only while share hub is enabled.
        if (BoardUtils.isShareHubEnabled(DragDropApplication.context)) {
            WindowController.reinflateWindows()
        }
    }
}
