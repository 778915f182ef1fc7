package com.motorola.mobiledesktop

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * The package checks of the app category lookup (PackageCategorizer, AppCategoryResolver):
 * whether an installed package is a media (video) app or a communication (video call) app.
 * getPackageInfo throws NameNotFoundException for a package that is not installed; callers
 * that may see one catch it.
 */
object PackageQueries {

    /** The package has an activity that plays video (ACTION_VIEW of video/\*). */
    @JvmStatic
    fun matchesMediaApp(packageManager: PackageManager, packageName: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse("content://media/external/video/media/1"), "video/*")
        intent.setPackage(packageName)
        return packageManager.queryIntentActivities(intent, 0).isNotEmpty()
    }

    /** The package asks for both the camera and the microphone: a video call app. */
    @JvmStatic
    fun matchesCommunicationApp(packageManager: PackageManager, packageName: String): Boolean {
        val info = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
        val requested = info.requestedPermissions ?: return false
        return requested.contains(android.Manifest.permission.CAMERA) &&
            requested.contains(android.Manifest.permission.RECORD_AUDIO)
    }
}
