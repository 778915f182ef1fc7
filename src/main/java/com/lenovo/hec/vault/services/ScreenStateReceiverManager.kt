/*
 * Holds at most one dynamically registered receiver for screen on, screen off and user-present
 * broadcasts on the application context, and forwards each one to the matching lambda in a
 * ScreenStateCallbackConfig. The receiver field doubles as the registration flag. registerIfNeeded
 * returns early while it is set, and unregisterIfNeeded clears it after unregistering. Repeated
 * calls in either direction therefore only log and return.
 */
package com.lenovo.hec.vault.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.lenovo.hec.vault.utils.FSLog
import com.motorola.mobiledesktop.ReceiverCompat

class ScreenStateReceiverManager(private val appContext: Context) {

    private val tag = "ScreenStateReceiverManager"
    /**
     * Non-null exactly while a receiver is registered; both public methods check it to decide
     * whether to act.
     */
    private var receiver: BroadcastReceiver? = null

    fun registerIfNeeded(callbackConfig: ScreenStateCallbackConfig) {

        // A second call keeps the first callbacks, and a new config is ignored until
        // unregisterIfNeeded has run.
        if (receiver != null) {
            FSLog.d(tag, "registerIfNeeded: already registered, skip")
            return
        }

        FSLog.d(tag, "registerIfNeeded: registering receiver")

        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Any other action is ignored, and the values the lambdas return are discarded.
                when (intent.action) {
                    Intent.ACTION_SCREEN_ON -> callbackConfig.onScreenOn()
                    Intent.ACTION_SCREEN_OFF -> callbackConfig.onScreenOff()
                    Intent.ACTION_USER_PRESENT -> callbackConfig.onUserPresent()
                }
            }
        }

        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }

        ReceiverCompat.registerReceiver(
            appContext,
            receiver,
            filter,
            Context.RECEIVER_EXPORTED
        )
    }

    fun unregisterIfNeeded() {

        if (receiver == null) {
            FSLog.d(tag, "unregisterIfNeeded: not registered, skip")
            return
        }

        FSLog.d(tag, "unregisterIfNeeded: unregister receiver")

        // This is the same instance passed to registerReceiver; clearing the field afterwards lets
        // a later registerIfNeeded build a fresh receiver.
        appContext.unregisterReceiver(receiver)
        receiver = null
    }

    /**
     * The Any? return type lets callers pass lambdas whose last expression yields any value.
     */
    data class ScreenStateCallbackConfig(
        val onScreenOn: () -> Any?,
        val onScreenOff: () -> Any?,
        val onUserPresent: () -> Any?
    )
}
