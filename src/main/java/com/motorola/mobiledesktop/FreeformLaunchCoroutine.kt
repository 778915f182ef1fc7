/*
 * Launches an app by package name on a given display, optionally in a freeform window. run first
 * applies game mode state through the controller. It then builds a fresh intent from the package's
 * launch intent, or from a market details intent when there is none. With freeform set, an
 * always-in-freeform setting starts it with empty options. Otherwise it builds ActivityOptions
 * with launch bounds and a windowing mode set by reflection. With freeform off, no activity is
 * started.
 */
package com.motorola.mobiledesktop

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log

class FreeformLaunchCoroutine(
    launcher: FreeformGameModeController,
    context: Context,
    packageName: String,
    displayId: Int,
    freeform: Boolean
) {
    private val launcher: FreeformGameModeController
    private val context: Context
    private val packageName: String
    private val displayId: Int
    private val freeform: Boolean
    init {
        this.launcher = launcher
        this.context = context
        this.packageName = packageName
        this.displayId = displayId
        this.freeform = freeform
    }
    suspend fun run() {
        // Applied before anything else and whatever the freeform flag is, so it happens even when
        // no launch follows.
        FreeformGameModeController.applyGameModeState(launcher, true)
        val packageName: String = this.packageName
        if (DebugFlags.debuggable) {
            Log.d(
                FreeformGameModeController.TAG,
                "handleFreeformLaunchInternal: $packageName"
            )
        }
        val packageManager: PackageManager = context.getPackageManager()
        var launcherIntent = packageManager.getLaunchIntentForPackage(packageName)
        if (launcherIntent == null) {
            launcherIntent = Intent(Intent.ACTION_VIEW)
            launcherIntent.setData(Uri.parse("market://details?id=$packageName"))
        }
        // Only the component is copied from a resolved launch intent; data and extras are dropped,
        // and the new intent is a MAIN/LAUNCHER start. The market fallback keeps its action and data.
        // Either way it starts in a new task kept out of recents.
        val launcherIntent1 = Intent()
        launcherIntent1.setComponent(launcherIntent.getComponent())
        if (launcherIntent.getComponent() != null) {
            launcherIntent1.addCategory(Intent.CATEGORY_LAUNCHER)
            launcherIntent1.setAction(Intent.ACTION_MAIN)
        } else {
            launcherIntent1.setAction(launcherIntent.getAction())
            launcherIntent1.setData(launcherIntent.getData())
        }
        launcherIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        launcherIntent1.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        // When freeform is false the intent is built but never started.
        if (freeform) {
            val freeformManager = launcher.freeformManager
            val isAlwaysInFreeform = freeformManager.isAlwaysInFreeformEnabled()
            if (DebugFlags.debuggable) {
                Log.d(
                    FreeformGameModeController.TAG,
                    "isAlwaysInFreeformEnabled: $isAlwaysInFreeform"
                )
            }
            val displayId: Int = this.displayId
            // Only this branch builds options; the always-in-freeform branch below passes an empty
            // Bundle, so it sets no bounds and no windowing mode.
            if (!isAlwaysInFreeform) {
                var options = ActivityOptions.makeBasic()
                val supportedFreeFormLandscape = launcher.isSupportedFreeFormLandscape
                val mContext: Context = launcher.context
                // Bounds are set only when landscape freeform is supported. A package listed in
                // the supported_freeform_landscape_pkg array gets orientation bounds for the
                // display, and any other package gets the default bounds. Without support the
                // options carry no bounds.
                if (supportedFreeFormLandscape) {
                    val supportedFreeFormLandscapePackages: MutableList<String?> =
                        ArrayList<String?>()
                    val freeFormLandscapePackages = mContext.resources.getStringArray(
                        com.motorola.moto_features_library.R.array.supported_freeform_landscape_pkg
                    )
                    Log.d(
                        FreeformGameModeController.TAG,
                        "getSupportedFreeFormLandscapePackages: adding landscape apps"
                    )
                    for (pkg in freeFormLandscapePackages) {
                        supportedFreeFormLandscapePackages.add(pkg)
                    }
                    if (supportedFreeFormLandscapePackages.contains(this.packageName)) {
                        options = options.setLaunchBounds(
                            freeformManager.getOrientationFreeformBounds(
                                launcher.displayInfo
                            )
                        )
                    } else {
                        options = options.setLaunchBounds(
                            freeformManager.getDefaultFreeformBounds(
                                launcher.displayInfo
                            )
                        )
                    }
                }
                try {
                    val activityOptions = ActivityOptions::class.java
                    val setLaunchWindowingModeMethod = activityOptions.getMethod(
                        "setLaunchWindowingMode",
                        Int::class.javaPrimitiveType
                    )
                    // Set by reflection with 5. If the method is missing or the call throws, the
                    // error is logged and the launch goes on with whatever bounds were already
                    // set.
                    setLaunchWindowingModeMethod.invoke(options, 5)
                } catch (e: Exception) {
                    Log.e(
                        FreeformGameModeController.TAG,
                        e.localizedMessage,
                        e
                    )
                }
                // This branch gets the core manager from the controller's context, while the other
                // branch uses this coroutine's own context.
                mContext.let {
                    MotoDesktopCoreManager.getInstance(it).startActivityOnDisplay(launcherIntent1, options.toBundle(), displayId)
                }
            } else {
                context.let {
                    MotoDesktopCoreManager.getInstance(it).startActivityOnDisplay(launcherIntent1, Bundle(), displayId)
                }
            }
        }
    }
}
