/*
 * Reacts to time, time-zone and date change broadcasts by rechecking the clipboard downtime held
 * by InstantSharingManager. If downtime is active and its end is now at or before the current
 * time, downtime is cleared with -1 and a refresh is posted through TimeChangeNotifier. Otherwise
 * only the refresh is posted, so the countdown is recomputed for the new clock.
 */
package com.motorola.readyfor.dashboard.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.motorola.mobiledesktop.InstantSharingManager
import com.motorola.mobiledesktop.MobileDesktopApplication
import com.motorola.mobiledesktop.MotoDesktopLog
import com.motorola.mobiledesktop.TimeChangeNotifier

private const val TAG = "ClipboardDowntimeHelper"

class ClipboardDowntimeTimeChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return

        when (intent.action) {
            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_TIMEZONE_CHANGED,
            Intent.ACTION_DATE_CHANGED -> {
                MotoDesktopLog.debug(TAG, "onReceive time changed: ${intent.action}")

                val listeners = TimeChangeNotifier.listeners
                val mgr = InstantSharingManager.getInstance(MobileDesktopApplication.instance)

                if (mgr.isDowntimeActive()) {
                    val endTime = mgr.downtimeMillis
                    val currentTime = System.currentTimeMillis()

                    // downtimeMillis is read as an absolute end time. For example, an end of 1,000
                    // with the clock set forward to 1,500 takes the expired branch, and equal
                    // values also count as expired.
                    if (endTime <= currentTime) {
                        // Time moved past the downtime end:
                        // we should treat it as expired.
                        MotoDesktopLog.debug(TAG, "downtime expired after time changed, disable now")
                        mgr.setDowntime(-1L)
                        TimeChangeNotifier.postRefresh()
                    } else {
                        MotoDesktopLog.debug(TAG, "time changed while in downtime, refresh countdown")
                        TimeChangeNotifier.postRefresh()
                    }
                }
            }
        }
    }

}
