/*
 * Enters and leaves a freeform game mode for one package on one display through the platform
 * game-mode manager, and keeps the global freeform touch-gesture setting consistent across it.
 * dispatchEvent records the package and display, and on the default display registers a
 * configuration-change receiver, captures the rotation, saves the current gesture value to
 * preferences and turns the gesture off; it then applies the active game-mode state on an IO
 * coroutine. release undoes this: it unregisters the receiver, pushes a default inactive state,
 * restores the gesture if it was on, and only then removes the saved key. Because that key
 * outlives an interrupted session, setActive(true) can restore the gesture from it later.
 */
package com.motorola.mobiledesktop

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.os.UserHandle
import android.util.Log
import android.view.Display
import com.motorola.moto_features_library.features.FreeformOrientationReceiver
import com.motorola.leanbacklauncher.overlay.OverlayService
import com.motorola.moto_features_library.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import motorola.core_services.misc.MotoExtendManager

/**
 * Applies freeform game mode for a package and restores the global freeform
 * touch gesture setting when game mode ends.
 */
class FreeformGameModeController(internal val context: Context) : OverlayFeature {

    /**
     * To persist the preference in case of unexpected shutdown when game mode is enabled.
     */

    private val preferenceStore: LockedPreferences = LockedPreferences(context)

    /**
     * Receives every game-mode state change and is asked which abilities the platform offers.
     */
    private val gameModeManager = MotoExtendManager.getInstance(context)

    // Shared helper instance, created once with the application context
    private val gameOptionsRepository: FreeformLaunchHelper =
        FreeformLaunchHelper.instance ?: synchronized(FreeformLaunchHelper) {
            // The instance is read again inside the lock, so two controllers built at the same
            // time share one helper and only the first stores itself.
            FreeformLaunchHelper.instance
                ?: FreeformLaunchHelper(context.applicationContext).also {
                    FreeformLaunchHelper.instance = it
                }
        }

    /**
     * Empty until dispatchEvent runs; reset and apply both use whatever package was dispatched
     * last.
     */
    private var packageName: String = ""

    /**
     * Stays 0 until dispatchEvent sets it.
     */
    private var displayId: Int = 0

    /**
     * Set only on the default-display path of dispatchEvent; release re-enables the gesture only
     * when this is true.
     */
    private var isGlobalFreeformEnabled: Boolean = false

    /**
     * With SupervisorJob, one failed launch does not cancel the scope or other launches; the IO
     * dispatcher runs the helper and manager calls off the caller's thread.
     */
    internal val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // Registered only for the default display (dispatchEvent), whose rotation it follows.
    private val orientationReceiver: BroadcastReceiver = FreeformOrientationReceiver(this)

    /**
     * Rotation of the default display, captured in dispatchEvent; it stays 0 after dispatches to
     * other displays.
     */
    internal var displayRotation = 0

    private var isPrimaryDisplay = false

    /**
     * The bundle is ignored; the active state is re-applied asynchronously for the stored package
     * and display.
     */
    override fun saveState(state: Bundle) {
        if (DebugFlags.debuggable) {
            Log.d(TAG, "toggleState")
        }
        scope.launch {
            applyGameModeState(true)
        }
    }

    override fun restoreState(state: Bundle) {
        if (DebugFlags.debuggable) {
            Log.d(TAG, "startAction")
        }

        // When user_id is absent, getInt returns 0, but the current process user is used instead.
        val isPackageUI = state.containsKey("user_id")
        // A missing package_name throws a NullPointerException here, before anything is saved or
        // launched.
        val pkgName = state.getString("package_name")!!
        val userId = state.getInt("user_id")
        if (DebugFlags.debuggable) {
            Log.d(TAG, "handleFreeformLaunch: $pkgName")
        }
        // These are three separate edits; each apply() updates memory at once and writes to disk
        // later.
        preferenceStore.preferences.edit()
            .putBoolean(context.getString(R.string.key_launch_freeform), true)
            .apply()
        preferenceStore.preferences.edit()
            .putString(context.getString(R.string.key_freeform_package_name), pkgName)
            .apply()
        preferenceStore.preferences.edit()
            .putInt(context.getString(R.string.key_freeform_package_user_id), userId)
            .apply()

        scope.launch {
            val launcherApps = context.getSystemService(LauncherApps::class.java)
            val user = if (isPackageUI) UserHandle.of(userId) else Process.myUserHandle()
            // Only the first launcher activity is started; if the package has none for that user,
            // nothing is launched.
            launcherApps.getActivityList(pkgName, user).firstOrNull()?.let { activity ->
                launcherApps.startMainActivity(activity.componentName, user, null, null)
            }
        }
    }

    /**
     * Data to initiate game mode
     */
    override fun dispatchEvent(packageName: String, displayId: Int, features: Bundle) {
        isPrimaryDisplay = displayId == Display.DEFAULT_DISPLAY
        this.displayId = displayId
        this.packageName = packageName
        // Orientation declared by the first launcher activity of the package
        val pkgOrientation = try {
            // Activities are looked up for the user that owns this app's uid.
            val launcherActivity = context.getSystemService(LauncherApps::class.java)
                .getActivityList(packageName, UserHandle.getUserHandleForUid(context.applicationInfo.uid))
                .firstOrNull()
            if (launcherActivity == null) {
                PackageOrientation.UNSPECIFIED
            } else {
                val screenOrientation = launcherActivity.activityInfo.screenOrientation
                Log.d(TAG, "getPackageOrientation orientation =  $screenOrientation")
                // For example, SENSOR_LANDSCAPE maps to LANDSCAPE and USER_PORTRAIT maps to
                // PORTRAIT; every other value, including UNSPECIFIED, maps to UNSPECIFIED.
                when (screenOrientation) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                    ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE,
                    -> PackageOrientation.LANDSCAPE

                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
                    ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT,
                    -> PackageOrientation.PORTRAIT

                    else -> PackageOrientation.UNSPECIFIED
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package falls back to UNSPECIFIED rather than failing dispatch.
            Log.d(TAG, "Name not found for $packageName!!!")
            PackageOrientation.UNSPECIFIED
        }
        if (DebugFlags.debuggable) {
            Log.d(
                TAG,
                "enterGameMode; pkgName = ${this.packageName} displayId = $displayId pkgOrientation = $pkgOrientation",
            )
        }
        // The receiver, rotation capture and gesture save happen only for the default display;
        // other displays go straight to applying the state.
        if (displayId == Display.DEFAULT_DISPLAY) {
            val filter = IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED)
            // Registration happens on every default-display dispatch; release is the matching
            // unregister.
            context.registerReceiver(orientationReceiver, filter)
            displayRotation =
                DisplayUtils3.getDisplayById(
                    context,
                    this.displayId,
                ).rotation

            // Stays false when the query throws, returns no row or lacks the column, so release
            // would then leave the gesture off.
            var isEnabled = false

            try {
                // Get the global freeform settings for the user and save in pref temporarily.
                // Fetch and update touch gesture
                val globalFreeformUri = Uri.withAppendedPath(
                    Uri.parse("content://com.motorola.freeform.settings"),
                    "touch_gesture_enable",
                )
                val cursor = context.contentResolver.query(globalFreeformUri, null, null, null)
                cursor?.use {
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex("touch_gesture_enable")
                        if (columnIndex != -1) {
                            // Only the value 1 counts as enabled; 0 or any other number counts as
                            // disabled.
                            isEnabled = cursor.getInt(columnIndex) == 1
                        }
                    }
                }
            } catch (_: java.lang.Exception) {
                Log.i(
                    TAG,
                    "update uri failed.",
                )
            }
            if (DebugFlags.debuggable) {
                LogUtils.logFlag("getGlobalFFOverlayEnabled: ", TAG, isEnabled)
            }
            // We need to maintain if global FF status is enable or not.
            isGlobalFreeformEnabled = isEnabled

            if (DebugFlags.debuggable) {
                LogUtils.logFlag("enterMode: save global ff pref; mIsGLobalFFEnabled=", TAG, isEnabled)
            }
            // Saved before the gesture is turned off, so setActive(true) can still restore it if
            // release never runs.
            preferenceStore.preferences.edit()
                .putBoolean(GLOBAL_FREEFORM_STATE_KEY, isGlobalFreeformEnabled)
                .apply()
            // The gesture stays off for the whole game-mode session.
            updateTouchGestureSetting(false)
        }

        // The state is applied for every display, default or not.
        scope.launch {
            applyGameModeState(true)
        }
    }

    /**
     * The service is not kept; only debug logging happens.
     */
    override fun attachService(service: OverlayService) {
        if (DebugFlags.debuggable) {
            Log.d(TAG, "registerCallback")
        }
    }

    override fun release() {
        if (DebugFlags.debuggable) {
            Log.d(TAG, "exitGameMode")
        }
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, for example after a dispatch to a non-default display.
            context.unregisterReceiver(orientationReceiver)
        } catch (e: Exception) {
            // Just ignore. We might not have any reason to unregister
        }
        // The inactive state is pushed before the gesture is restored.
        resetForcedFreeformPackage()

        // Reset the touch gesture to original state(before freeform is entered)
        if (isGlobalFreeformEnabled) {
            // When the saved state was off, the gesture is left as game mode set it.
            updateTouchGestureSetting(isGlobalFreeformEnabled)
        }
        // IMPORTANT
        // Remove the key from shared preferences at last
        preferenceStore.preferences.edit()
            .remove(GLOBAL_FREEFORM_STATE_KEY)
            .apply()
    }

    /**
     * Only true triggers recovery: the saved gesture value is written back, even when it is false,
     * and then the key is removed.
     */
    override fun setActive(activeOnUpdate: Boolean) {
        if (DebugFlags.debuggable) {
            LogUtils.logFlag("reset; isRecovery=", TAG, activeOnUpdate)
        }
        // During system recovery, check and clear the GLOBAL_FREEFORM_STATE_KEY in shared preference,
        // if it is set(not null).
        if (!activeOnUpdate) return

        // A missing key means release already finished or no default-display session ever saved
        // it.
        if (!preferenceStore.preferences.contains(GLOBAL_FREEFORM_STATE_KEY)) return

        val preferences = preferenceStore.preferences
        val isGlobalFFEnabled = preferences.getBoolean(GLOBAL_FREEFORM_STATE_KEY, false)
        if (DebugFlags.debuggable) {
            LogUtils.logFlag("reset: isGlobalFFEnabled = ", TAG, isGlobalFFEnabled)
        }
        // Reset the touch gesture to original state(before freeform is entered)
        updateTouchGestureSetting(isGlobalFFEnabled)

        preferences.edit().remove(GLOBAL_FREEFORM_STATE_KEY).apply()
    }

    /**
     * After the default display turns, game mode is applied again for the current package and
     * display, as dispatchEvent applies it. A reading: the first commit calls this from
     * FreeformOrientationReceiver without showing its body.
     */
    internal suspend fun handleOrientationChange() {
        applyGameModeState(true)
    }

    private fun resetForcedFreeformPackage() {
        // This is a fixed default entity for the last dispatched package; its values are passed to
        // the helper unchanged.
        val defaultState = GameModeEntity(
            packageName,
            AppDatabaseHelper.parsePoint(null),
            "0,0,0,0,2,2,3,0",
            "2",
            0,
            0,
            0,
            -1,
            2,
            0,
            100,
            0,
            false,
        )
        val bundle = gameOptionsRepository.buildGameModeBundle(
            false,
            displayId,
            defaultState,
        )
        if (DebugFlags.debuggable) {
            Log.d(TAG, "resetForcedFreeformPackage \n Game Options : $bundle")
        }
        // The bundle is sent with false, which marks game mode as inactive for displayId.
        this.gameModeManager.setGameModeState(false, bundle)
    }

    /**
     * Set global freeform touch gesture status.
     *
     * @param enabled true, set global freeform is on, else false.
     */
    private fun updateTouchGestureSetting(enabled: Boolean) {
        // A failed update is logged and swallowed, so release and setActive continue with their
        // preference cleanup.
        try {
            val globalFreeformUri = Uri.withAppendedPath(
                Uri.parse("content://com.motorola.freeform.settings"),
                "touch_gesture_enable",
            )
            val values = ContentValues()
            // Writes 1 or 0, matching the read in dispatchEvent, where 1 means on.
            values.put("touch_gesture_enable", if (enabled) 1 else 0)
            context.contentResolver.update(globalFreeformUri, values, null, null)
        } catch (_: java.lang.Exception) {
            Log.i(
                TAG,
                "update uri failed.",
            )
        }
    }

    /**
     * The checks short-circuit in order: resource flag, window support, then the manager's
     * abilities. A manager without getGameModeStateAbilities throws NoSuchMethodError, which is
     * reported as unsupported.
     */
    override fun isFeatureSupported(): Boolean =
            context.resources.getBoolean(R.bool.config_freeformSupported) &&
                Utils.isFreeformWindowSupported(context) &&
                try {
                    gameModeManager.getGameModeStateAbilities().contains(
                        "game_mode_force_freeform_packages",
                    )
                } catch (e: NoSuchMethodError) {
                    if (DebugFlags.debuggable) {
                        Log.e(TAG, e.localizedMessage, e)
                    }
                    false
                }

    companion object {
        internal val TAG = CodecOptions.logTag()

        /**
         * True if the user had Global Freeform enabled before triggering Game Mode.
         * In which case, the setting should be restored after game mode.
         */
        private const val GLOBAL_FREEFORM_STATE_KEY = "global_freeform"

        /**
         * Because this extension is declared in the companion, it can reach the controller's
         * private members. With false it only pushes the default inactive state. With true it
         * fetches the bundle for the current package and display and sends it, and a
         * NoSuchMethodError from the manager is logged only. Every shown caller passes true.
         */
        private suspend fun FreeformGameModeController.applyGameModeState(isActive: Boolean) {
            if (DebugFlags.debuggable) {
                Log.d(TAG, "setForcedFreeformPackage")
            }
            if (!isActive) {
                resetForcedFreeformPackage()
                return
            }
            val bundle: Bundle = gameOptionsRepository.fetchGameModeBundle(
                isActive,
                packageName,
                displayId,
            )
            if (DebugFlags.debuggable) {
                Log.d(TAG, "GameOptionsBundle : isActive = $isActive \n Game Options : $bundle")
            }
            try {
                gameModeManager.setGameModeState(isActive, bundle)
            } catch (e: NoSuchMethodError) {
                if (DebugFlags.debuggable) {
                    Log.e(TAG, e.localizedMessage, e)
                }
            }
        }
    }
}
