/*
 * Declares an abstract database base that exposes its DAO through one abstract getter, and keeps a
 * companion with a volatile, nullable shared instance field and a lock value built once.
 */
package com.motorola.checkinSDK.database

import com.motorola.mobiledesktop.AppDatabaseHelper
import com.motorola.mobiledesktop.SharedResourceHolder
import com.motorola.mobiledesktop.BaseRoomDatabase

abstract class CheckinDatabase : BaseRoomDatabase() {

    abstract fun getCheckinDao(): SharedResourceHolder

    companion object {
        @Volatile
        @JvmField
        var instance: CheckinDatabase? = null

        @JvmField
        val lock = AppDatabaseHelper(22)
    }
}
