/*
 * Stores the floating panel's position, a position ratio and a skip-delete-confirmation flag in
 * the default SharedPreferences. init must run first, because every accessor dereferences the
 * cached handle with !!, so an earlier call throws NullPointerException.
 */
package com.lenovo.hec.vault.helpers

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.lenovo.hec.vault.R

object DragDropPreferences {
    private var defaultSharedPreferences: SharedPreferences? = null
    private var defaultPositionRatio = 0.0f
    private var defaultPanelX = 0
    private var defaultPanelY = 0

    /**
     * The panel defaults are dimension resources converted to whole pixels. They apply only while
     * nothing is stored under the key.
     */
    fun init(context: Context) {
        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        defaultPanelX = context.resources.getDimensionPixelSize(R.dimen.root_x_default)
        defaultPanelY = context.resources.getDimensionPixelSize(R.dimen.root_y_default)
    }

    val panelX: Int
        get() {
            return defaultSharedPreferences!!.getInt(KEY_POSITION_X, defaultPanelX)
        }

    val panelY: Int
        get() {
            return defaultSharedPreferences!!.getInt(KEY_POSITION_Y, defaultPanelY)
        }

    var positionRatio: Float
        get() {
            return defaultSharedPreferences!!
                .getFloat(KEY_POSITION_RATIO, defaultPositionRatio)
        }
        set(ratio) {
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so an immediate read returns the new ratio.
            defaultSharedPreferences!!.edit().putFloat(KEY_POSITION_RATIO, ratio).apply()
        }

    var skipDeleteConfirm: Boolean
        get() {
            return defaultSharedPreferences!!
                .getBoolean(KEY_SKIP_DELETE_CONFIRM, false)
        }
        set(skipDeleteConfirm) {
            defaultSharedPreferences!!
                .edit()
                .putBoolean(KEY_SKIP_DELETE_CONFIRM, skipDeleteConfirm)
                .apply()
        }

    /**
     * Both coordinates go into one edit, so a reader never sees a new x paired with an old y.
     */
    fun setPanelPosition(x: Int, y: Int) {
        defaultSharedPreferences!!
            .edit()
            .putInt(KEY_POSITION_X, x)
            .putInt(KEY_POSITION_Y, y)
            .apply()
    }
}
