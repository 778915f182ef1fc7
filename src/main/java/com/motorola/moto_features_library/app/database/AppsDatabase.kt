/*
 * Declares the Room database for apps as an abstract class whose appDao() gives the data access
 * object. It also holds a shared dbHolder, from which AppContentProvider gets the database, and
 * one migration object for each schema step from 1 to 9.
 */
package com.motorola.moto_features_library.app.database

import com.motorola.mobiledesktop.AppDao
import com.motorola.mobiledesktop.AppDatabaseHelper
import com.motorola.mobiledesktop.BaseRoomDatabase
import com.motorola.mobiledesktop.DatabaseMigration

abstract class AppsDatabase : BaseRoomDatabase() {
  abstract fun appDao(): AppDao

  companion object {

    /**
     * Volatile, so a value written by one thread is seen at once by the others.
     */
    @Volatile
    var instance: AppsDatabase? = null

    val dbHolder = AppDatabaseHelper(10);

    // Migrations between consecutive schema versions.
    val MIGRATION_1_2 = DatabaseMigration(1, 2, 0)

    val MIGRATION_2_3 = DatabaseMigration(2, 3, 1)

    val MIGRATION_3_4 = DatabaseMigration(3, 4, 2)

    val MIGRATION_4_5 = DatabaseMigration(4, 5, 3)

    val MIGRATION_5_6 = DatabaseMigration(5, 6, 4)

    val MIGRATION_6_7 = DatabaseMigration(6, 7, 5)

    val MIGRATION_7_8 = DatabaseMigration(7, 8, 6)

    val MIGRATION_8_9 = DatabaseMigration(8, 9, 7)
  }
}
