/*
 * On boot completion, removes the app's automatic Do Not Disturb rules; other broadcasts are only
 * logged. The work runs only on API level 35 or higher. Before any action check, it logs the
 * user's managed-profile, system-user and foreground status from UserManager. Removal goes ahead
 * only when notification policy access is granted; otherwise the receiver logs that fact and
 * leaves the rules in place.
 */
package com.motorola.leanbacklauncher

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.UserManager
import android.util.Log
import com.motorola.mobiledesktop.BuildFlags
import com.motorola.mobiledesktop.CodecOptions
import com.motorola.mobiledesktop.LogUtil
import com.motorola.mobiledesktop.MiscUtils

class MLLBootReceiver : BroadcastReceiver() {

    companion object {
        private val TAG = CodecOptions.getTag()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        Log.i(TAG, MiscUtils.concat2("SC onReceive: ", action))
        // Below API level 35 nothing after the action log runs, including the zen-rule cleanup.
        if (Build.VERSION.SDK_INT < 35) return

        val userManager = context?.getSystemService(Context.USER_SERVICE) as UserManager
        val isManagedProfile = userManager.isManagedProfile
        val isSystemUser = userManager.isSystemUser
        val isUserForeground = userManager.isUserForeground

        Log.i(
            TAG,
            LogUtil.concatLabeled(
                "isManagedProfile():",
                " isSystemUser:",
                " isUserForeground:",
                isManagedProfile,
                isSystemUser
            )
                .append(isUserForeground).toString()
        )

        // Other actions stop here after the user-state log; the null check lets context be used
        // without safe calls in the block.
        if ("android.intent.action.BOOT_COMPLETED" == action && context != null) {
            if (BuildFlags.isDevBuild) {
                Log.d(TAG, "exitDoNotDisturb")
            }
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Without granted policy access the rules are neither listed nor removed.
            if (!notificationManager.isNotificationPolicyAccessGranted) {
                Log.i(TAG, "Notification Policy Not Granted")
            } else {
                try {
                    val automaticZenRules = notificationManager.automaticZenRules
                    if (BuildFlags.isDevBuild) {
                        Log.d(TAG, "automaticZenRules: $automaticZenRules")
                    }
                    // First pass tries to remove every key in the returned map; the boolean result
                    // only decides whether a dev-build log line is written.
                    for (entry in automaticZenRules.entries) {
                        val isRemoved = notificationManager.removeAutomaticZenRule(entry.key)
                        if (isRemoved && BuildFlags.isDevBuild) {
                            Log.d(TAG, "ruleId = ${entry.key} successfully removed.")
                        }
                    }
                    // Second pass re-reads the rules, so it sees only rules still present after
                    // the first pass, and removes those whose name equals the app_name string
                    // resource.
                    for (key in notificationManager.automaticZenRules.keys) {
                        val automaticZenRule = notificationManager.getAutomaticZenRule(key)
                        if (BuildFlags.isDevBuild) {
                            Log.d(TAG, automaticZenRule.name)
                        }
                        if (context.resources.getString(R.string.app_name) == automaticZenRule.name) {
                            notificationManager.removeAutomaticZenRule(key)
                        }
                    }
                } catch (e: Exception) {
                    Log.w(TAG, e.toString())
                }
            }
        }
    }
}
