/*
 * Defines, creates, drops and checks the table schemas of four databases through one handler class
 * whose constructor picks the schema. Each constructor stores a numeric databaseId from 0 to 3
 * together with the database object, and every overridden method switches on that id to reach the
 * branch for that schema. begin creates the tables and writes one row into room_master_table, end
 * drops the same tables, flush hands the connection to the concrete database's initConnection, and
 * reset clears FTS sync triggers. createHandle rebuilds the expected TableInfo of each table,
 * reads the live table from the connection, and stops at the first mismatch with a failing
 * ValidationResult that prints both. The CREATE TABLE text in begin and the column descriptions in
 * createHandle describe the same tables, so a change to one must be mirrored in the other.
 */
package com.motorola.mobiledesktop;

import com.motorola.checkinSDK.database.CheckinDatabase_Impl;
import com.motorola.leanbacklauncher.database.MllContactsDatabase_Impl;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;
import com.motorola.moto_features_library.app.database.AppsDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

/**
 * One instance serves one database for its whole life. databaseId and database are final and are
 * set together in each constructor, so the switch branches, the casts in flush and the schemas in
 * begin and createHandle always agree for a given instance.
 */
public final class DatabaseSchemaCallback extends AbstractHandler {
   /**
    * Selects the schema: 0 for AppDatabase_Impl, 1 for AppsDatabase_Impl, 2 for
    * CheckinDatabase_Impl and 3 for MllContactsDatabase_Impl. No switch in this class has a case 3
    * label, so id 3 is served by every default branch.
    */
   public final int databaseId;
   /**
    * Held as the shared base type. flush casts it back to the concrete class whose constructor
    * stored it, and the cast is chosen by databaseId.
    */
   public final BaseRoomDatabase database;

   /**
    * Binds the checkin_table schema, which has one table.
    */
   public DatabaseSchemaCallback(CheckinDatabase_Impl database) {
      // The first string passed to super is the same value that begin writes into
      // room_master_table for this database. If one is changed without the other, the two no
      // longer match.
      super(1, "8a5912a49d1ea5680121b2a1c8ad6025", "c15aa326797feba3df1be585e06e143d");
      // Id 2 routes begin, end, flush and createHandle to their checkin_table branches.
      this.databaseId = 2;
      this.database = database;
   }

   /**
    * Binds the mll_contacts_table schema, which has one table.
    */
   public DatabaseSchemaCallback(MllContactsDatabase_Impl database) {
      // As in the other constructors, the first string here is the value begin stores in
      // room_master_table for this schema.
      super(1, "87e57131f39d660be81bc38ba167b9ff", "b56508e2a269579e8a78ec9efd940460");
      // Id 3 matches no case label, so this database is handled by the default branch of each
      // switch.
      this.databaseId = 3;
      this.database = database;
   }

   /**
    * Binds the four-table schema: app_table, mode_table, image_table and game_mode_table.
    */
   public DatabaseSchemaCallback(AppsDatabase_Impl database) {
      super(9, "00af91119f68bdeeca284ddcdd26b26f", "b18244131695a3a2feda471c0dc65ce3");
      // Id 1 selects the case 1 branches, including the AppsDatabase_Impl cast in flush.
      this.databaseId = 1;
      this.database = database;
   }

   /**
    * Binds the eight-table device schema, from wfd_connected_device to ecosystem_device.
    */
   public DatabaseSchemaCallback(AppDatabase_Impl database) {
      super(26, "95c9330d35d8e1ccda5591acf68e4e34", "8298084164e8d2766935e5b9521ec82f");
      // Id 0 selects the case 0 branches, including the AppDatabase_Impl cast in flush.
      this.databaseId = 0;
      this.database = database;
   }


   private final void onPreCreate(DbConnection connection) {
   }

   private final void onPostCreate(DbConnection connection) {
   }

   private final void onPreDrop(DbConnection connection) {
   }

   private final void onPostDrop(DbConnection connection) {
   }

   private final void onPreUpgrade(DbConnection connection) {
   }

   private final void onPostUpgrade(DbConnection connection) {
   }

   private final void onPreDowngrade(DbConnection connection) {
   }

   private final void onPostDowngrade(DbConnection connection) {
   }

   /**
    * Creates every table of the selected schema, then makes sure room_master_table exists and
    * upserts its row with id 42. CREATE TABLE IF NOT EXISTS lets a repeat call leave existing
    * tables and their rows untouched. INSERT OR REPLACE on the fixed id 42 overwrites that row
    * instead of adding a second one. For example, running begin twice for id 2 still leaves one
    * checkin_table and one id 42 row.
    */
   @Override
   public final void begin(DbConnection connection) {
      // The arrow-form cases do not fall through, so exactly one schema's statements run per call.
      switch(this.databaseId) {
         case 0 -> {
            // deviceAddr is the only primary key. Columns declared NOT NULL with a DEFAULT, such
            // as rememberedLocally DEFAULT 1, take that value when an insert omits them.
            // createHandle expects these same 13 columns with the same defaults.
            SqlHelper.doExecSQL(connection, "CREATE TABLE IF NOT EXISTS `wfd_connected_device` (`deviceAddr` TEXT NOT NULL, `deviceName` TEXT, `status` INTEGER NOT NULL, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL DEFAULT 0, `alias` TEXT, `location` TEXT, `goIntentHistory` TEXT DEFAULT '', `rememberedLocally` INTEGER NOT NULL DEFAULT 1, `useCompatibilityMode` INTEGER NOT NULL DEFAULT 0, `preferExperience` INTEGER NOT NULL DEFAULT 0, `forceRotate` INTEGER NOT NULL DEFAULT 0, `lastUsedMode` TEXT DEFAULT '', PRIMARY KEY(`deviceAddr`))");
            // The composite key is (sn, serviceId) in that order, and createHandle gives sn
            // position 1 and serviceId position 2 to match. Rows inserted without sn all get '1',
            // so two such rows with the same serviceId share one key.
            SqlHelper.doExecSQL(connection, "CREATE TABLE IF NOT EXISTS `connected_device` (`deviceId` TEXT NOT NULL, `serviceId` INTEGER NOT NULL, `deviceName` TEXT, `time` INTEGER NOT NULL, `sn` TEXT NOT NULL DEFAULT '1', PRIMARY KEY(`sn`, `serviceId`))");
            // The widest table, with 21 columns. Several NOT NULL integers default to -1 (type,
            // os, orderNumber) and several text columns default to an empty string. createHandle
            // lists each of these defaults again as SQL text.
            SqlHelper.doExecSQL(connection, "CREATE TABLE IF NOT EXISTS `paired_device` (`deviceId` TEXT NOT NULL, `nonceDeviceId` TEXT, `secretKey` TEXT NOT NULL, `deviceName` TEXT NOT NULL, `time` INTEGER NOT NULL, `sn` TEXT, `pairedSource` INTEGER NOT NULL DEFAULT 0, `sku` TEXT DEFAULT '', `type` INTEGER NOT NULL DEFAULT -1, `os` INTEGER NOT NULL DEFAULT -1, `alias` TEXT, `orderNumber` INTEGER NOT NULL DEFAULT -1, `mac` TEXT DEFAULT '', `isCloudKey` INTEGER NOT NULL DEFAULT 0, `verCode` INTEGER NOT NULL DEFAULT 0, `verName` TEXT DEFAULT '', `minVerCode` TEXT DEFAULT '', `serviceVersions` TEXT DEFAULT '', `scType` INTEGER NOT NULL DEFAULT 0, `cloudPush` INTEGER NOT NULL DEFAULT 0, `is3rd` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`deviceId`))");
            // realDeviceId alone is the key. paired and clipAutoShare are NOT NULL with no
            // default, so every insert must supply them.
            SqlHelper.doExecSQL(connection, "CREATE TABLE IF NOT EXISTS `remote_device` (`realDeviceId` TEXT NOT NULL, `sn` TEXT NOT NULL, `nonceDeviceId` TEXT, `deviceName` TEXT, `secretKey` TEXT, `time` INTEGER NOT NULL, `paired` INTEGER NOT NULL, `clipAutoShare` INTEGER NOT NULL, `serviceVersions` TEXT DEFAULT '', PRIMARY KEY(`realDeviceId`))");
            // AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite track the largest id handed
            // out in its sqlite_sequence table and never reuse it after a delete. createHandle
            // expects id at key position 1 with default "0".
            SqlHelper.doExecSQL(connection, "CREATE TABLE IF NOT EXISTS `clipboard_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `type` INTEGER NOT NULL DEFAULT 0, `content` TEXT NOT NULL, `time` INTEGER NOT NULL, `deviceId` TEXT, `realDeviceId` TEXT, `uri` TEXT, `isRead` INTEGER NOT NULL DEFAULT 0)");
            // Keyed by mac, with sku defaulting to an empty string rather than NULL when omitted.
            SqlHelper.doExecSQL(connection, "CREATE TABLE IF NOT EXISTS `iot_device` (`mac` TEXT NOT NULL, `sku` TEXT DEFAULT '', PRIMARY KEY(`mac`))");
            // Same shape as iot_device: a mac key plus one text column that defaults to ''.
            SqlHelper.doExecSQL(connection, "CREATE TABLE IF NOT EXISTS `iot_temp` (`mac` TEXT NOT NULL, `uuids` TEXT DEFAULT '', PRIMARY KEY(`mac`))");
            // favorite defaults to 1 and orderNumber to -1 when an insert leaves them out.
            SqlHelper.doExecSQL(connection, "CREATE TABLE IF NOT EXISTS `ecosystem_device` (`deviceId` TEXT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `favorite` INTEGER NOT NULL DEFAULT 1, `orderNumber` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`deviceId`))");
            // Created again in every branch because end never drops room_master_table. It
            // therefore survives a drop-and-recreate cycle, and IF NOT EXISTS keeps this from
            // failing.
            SqlHelper.doExecSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The stored string equals the first string the AppDatabase_Impl constructor passes to
            // super.
            SqlHelper.doExecSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '95c9330d35d8e1ccda5591acf68e4e34')");
         }

         case 1 -> {
            // app_table and mode_table both use the two-part key (package_name, userId), so one
            // package may have one row per user id.
            SqlHelper.doExecSQL(connection, "CREATE TABLE IF NOT EXISTS `app_table` (`package_name` TEXT NOT NULL, `userId` INTEGER NOT NULL, `category` INTEGER NOT NULL DEFAULT 0, `last_used_time` INTEGER NOT NULL DEFAULT -1, `counter` INTEGER NOT NULL DEFAULT 0, `install_time` INTEGER, PRIMARY KEY(`package_name`, `userId`))");
            SqlHelper.doExecSQL(connection, "CREATE TABLE IF NOT EXISTS `mode_table` (`package_name` TEXT NOT NULL, `userId` INTEGER NOT NULL, `modes` TEXT NOT NULL, PRIMARY KEY(`package_name`, `userId`))");
            // iconURL and iconB64 are NOT NULL with DEFAULT '', so a row inserted without them
            // reads back empty strings, not NULL.
            SqlHelper.doExecSQL(connection, "CREATE TABLE IF NOT EXISTS `image_table` (`package_name` TEXT NOT NULL, `iconURL` TEXT NOT NULL DEFAULT '', `iconB64` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`package_name`))");
            // The vb_controls and al_controls defaults are quoted text literals. createHandle
            // repeats them with their quotes, as "'0,0,0,0,2,2,3,0'" and "'2'".
            SqlHelper.doExecSQL(connection, "CREATE TABLE IF NOT EXISTS `game_mode_table` (`package_name` TEXT NOT NULL, `toolkit_position` TEXT NOT NULL, `vb_controls` TEXT NOT NULL DEFAULT '0,0,0,0,2,2,3,0', `al_controls` TEXT NOT NULL DEFAULT '2', `display_enhancement_state` INTEGER NOT NULL DEFAULT 0, `touch_sensitivity_state` INTEGER NOT NULL DEFAULT 0, `high_performance_state` INTEGER NOT NULL DEFAULT 0, `display_refresh_rate` INTEGER NOT NULL DEFAULT -1, `corner_detection_mode` INTEGER NOT NULL DEFAULT 1, `twitch_id` INTEGER NOT NULL DEFAULT 0, `scale_factor` INTEGER NOT NULL DEFAULT 100, `setting_enabled` INTEGER NOT NULL DEFAULT 0, `wifi_low_latency` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`package_name`))");
            SqlHelper.doExecSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The stored string equals the first string the AppsDatabase_Impl constructor passes
            // to super.
            SqlHelper.doExecSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '00af91119f68bdeeca284ddcdd26b26f')");
         }

         case 2 -> {
            // counter defaults to 1, so an insert that gives only attribute and package_name
            // starts its count at 1, not 0.
            SqlHelper.doExecSQL(connection, "CREATE TABLE IF NOT EXISTS `checkin_table` (`attribute` TEXT NOT NULL, `package_name` TEXT NOT NULL, `counter` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`attribute`, `package_name`))");
            SqlHelper.doExecSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The stored string equals the first string the CheckinDatabase_Impl constructor
            // passes to super.
            SqlHelper.doExecSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8a5912a49d1ea5680121b2a1c8ad6025')");
         }

         // Reached for databaseId 3, which only the MllContactsDatabase_Impl constructor sets.
         default -> {
            // Three-part key (lookUp, mobileNumber, accountType), so one contact may have several
            // rows, one per number and account type. last_used_time defaults to -1, and the two
            // counters default to 0.
            SqlHelper.doExecSQL(connection, "CREATE TABLE IF NOT EXISTS `mll_contacts_table` (`lookUp` TEXT NOT NULL, `rawContactId` TEXT NOT NULL, `displayName` TEXT NOT NULL, `photo_uri_string` TEXT, `starred` INTEGER NOT NULL, `mobileNumber` TEXT NOT NULL, `accountType` TEXT NOT NULL, `contact_last_updated_timestamp` INTEGER NOT NULL DEFAULT 0, `mll_launch_count` INTEGER NOT NULL DEFAULT 0, `last_used_time` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`lookUp`, `mobileNumber`, `accountType`))");
            SqlHelper.doExecSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The stored string equals the first string the MllContactsDatabase_Impl constructor
            // passes to super.
            SqlHelper.doExecSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '87e57131f39d660be81bc38ba167b9ff')");
         }
      }
   }

   /**
    * Drops each table that begin creates for the same schema but leaves room_master_table in
    * place. IF EXISTS means a missing table is skipped rather than raising an error, so end can
    * run on a partly created database. A new table added to begin needs a matching DROP here.
    */
   @Override
   public final void end(DbConnection connection) {
      // Uses the same id-to-schema mapping as begin, so the tables dropped always match the tables
      // created.
      switch(this.databaseId) {
         case 0 -> {
            // The eight drops mirror the eight CREATE statements of case 0. Order does not matter
            // because no foreign keys link these tables.
            SqlHelper.doExecSQL(connection, "DROP TABLE IF EXISTS `wfd_connected_device`");
            SqlHelper.doExecSQL(connection, "DROP TABLE IF EXISTS `connected_device`");
            SqlHelper.doExecSQL(connection, "DROP TABLE IF EXISTS `paired_device`");
            SqlHelper.doExecSQL(connection, "DROP TABLE IF EXISTS `remote_device`");
            SqlHelper.doExecSQL(connection, "DROP TABLE IF EXISTS `clipboard_history`");
            SqlHelper.doExecSQL(connection, "DROP TABLE IF EXISTS `iot_device`");
            SqlHelper.doExecSQL(connection, "DROP TABLE IF EXISTS `iot_temp`");
            SqlHelper.doExecSQL(connection, "DROP TABLE IF EXISTS `ecosystem_device`");
         }

         case 1 -> {
            // Four drops, one for each table that case 1 of begin creates.
            SqlHelper.doExecSQL(connection, "DROP TABLE IF EXISTS `app_table`");
            SqlHelper.doExecSQL(connection, "DROP TABLE IF EXISTS `mode_table`");
            SqlHelper.doExecSQL(connection, "DROP TABLE IF EXISTS `image_table`");
            SqlHelper.doExecSQL(connection, "DROP TABLE IF EXISTS `game_mode_table`");
         }

         case 2 -> {
            // The checkin schema has only this one table to drop.
            SqlHelper.doExecSQL(connection, "DROP TABLE IF EXISTS `checkin_table`");
         }

         default -> {
            // Handles databaseId 3, mirroring begin's default branch.
            SqlHelper.doExecSQL(connection, "DROP TABLE IF EXISTS `mll_contacts_table`");
         }
      }
   }

   @Override
   public final void process(DbConnection connection) {
      // Nothing to do for any of the databases.
   }

   /**
    * Passes the connection to the concrete database object. The cast in each branch matches the
    * type stored by the constructor that set that databaseId, so it never mismatches for an
    * instance built through these constructors.
    */
   @Override
   public final void flush(DbConnection connection) {
      switch(this.databaseId) {
         case 0:
            ((AppDatabase_Impl)this.database).initConnection(connection);
            break;
         case 1:
            ((AppsDatabase_Impl)this.database).initConnection(connection);
            break;
         case 2:
            ((CheckinDatabase_Impl)this.database).initConnection(connection);
            break;
         // Id 3 lands here, and only the MllContactsDatabase_Impl constructor sets it.
         default:
            ((MllContactsDatabase_Impl)this.database).initConnection(connection);
      }
   }

   @Override
   public final void close(DbConnection connection) {
      // Nothing to do for any of the databases.
   }

   /**
    * Runs the same call whatever the id: DBUtil.dropFtsSyncTriggers on the database returned for
    * this connection. That call removes the full-text-search sync triggers the library keeps. None
    * of the four schemas in begin declares a virtual FTS table, so the switch only repeats the
    * same step four times.
    */
   @Override
   public final void reset(DbConnection connection) {
      switch(this.databaseId) {
         case 0 -> {
            DBUtil.dropFtsSyncTriggers(BaseRoomDatabase.supportDatabase(connection));
         }

         case 1 -> {
            DBUtil.dropFtsSyncTriggers(BaseRoomDatabase.supportDatabase(connection));
         }

         case 2 -> {
            DBUtil.dropFtsSyncTriggers(BaseRoomDatabase.supportDatabase(connection));
         }

         default -> {
            DBUtil.dropFtsSyncTriggers(BaseRoomDatabase.supportDatabase(connection));
         }
      }
   }

   @Override
   public final ValidationResult createHandle(DbConnection connection) {
      switch(this.databaseId) {
         case 0:
            // The initial capacity equals the column count: 13 here, 21 for paired_device and 5
            // for connected_device.
            HashMap _columnsWfdConnectedDevice = new HashMap(13);
            // Column arguments in order: name, declared type, NOT NULL flag, position in the
            // primary key (0 when the column is not part of the key), default value as SQL text or
            // null, and a trailing 1 used by every column in this class.
            _columnsWfdConnectedDevice.put("deviceAddr", new TableInfo.Column("deviceAddr", "TEXT", true, 1, (String)null, 1));
            _columnsWfdConnectedDevice.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, (String)null, 1));
            _columnsWfdConnectedDevice.put("status", new TableInfo.Column("status", "INTEGER", true, 0, (String)null, 1));
            _columnsWfdConnectedDevice.put("time", new TableInfo.Column("time", "INTEGER", true, 0, (String)null, 1));
            // Defaults are the SQL literal from begin: "0" for DEFAULT 0 and "''" for DEFAULT ''.
            // A column with no DEFAULT clause gets null.
            _columnsWfdConnectedDevice.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "0", 1));
            _columnsWfdConnectedDevice.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, (String)null, 1));
            _columnsWfdConnectedDevice.put("location", new TableInfo.Column("location", "TEXT", false, 0, (String)null, 1));
            _columnsWfdConnectedDevice.put("goIntentHistory", new TableInfo.Column("goIntentHistory", "TEXT", false, 0, "''", 1));
            _columnsWfdConnectedDevice.put("rememberedLocally", new TableInfo.Column("rememberedLocally", "INTEGER", true, 0, "1", 1));
            _columnsWfdConnectedDevice.put("useCompatibilityMode", new TableInfo.Column("useCompatibilityMode", "INTEGER", true, 0, "0", 1));
            _columnsWfdConnectedDevice.put("preferExperience", new TableInfo.Column("preferExperience", "INTEGER", true, 0, "0", 1));
            _columnsWfdConnectedDevice.put("forceRotate", new TableInfo.Column("forceRotate", "INTEGER", true, 0, "0", 1));
            _columnsWfdConnectedDevice.put("lastUsedMode", new TableInfo.Column("lastUsedMode", "TEXT", false, 0, "''", 1));
            // Both sets are empty, so the expected table has no foreign keys and no indices.
            HashSet _foreignKeysWfdConnectedDevice = new HashSet(0);
            HashSet _indicesWfdConnectedDevice = new HashSet(0);
            TableInfo _infoWfdConnectedDevice = new TableInfo("wfd_connected_device", _columnsWfdConnectedDevice, _foreignKeysWfdConnectedDevice, _indicesWfdConnectedDevice);
            // Reads the table as it exists on this connection. This is what the expected
            // description is compared against.
            TableInfo _existingWfdConnectedDevice = TableInfo.read(BaseRoomDatabase.supportDatabase(connection), "wfd_connected_device");
            if (!_infoWfdConnectedDevice.equals(_existingWfdConnectedDevice)) {
               // The message places the expected table first and the found table second, for
               // example "wfd_connected_device(...).\n Expected:\n<built info>\n Found:\n<read
               // info>". A mismatch gives one readable diff.
               return new ValidationResult(false, "wfd_connected_device(com.motorola.mobiledesktop.db.WfdConnectedDevice).\n Expected:\n" + _infoWfdConnectedDevice + "\n Found:\n" + _existingWfdConnectedDevice);
            }

            HashMap _columnsConnectedDevice = new HashMap(5);
            // deviceId is NOT NULL but has key position 0 because it is not part of
            // connected_device's key.
            _columnsConnectedDevice.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, (String)null, 1));
            // Position 2 with sn at position 1 reproduces PRIMARY KEY(`sn`, `serviceId`). Swapping
            // the two numbers would describe a different key order.
            _columnsConnectedDevice.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 2, (String)null, 1));
            _columnsConnectedDevice.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, (String)null, 1));
            _columnsConnectedDevice.put("time", new TableInfo.Column("time", "INTEGER", true, 0, (String)null, 1));
            // sn is key position 1 with default "'1'". The quotes are kept because the DDL default
            // is the text literal '1'.
            _columnsConnectedDevice.put("sn", new TableInfo.Column("sn", "TEXT", true, 1, "'1'", 1));
            HashSet _foreignKeysConnectedDevice = new HashSet(0);
            HashSet _indicesConnectedDevice = new HashSet(0);
            TableInfo _infoConnectedDevice = new TableInfo("connected_device", _columnsConnectedDevice, _foreignKeysConnectedDevice, _indicesConnectedDevice);
            TableInfo _existingConnectedDevice = TableInfo.read(BaseRoomDatabase.supportDatabase(connection), "connected_device");
            if (!_infoConnectedDevice.equals(_existingConnectedDevice)) {
               return new ValidationResult(false, "connected_device(com.motorola.mobiledesktop.db.ConnectedDevice).\n Expected:\n" + _infoConnectedDevice + "\n Found:\n" + _existingConnectedDevice);
            }

            // Capacity 21 matches the 21 columns in the paired_device CREATE statement.
            HashMap _columnsPairedDevice = new HashMap(21);
            _columnsPairedDevice.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 1, (String)null, 1));
            _columnsPairedDevice.put("nonceDeviceId", new TableInfo.Column("nonceDeviceId", "TEXT", false, 0, (String)null, 1));
            // secretKey and deviceName are NOT NULL with no default, matching the DDL.
            _columnsPairedDevice.put("secretKey", new TableInfo.Column("secretKey", "TEXT", true, 0, (String)null, 1));
            _columnsPairedDevice.put("deviceName", new TableInfo.Column("deviceName", "TEXT", true, 0, (String)null, 1));
            _columnsPairedDevice.put("time", new TableInfo.Column("time", "INTEGER", true, 0, (String)null, 1));
            _columnsPairedDevice.put("sn", new TableInfo.Column("sn", "TEXT", false, 0, (String)null, 1));
            _columnsPairedDevice.put("pairedSource", new TableInfo.Column("pairedSource", "INTEGER", true, 0, "0", 1));
            _columnsPairedDevice.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, "''", 1));
            // Negative defaults appear as plain text such as "-1", just as written in the CREATE
            // statement.
            _columnsPairedDevice.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "-1", 1));
            _columnsPairedDevice.put("os", new TableInfo.Column("os", "INTEGER", true, 0, "-1", 1));
            _columnsPairedDevice.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, (String)null, 1));
            _columnsPairedDevice.put("orderNumber", new TableInfo.Column("orderNumber", "INTEGER", true, 0, "-1", 1));
            _columnsPairedDevice.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, "''", 1));
            _columnsPairedDevice.put("isCloudKey", new TableInfo.Column("isCloudKey", "INTEGER", true, 0, "0", 1));
            _columnsPairedDevice.put("verCode", new TableInfo.Column("verCode", "INTEGER", true, 0, "0", 1));
            _columnsPairedDevice.put("verName", new TableInfo.Column("verName", "TEXT", false, 0, "''", 1));
            _columnsPairedDevice.put("minVerCode", new TableInfo.Column("minVerCode", "TEXT", false, 0, "''", 1));
            _columnsPairedDevice.put("serviceVersions", new TableInfo.Column("serviceVersions", "TEXT", false, 0, "''", 1));
            _columnsPairedDevice.put("scType", new TableInfo.Column("scType", "INTEGER", true, 0, "0", 1));
            _columnsPairedDevice.put("cloudPush", new TableInfo.Column("cloudPush", "INTEGER", true, 0, "0", 1));
            _columnsPairedDevice.put("is3rd", new TableInfo.Column("is3rd", "INTEGER", true, 0, "0", 1));
            HashSet _foreignKeysPairedDevice = new HashSet(0);
            HashSet _indicesPairedDevice = new HashSet(0);
            TableInfo _infoPairedDevice = new TableInfo("paired_device", _columnsPairedDevice, _foreignKeysPairedDevice, _indicesPairedDevice);
            TableInfo _existingPairedDevice = TableInfo.read(BaseRoomDatabase.supportDatabase(connection), "paired_device");
            if (!_infoPairedDevice.equals(_existingPairedDevice)) {
               return new ValidationResult(false, "paired_device(com.motorola.mobiledesktop.db.PairedDevice).\n Expected:\n" + _infoPairedDevice + "\n Found:\n" + _existingPairedDevice);
            }

            // Nine columns, with realDeviceId as the only key column at position 1.
            HashMap _columnsRemoteDevice = new HashMap(9);
            _columnsRemoteDevice.put("realDeviceId", new TableInfo.Column("realDeviceId", "TEXT", true, 1, (String)null, 1));
            _columnsRemoteDevice.put("sn", new TableInfo.Column("sn", "TEXT", true, 0, (String)null, 1));
            _columnsRemoteDevice.put("nonceDeviceId", new TableInfo.Column("nonceDeviceId", "TEXT", false, 0, (String)null, 1));
            _columnsRemoteDevice.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, (String)null, 1));
            _columnsRemoteDevice.put("secretKey", new TableInfo.Column("secretKey", "TEXT", false, 0, (String)null, 1));
            _columnsRemoteDevice.put("time", new TableInfo.Column("time", "INTEGER", true, 0, (String)null, 1));
            _columnsRemoteDevice.put("paired", new TableInfo.Column("paired", "INTEGER", true, 0, (String)null, 1));
            _columnsRemoteDevice.put("clipAutoShare", new TableInfo.Column("clipAutoShare", "INTEGER", true, 0, (String)null, 1));
            _columnsRemoteDevice.put("serviceVersions", new TableInfo.Column("serviceVersions", "TEXT", false, 0, "''", 1));
            HashSet _foreignKeysRemoteDevice = new HashSet(0);
            HashSet _indicesRemoteDevice = new HashSet(0);
            TableInfo _infoRemoteDevice = new TableInfo("remote_device", _columnsRemoteDevice, _foreignKeysRemoteDevice, _indicesRemoteDevice);
            TableInfo _existingRemoteDevice = TableInfo.read(BaseRoomDatabase.supportDatabase(connection), "remote_device");
            if (!_infoRemoteDevice.equals(_existingRemoteDevice)) {
               return new ValidationResult(false, "remote_device(com.motorola.mobiledesktop.db.RemoteDevice).\n Expected:\n" + _infoRemoteDevice + "\n Found:\n" + _existingRemoteDevice);
            }

            HashMap _columnsClipboardRecord = new HashMap(8);
            // The autoincrement id is expected as key position 1 with default "0", matching
            // DEFAULT 0 in the DDL.
            _columnsClipboardRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, "0", 1));
            _columnsClipboardRecord.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "0", 1));
            _columnsClipboardRecord.put("content", new TableInfo.Column("content", "TEXT", true, 0, (String)null, 1));
            _columnsClipboardRecord.put("time", new TableInfo.Column("time", "INTEGER", true, 0, (String)null, 1));
            _columnsClipboardRecord.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, (String)null, 1));
            _columnsClipboardRecord.put("realDeviceId", new TableInfo.Column("realDeviceId", "TEXT", false, 0, (String)null, 1));
            _columnsClipboardRecord.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, (String)null, 1));
            // isRead is NOT NULL with default "0", as in the CREATE statement.
            _columnsClipboardRecord.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, "0", 1));
            HashSet _foreignKeysClipboardRecord = new HashSet(0);
            HashSet _indicesClipboardRecord = new HashSet(0);
            TableInfo _infoClipboardRecord = new TableInfo("clipboard_history", _columnsClipboardRecord, _foreignKeysClipboardRecord, _indicesClipboardRecord);
            TableInfo _existingClipboardRecord = TableInfo.read(BaseRoomDatabase.supportDatabase(connection), "clipboard_history");
            if (!_infoClipboardRecord.equals(_existingClipboardRecord)) {
               return new ValidationResult(false, "clipboard_history(com.motorola.mobiledesktop.db.ClipboardRecord).\n Expected:\n" + _infoClipboardRecord + "\n Found:\n" + _existingClipboardRecord);
            }

            // Two columns: mac is the key, and sku is nullable with an empty-string default.
            HashMap _columnsIotDevice = new HashMap(2);
            _columnsIotDevice.put("mac", new TableInfo.Column("mac", "TEXT", true, 1, (String)null, 1));
            _columnsIotDevice.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, "''", 1));
            HashSet _foreignKeysIotDevice = new HashSet(0);
            HashSet _indicesIotDevice = new HashSet(0);
            TableInfo _infoIotDevice = new TableInfo("iot_device", _columnsIotDevice, _foreignKeysIotDevice, _indicesIotDevice);
            TableInfo _existingIotDevice = TableInfo.read(BaseRoomDatabase.supportDatabase(connection), "iot_device");
            if (!_infoIotDevice.equals(_existingIotDevice)) {
               return new ValidationResult(false, "iot_device(com.motorola.mobiledesktop.db.IotDevice).\n Expected:\n" + _infoIotDevice + "\n Found:\n" + _existingIotDevice);
            }

            // iot_temp has the same shape as iot_device, with uuids as its nullable text column.
            HashMap _columnsIotTempDevice = new HashMap(2);
            _columnsIotTempDevice.put("mac", new TableInfo.Column("mac", "TEXT", true, 1, (String)null, 1));
            _columnsIotTempDevice.put("uuids", new TableInfo.Column("uuids", "TEXT", false, 0, "''", 1));
            HashSet _foreignKeysIotTempDevice = new HashSet(0);
            HashSet _indicesIotTempDevice = new HashSet(0);
            TableInfo _infoIotTempDevice = new TableInfo("iot_temp", _columnsIotTempDevice, _foreignKeysIotTempDevice, _indicesIotTempDevice);
            TableInfo _existingIotTempDevice = TableInfo.read(BaseRoomDatabase.supportDatabase(connection), "iot_temp");
            if (!_infoIotTempDevice.equals(_existingIotTempDevice)) {
               return new ValidationResult(false, "iot_temp(com.motorola.mobiledesktop.db.IotTempDevice).\n Expected:\n" + _infoIotTempDevice + "\n Found:\n" + _existingIotTempDevice);
            }

            // Five columns, with deviceId as the only key column.
            HashMap _columnsEcosystemDevice = new HashMap(5);
            _columnsEcosystemDevice.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 1, (String)null, 1));
            _columnsEcosystemDevice.put("type", new TableInfo.Column("type", "INTEGER", true, 0, (String)null, 1));
            _columnsEcosystemDevice.put("name", new TableInfo.Column("name", "TEXT", false, 0, (String)null, 1));
            _columnsEcosystemDevice.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, "1", 1));
            _columnsEcosystemDevice.put("orderNumber", new TableInfo.Column("orderNumber", "INTEGER", true, 0, "-1", 1));
            HashSet _foreignKeysEcosystemDevice = new HashSet(0);
            HashSet _indicesEcosystemDevice = new HashSet(0);
            TableInfo _infoEcosystemDevice = new TableInfo("ecosystem_device", _columnsEcosystemDevice, _foreignKeysEcosystemDevice, _indicesEcosystemDevice);
            TableInfo _existingEcosystemDevice = TableInfo.read(BaseRoomDatabase.supportDatabase(connection), "ecosystem_device");
            if (!_infoEcosystemDevice.equals(_existingEcosystemDevice)) {
               return new ValidationResult(false, "ecosystem_device(com.motorola.mobiledesktop.db.EcosystemDevice).\n Expected:\n" + _infoEcosystemDevice + "\n Found:\n" + _existingEcosystemDevice);
            }

            // Reached only when all eight case 0 tables matched.
            return new ValidationResult(true, null);
         case 1:
            // app_table is checked first among the four tables of this schema.
            HashMap _columnsAppInfoEntity = new HashMap(6);
            _columnsAppInfoEntity.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, (String)null, 1));
            // userId takes key position 2 after package_name at position 1, mirroring PRIMARY
            // KEY(`package_name`, `userId`).
            _columnsAppInfoEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2, (String)null, 1));
            _columnsAppInfoEntity.put("category", new TableInfo.Column("category", "INTEGER", true, 0, "0", 1));
            _columnsAppInfoEntity.put("last_used_time", new TableInfo.Column("last_used_time", "INTEGER", true, 0, "-1", 1));
            _columnsAppInfoEntity.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0, "0", 1));
            // install_time is the only nullable column here, and it has no default.
            _columnsAppInfoEntity.put("install_time", new TableInfo.Column("install_time", "INTEGER", false, 0, (String)null, 1));
            HashSet _foreignKeysAppInfoEntity = new HashSet(0);
            HashSet _indicesAppInfoEntity = new HashSet(0);
            TableInfo _infoAppInfoEntity = new TableInfo("app_table", _columnsAppInfoEntity, _foreignKeysAppInfoEntity, _indicesAppInfoEntity);
            TableInfo _existingAppInfoEntity = TableInfo.read(BaseRoomDatabase.supportDatabase(connection), "app_table");
            if (!_infoAppInfoEntity.equals(_existingAppInfoEntity)) {
               return new ValidationResult(false, "app_table(com.motorola.moto_features_library.app.database.AppInfoEntity).\n Expected:\n" + _infoAppInfoEntity + "\n Found:\n" + _existingAppInfoEntity);
            }

            // mode_table uses the same two-part key as app_table, plus one NOT NULL modes column.
            HashMap _columnsModeEntity = new HashMap(3);
            _columnsModeEntity.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, (String)null, 1));
            _columnsModeEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2, (String)null, 1));
            _columnsModeEntity.put("modes", new TableInfo.Column("modes", "TEXT", true, 0, (String)null, 1));
            HashSet _foreignKeysModeEntity = new HashSet(0);
            HashSet _indicesModeEntity = new HashSet(0);
            TableInfo _infoModeEntity = new TableInfo("mode_table", _columnsModeEntity, _foreignKeysModeEntity, _indicesModeEntity);
            TableInfo _existingModeEntity = TableInfo.read(BaseRoomDatabase.supportDatabase(connection), "mode_table");
            if (!_infoModeEntity.equals(_existingModeEntity)) {
               return new ValidationResult(false, "mode_table(com.motorola.moto_features_library.app.database.ModeEntity).\n Expected:\n" + _infoModeEntity + "\n Found:\n" + _existingModeEntity);
            }

            HashMap _columnsImageEntity = new HashMap(3);
            _columnsImageEntity.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, (String)null, 1));
            // Both icon columns are NOT NULL with default "''", so the flag is true and the
            // default is an empty-string literal.
            _columnsImageEntity.put("iconURL", new TableInfo.Column("iconURL", "TEXT", true, 0, "''", 1));
            _columnsImageEntity.put("iconB64", new TableInfo.Column("iconB64", "TEXT", true, 0, "''", 1));
            HashSet _foreignKeysImageEntity = new HashSet(0);
            HashSet _indicesImageEntity = new HashSet(0);
            TableInfo _infoImageEntity = new TableInfo("image_table", _columnsImageEntity, _foreignKeysImageEntity, _indicesImageEntity);
            TableInfo _existingImageEntity = TableInfo.read(BaseRoomDatabase.supportDatabase(connection), "image_table");
            if (!_infoImageEntity.equals(_existingImageEntity)) {
               return new ValidationResult(false, "image_table(com.motorola.moto_features_library.app.database.ImageEntity).\n Expected:\n" + _infoImageEntity + "\n Found:\n" + _existingImageEntity);
            }

            // Capacity 13 matches the 13 columns of game_mode_table.
            HashMap _columnsGameModeEntity = new HashMap(13);
            _columnsGameModeEntity.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, (String)null, 1));
            _columnsGameModeEntity.put("toolkit_position", new TableInfo.Column("toolkit_position", "TEXT", true, 0, (String)null, 1));
            // The default is the full quoted literal from begin, commas and quotes included.
            _columnsGameModeEntity.put("vb_controls", new TableInfo.Column("vb_controls", "TEXT", true, 0, "'0,0,0,0,2,2,3,0'", 1));
            _columnsGameModeEntity.put("al_controls", new TableInfo.Column("al_controls", "TEXT", true, 0, "'2'", 1));
            _columnsGameModeEntity.put("display_enhancement_state", new TableInfo.Column("display_enhancement_state", "INTEGER", true, 0, "0", 1));
            _columnsGameModeEntity.put("touch_sensitivity_state", new TableInfo.Column("touch_sensitivity_state", "INTEGER", true, 0, "0", 1));
            _columnsGameModeEntity.put("high_performance_state", new TableInfo.Column("high_performance_state", "INTEGER", true, 0, "0", 1));
            _columnsGameModeEntity.put("display_refresh_rate", new TableInfo.Column("display_refresh_rate", "INTEGER", true, 0, "-1", 1));
            _columnsGameModeEntity.put("corner_detection_mode", new TableInfo.Column("corner_detection_mode", "INTEGER", true, 0, "1", 1));
            _columnsGameModeEntity.put("twitch_id", new TableInfo.Column("twitch_id", "INTEGER", true, 0, "0", 1));
            // scale_factor defaults to "100", the only default above 1 in this table.
            _columnsGameModeEntity.put("scale_factor", new TableInfo.Column("scale_factor", "INTEGER", true, 0, "100", 1));
            _columnsGameModeEntity.put("setting_enabled", new TableInfo.Column("setting_enabled", "INTEGER", true, 0, "0", 1));
            _columnsGameModeEntity.put("wifi_low_latency", new TableInfo.Column("wifi_low_latency", "INTEGER", true, 0, "0", 1));
            HashSet _foreignKeysGameModeEntity = new HashSet(0);
            HashSet _indicesGameModeEntity = new HashSet(0);
            TableInfo _infoGameModeEntity = new TableInfo("game_mode_table", _columnsGameModeEntity, _foreignKeysGameModeEntity, _indicesGameModeEntity);
            TableInfo _existingGameModeEntity = TableInfo.read(BaseRoomDatabase.supportDatabase(connection), "game_mode_table");
            if (!_infoGameModeEntity.equals(_existingGameModeEntity)) {
               return new ValidationResult(false, "game_mode_table(com.motorola.moto_features_library.app.database.GameModeEntity).\n Expected:\n" + _infoGameModeEntity + "\n Found:\n" + _existingGameModeEntity);
            }

            // Reached only when all four case 1 tables matched.
            return new ValidationResult(true, null);
         // The checkin schema has one table, so one ternary returns either the mismatch result or
         // success.
         case 2:
            HashMap _columnsCheckinEntity = new HashMap(3);
            _columnsCheckinEntity.put("attribute", new TableInfo.Column("attribute", "TEXT", true, 1, (String)null, 1));
            _columnsCheckinEntity.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 2, (String)null, 1));
            // counter default "1" mirrors DEFAULT 1 in begin.
            _columnsCheckinEntity.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0, "1", 1));
            HashSet _foreignKeysCheckinEntity = new HashSet(0);
            HashSet _indicesCheckinEntity = new HashSet(0);
            TableInfo _infoCheckinEntity = new TableInfo("checkin_table", _columnsCheckinEntity, _foreignKeysCheckinEntity, _indicesCheckinEntity);
            TableInfo _existingCheckinEntity = TableInfo.read(BaseRoomDatabase.supportDatabase(connection), "checkin_table");
            // A mismatch returns false with the same Expected/Found layout. Otherwise the result
            // is success.
            return !_infoCheckinEntity.equals(_existingCheckinEntity) ? new ValidationResult(false, "checkin_table(com.motorola.checkinSDK.database.CheckinEntity).\n Expected:\n" + _infoCheckinEntity + "\n Found:\n" + _existingCheckinEntity) : new ValidationResult(true, null);
         // Handles databaseId 3 with the single mll_contacts_table.
         default:
            HashMap _columnsMllContactsEntity = new HashMap(10);
            // Key position 1 of the three-part key, followed by mobileNumber at 2 and accountType
            // at 3.
            _columnsMllContactsEntity.put("lookUp", new TableInfo.Column("lookUp", "TEXT", true, 1, (String)null, 1));
            _columnsMllContactsEntity.put("rawContactId", new TableInfo.Column("rawContactId", "TEXT", true, 0, (String)null, 1));
            _columnsMllContactsEntity.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, (String)null, 1));
            _columnsMllContactsEntity.put("photo_uri_string", new TableInfo.Column("photo_uri_string", "TEXT", false, 0, (String)null, 1));
            // starred is NOT NULL with no default, so inserts must always supply it.
            _columnsMllContactsEntity.put("starred", new TableInfo.Column("starred", "INTEGER", true, 0, (String)null, 1));
            _columnsMllContactsEntity.put("mobileNumber", new TableInfo.Column("mobileNumber", "TEXT", true, 2, (String)null, 1));
            // Position 3 closes the key, so the order lookUp, mobileNumber, accountType must stay
            // as in begin.
            _columnsMllContactsEntity.put("accountType", new TableInfo.Column("accountType", "TEXT", true, 3, (String)null, 1));
            _columnsMllContactsEntity.put("contact_last_updated_timestamp", new TableInfo.Column("contact_last_updated_timestamp", "INTEGER", true, 0, "0", 1));
            _columnsMllContactsEntity.put("mll_launch_count", new TableInfo.Column("mll_launch_count", "INTEGER", true, 0, "0", 1));
            // last_used_time default "-1" mirrors DEFAULT -1 in the DDL.
            _columnsMllContactsEntity.put("last_used_time", new TableInfo.Column("last_used_time", "INTEGER", true, 0, "-1", 1));
            HashSet _foreignKeysMllContactsEntity = new HashSet(0);
            HashSet _indicesMllContactsEntity = new HashSet(0);
            TableInfo _infoMllContactsEntity = new TableInfo("mll_contacts_table", _columnsMllContactsEntity, _foreignKeysMllContactsEntity, _indicesMllContactsEntity);
            TableInfo _existingMllContactsEntity = TableInfo.read(BaseRoomDatabase.supportDatabase(connection), "mll_contacts_table");
            // Returns success only when the live mll_contacts_table equals the expected
            // description. Otherwise it returns a false result that shows both descriptions.
            return !_infoMllContactsEntity.equals(_existingMllContactsEntity) ? new ValidationResult(false, "mll_contacts_table(com.motorola.leanbacklauncher.database.MllContactsEntity).\n Expected:\n" + _infoMllContactsEntity + "\n Found:\n" + _existingMllContactsEntity) : new ValidationResult(true, null);
      }
   }
}
