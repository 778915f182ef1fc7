/*
 * Reports the app's version name and decides whether Google Play services can be used; the SDK
 * level chooses which getPackageInfo overload runs.
 */
package com.motorola.motocloudaccount.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight

object GeneralUtils {
    const val TAG = "GeneralUtils"
    /**
     * Android 13 and later take PackageInfoFlags, while older releases use the deprecated int
     * overload; flags of 0 request no extra package details.
     */
    fun Context.getAppVersion(): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0)).versionName
    } else {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, 0).versionName
    }

    fun isGoogleServiceAvailable(context: Context): Boolean {
        val isGooglePlayServicesInstalled =
            GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) ==
                ConnectionResult.SUCCESS

        val pm: PackageManager = context.getPackageManager()
        val isCNGoogleService: Boolean = pm.hasSystemFeature(
            /* featureName =  */
            "cn.google.services"
        )

        val isCNGoogleServiceUpdater: Boolean = pm.hasSystemFeature(
            /* featureName =  */
            "com.google.android.feature.services_updater"
        )

        // Returns true only if Play services reports SUCCESS and the two features are not both
        // present. For example, SUCCESS with only "cn.google.services" present gives true.
        return isGooglePlayServicesInstalled && !(isCNGoogleService && isCNGoogleServiceUpdater)
    }
}
