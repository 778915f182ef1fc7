package com.motorola.leanbacklauncher.database

import com.motorola.mobiledesktop.ContactsDao
import com.motorola.mobiledesktop.DatabaseCache
import com.motorola.mobiledesktop.BaseRoomDatabase

abstract class MllContactsDatabase : BaseRoomDatabase() {

    abstract fun getContactDao(): ContactsDao

    companion object {
        /**
         * Volatile, so a write to this field from one thread is seen by readers on other threads.
         */
        @Volatile
        @JvmField
        var instance: MllContactsDatabase? = null

        @JvmField
        val cache = DatabaseCache(16)
    }
}
