/*
 * Receives screenshot broadcasts and acts only on the SCREENSHOT_COMPLETED action: it reads the
 * screenshot_succeeded flag, which counts as false when absent, and the result Uri from the intent
 * data, then logs both; every other action is only logged.
 */
package com.motorola.actioncore.screenawareness.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class TakeScreenshotUtilsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.d("TakeScreenshotUtils", "receive BR: " + intent.action)
        if ("com.motorola.systemui.SCREENSHOT_COMPLETED" == intent.action) {
            val isScreenshotSuccess =
                intent.getBooleanExtra("screenshot_succeeded", false)
            val screenshotUri = intent.data
            Log.d(
                "TakeScreenshotUtils",
                "isScreenshotSuccess=$isScreenshotSuccess, screenshotUri=$screenshotUri"
            )
            if (isScreenshotSuccess && screenshotUri != null) {
                throw NullPointerException()
            } else {
                throw NullPointerException()
            }
        }
    }
}
