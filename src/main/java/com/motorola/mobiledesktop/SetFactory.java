package com.motorola.mobiledesktop;

/**
 * Merged class; kind picks the role. The Room entity update adapter a database's DAO holds:
 * handle prepares the kind's UPDATE, binds the entity's columns in table order and then its
 * primary key, steps once and closes the statement.
 * Kind 2: checkin_table (CheckinDatabase's DAO). Kind 3: connected_device (AppDatabase's connected
 * device DAO; the key is sn and serviceId). Kind 12: the apps database's DAO (AppDao), whose
 * entity picks the table: ImageEntity image_table, PackageMode mode_table, GameModeEntity
 * game_mode_table. Kind 4: the deletion adapter of mll_contacts_table (ContactDao; binds only the
 * key lookUp, mobileNumber, accountType). Kind 7: wfd_connected_device (AppDatabase's display-state
 * DAO; the key is deviceAddr). Kinds 5 and 6 are the update adapters of DAOs whose entities the
 * tree does not hold yet.
 */
public final class SetFactory {
    public final int kind;

    public SetFactory(int kind) {
        this.kind = kind;
    }

    public final String createQuery(Object entity) {
        switch (this.kind) {
            case 2:
                return "UPDATE OR ABORT `checkin_table` SET `attribute` = ?,`package_name` = ?,`counter` = ? WHERE `attribute` = ? AND `package_name` = ?";
            case 3:
                return "UPDATE OR ABORT `connected_device` SET `deviceId` = ?,`serviceId` = ?,`deviceName` = ?,`time` = ?,`sn` = ? WHERE `sn` = ? AND `serviceId` = ?";
            case 7:
                // The display-state DAO's update adapter: a saved wireless display, keyed by deviceAddr.
                return "UPDATE OR ABORT `wfd_connected_device` SET `deviceAddr` = ?,`deviceName` = ?,`status` = ?,`time` = ?,`type` = ?,`alias` = ?,`location` = ?,`goIntentHistory` = ?,`rememberedLocally` = ?,`useCompatibilityMode` = ?,`preferExperience` = ?,`forceRotate` = ?,`lastUsedMode` = ? WHERE `deviceAddr` = ?";
            case 4:
                // The contact DAO's deletion adapter: the row with the entry's three-part key.
                return "DELETE FROM `mll_contacts_table` WHERE `lookUp` = ? AND `mobileNumber` = ? AND `accountType` = ?";
            case 12:
                if (entity instanceof ImageEntity) {
                    return "UPDATE OR ABORT `image_table` SET `package_name` = ?,`iconURL` = ?,`iconB64` = ? WHERE `package_name` = ?";
                }
                if (entity instanceof PackageMode) {
                    return "UPDATE OR ABORT `mode_table` SET `package_name` = ?,`userId` = ?,`modes` = ? WHERE `package_name` = ? AND `userId` = ?";
                }
                if (entity instanceof GameModeEntity) {
                    return "UPDATE OR ABORT `game_mode_table` SET `package_name` = ?,`toolkit_position` = ?,`vb_controls` = ?,`al_controls` = ?,`display_enhancement_state` = ?,`touch_sensitivity_state` = ?,`high_performance_state` = ?,`display_refresh_rate` = ?,`corner_detection_mode` = ?,`twitch_id` = ?,`scale_factor` = ?,`setting_enabled` = ?,`wifi_low_latency` = ? WHERE `package_name` = ?";
                }
                throw new IllegalArgumentException("no update adapter for " + entity);
            default:
                throw new IllegalStateException("no update adapter for kind " + this.kind);
        }
    }

    public final void handle(DbConnection connection, Object entity) {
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
            case 7:
                WfdConnectedDevice wfdDevice = (WfdConnectedDevice) entity;
                ListFactory.bindWfdDevice(statement, wfdDevice);
                ListFactory.bindNullable(statement, 14, wfdDevice.deviceAddr);
                return;
            case 2:
                CheckinEntity checkinEntity = (CheckinEntity) entity;
                statement.bindText(1, checkinEntity.attribute);
                statement.bindText(2, checkinEntity.packageName);
                statement.bindLong(3, checkinEntity.counter);
                statement.bindText(4, checkinEntity.attribute);
                statement.bindText(5, checkinEntity.packageName);
                return;
            case 3:
                ConnectedDevice connectedDevice = (ConnectedDevice) entity;
                ListFactory.bindNullable(statement, 1, connectedDevice.deviceId);
                statement.bindLong(2, connectedDevice.serviceId);
                ListFactory.bindNullable(statement, 3, connectedDevice.deviceName);
                statement.bindLong(4, connectedDevice.time);
                ListFactory.bindNullable(statement, 5, connectedDevice.sn);
                ListFactory.bindNullable(statement, 6, connectedDevice.sn);
                statement.bindLong(7, connectedDevice.serviceId);
                return;
            case 4:
                MllContact contact = (MllContact) entity;
                ListFactory.bindNullable(statement, 1, contact.lookUp);
                ListFactory.bindNullable(statement, 2, contact.mobileNumber);
                ListFactory.bindNullable(statement, 3, contact.accountType);
                return;
            case 12:
                if (entity instanceof ImageEntity) {
                    ImageEntity image = (ImageEntity) entity;
                    statement.bindText(1, image.packageName);
                    statement.bindText(2, image.iconURL);
                    statement.bindText(3, image.iconB64);
                    statement.bindText(4, image.packageName);
                } else if (entity instanceof PackageMode) {
                    PackageMode mode = (PackageMode) entity;
                    statement.bindText(1, mode.packageName);
                    statement.bindLong(2, mode.userId);
                    statement.bindText(3, mode.modes);
                    statement.bindText(4, mode.packageName);
                    statement.bindLong(5, mode.userId);
                } else {
                    GameModeEntity game = (GameModeEntity) entity;
                    ListFactory.bindGameMode(statement, game);
                    statement.bindText(14, game.packageName);
                }
                return;
            default:
                throw new IllegalStateException("no update adapter for kind " + this.kind);
        }
    }
}
