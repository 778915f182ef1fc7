package com.motorola.mobiledesktop

import android.content.pm.LauncherApps
import android.os.UserHandle
import android.util.Log
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity

/**
 * The desktop launcher's package callback, registered while the activity is resumed. Any package
 * added, removed or changed reloads the app list of the selected category. Callbacks come on the
 * main thread (registered without a handler).
 */
class LauncherPackageCallback(val activity: DesktopModeLauncherActivity) : LauncherApps.Callback() {

    private fun reloadApps(packageName: String?) {
        if (BuildFlags.isDevBuild) Log.d(DesktopModeLauncherActivity.logTag, "Package changed: $packageName")
        DisplayConfigHolder.getAppListViewModel().loadAppsForSelectedCategory()
    }

    override fun onPackageRemoved(packageName: String?, user: UserHandle?) = reloadApps(packageName)

    override fun onPackageAdded(packageName: String?, user: UserHandle?) = reloadApps(packageName)

    override fun onPackageChanged(packageName: String?, user: UserHandle?) = reloadApps(packageName)

    override fun onPackagesAvailable(packageNames: Array<out String>?, user: UserHandle?, replacing: Boolean) =
        reloadApps(packageNames?.joinToString())

    override fun onPackagesUnavailable(packageNames: Array<out String>?, user: UserHandle?, replacing: Boolean) =
        reloadApps(packageNames?.joinToString())
}
