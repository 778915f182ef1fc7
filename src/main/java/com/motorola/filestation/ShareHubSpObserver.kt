/*
 * Keeps a system setting in step with two inputs: the share hub is reported on only when
 * BoardUtils says it is enabled and edu type 10 is enabled. init reads both flags, opens two
 * preference files and registers one listener on each. Each listener reacts to a single key and
 * recomputes through checkSpValues. Both init and checkSpValues end by writing the combined result
 * through setShareHubStatus, so the setting is written at start-up and again after each relevant
 * preference change.
 */
package com.motorola.filestation

import android.content.Context
import android.content.SharedPreferences
import com.motorola.mobiledesktop.DeviceFeatures
import com.motorola.mobiledesktop.LogUtil
import com.motorola.mobiledesktop.MotoDesktopCoreManager
import com.motorola.mobiledesktop.MotoDesktopLog
import com.syteza.continuity.board.util.BoardUtils

object ShareHubSpObserver {
    private const val KEY_SHARE_HUB_STATUS = "sharehub_status"
    /**
     * Equals SP_KEY_EDU_TYPE_PREFIX followed by 10, the same type number passed to
     * isEduTypeEnabled.
     */
    private const val PREFERENCE_KEY_SHARE_HUB_EDU_STATUS = "edu_type_10"
    private const val SP_KEY_EDU_TYPE_PREFIX = "edu_type_"
    private const val SP_NAME = "MotoDesktopSp"
    private const val TAG = "ShareHubSpObserver"
    /**
     * Cached results of the last check, and both are overwritten on every init or checkSpValues
     * call before the status is written.
     */
    private var isShareHubEduShowed = false
    private var isShareHubEnabled = false
    private lateinit var mobileDesktopHelperSp: SharedPreferences
    /**
     * Kept in fields because SharedPreferences holds registered listeners only weakly, so without
     * these references the lambdas could be collected and stop firing.
     */
    private var mobileDesktopHelperSpListener: SharedPreferences.OnSharedPreferenceChangeListener? = null
    private lateinit var mobileDesktopSp: SharedPreferences
    private var mobileDesktopSpListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    /**
     * For example, enabled true with edu not shown writes 0, and only true with true writes 1.
     */
    fun checkSpValues(context: Context) {
        isShareHubEnabled = BoardUtils.isShareHubEnabled(context)
        isShareHubEduShowed = DeviceFeatures.isEduTypeEnabled(10)
        val sb = StringBuilder("isEnabled: ")
        sb.append(isShareHubEnabled)
        sb.append(", isEduShowed: ")
        LogUtil.appendBooleanAndLog(sb, TAG, isShareHubEduShowed)
        setShareHubStatus(context, isShareHubEnabled && isShareHubEduShowed)
    }

    fun init(context: Context) {
        isShareHubEnabled = BoardUtils.isShareHubEnabled(context)
        isShareHubEduShowed = DeviceFeatures.isEduTypeEnabled(10)
        val sb = StringBuilder("init: ")
        sb.append(isShareHubEnabled)
        sb.append(", ")
        LogUtil.appendBooleanAndLog(sb, TAG, isShareHubEduShowed)
        mobileDesktopSp = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
        mobileDesktopHelperSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // Drops the listener from any earlier init, so calling init again leaves one listener per
        // file instead of stacking them.
        val onSharedPreferenceChangeListener = mobileDesktopSpListener
        if (onSharedPreferenceChangeListener != null) {
            mobileDesktopSp.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
        }
        mobileDesktopSpListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key != null && key == "key_is_share_hub_enabled") {
                MotoDesktopLog.debug(TAG, "onSpChanged, key: $key")
                checkSpValues(context)
            }
        }
        val onSharedPreferenceChangeListener2 = mobileDesktopHelperSpListener
        if (onSharedPreferenceChangeListener2 != null) {
            mobileDesktopHelperSp.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener2)
        }
        mobileDesktopHelperSpListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key != null && key == PREFERENCE_KEY_SHARE_HUB_EDU_STATUS) {
                MotoDesktopLog.debug(TAG, "onSpChanged. key: $key")
                checkSpValues(context)
            }
        }
        // Registration comes before the initial write, so a change made after this point still
        // triggers a recompute.
        mobileDesktopSp.registerOnSharedPreferenceChangeListener(mobileDesktopSpListener)
        mobileDesktopHelperSp.registerOnSharedPreferenceChangeListener(mobileDesktopHelperSpListener)
        setShareHubStatus(context, isShareHubEnabled && isShareHubEduShowed)
    }

    fun setShareHubStatus(context: Context, isEnabled: Boolean) {
        MotoDesktopLog.info(TAG, "setShareHubStatus: $isEnabled")
        // Stores the boolean as 1 or 0 under sharehub_status through the core manager.
        MotoDesktopCoreManager.getInstance(context).putSystemSettingInt(0, if (isEnabled) 1 else 0, KEY_SHARE_HUB_STATUS)
    }
}
