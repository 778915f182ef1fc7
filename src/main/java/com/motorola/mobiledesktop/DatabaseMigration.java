/*
 * Each instance is one schema migration step: the constructor hands the start and end versions to
 * Migration, and variant picks which block of SQL migrate runs on the given database. Most
 * variants add NOT NULL columns with defaults to game_mode_table, one clears image_table, and two
 * rebuild app_table through a copy table so its columns and key can change. Each block rejects a
 * null database before running any statement.
 */
package com.motorola.mobiledesktop;

import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.Intrinsics;

public final class DatabaseMigration extends Migration {
    public final int variant;

    public DatabaseMigration(int startVersion, int endVersion, int variant) {
        super(startVersion, endVersion);
        this.variant = variant;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(database, "database");
                // A NOT NULL column needs a default so existing rows get a value; here each new
                // flag starts at 0.
                database.execSQL("ALTER TABLE `game_mode_table` ADD COLUMN `display_enhancement_state` INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE `game_mode_table` ADD COLUMN `touch_sensitivity_state` INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE `game_mode_table` ADD COLUMN `high_performance_state` INTEGER NOT NULL DEFAULT 0");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(database, "database");
                // The rebuild is needed to get the composite primary key on package_name and
                // userId, which ALTER TABLE cannot add.
                database.execSQL("CREATE TABLE app_table_copy (package_name TEXT NOT NULL,userId INTEGER NOT NULL DEFAULT -1,category INTEGER NOT NULL DEFAULT 0 , last_used_time INTEGER NOT NULL DEFAULT -1,counter INTEGER NOT NULL DEFAULT 0, modes TEXT NOT NULL,install_time INTEGER,PRIMARY KEY (package_name, userId)  )");
                // userId must exist in the old table before the copy reads it, so copied rows take
                // this default 0, not the copy table's default -1.
                database.execSQL("ALTER TABLE app_table ADD COLUMN userId INTEGER NOT NULL DEFAULT 0");
                database.execSQL("INSERT INTO app_table_copy (package_name, userId, category,last_used_time,counter,modes,install_time)\n   SELECT package_name, userId, category,last_used_time,counter,modes,install_time FROM app_table");
                // Drop, then rename, in this order, so the copy can take the old name.
                database.execSQL("DROP TABLE app_table");
                database.execSQL("ALTER TABLE app_table_copy RENAME TO app_table");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(database, "database");
                database.execSQL("ALTER TABLE `game_mode_table` ADD COLUMN `display_refresh_rate` INTEGER NOT NULL DEFAULT -1");
                database.execSQL("ALTER TABLE `game_mode_table` ADD COLUMN `corner_detection_mode` INTEGER NOT NULL DEFAULT 1");
                return;
            case 3:
                Intrinsics.checkNotNullParameter(database, "database");
                // Removes every row but keeps the table and its schema.
                database.execSQL("DELETE FROM `image_table`");
                return;
            case 4:
                Intrinsics.checkNotNullParameter(database, "database");
                database.execSQL("ALTER TABLE `game_mode_table` ADD COLUMN `twitch_id` INTEGER NOT NULL DEFAULT 0");
                return;
            case 5:
                Intrinsics.checkNotNullParameter(database, "database");
                database.execSQL("ALTER TABLE `game_mode_table` ADD COLUMN `scale_factor` INTEGER NOT NULL DEFAULT 100");
                database.execSQL("ALTER TABLE `game_mode_table` ADD COLUMN `setting_enabled` INTEGER NOT NULL DEFAULT 0");
                return;
            case 6:
                Intrinsics.checkNotNullParameter(database, "database");
                // IF EXISTS lets the step run whether or not mode_table is already there, so the
                // CREATE below does not collide with an existing table.
                database.execSQL("DROP TABLE IF EXISTS mode_table");
                database.execSQL("CREATE TABLE app_table_copy (package_name TEXT NOT NULL,userId INTEGER NOT NULL DEFAULT 0,category INTEGER NOT NULL DEFAULT 0,last_used_time INTEGER NOT NULL DEFAULT -1,counter INTEGER NOT NULL DEFAULT 0,install_time INTEGER,PRIMARY KEY (package_name, userId))");
                database.execSQL("CREATE TABLE mode_table (package_name TEXT NOT NULL,userId INTEGER NOT NULL DEFAULT 0,modes TEXT NOT NULL,PRIMARY KEY (package_name, userId))");
                // Both copies read app_table before it is dropped; INSERT OR REPLACE keeps the
                // last row when two rows share a package and user.
                database.execSQL("INSERT OR REPLACE INTO mode_table (package_name,userId,modes)\n SELECT package_name,userId,modes FROM app_table");
                database.execSQL("INSERT OR REPLACE INTO app_table_copy (package_name,userId,category,last_used_time,counter,install_time)\n SELECT package_name,userId,category,last_used_time,counter,install_time FROM app_table");
                database.execSQL("DROP TABLE app_table");
                database.execSQL("ALTER TABLE app_table_copy RENAME TO app_table");
                return;
            // Any variant above 6, or below 0, adds the wifi_low_latency column.
            default:
                Intrinsics.checkNotNullParameter(database, "database");
                database.execSQL("ALTER TABLE `game_mode_table` ADD COLUMN `wifi_low_latency` INTEGER NOT NULL DEFAULT 0");
                return;
        }
    }
}
