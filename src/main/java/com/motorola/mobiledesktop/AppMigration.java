/*
 * Defines one schema migration step per case number: each step moves the database up exactly one
 * version, runs its SQL on the given connection and then hands the connection to a follow-up
 * callback. The constructor turns the case into a start version and keeps the case, so migrate2
 * picks the matching SQL. The eighteen cases 0 to 17 together cover the steps from version 8 up to
 * 26 without gaps. Cases 0 to 16 use an AppDatabaseHelper as the follow-up and case 17 uses a
 * NullListener, and migrate2 casts the step to exactly that type.
 */
package com.motorola.mobiledesktop;

public final class AppMigration extends Migration {
    /**
     * Callback run after the case's SQL; its concrete type is fixed by the case number and must
     * match the cast in the matching branch of migrate2.
     */
    public final ConnectionCallback step;
    /**
     * Case number given to the constructor; it selects both the version pair passed to the
     * superclass and the SQL branch in migrate2.
     */
    public final int versionCase;

    public AppMigration(int i) {
        // The start version is computed twice from the same case, so the end version is always
        // start plus one; case 3, for example, gives 13 and 14.
        super(startVersion(i), startVersion(i) + 1);
        this.versionCase = i;
        // Only case 17 (version 18 to 19) gets a NullListener; every other case number gets an
        // AppDatabaseHelper built with 9.
        if (i == 17) {
            this.step = new NullListener();
        } else {
            this.step = new AppDatabaseHelper(9);
        }
    }

    // Start version of each migration case; every case moves the schema up by one version.
    private static int startVersion(int i) {
        // The mapping is not in case order: 15 and 16 give 8 and 9, the default (case 0) gives 10,
        // cases 1 to 7 give 11 to 17, case 17 gives 18 and cases 8 to 14 give 19 to 25.
        switch (i) {
            case 1: return 11;
            case 2: return 12;
            case 3: return 13;
            case 4: return 14;
            case 5: return 15;
            case 6: return 16;
            case 7: return 17;
            case 8: return 19;
            case 9: return 20;
            case 10: return 21;
            case 11: return 22;
            case 12: return 23;
            case 13: return 24;
            case 14: return 25;
            case 15: return 8;
            case 16: return 9;
            case 17: return 18;
            default: return 10;
        }
    }

    @Override
    public final void migrate2(DbConnection dbConnection) {
        ConnectionCallback connectionCallback;
        String str;
        switch (this.versionCase) {
            case 0:
                // Version 10 to 11. Existing rows take each added column's default, so every NOT
                // NULL column added here carries one, for example orderNumber -1.
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `wfd_connected_device` ADD COLUMN `type` INTEGER NOT NULL DEFAULT 0");
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `wfd_connected_device` ADD COLUMN `alias` TEXT DEFAULT NULL");
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `wfd_connected_device` ADD COLUMN `location` TEXT DEFAULT NULL");
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `paired_device` ADD COLUMN `alias` TEXT DEFAULT NULL");
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `paired_device` ADD COLUMN `orderNumber` INTEGER NOT NULL DEFAULT -1");
                // IF NOT EXISTS makes this create a no-op when clipboard_history is already
                // present.
                SqlHelper.doExecSQL(dbConnection, "CREATE TABLE IF NOT EXISTS `clipboard_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `type` INTEGER NOT NULL DEFAULT 0, `content` TEXT NOT NULL, `time` INTEGER NOT NULL, `deviceId` TEXT, `realDeviceId` TEXT)");
                // The follow-up callback runs on the same connection only after all statements of
                // the case have been issued, and each case ends with return so none falls through
                // into the next.
                connectionCallback = this.step;
                ((AppDatabaseHelper) connectionCallback).onConnection(dbConnection);
                return;
            case 1:
                // Version 11 to 12.
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `remote_device` ADD COLUMN `serviceVersions` TEXT DEFAULT ''");
                connectionCallback = this.step;
                ((AppDatabaseHelper) connectionCallback).onConnection(dbConnection);
                return;
            case 2:
                // Version 12 to 13.
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `wfd_connected_device` ADD COLUMN `preferExperience` INTEGER NOT NULL DEFAULT 0");
                connectionCallback = this.step;
                ((AppDatabaseHelper) connectionCallback).onConnection(dbConnection);
                return;
            case 3:
                // Version 13 to 14.
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `wfd_connected_device` ADD COLUMN `forceRotate` INTEGER NOT NULL DEFAULT 0");
                connectionCallback = this.step;
                ((AppDatabaseHelper) connectionCallback).onConnection(dbConnection);
                return;
            case 4:
                // Version 14 to 15.
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `paired_device` ADD COLUMN `mac` TEXT DEFAULT ''");
                connectionCallback = this.step;
                ((AppDatabaseHelper) connectionCallback).onConnection(dbConnection);
                return;
            case 5:
                // Version 15 to 16.
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `paired_device` ADD COLUMN `isCloudKey` INTEGER NOT NULL DEFAULT 0");
                connectionCallback = this.step;
                ((AppDatabaseHelper) connectionCallback).onConnection(dbConnection);
                return;
            case 6:
                // Version 16 to 17: five columns are added to paired_device in one step.
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `paired_device` ADD COLUMN `verCode` INTEGER NOT NULL DEFAULT 0");
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `paired_device` ADD COLUMN `verName` TEXT DEFAULT ''");
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `paired_device` ADD COLUMN `minVerCode` TEXT DEFAULT ''");
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `paired_device` ADD COLUMN `serviceVersions` TEXT DEFAULT ''");
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `paired_device` ADD COLUMN `scType` INTEGER NOT NULL DEFAULT 0");
                connectionCallback = this.step;
                ((AppDatabaseHelper) connectionCallback).onConnection(dbConnection);
                return;
            case 7:
                // Version 17 to 18: iot_device is created here, and the step from 18 to 19 later
                // rebuilds it.
                str = "CREATE TABLE IF NOT EXISTS `iot_device` (`mac` TEXT NOT NULL, `deviceType` TEXT DEFAULT '', `modelId` TEXT DEFAULT '', `name` TEXT DEFAULT '', `companionAppName` TEXT DEFAULT '', `companionAppPkg` TEXT DEFAULT '', `sliceAuthorities` TEXT DEFAULT '', PRIMARY KEY(`mac`))";
                SqlHelper.doExecSQL(dbConnection, str);
                connectionCallback = this.step;
                ((AppDatabaseHelper) connectionCallback).onConnection(dbConnection);
                return;
            case 8:
                // Version 19 to 20.
                str = "CREATE TABLE IF NOT EXISTS `ecosystem_device` (`deviceId` TEXT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `favorite` INTEGER NOT NULL DEFAULT 1, `orderNumber` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`deviceId`))";
                SqlHelper.doExecSQL(dbConnection, str);
                connectionCallback = this.step;
                ((AppDatabaseHelper) connectionCallback).onConnection(dbConnection);
                return;
            case 9:
                // Version 20 to 21.
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `wfd_connected_device` ADD COLUMN `goIntentHistory` TEXT DEFAULT ''");
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `wfd_connected_device` ADD COLUMN `rememberedLocally` INTEGER NOT NULL DEFAULT 1");
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `wfd_connected_device` ADD COLUMN `useCompatibilityMode` INTEGER NOT NULL DEFAULT 0");
                connectionCallback = this.step;
                ((AppDatabaseHelper) connectionCallback).onConnection(dbConnection);
                return;
            case 10:
                // Version 21 to 22: this alters clipboard_history, which the step from 10 to 11
                // created.
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `clipboard_history` ADD COLUMN `uri` TEXT DEFAULT NULL");
                connectionCallback = this.step;
                ((AppDatabaseHelper) connectionCallback).onConnection(dbConnection);
                return;
            case 11:
                // Version 22 to 23.
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `paired_device` ADD COLUMN `cloudPush` INTEGER NOT NULL DEFAULT 0");
                connectionCallback = this.step;
                ((AppDatabaseHelper) connectionCallback).onConnection(dbConnection);
                return;
            case 12:
                // Version 23 to 24.
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `clipboard_history` ADD COLUMN `isRead` INTEGER NOT NULL DEFAULT 0");
                connectionCallback = this.step;
                ((AppDatabaseHelper) connectionCallback).onConnection(dbConnection);
                return;
            case 13:
                // Version 24 to 25.
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `paired_device` ADD COLUMN `is3rd` INTEGER NOT NULL DEFAULT 0");
                connectionCallback = this.step;
                ((AppDatabaseHelper) connectionCallback).onConnection(dbConnection);
                return;
            case 14:
                // Version 25 to 26, the last step covered.
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `wfd_connected_device` ADD COLUMN `lastUsedMode` TEXT DEFAULT ''");
                connectionCallback = this.step;
                ((AppDatabaseHelper) connectionCallback).onConnection(dbConnection);
                return;
            case 15:
                // Version 8 to 9: connected_device is rebuilt rather than altered because its
                // primary key becomes (sn, serviceId). Copied rows all take sn '1', so the new key
                // holds only if the old rows have distinct serviceId values.
                SqlHelper.doExecSQL(dbConnection, "CREATE TABLE IF NOT EXISTS `_new_connected_device` (`deviceId` TEXT NOT NULL, `serviceId` INTEGER NOT NULL, `deviceName` TEXT, `time` INTEGER NOT NULL, `sn` TEXT NOT NULL DEFAULT '1', PRIMARY KEY(`sn`, `serviceId`))");
                SqlHelper.doExecSQL(dbConnection, "INSERT INTO `_new_connected_device` (`deviceId`,`serviceId`,`deviceName`,`time`) SELECT `deviceId`,`serviceId`,`deviceName`,`time` FROM `connected_device`");
                // The drop must come before the rename, since the old name has to be free before
                // the new table can take it.
                SqlHelper.doExecSQL(dbConnection, "DROP TABLE `connected_device`");
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `_new_connected_device` RENAME TO `connected_device`");
                connectionCallback = this.step;
                ((AppDatabaseHelper) connectionCallback).onConnection(dbConnection);
                return;
            case 16:
                // Version 9 to 10.
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `paired_device` ADD COLUMN `pairedSource` INTEGER NOT NULL DEFAULT 0");
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `paired_device` ADD COLUMN `sku` TEXT DEFAULT ''");
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `paired_device` ADD COLUMN `type` INTEGER NOT NULL DEFAULT -1");
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `paired_device` ADD COLUMN `os` INTEGER NOT NULL DEFAULT -1");
                connectionCallback = this.step;
                ((AppDatabaseHelper) connectionCallback).onConnection(dbConnection);
                return;
            default:
                // Version 18 to 19, reached for case 17. iot_temp is new, and iot_device is
                // rebuilt keeping only mac, with the old modelId values copied into sku and the
                // other columns discarded.
                SqlHelper.doExecSQL(dbConnection, "CREATE TABLE IF NOT EXISTS `iot_temp` (`mac` TEXT NOT NULL, `uuids` TEXT DEFAULT '', PRIMARY KEY(`mac`))");
                SqlHelper.doExecSQL(dbConnection, "CREATE TABLE IF NOT EXISTS `_new_iot_device` (`mac` TEXT NOT NULL, `sku` TEXT DEFAULT '', PRIMARY KEY(`mac`))");
                SqlHelper.doExecSQL(dbConnection, "INSERT INTO `_new_iot_device` (`mac`,`sku`) SELECT `mac`,`modelId` FROM `iot_device`");
                SqlHelper.doExecSQL(dbConnection, "DROP TABLE `iot_device`");
                SqlHelper.doExecSQL(dbConnection, "ALTER TABLE `_new_iot_device` RENAME TO `iot_device`");
                // Only this branch casts to NullListener, matching the constructor's choice for
                // case 17.
                connectionCallback = this.step;
                ((NullListener) connectionCallback).onConnection(dbConnection);
                return;
        }
    }
}
