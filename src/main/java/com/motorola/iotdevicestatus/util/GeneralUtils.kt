/*
 * Helpers that read the app's own version name and decide whether the device counts as a ROW
 * device. The ROW check combines Google Play services availability with two system feature flags.
 */
package com.motorola.iotdevicestatus.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight

object GeneralUtils {

    const val TAG = "GeneralUtils"

    fun Context.getAppVersion(): String? {
        val packageManager = packageManager
        val packName = packageName
        // API 33 and above require the PackageInfoFlags overload, while older releases use the
        // deprecated int overload. Both calls request no extra flags.
        val packageInfo = if(Build.VERSION.SDK_INT >= 33) packageManager.getPackageInfo(packName,
            PackageManager.PackageInfoFlags.of(0))
        else
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packName, 0)
        return packageInfo.versionName
    }

    fun isRowDevice(context: Context) : Boolean {
        val compatibleGMS = GoogleApiAvailabilityLight.getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

        val hasCnGoogleServices = context.packageManager
            .hasSystemFeature("cn.google.services")
        val hasServicesUpdater = context.packageManager
            .hasSystemFeature("com.google.android.feature.services_updater")
        // Only a device reporting both features is excluded. With services available and both
        // features present the result is false; with only one feature present it is true.
        val isIndianDevice = hasCnGoogleServices && hasServicesUpdater

        return compatibleGMS && !isIndianDevice
    }
}
