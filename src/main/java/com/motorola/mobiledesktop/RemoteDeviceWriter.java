package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.db.RemoteDeviceDao_Impl;

import kotlin.jvm.functions.Function1;

/**
 * The remote_device insert (kind 1) or update-by-realDeviceId (kind 0) block DeviceHelper runs
 * through RoomQueryHelper.performBlocking on dao's database: it prepares the DAO's statement on
 * the connection, binds the row's columns in table order and steps it.
 */
public final class RemoteDeviceWriter implements Function1 {
    public final RemoteDeviceDao_Impl dao;
    public final RemoteDevice device;
    public final int kind;

    public RemoteDeviceWriter(RemoteDeviceDao_Impl dao, RemoteDevice device, int kind) {
        this.dao = dao;
        this.device = device;
        this.kind = kind;
    }

    static void bindText(DbStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    @Override
    public final Object invoke(Object connection) {
        DbStatement statement = ((DbConnection) connection).prepare(this.kind == 1 ? RemoteDeviceDao_Impl.INSERT_SQL : RemoteDeviceDao_Impl.UPDATE_SQL);
        try {
            bindText(statement, 1, this.device.realDeviceId);
            bindText(statement, 2, this.device.sn);
            bindText(statement, 3, this.device.nonceDeviceId);
            bindText(statement, 4, this.device.deviceName);
            bindText(statement, 5, this.device.secretKey);
            statement.bindLong(6, this.device.time);
            statement.bindLong(7, this.device.paired);
            statement.bindLong(8, this.device.clipAutoShare);
            bindText(statement, 9, this.device.serviceVersions);
            if (this.kind != 1) {
                bindText(statement, 10, this.device.realDeviceId);
            }
            statement.step();
            return null;
        } finally {
            statement.close();
        }
    }
}
