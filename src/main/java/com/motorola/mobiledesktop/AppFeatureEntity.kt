package com.motorola.mobiledesktop

/**
 * A row of mode_table (package_name, userId, modes): the app's mode/feature ids as comma
 * separated text, read back with [ObjectHolder.parseIdSet].
 */
class AppFeatureEntity(
    @JvmField val packageName: String,
    @JvmField val userId: Int,
    @JvmField val featureIdsCsv: String
)
