/*
 * Prepares the launcher's activity detection manager for use. Everything after the first log line
 * runs only once mLauncherActivityDetectionManager has been assigned. In order, it re-enables the
 * desktop launcher component if it was disabled, hooks the nearby display repository's listeners
 * into its core manager, and registers the package, helper and shortcut callbacks. It then reloads
 * the freeform package list from resources and finally registers the lock/unlock receiver again.
 * All system calls go through the manager's mContext, not the context passed in.
 */
package com.motorola.mobiledesktop

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.RemoteException
import android.util.Log
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity
import com.motorola.moto_features_library.R

class ActivityDetectionStarter {
    /**
     * Must be assigned before startActivityDetection does any work; reading it while unassigned
     * would throw, which is why the method checks isInitialized first.
     */
    lateinit var mLauncherActivityDetectionManager: ActivityDetectionManager

    fun startActivityDetection(context: Context) {
        Log.d(TAG, "startActivityDetection")
        // When the manager is not assigned yet, the call ends after logging and changes nothing.
        if (this::mLauncherActivityDetectionManager.isInitialized) {
            val manager = mLauncherActivityDetectionManager
            val tag = ActivityDetectionManager.TAG
            if (BuildFlags.isDevBuild) {
                Log.d(tag, "startActivityDetection")
            }
            val managerContext = manager.mContext
            val launcherComponent = ComponentName(managerContext, DesktopModeLauncherActivity::class.java)
            // Only the explicit DISABLED state triggers this, so a default or enabled state is
            // left alone. DONT_KILL_APP keeps the running process alive while the component is
            // switched back on.
            if (managerContext.packageManager.getComponentEnabledSetting(launcherComponent) ==
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            ) {
                Log.i(tag, "Enable launcher over upgrade. It is disabled before")
                managerContext.packageManager.setComponentEnabledSetting(
                    launcherComponent,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
            // The repository's Wi-Fi display listener and core listener are added to its core
            // manager each time this branch runs.
            val displays = NearbyDisplaysRepository.getInstance()
            displays.coreManager.addActivityStateChangedCallback(displays.wifiDisplayListener)
            displays.coreManager.addMotoTaskStackListener(displays.coreListener)

            // Register the launcher apps callback only when no package listener is active yet.
            val packageMonitor = manager.packageChangeListener
            // A null packageChangeListener skips registration entirely; an empty listener list is
            // the only case that registers the callback here.
            if (packageMonitor != null && packageMonitor.listeners.size <= 0) {
                packageMonitor.launcherApps.registerCallback(packageMonitor.launcherAppsCallback)
                Log.d(tag, "registerPackageChangeReceiver: register package service")
            }
            // Registers the manager itself as a listener; a null mllCoreHelper skips this step.
            manager.mllCoreHelper?.addListener(manager)

            val shortCutDispatcher = manager.mShortCutDispatcher
            shortCutDispatcher.registerShortcutKey(281474976710765L)
            shortCutDispatcher.registerShortcutKey(281474976710704L)

            val freeformPackages = ArrayList<String>()
            // DeviceInfo2.isPrc picks the package list. A fresh list is built each call, so the
            // manager's list is replaced, not appended to.
            val packageNames: Array<String> = if (DeviceInfo2.isPrc) {
                managerContext.resources.getStringArray(R.array.china_supported_freeform_app_pkgs)
            } else {
                managerContext.resources.getStringArray(R.array.supported_freeform_pkg)
            }
            Log.d(tag, "getFreeFormPackages: adding all apps")
            // Entries are copied in resource order; an empty array leaves the manager with an
            // empty list.
            for (packageName in packageNames) {
                freeformPackages.add(packageName)
            }
            manager.mFreeformList = freeformPackages

            if (BuildFlags.isDevBuild) {
                Log.d(tag, "registerObservers")
            }
            val receiver = manager.mLockUnlockReciever
            // Unregistering first means the same receiver is not registered twice on this context.
            // isReceiverRegistered records the outcome so the next call knows which path to take.
            try {
                // Re-register the lock/unlock receiver if it is already registered.
                if (manager.isReceiverRegistered) {
                    val activityManager = managerContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    managerContext.unregisterReceiver(receiver)
                    manager.isReceiverRegistered = false
                }
                val filter = IntentFilter()
                filter.addAction("com.motorola.internal.intent.action.USER_LOCKED")
                filter.addAction("android.intent.action.USER_PRESENT")
                // RECEIVER_EXPORTED lets broadcasts sent from outside this app reach the receiver.
                // The flag is set to true only after registration returns without throwing.
                managerContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
                manager.isReceiverRegistered = true
            } catch (e: RemoteException) {
                Log.e(tag, "${e.localizedMessage} ${e.printStackTrace()}")
            }
        }
    }

    companion object {
        val TAG: String = CodecOptions.tag()
    }
}
