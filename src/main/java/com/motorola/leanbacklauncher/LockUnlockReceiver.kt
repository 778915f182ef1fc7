/*
 * Turns two lock-state broadcasts into work on the shared ActivityDetectionManager, reading and
 * writing game-mode and package state through its preference manager. A user-present broadcast
 * hands a ControllerRunnable to the manager's main handler, but only while the screen is on. A
 * lock broadcast first refreshes detection if game mode is set. It then either clears the saved
 * game package or tries to relaunch it, depending on whether a freeform package name is stored.
 */
package com.motorola.leanbacklauncher

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.motorola.mobiledesktop.BuildFlags
import com.motorola.mobiledesktop.ControllerRunnable
import com.motorola.mobiledesktop.ActivityDetectionManager

/**
 * Reacts to ACTION_USER_PRESENT and the vendor USER_LOCKED action on behalf of the
 * ActivityDetectionManager passed in.
 */
class LockUnlockReceiver(private val manager: ActivityDetectionManager) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action

        // Broadcasts without an action are ignored, and any action other than the two below falls
        // through the when with no effect.
        if (action != null) {
            when (action) {
                Intent.ACTION_USER_PRESENT -> {
                    if (BuildFlags.isDevBuild) {
                        Log.d(ActivityDetectionManager.TAG, "onReceive: user available")
                    }

                    if (manager.isScreenOn()) {
                        // Queued on the manager's handler rather than run inline, so it executes
                        // after onReceive has returned.
                        manager.mainHandler.post(
                            ControllerRunnable(manager, 2)
                        )
                    }
                }

                "com.motorola.internal.intent.action.USER_LOCKED" -> {
                    val preferenceManager = manager.mMLLPreferenceManager
                    val appContext = manager.mContext

                    if (preferenceManager.isInGameMode()) {
                        manager.scheduleRefresh()
                    }

                    // Case-sensitive comparison with an empty name: when no freeform package is
                    // stored, the saved game package is cleared instead of relaunched.
                    if (manager.mMLLPreferenceManager.getFreeformPackageName().equals(
                            "",
                            false
                        )
                    ) {
                        manager.mMLLPreferenceManager.setSavedGamePackageName("")
                    } else {
                        // Relaunch the saved package
                        val savedGamePackage =
                            manager.mMLLPreferenceManager.getSavedGamePackageName()
                        if (!savedGamePackage.isNullOrEmpty()) {
                            try {
                                val launchIntent =
                                    appContext.packageManager.getLaunchIntentForPackage(
                                        manager.mMLLPreferenceManager.getSavedGamePackageName()!!
                                    )
                                launchIntent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                // If the saved package has no launch intent, the !! throws
                                // NullPointerException, and the catch below then clears both the
                                // saved game and freeform package names.
                                appContext.startActivity(launchIntent!!)
                            } catch (e: NullPointerException) {
                                e.printStackTrace()
                                manager.mMLLPreferenceManager.setSavedGamePackageName("")
                                manager.mMLLPreferenceManager.setFreeformPackageName("")
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val NONE: Int = 0
    }
}
