/*
 * Declares an abstract Room database base that exposes a contact DAO and holds a shared instance
 * slot and a companion helper.
 */
package com.motorola.leanbacklauncher.database

import com.motorola.mobiledesktop.ContactDao
import com.motorola.mobiledesktop.AppDatabaseHelper
import com.motorola.mobiledesktop.BaseRoomDatabase

abstract class MllContactsDatabase : BaseRoomDatabase() {

    abstract fun getContactDao(): ContactDao

    companion object {
        /**
         * Volatile, so a database stored here by one thread is seen by other threads at once.
         */
        @Volatile
        @JvmField
        var instance: MllContactsDatabase? = null

        @JvmField
        val cache = AppDatabaseHelper(16)
    }
}
