package com.motorola.readyfor.dashboard.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.motorola.mobiledesktop.CachePauseManager2
import com.motorola.mobiledesktop.MotoDesktopLog

private const val TAG = "ShareHubCachePauseManager"

class ShareHubTimeChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Without an intent there is no action to check.
        if (intent == null) return

        when (intent.action) {
            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_TIMEZONE_CHANGED,
            Intent.ACTION_DATE_CHANGED -> {
                MotoDesktopLog.info(TAG, "onReceive time changed: ${intent.action}")

                // Only an active pause depends on the wall clock; otherwise the broadcast is just
                // logged.
                if (CachePauseManager2.isPaused()) {
                    val endTime = CachePauseManager2.pauseTime
                    val currentTime = System.currentTimeMillis()

                    // An end at or before now counts as expired, e.g. when the clock is set
                    // forward past the pause end.
                    if (endTime <= currentTime) {
                        // Time moved past the pause end:
                        // we should treat it as expired.
                        MotoDesktopLog.info(TAG, "pause expired after time changed, disable pause now")
                        CachePauseManager2.disableCachePause()
                    } else {
                        // Not expired yet: pause is still ON but time changed.
                        // Restart the pause alarm for the new clock.
                        MotoDesktopLog.info(TAG, "time changed while paused, restart pause alarm")
                        CachePauseManager2.restartPauseAlarm()

                        // Also notify listeners once.
                        CachePauseManager2.handler.post {
                            // Runs later on the handler's thread, after restartPauseAlarm and
                            // after onReceive has returned.
                            CachePauseManager2.notifyPauseStateChanged()
                        }
                    }
                }
            }
        }
    }

}
