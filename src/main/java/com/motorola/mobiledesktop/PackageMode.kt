package com.motorola.mobiledesktop

/**
 * A row of mode_table (package_name, userId, modes): the app's mode ids as comma separated text,
 * read back with [ObjectHolder.parseIdSet].
 */
class PackageMode(
    @JvmField val packageName: String,
    @JvmField val userId: Int,
    @JvmField val modes: String
)
