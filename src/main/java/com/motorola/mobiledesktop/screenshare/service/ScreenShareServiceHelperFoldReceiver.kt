/*
 * Broadcast receiver that only logs. When DisplayService reports that desktop mode should be used,
 * it reads the cached mode and logs it as the fold state. Otherwise it does nothing.
 */
package com.motorola.mobiledesktop.screenshare.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.motorola.mobiledesktop.LogHelper
import com.motorola.mobiledesktop.ScreenShareServiceHelper
import com.motorola.mobiledesktop.service.DisplayService

class ScreenShareServiceHelperFoldReceiver(private val helper: ScreenShareServiceHelper) :
    BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Both the check and the read use the helper's context, not the context passed to
        // onReceive.
        if (DisplayService.getInstance(helper.context).shouldUseDesktopMode()) {
            val foldState =
                DisplayService.getInstance(helper.context).cachedMode
            LogHelper.debug(TAG, "onReceive foldState:$foldState")
        }
    }

    companion object {
        private const val TAG = "R4SS ServiceHelper"
    }
}
