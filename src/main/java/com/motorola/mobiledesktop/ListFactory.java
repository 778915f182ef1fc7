package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Merged class; kind picks the role.
 * Kinds 20 and 21: the computeIfAbsent function of SharehubFilesViewModel, giving each new group
 * key (batch id, date key) an empty list.
 * Kinds 2 to 11: the Room entity insertion adapter a database's DAO holds (2 checkin_table,
 * 3 wfd_connected_device, 4 connected_device, 6 iot_device, 7 clipboard_history, 8 mll_contacts_table,
 * 10 iot_temp, 11 the AppDatabase display-state DAO, 12 the apps database's DAO AppDao, whose
 * entity picks the table: ImageEntity image_table, PackageMode mode_table, GameModeEntity
 * game_mode_table); insert prepares the kind's INSERT, binds the entity's columns in table order,
 * steps once and closes the statement.
 */
public final class ListFactory implements Function {
    public final int kind;

    public ListFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object key) {
        // Kinds 20 and 21: the key only names the group; the list starts empty.
        return new ArrayList();
    }

    public final String createQuery(Object entity) {
        if (this.kind == 12) {
            // AppDao's inserts abort on a taken key, so its callers can update the row instead.
            if (entity instanceof ImageEntity) {
                return "INSERT OR ABORT INTO `image_table` (`package_name`,`iconURL`,`iconB64`) VALUES (?,?,?)";
            }
            if (entity instanceof PackageMode) {
                return "INSERT OR ABORT INTO `mode_table` (`package_name`,`userId`,`modes`) VALUES (?,?,?)";
            }
            if (entity instanceof GameModeEntity) {
                return "INSERT OR ABORT INTO `game_mode_table` (`package_name`,`toolkit_position`,`vb_controls`,`al_controls`,`display_enhancement_state`,`touch_sensitivity_state`,`high_performance_state`,`display_refresh_rate`,`corner_detection_mode`,`twitch_id`,`scale_factor`,`setting_enabled`,`wifi_low_latency`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            throw new IllegalArgumentException("no insert adapter for " + entity);
        }
        return createQuery();
    }

    public final String createQuery() {
        switch (this.kind) {
            case 2:
                return "INSERT OR REPLACE INTO `checkin_table` (`attribute`,`package_name`,`counter`) VALUES (?,?,?)";
            case 4:
                return "INSERT OR ABORT INTO `connected_device` (`deviceId`,`serviceId`,`deviceName`,`time`,`sn`) VALUES (?,?,?,?,?)";
            case 8:
                // Storing an entry again (same lookUp, mobileNumber, accountType) replaces the row.
                return "INSERT OR REPLACE INTO `mll_contacts_table` (`lookUp`,`rawContactId`,`displayName`,`photo_uri_string`,`starred`,`mobileNumber`,`accountType`,`contact_last_updated_timestamp`,`mll_launch_count`,`last_used_time`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 6:
                // saveIotDevice writes the device on every pairing, so a stored mac is replaced.
                return "INSERT OR REPLACE INTO `iot_device` (`mac`,`sku`) VALUES (?,?)";
            case 10:
                return "INSERT OR REPLACE INTO `iot_temp` (`mac`,`uuids`) VALUES (?,?)";
            case 7:
                // id is AUTOINCREMENT: a 0 id is bound as NULL so SQLite assigns the next one.
                return "INSERT OR ABORT INTO `clipboard_history` (`id`,`type`,`content`,`time`,`deviceId`,`realDeviceId`,`uri`,`isRead`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            case 11:
                // The display-state DAO's adapter: a saved wireless display (WfdConnectedDevice).
                return "INSERT OR ABORT INTO `wfd_connected_device` (`deviceAddr`,`deviceName`,`status`,`time`,`type`,`alias`,`location`,`goIntentHistory`,`rememberedLocally`,`useCompatibilityMode`,`preferExperience`,`forceRotate`,`lastUsedMode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // Kind 3 has no insert adapter (wfd_connected_device is written through kind 11).
                throw new IllegalStateException("no insert adapter for kind " + this.kind);
        }
    }

    public final void insert(DbConnection connection, Object entity) {
        if (entity == null) {
            return;
        }
        DbStatement statement = connection.prepare(createQuery(entity));
        try {
            bind(statement, entity);
            statement.step();
        } finally {
            statement.close();
        }
    }

    public final void bind(DbStatement statement, Object entity) {
        switch (this.kind) {
            case 2:
                CheckinEntity checkinEntity = (CheckinEntity) entity;
                statement.bindText(1, checkinEntity.attribute);
                statement.bindText(2, checkinEntity.packageName);
                statement.bindLong(3, checkinEntity.counter);
                return;
            case 4:
                ConnectedDevice connectedDevice = (ConnectedDevice) entity;
                bindNullable(statement, 1, connectedDevice.deviceId);
                statement.bindLong(2, connectedDevice.serviceId);
                bindNullable(statement, 3, connectedDevice.deviceName);
                statement.bindLong(4, connectedDevice.time);
                bindNullable(statement, 5, connectedDevice.sn);
                return;
            case 6:
                IotDevice iotDevice = (IotDevice) entity;
                bindNullable(statement, 1, iotDevice.mac);
                bindNullable(statement, 2, iotDevice.sku);
                return;
            case 10:
                IotTemp iotTemp = (IotTemp) entity;
                bindNullable(statement, 1, iotTemp.mac);
                bindNullable(statement, 2, iotTemp.uuids);
                return;
            case 7:
                ClipRecord clipRecord = (ClipRecord) entity;
                statement.bindLong(1, clipRecord.id);
                statement.bindLong(2, clipRecord.type);
                bindNullable(statement, 3, clipRecord.content);
                statement.bindLong(4, clipRecord.time);
                bindNullable(statement, 5, clipRecord.deviceId);
                bindNullable(statement, 6, clipRecord.realDeviceId);
                bindNullable(statement, 7, clipRecord.uri);
                statement.bindLong(8, clipRecord.isRead);
                return;
            case 11:
                bindWfdDevice(statement, (WfdConnectedDevice) entity);
                return;
            case 8:
                MllContact contact = (MllContact) entity;
                bindNullable(statement, 1, contact.lookUp);
                bindNullable(statement, 2, contact.rawContactId);
                bindNullable(statement, 3, contact.displayName);
                bindNullable(statement, 4, contact.photoUri);
                statement.bindLong(5, contact.starred);
                bindNullable(statement, 6, contact.mobileNumber);
                bindNullable(statement, 7, contact.accountType);
                statement.bindLong(8, contact.contactLastUpdatedTimestamp);
                statement.bindLong(9, contact.mllLaunchCount);
                statement.bindLong(10, contact.lastUsedTime);
                return;
            case 12:
                if (entity instanceof ImageEntity) {
                    ImageEntity image = (ImageEntity) entity;
                    statement.bindText(1, image.packageName);
                    statement.bindText(2, image.iconURL);
                    statement.bindText(3, image.iconB64);
                } else if (entity instanceof PackageMode) {
                    PackageMode mode = (PackageMode) entity;
                    statement.bindText(1, mode.packageName);
                    statement.bindLong(2, mode.userId);
                    statement.bindText(3, mode.modes);
                } else {
                    bindGameMode(statement, (GameModeEntity) entity);
                }
                return;
            default:
                throw new IllegalStateException("no insert adapter for kind " + this.kind);
        }
    }

    /** Binds a game_mode_table row's 13 columns in table order; the toolkit position as "x,y". */
    static void bindGameMode(DbStatement statement, GameModeEntity game) {
        statement.bindText(1, game.packageName);
        statement.bindText(2, AppDatabaseHelper.formatPoint(game.toolkitPosition));
        statement.bindText(3, game.vbControls);
        statement.bindText(4, game.alControls);
        statement.bindLong(5, game.displayEnhancementState);
        statement.bindLong(6, game.touchSensitivityState);
        statement.bindLong(7, game.highPerformanceState);
        statement.bindLong(8, game.displayRefreshRate);
        statement.bindLong(9, game.cornerDetectionMode);
        statement.bindLong(10, game.twitchId);
        statement.bindLong(11, game.scaleFactor);
        statement.bindLong(12, game.settingEnabled);
        statement.bindLong(13, game.wifiLowLatency ? 1L : 0L);
    }

    /** Binds a WfdConnectedDevice's 13 columns in table order (indexes 1 to 13). */
    static void bindWfdDevice(DbStatement statement, WfdConnectedDevice device) {
        bindNullable(statement, 1, device.deviceAddr);
        bindNullable(statement, 2, device.deviceName);
        statement.bindLong(3, device.status);
        statement.bindLong(4, device.time);
        statement.bindLong(5, device.type);
        bindNullable(statement, 6, device.alias);
        bindNullable(statement, 7, device.location);
        bindNullable(statement, 8, device.goIntentHistory);
        statement.bindLong(9, device.rememberedLocally);
        statement.bindLong(10, device.useCompatibilityMode);
        statement.bindLong(11, device.preferExperience);
        statement.bindLong(12, device.forceRotate);
        bindNullable(statement, 13, device.lastUsedMode);
    }

    static void bindNullable(DbStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }
}
