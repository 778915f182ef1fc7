package com.motorola.mobiledesktop

import java.util.Date

/**
 * A row of app_table (package_name, userId, category, last_used_time, counter, install_time), as
 * DatabaseQueryTask reads it. The app's modes live apart in mode_table ([PackageMode]);
 * [AppEntity] is the two joined.
 */
class AppUsageEntity(
    @JvmField val packageName: String,
    @JvmField val userId: Int,
    @JvmField var category: Int,
    @JvmField var lastUsedTime: Long,
    @JvmField var counter: Int,
    @JvmField var installTime: Date?
)
