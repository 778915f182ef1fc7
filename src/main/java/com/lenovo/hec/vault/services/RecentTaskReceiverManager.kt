/*
 * Keeps the recent-task receiver set up at most once per register/unregister cycle, with
 * isRegistered guarding both calls. The device checks choose between registering a
 * RecentTaskReceiver4Lenovo at runtime, held in receiver, and enabling the RecentTaskReceiver4Moto
 * component. Unregistering undoes whichever was done and always empties showingWindowList first.
 * Android requires the runtime receiver to be unregistered on the same context that registered it.
 */
package com.lenovo.hec.vault.services

import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileStationUtils
import com.syteza.continuity.board.util.BoardUtils

object RecentTaskReceiverManager {
    private const val TAG = "RecentTaskReceiverManager"

    /**
     * Non-null only while the runtime receiver is registered; unregister uses its presence to tell
     * the two setups apart.
     */
    private var receiver: RecentTaskReceiver4Lenovo? = null
    /**
     * True after either setup, including the component path where receiver stays null.
     */
    private var isRegistered: Boolean = false

    /**
     * 注册最近任务监听器（幂等，防止重复注册）
     */
    fun registerLenovoRecentTask(context: Context) {
        FSLog.d(TAG, "registerLenovoRecentTask called, isRegistered=$isRegistered", null, null)
        if (isRegistered) {
            FSLog.d(TAG, "Already registered, skip registering", null, null)
            return
        }

        // When FileStationManager.isLite() is true nothing is set up and isRegistered stays false,
        // so a later call checks again.
        if (FileStationManager.isLite()) {
            FSLog.d(TAG, "FileStation is lite version, skip registering", null, null)
            return
        }

        if (BoardUtils.isLenovoDevice()) {
            FSLog.d(TAG, "Device is Lenovo, registering RecentTaskReceiver4Lenovo", null, null)
            // Reuses an existing instance; unregister nulls it, so each new cycle creates a fresh
            // one.
            if (receiver == null) {
                FSLog.d(TAG, "Receiver is null, create new RecentTaskReceiver4Lenovo instance", null, null)
                receiver = RecentTaskReceiver4Lenovo()
            }
            // RECEIVER_EXPORTED lets broadcasts sent by other apps reach this receiver; Android
            // requires an exported or not-exported flag for runtime registration on newer
            // versions.
            context.registerReceiver(
                receiver,
                IntentFilter(LENOVO_OVERVIEW_ACTION),
                Context.RECEIVER_EXPORTED
            )
            isRegistered = true
            FSLog.d(TAG, "Lenovo receiver registered, isRegistered=$isRegistered", null, null)
        } else if (BoardUtils.isMotoDevice()) {
            FSLog.d(TAG, "Device is Moto, enabling RecentTaskReceiver4Moto component", null, null)
            // Toggles the receiver component's enabled state instead of registering an instance,
            // so nothing is held in receiver on this path.
            FileStationUtils.changeComponentState(
                context.applicationContext,
                RecentTaskReceiver4Moto::class.java.name,
                true
            )
            isRegistered = true
            FSLog.d(TAG, "Moto receiver enabled, isRegistered=$isRegistered", null, null)
        } else {
            // isRegistered stays false here, so every call repeats the device checks.
            FSLog.d(TAG, "Device is neither Lenovo nor Moto, no action taken", null, null)
        }
    }

    /**
     * 反注册最近任务监听器（幂等，安全）
     */
    fun unRegisterLenovoRecentTask(context: Context) {
        FSLog.d(TAG, "unRegisterLenovoRecentTask called, isRegistered=$isRegistered", null, null)
        // 清空状态
        showingWindowList.clear()
        if (!isRegistered) {
            FSLog.d(TAG, "Not registered, skip unregistering", null, null)
            return
        }
        // 如果receiver不为null，直接unregister（Lenovo场景）
        if (receiver != null) {
            FSLog.d(TAG, "Unregistering Lenovo receiver", null, null)
            context.unregisterReceiver(receiver!!)
            // Nulled so the next register creates a new instance.
            receiver = null
        } else if (BoardUtils.isMotoDevice()) {
            // 如果是Moto，使用组件开关
            FSLog.d(TAG, "Disabling Moto receiver component", null, null)
            FileStationUtils.changeComponentState(
                context.applicationContext,
                RecentTaskReceiver4Moto::class.java.name,
                false
            )
        } else {
            FSLog.d(TAG, "Device is neither Lenovo nor Moto during unregister, no action taken", null, null)
        }
        // Reset after either path, and also when neither device check matched.
        isRegistered = false
        FSLog.d(TAG, "unRegisterLenovoRecentTask finished, isRegistered=$isRegistered", null, null)
    }
}
