package com.motorola.mobiledesktop

import android.content.Context
import android.content.pm.LauncherApps
import android.os.UserHandle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Receives the launcher apps' package changes once launcherAppsCallback is registered with
 * launcherApps, and hands each change on to every callback in listeners.
 */
class PackageChangeReceiver(context: Context) {
    val launcherApps: LauncherApps = context.getSystemService(LauncherApps::class.java)
    val listeners = CopyOnWriteArrayList<LauncherApps.Callback>()

    val launcherAppsCallback: LauncherApps.Callback = object : LauncherApps.Callback() {
        override fun onPackageRemoved(packageName: String?, user: UserHandle?) {
            for (listener in listeners) listener.onPackageRemoved(packageName, user)
        }

        override fun onPackageAdded(packageName: String?, user: UserHandle?) {
            for (listener in listeners) listener.onPackageAdded(packageName, user)
        }

        override fun onPackageChanged(packageName: String?, user: UserHandle?) {
            for (listener in listeners) listener.onPackageChanged(packageName, user)
        }

        override fun onPackagesAvailable(packageNames: Array<out String>?, user: UserHandle?, replacing: Boolean) {
            for (listener in listeners) listener.onPackagesAvailable(packageNames, user, replacing)
        }

        override fun onPackagesUnavailable(packageNames: Array<out String>?, user: UserHandle?, replacing: Boolean) {
            for (listener in listeners) listener.onPackagesUnavailable(packageNames, user, replacing)
        }
    }

    companion object {
        @JvmField
        val TAG: String = "LCR_PackageChangeReceiver"
    }
}
