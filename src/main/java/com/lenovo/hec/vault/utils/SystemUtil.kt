package com.lenovo.hec.vault.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import com.lenovo.hec.vault.window.PanelPosition

/**
 * System queries of the share-hub panel and the panel's remembered flags: PC mode, the stored
 * display size, bar heights, vibration, popup placement, the tips already shown and the files whose
 * caching the user paused.
 */
object SystemUtil {
    private const val TAG = "SystemUtil"

    /** The preferences the panel's windows keep their state in. */
    private const val PREFS_NAME = "mobile_desktop"
    private const val KEY_SCREEN_WIDTH = "vault_screen_width"
    private const val KEY_SCREEN_HEIGHT = "vault_screen_height"
    private const val KEY_CACHE_FAILED_TIPS = "vault_cache_failed_tips_showed"
    private const val KEY_CACHE_FAILED_MOBILE_DATA_TIPS = "vault_cache_failed_by_mobile_data_tips_showed"
    private const val KEY_CACHE_PAUSE_TIPS_CLICKED = "vault_cache_pause_tips_clicked"
    private const val KEY_CLIPBOARD_TIPS = "vault_clipboard_tips_showed"
    private const val KEY_ENABLE_NOW_TIPS = "vault_enable_now_tips_showed"
    private const val KEY_PAUSED_FILES = "vault_cache_paused_file_ids"

    /** The system setting that is 1 while the device runs in PC mode. */
    private const val SETTING_PC_MODE = "zui_pc_mode"
    private const val VIBRATION_MS = 50L

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun checkPCMode(context: Context): Boolean {
        val pcMode = Settings.System.getInt(context.contentResolver, SETTING_PC_MODE, 0) == 1
        FSLog.d(TAG, "checkPCMode: $pcMode")
        return pcMode
    }

    /** Keeps the size measured outside PC mode, for use while in PC mode. */
    fun checkAndSaveDisplaySize(context: Context, width: Int, height: Int) {
        val sp = prefs(context)
        if (sp.getInt(KEY_SCREEN_WIDTH, 0) != width || sp.getInt(KEY_SCREEN_HEIGHT, 0) != height) {
            sp.edit().putInt(KEY_SCREEN_WIDTH, width).putInt(KEY_SCREEN_HEIGHT, height).apply()
        }
    }

    fun getScreenWidthFromSP(context: Context): Int =
        prefs(context).getInt(KEY_SCREEN_WIDTH, context.resources.displayMetrics.widthPixels)

    fun getScreenHeightFromSP(context: Context): Int =
        prefs(context).getInt(KEY_SCREEN_HEIGHT, context.resources.displayMetrics.heightPixels)

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getStatusBarHeight(context: Context): Int = getSystemDimension(context, "status_bar_height")

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getNavigationBarHeight(context: Context): Int = getSystemDimension(context, "navigation_bar_height")

    private fun getSystemDimension(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun showVibrationEffect(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (!vibrator.hasVibrator()) {
            return
        }
        vibrator.vibrate(VibrationEffect.createOneShot(VIBRATION_MS, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    /** Android R (API 30) does not let a popup window match the width of the panel's window. */
    fun isCompactAndroidRForPopupWindow(): Boolean = Build.VERSION.SDK_INT == Build.VERSION_CODES.R

    /**
     * Shows the popup below [anchor]: centred on it when [isAnchorViewCenter], else aligned with the
     * anchor's edge on the side the panel stands on, so the popup opens towards the screen.
     */
    internal fun showAtLocation(anchor: View, popupWindow: PopupWindow?, isAnchorViewCenter: Boolean, panelPosition: PanelPosition) {
        val popup = popupWindow ?: return
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        popup.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupWidth = if (popup.width > 0) popup.width else popup.contentView.measuredWidth
        val x = when {
            isAnchorViewCenter -> location[0] + (anchor.width - popupWidth) / 2
            panelPosition == PanelPosition.RIGHT -> location[0] + anchor.width - popupWidth
            else -> location[0]
        }
        val y = location[1] + anchor.height
        popup.showAtLocation(anchor, Gravity.TOP or Gravity.START, maxOf(0, x), y)
    }

    fun isCacheFailedTipsShowed(context: Context): Boolean = prefs(context).getBoolean(KEY_CACHE_FAILED_TIPS, false)

    fun setCacheFailedTipsShowed(context: Context, showed: Boolean) {
        prefs(context).edit().putBoolean(KEY_CACHE_FAILED_TIPS, showed).apply()
    }

    fun isCacheFailedByMobileDataTipsShowed(context: Context): Boolean =
        prefs(context).getBoolean(KEY_CACHE_FAILED_MOBILE_DATA_TIPS, false)

    fun setCacheFailedByMobileDataTipsShowed(context: Context, showed: Boolean) {
        prefs(context).edit().putBoolean(KEY_CACHE_FAILED_MOBILE_DATA_TIPS, showed).apply()
    }

    fun isCachePauseTipsClicked(context: Context): Boolean = prefs(context).getBoolean(KEY_CACHE_PAUSE_TIPS_CLICKED, false)

    fun setCachePauseTipsClicked(context: Context, clicked: Boolean) {
        prefs(context).edit().putBoolean(KEY_CACHE_PAUSE_TIPS_CLICKED, clicked).apply()
    }

    fun isClipboardTipsShowed(context: Context): Boolean = prefs(context).getBoolean(KEY_CLIPBOARD_TIPS, false)

    fun setIsClipboardTipsShowed(context: Context, showed: Boolean) {
        prefs(context).edit().putBoolean(KEY_CLIPBOARD_TIPS, showed).apply()
    }

    /** Whether the clipboard "enable now" tip row is shown; it is until the user closes it. */
    fun isEnableNowTipsShowed(context: Context): Boolean = prefs(context).getBoolean(KEY_ENABLE_NOW_TIPS, true)

    fun setIsEnableNowTipsShowed(context: Context, showed: Boolean) {
        prefs(context).edit().putBoolean(KEY_ENABLE_NOW_TIPS, showed).apply()
    }

    /** Whether the user paused caching of this file; the mark lasts until cleared. */
    fun isFileCachePaused(context: Context, fileId: String): Boolean =
        prefs(context).getStringSet(KEY_PAUSED_FILES, emptySet())!!.contains(fileId)

    @Synchronized
    fun setFileCachePaused(context: Context, fileId: String, paused: Boolean) {
        val sp = prefs(context)
        val ids = HashSet(sp.getStringSet(KEY_PAUSED_FILES, emptySet())!!)
        val changed = if (paused) ids.add(fileId) else ids.remove(fileId)
        if (changed) {
            sp.edit().putStringSet(KEY_PAUSED_FILES, ids).apply()
        }
    }

    fun clearFileCachePaused(context: Context, fileId: String) {
        setFileCachePaused(context, fileId, false)
    }
}
