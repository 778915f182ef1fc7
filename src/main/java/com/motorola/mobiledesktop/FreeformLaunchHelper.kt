/*
 * Builds the Bundle of game-mode settings for the ability keys that MotoExtendManager reports, and
 * computes freeform launch bounds on display 0. fetchGameModeBundle takes either a fixed default
 * GameModeEntity or one loaded on the IO dispatcher, and passes it to buildGameModeBundle.
 * buildGameModeBundle walks the ability keys and fills each one from the entity, from the
 * LockedPreferences settings, from resources or from the two launch-rect methods. Preferences are
 * read fresh on every call, so the bundle reflects the current settings.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import com.motorola.moto_features_library.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import motorola.core_services.misc.MotoExtendManager

class FreeformLaunchHelper(private val context: Context) {

    val featureConfig = AppModeRepository.DEFAULT_CONFIG.getInstance(context)
    private val sharedPrefs = LockedPreferences(context)
    private val extendManager: MotoExtendManager = MotoExtendManager.getInstance(context)

    /**
     * The taskId argument becomes buildGameModeBundle's displayId, so it sets the "display" entry
     * and the display-0 check for freeform packages. When enabled is false, flag is false too, so
     * the forbid-keys value is 0 and both freeform package lists become a single empty string.
     */
    suspend fun fetchGameModeBundle(
        enabled: Boolean,
        packageName: String,
        taskId: Int,
    ): Bundle =
        // When game mode is off, a default entity is used instead of the stored one
        if (!enabled) buildGameModeBundle(
            false, taskId,
            GameModeEntity(packageName, AppDatabaseHelper.parsePoint(null), "0,0,0,0,2,2,3,0", "2", 0, 0, 0, -1, 2, 0, 100, 0, false)
        ) else buildGameModeBundle(true, taskId, loadAppInfo(packageName))

    /**
     * AppInfoLoader is invoked on Dispatchers.IO, and the caller suspends until the entity is
     * returned.
     */
    private suspend fun loadAppInfo(packageName: String): GameModeEntity =
        withContext(Dispatchers.IO) { AppInfoLoader(this@FreeformLaunchHelper, packageName)() }

    /**
     * Only keys listed by getGameModeStateAbilities are written; null keys and unknown keys are
     * skipped. If that list is null, an empty Bundle is returned. A key's value is simply missing
     * when its own condition fails, as with force_refresh_rate or display_enhance_enable.
     */
    fun buildGameModeBundle(flag: Boolean, displayId: Int, s: GameModeEntity): Bundle {
        val b = Bundle()
        val packageName = s.packageName
        // The hardware-key preference is consulted only when flag is true, and it defaults to
        // false when unset.
        val isForbidEnabled = if (flag) sharedPrefs.settingsPreferences.getBoolean(
                context.getString(R.string.key_forbid_my_key),
                false,
            ) else false
        if (extendManager.getGameModeStateAbilities() == null) return b
        for (key in extendManager.getGameModeStateAbilities()) {
            key?.let {
                // highPerformanceState is written as the performance value, and it also gates the
                // refresh rate: at 2, no force_refresh_rate entry is added.
                val mode = s.highPerformanceState
                when (it) {
                    "disable_hardware_keys" -> b.putInt(it, if (isForbidEnabled) 1 else 0)
                    "game_package_name" -> b.putString(it, packageName)
                    "game_mode_freeform_launchbounds" ->
                        b.putParcelable("game_mode_freeform_launchbounds", getLaunchRect(packageName))
                    "game_mode_freeform_launchbounds_landscape" ->
                        b.putParcelable("game_mode_freeform_launchbounds_landscape", getLaunchRectLandscape(packageName))
                    "game_mode_force_freeform_packages" -> {
                        val pkgs = ArrayList<String?>()
                        val alwaysInFreeformEnabled = isAlwaysInFreeformEnabled
                        if (flag && alwaysInFreeformEnabled) {
                            // Stored freeform packages are added only for display 0 and when
                            // the window manager supports freeform. Otherwise the list stays empty, which
                            // differs from the disabled case below.
                            if (Utils.isFreeformWindowSupported(context) && displayId == 0) {
                                // The stored set defaults to empty, and the elvis guards a null
                                // result, so addAll always gets a collection.
                                pkgs.addAll(sharedPrefs.settingsPreferences.getStringSet(
                                    context.getString(R.string.key_freeform_app),
                                    emptySet<String?>(),
                                ) ?: emptySet())
                            }
                        } else {
                            Log.d(TAG, "getFreeFormPackages: is blank")
                            pkgs.clear()
                            // A disabled list is written as [""] rather than an empty list.
                            pkgs.add("")
                        }
                        b.putStringArrayList(it, pkgs)
                    }
                    "game_mode_force_freeform_landscape_packages" -> {
                        val pkgs = ArrayList<String?>()
                        val alwaysInFreeformEnabled2 = isAlwaysInFreeformEnabled
                        if (flag && alwaysInFreeformEnabled2) {
                            // The landscape list comes from a bundled resource array, not from
                            // user preferences, and ignores the display id and freeform window support.
                            val freeForm =
                                context.resources.getStringArray(R.array.supported_freeform_landscape_pkg)
                            Log.d(TAG, "getFreeFormLandscapePackages: adding landscape apps")
                            for (item in freeForm) {
                                pkgs.add(item)
                            }
                        } else {
                            Log.d(TAG, "getFreeFormLandscapePackages: is blank")
                            pkgs.clear()
                            pkgs.add("")
                        }
                        b.putStringArrayList("game_mode_force_freeform_landscape_packages", pkgs)
                    }
                    "display" -> b.putInt(it, displayId)
                    "game_wifi_low_latency" ->
                        b.putBoolean("game_mode_wifi_low_latency_enable", s.wifiLowLatency)
                    "performance_enhance_enable" -> b.putInt(it, mode)
                    "force_refresh_rate" -> if (mode != 2) {
                        val state = s.displayRefreshRate
                        // A stored rate of -1 is sent as 0.0f; any other value is sent as itself,
                        // for example 120 becomes 120.0f.
                        b.putFloat(it, if (state == -1) 0.0f else state.toFloat())
                    }
                    "touch_enhance_enable" ->
                        b.putInt(it, s.touchSensitivityState)
                    "display_enhance_enable" ->
                        if (!DeviceInfo2.isPrc) b.putInt(it, s.displayEnhancementState)
                }
            }
        }
        return b
    }

    /**
     * Bounds follow display 0's rotation. Rotation 0 or 2 uses the portrait paddings and sizes.
     * Any other rotation uses the landscape set, where the left start also includes the cutout's
     * left safe inset. Each end is size × factor + start, truncated to Int. Example: a landscape
     * padding of 40 plus an inset of 80 gives a left of 120; a width of 600 with factor 1.5 then
     * gives a right of 600 × 1.5 + 120 = 1020.
     */
    fun getLaunchRect(gamePackage: String): Rect {
        val rotation = DisplayUtils3.getDisplayById(context, 0).rotation
        val scale = DisplayUtils3.getDisplayDensityScale(context)
        val factor = DisplayUtils3.getDensityIndependentPixel(context)
        if (DebugFlags.debuggable) {
            Log.d(TAG, "getLaunchRect: scale = $scale factor = $factor")
        }
        val displayCutout = DisplayUtils3.getDisplayById(context, 0).cutout
        val leftInset = displayCutout?.safeInsetLeft
        // The landscape values are computed whatever the rotation, but they are used only in the
        // else branch below.
        var widthStartLandscapeMode = context.resources
                .getDimensionPixelSize(R.dimen.freeform_app_width_padding_for_landscapeMode)
        if (leftInset != null) {
            Log.d(TAG, "getLaunchRect: margin = $leftInset")
            widthStartLandscapeMode += leftInset
        }
        val heightStartLandscapeMode = context.resources
                .getDimensionPixelSize(R.dimen.freeform_app_height_padding_for_landscapeMode)
        val widthEndLandscapeMode: Float = context
                .resources
                .getDimensionPixelSize(R.dimen.freeform_app_width_landscape) * factor + widthStartLandscapeMode
        val heightEndLandscapeMode: Float = context
                .resources
                .getDimensionPixelSize(R.dimen.freeform_app_height_landscape) * factor +
                heightStartLandscapeMode
        var widthStart: Int
        var heightStart: Int
        var widthEnd: Float
        var heightEnd: Float
        if (rotation == 0 || rotation == 2) {
            widthStart = context
                .resources
                .getDimensionPixelSize(R.dimen.freeform_app_width_padding_for_portraitMode)
            heightStart = context
                .resources
                .getDimensionPixelSize(R.dimen.freeform_app_height_padding_for_portraitMode)
            widthEnd = context.resources
                .getDimensionPixelSize(R.dimen.freeform_app_width_portrait) * factor + widthStart
            heightEnd = context.resources
                .getDimensionPixelSize(R.dimen.freeform_app_height_portrait) * factor + heightStart
        } else {
            val width = widthStartLandscapeMode
            val height = heightStartLandscapeMode
            widthEnd = widthEndLandscapeMode
            heightEnd = heightEndLandscapeMode
            widthStart = width
            heightStart = height
        }
        if (DebugFlags.debuggable) {
            Log.d(
                TAG,
                "width1 = $widthStart width2 = $widthEnd height1 = $heightStart height2 = $heightEnd",
            )
        }
        return Rect(widthStart, heightStart, widthEnd.toInt(), heightEnd.toInt())
    }

    /**
     * Gives the same result as getLaunchRect in portrait rotations. In landscape it uses the *_app
     * padding and size dimensions, again shifting the left edge by the cutout's left safe inset.
     */
    fun getLaunchRectLandscape(gamePackage: String): Rect {
        val widthStartLandscapeMode: Int
        val heightStartLandscapeMode: Int
        val widthEndLandscapeMode: Float
        val heightEndLandscapeMode: Float
        val rotation = DisplayUtils3.getDisplayById(context, 0).rotation
        val scale = DisplayUtils3.getDisplayDensityScale(context)
        val factor = DisplayUtils3.getDensityIndependentPixel(context)
        if (DebugFlags.debuggable) {
            Log.d(TAG, "getLaunchRect: scale = $scale factor = $factor")
        }
        val displayCutout = DisplayUtils3.getDisplayById(context, 0).cutout
        val leftInset = displayCutout?.safeInsetLeft
        var widthStartLandscapeMode2 = context.resources
                .getDimensionPixelSize(R.dimen.freeform_app_width_padding_for_landscapeMode_app)
        if (leftInset != null) {
            Log.d(TAG, "getLaunchRectLandscape: margin = $leftInset")
            widthStartLandscapeMode2 += leftInset
        }
        widthStartLandscapeMode = widthStartLandscapeMode2
        heightStartLandscapeMode = context.resources
                .getDimensionPixelSize(R.dimen.freeform_app_height_padding_for_landscapeMode_app)
        widthEndLandscapeMode = context.resources
                .getDimensionPixelSize(R.dimen.freeform_app_width_landscape_app) * factor + widthStartLandscapeMode
        heightEndLandscapeMode = context.resources
                .getDimensionPixelSize(R.dimen.freeform_app_height_landscape_app) * factor + heightStartLandscapeMode
        var widthStart: Int
        var heightStart: Int
        var widthEnd: Float
        var heightEnd: Float
        if (rotation == 0 || rotation == 2) {
            widthStart = context
                .resources
                .getDimensionPixelSize(R.dimen.freeform_app_width_padding_for_portraitMode)
            heightStart = context
                .resources
                .getDimensionPixelSize(R.dimen.freeform_app_height_padding_for_portraitMode)
            widthEnd = context.resources
                .getDimensionPixelSize(R.dimen.freeform_app_width_portrait) * factor + widthStart
            heightEnd = context.resources
                .getDimensionPixelSize(R.dimen.freeform_app_height_portrait) * factor + heightStart
        } else {
            val width = widthStartLandscapeMode
            val height = heightStartLandscapeMode
            widthEnd = widthEndLandscapeMode
            heightEnd = heightEndLandscapeMode
            widthStart = width
            heightStart = height
        }
        if (DebugFlags.debuggable) {
            Log.d(TAG, "width1 = $widthStart width2 = $widthEnd height1 = $heightStart height2 = $heightEnd")
        }
        return Rect(widthStart, heightStart, widthEnd.toInt(), heightEnd.toInt())
    }

    /**
     * Defaults to true when the preference has never been written, so both freeform package lists
     * are filled unless the user turned the setting off.
     */
    val isAlwaysInFreeformEnabled: Boolean
        get() {
            val enabled = sharedPrefs.settingsPreferences.getBoolean(
                context.getString(R.string.key_reply_in_freeform),
                true,
            )
            if (DebugFlags.debuggable) Log.d(TAG, LogUtil.format("isAlwaysInFreeformEnabled; enabled  =", enabled))
            return enabled
        }

    companion object {
        @Volatile
        var instance: FreeformLaunchHelper? = null

        private val TAG = CodecOptions.logTag()
    }
}
