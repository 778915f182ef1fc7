/*
 * Maps drawable keys from the board library to this app's drawable resource ids, logging a warning
 * and returning 0 for any key that has no mapping.
 */
package com.motorola.filestation

import androidx.annotation.Keep
import com.motorola.mobiledesktop.MotoDesktopLog
import com.motorola.mobiledesktop.R
import com.syteza.continuity.board.impl.AppDrawableKey
import com.syteza.continuity.board.impl.IResourceProvider

@Keep
class AppResourceProvider : IResourceProvider {

    override fun getDrawableResId(key: AppDrawableKey): Int {
        val num = DRAWABLE_MAP[key]
        if (num != null) {
            return num
        }
        MotoDesktopLog.warn(TAG, "getDrawableResId: missing mapping for key=$key")
        // Android treats 0 as no resource, so callers get a value that never refers to a real
        // drawable.
        return 0
    }

    companion object {
        private const val TAG = "AppResourceProvider"
        /**
         * Holds one entry, so every key other than IC_FILE_TRANSFER_NTF takes the missing-mapping
         * path.
         */
        private val DRAWABLE_MAP: Map<AppDrawableKey, Int> = mapOf(
            Pair(AppDrawableKey.IC_FILE_TRANSFER_NTF, R.drawable.ic_ready_for_icon_single_color)
        )
    }
}
