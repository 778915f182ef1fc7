/*
 * Turns package broadcasts into updates of the apps database, but only once device setup is
 * complete. onReceive checks the secure setup flag first and drops replace broadcasts after
 * logging. For other broadcasts it resolves the user from the sending uid and passes the package
 * name, user id and a flag to AppInfoManager's package callback. Removal passes false, addition
 * passes true, and a whole-app change passes the app's current enabled state.
 */
package com.motorola.moto_features_library.app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.UserHandle
import android.provider.Settings
import android.util.Log

import com.motorola.mobiledesktop.AppInfoManager
import com.motorola.mobiledesktop.DebugFlags
import com.motorola.mobiledesktop.LogUtils
import com.motorola.mobiledesktop.UserHandleAccess

import org.apache.commons.lang3.ArrayUtils

class PackageUpdateReceiver : BroadcastReceiver() {
    companion object {
        @JvmField
        val logTag: String = LogUtils.createTag()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        val setupDone = Settings.Secure.getInt(
            context.contentResolver,
            "user_setup_complete",
            0
        )
        Log.i(logTag, "OOB isSetupFinished = $setupDone")
        // Any value other than 1, including the default 0 when the setting is absent, drops the
        // broadcast before any database work.
        if (setupDone != 1) return
        // For package broadcasts the data URI has the form package:<name>, so the scheme-specific
        // part is the bare package name; a missing intent or URI gives an empty string.
        val packageName = intent?.data?.schemeSpecificPart.orEmpty()
        val isPackageReplace = intent?.extras?.getBoolean(Intent.EXTRA_REPLACING) ?: false
        // A replace is only logged and no callback is invoked, so an update that keeps the package
        // installed does not touch the database here.
        if (isPackageReplace) {
            if (DebugFlags.debuggable) Log.d(logTag, "Package replace for: $packageName")
            if (context.packageManager.getLaunchIntentForPackage(packageName) == null) {
                Log.i(logTag, "Launch intent is null for package: $packageName")
            }
            return
        }
        // The apps database's package callback (AppInfoManager): (package, user, fetch-and-save) ignores
        // a repeat of the same change that its LauncherApps callback already handed it.
        val userId = UserHandleAccess.toUserId(UserHandle.getUserHandleForUid(intent?.getIntExtra(Intent.EXTRA_UID, 0) ?: 0))
        val packageCallback = AppInfoManager.getInstance(context.applicationContext)!!.packageCallback
        when (intent?.action) {
            Intent.ACTION_PACKAGE_REMOVED -> {
                if (DebugFlags.debuggable) Log.d(logTag, "package removed: $packageName")
                packageCallback.invoke(packageName, userId, false)
            }

            Intent.ACTION_PACKAGE_ADDED -> {
                if (DebugFlags.debuggable) Log.d(logTag, "package added: $packageName")
                packageCallback.invoke(packageName, userId, true)
            }

            Intent.ACTION_PACKAGE_CHANGED -> {
                // The callback runs only when the changed-component list contains the package name
                // itself, meaning the whole app changed rather than single components.
                intent?.getStringArrayExtra(Intent.EXTRA_CHANGED_COMPONENT_NAME_LIST)
                    ?.takeIf { ArrayUtils.contains(it, packageName) }
                    ?.also {
                        val isEnabled = try {
                            context.packageManager?.getApplicationInfo(packageName, 0)!!.enabled
                        } catch (e: PackageManager.NameNotFoundException) {
                            // A package that can no longer be found is treated as disabled, so the
                            // callback receives false.
                            false
                        }
                        if (DebugFlags.debuggable) {
                            Log.d(logTag, "package changed: $packageName enabled: $isEnabled")
                        }
                        packageCallback.invoke(packageName, userId, isEnabled)
                        if (context.packageManager.getLaunchIntentForPackage(packageName) == null) {
                            Log.i(logTag, "Launch intent is null for package: $packageName")
                        }
                    }
            }
        }
    }
}
