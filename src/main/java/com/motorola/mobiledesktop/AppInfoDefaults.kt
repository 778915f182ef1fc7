package com.motorola.mobiledesktop

import java.util.HashSet

/** Defaults for an app not yet in the apps database, as app_table's and mode_table's columns default them. */
object AppInfoDefaults {
    const val TAG = "AppInfoManager"

    /** Category 0, no modes, never used (last_used_time -1), counter 0, no install time. */
    @JvmStatic
    fun createAppEntity(userId: Int, packageName: String): AppEntity {
        return AppEntity(packageName, userId, 0, HashSet<Any?>(), -1L, 0, null)
    }
}
