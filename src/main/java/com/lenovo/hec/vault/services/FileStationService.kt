/*
 * Bound Android service hosting the file station. onCreate initializes FileStationManager,
 * screen-size tracking, the stored prompt state and the rotation baselines, then registers a
 * window-presence callback. Screen-size, display and screen-state listeners are registered only
 * once that callback reports a window present, and that report also enables rotation handling in
 * onConfigurationChanged. Binding calls FileStationManager.onStartCommand and returns a plain
 * binder. onDestroy removes the listeners and the presence callback.
 */
package com.lenovo.hec.vault.services

import android.app.Service
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Binder
import android.os.IBinder
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.api.components.ShareHubUiManager
import com.lenovo.hec.vault.data.LogicDisplayInfo
import com.lenovo.hec.vault.helpers.FileDataStoreHelper
import com.lenovo.hec.vault.helpers.ScreenSizeChangeListener
import com.lenovo.hec.vault.helpers.ScreenSizeManager
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.hec.vault.window.WindowController
import com.lenovo.hec.vault.window.WindowPresenceTracker
import com.lenovo.hec.vault.window.helper.RotateHelper
import com.syteza.continuity.board.util.BoardUtils
import com.syteza.continuity.board.util.LogUtils

class FileStationService : Service() {
    /**
     * Only ever set to true, by windowPresenceCallback; it gates RotateHelper handling of
     * configuration changes.
     */
    private var isAnyWindowPresent = false
    /**
     * Copy of the last configuration seen, used as the before side when logging what changed.
     */
    private var oldConfig: Configuration? = null

    inner class MyBinder : Binder()

    /**
     * Logs one debug line for each watched attribute whose CONFIG_* bit is set in diff. For
     * example, rotating from portrait to landscape sets CONFIG_ORIENTATION, so the orientation
     * line prints 1 -> 2.
     */
    private fun Configuration.logDiff(newConfig: Configuration) {
        val configDiff = diff(newConfig)

        val text = listOf(
            ActivityInfo.CONFIG_LOCALE to
                    "locales: ${locales} -> ${newConfig.locales}",
            ActivityInfo.CONFIG_FONT_SCALE to
                    "fontScale: $fontScale -> ${newConfig.fontScale}",
            ActivityInfo.CONFIG_ORIENTATION to
                    "orientation: $orientation -> ${newConfig.orientation}",
            ActivityInfo.CONFIG_UI_MODE to
                    "uiMode: $uiMode -> ${newConfig.uiMode}",
            ActivityInfo.CONFIG_DENSITY to
                    "densityDpi: $densityDpi -> ${newConfig.densityDpi}"
        )

        for ((change, msg) in text) {
            // Infix and binds tighter than !=, so this tests (configDiff and change) != 0.
            if (configDiff and change != 0) {
                LogUtils.d(TAG, msg)
            }
        }
    }

    private fun registerScreenSizeChangeListener() {
        ScreenSizeManager.setScreenSizeChangeListener(object : ScreenSizeChangeListener {
            override fun onScreenSizeChange(displayInfo: LogicDisplayInfo) {
                LogUtils.i(TAG, "onScreenSizeChange: $displayInfo")
                // Size changes are ignored entirely while BoardUtils.isShareHubEnabled is false.
                if (!BoardUtils.isShareHubEnabled(DragDropApplication.context)) {
                    return
                }

                // On a locked fold device the reinflate is queued in WindowController rather than
                // run now; otherwise windows are rebuilt immediately.
                if (FileStationUtils.isScreenLocked(DragDropApplication.context) && BoardUtils.isFoldDevice(
                        DragDropApplication.context
                    )
                ) {
                    // 加入待处理的重新加载任务
                    WindowController.addPendingReinflateTask()
                } else {
                    // 立即刷新窗口
                    WindowController.reinflateWindows()
                }
            }
        })
    }

    private fun unregisterScreenSizeChangeListener() {
        ScreenSizeManager.setScreenSizeChangeListener(null)
    }

    /**
     * Only a positive result acts; a report of no windows leaves the listeners and the flag
     * unchanged.
     */
    private val windowPresenceCallback = WindowPresenceTracker.WindowPresenceCallback { result ->
        if (result.isAnyWindowPresent) {
            isAnyWindowPresent = true
            registerScreenSizeChangeListener()
            ScreenSizeManager.registerDisplayListener(DragDropApplication.context.applicationContext)
            ShareHubUiManager.registerScreenStateChange()
        }
    }

    /**
     * Each bind calls FileStationManager.onStartCommand and returns a new MyBinder, which exposes
     * no methods.
     */
    override fun onBind(intent: Intent): IBinder {
        FileStationManager.onStartCommand()
        return MyBinder()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Diffs against the previous configuration before replacing it with a copy, so a later
        // change is never compared with itself.
        oldConfig?.logDiff(newConfig)
        oldConfig = Configuration(newConfig)
        // Rotation handling waits until a window has been reported present at least once.
        if (isAnyWindowPresent) {
            RotateHelper.dealConfigurationChanged(newConfig, this)
        }
    }

    override fun onCreate() {
        super.onCreate()
        FileStationManager.onCreate(this)
        LogUtils.d(TAG, "onCreate... ")
        // Seeds oldConfig so the first onConfigurationChanged has something to diff against.
        oldConfig = Configuration(resources.configuration)
        ScreenSizeManager.init(DragDropApplication.context.applicationContext)
        FileDataStoreHelper.getInstance().resetCanShowUpdateToPrompt()
        RotateHelper.initOriginalConfig(Configuration(resources.configuration))
        RotateHelper.initDisplayTrait(this)
        // Registered after ScreenSizeManager.init and the rotation setup, so the callback's
        // listener registration and later rotation handling find both initialized.
        WindowController.registerWindowPresenceCallback(windowPresenceCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown runs whether or not a window was ever present, since isAnyWindowPresent is not
        // checked here.
        ShareHubUiManager.unregisterListener()
        FileStationManager.onDestroy()
        ScreenSizeManager.onDestroy()
        unregisterScreenSizeChangeListener()
        WindowController.unregisterWindowPresenceCallback(windowPresenceCallback)
        LogUtils.v(TAG, "onDestroy....")
    }

    companion object {
        private const val TAG = "FileStationService"
    }
}
