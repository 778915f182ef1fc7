/*
 * On tablets, watches one system setting. On each change where SystemUtil.checkPCMode reports
 * true, it unmounts online devices, saves and removes all windows, and cancels notifications. init
 * registers the observer and destroy unregisters it. On non-tablets nothing is registered, so
 * destroy does nothing.
 */
package com.lenovo.hec.vault.helpers

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.lenovo.hec.vault.api.components.NFSManager
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.NotificationUtils
import com.lenovo.hec.vault.utils.SystemUtil
import com.lenovo.hec.vault.window.WindowController
import com.syteza.continuity.board.util.BoardUtils

/**
 * 监听平板上PC模式是否开启
 */
object PCModeObserver {
    private const val TAG = "PCModeObserver"

    private var mObserver: ContentObserver? = null

    private fun initContentObserver(context: Context) {
        FSLog.d(TAG, "initContentObserver", null, null)
        // Binding the handler to the main looper makes onChange run on the main thread, where the
        // window and notification calls are made.
        val handler = Handler(Looper.getMainLooper())
        mObserver = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                FSLog.d(TAG, "ContentObserver uri=$uri   selfChange:$selfChange", null, null)
                // The mode is re-read rather than taken from the change event. Every change
                // triggers a check, but only a true result acts, so leaving the mode does nothing.
                val isPCMode = SystemUtil.checkPCMode(context)
                FSLog.d(TAG, "isPCMode: $isPCMode", null, null)
                if (isPCMode) {
                    NFSManager.unmountAllOnlineDevices()
                    WindowController.saveAndRemoveAllWindows()
                    NotificationUtils.cancelAll()
                }
            }
        }
        // Passing false for notifyForDescendants limits the observer to this exact setting URI.
        context.contentResolver.registerContentObserver(
            Settings.System.getUriFor("zui_pc_mode"), false, mObserver!!
        )
    }

    fun destroy(context: Context) {
        FSLog.d(TAG, "destroy...", null, null)
        if (mObserver != null) {
            context.contentResolver.unregisterContentObserver(mObserver!!)
        }
    }

    fun init(context: Context) {
        FSLog.d(TAG, "init", null, null)
        if (BoardUtils.isTabletDevice(context)) {
            initContentObserver(context)
        }
    }

}
