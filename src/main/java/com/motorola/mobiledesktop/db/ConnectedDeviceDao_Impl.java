package com.motorola.mobiledesktop.db;

import com.motorola.mobiledesktop.ConnectedDevice;
import com.motorola.mobiledesktop.DbConnection;
import com.motorola.mobiledesktop.DbStatement;
import com.motorola.mobiledesktop.ListFactory;
import com.motorola.mobiledesktop.RoomQueryHelper;
import com.motorola.mobiledesktop.SetFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The connected_device DAO that AppDatabase_Impl hands out (Room's generated form of
 * ConnectedDeviceDao): store is the database, listFactory its insert adapter (kind 4) and
 * setFactory its update adapter (kind 3, keyed by sn and serviceId). Each call runs as one block
 * on a DbConnection through RoomQueryHelper.
 */
public final class ConnectedDeviceDao_Impl implements ConnectedDeviceDao {
    public AppDatabase_Impl store;
    public ListFactory listFactory;
    public SetFactory setFactory;

    public ConnectedDeviceDao_Impl() {
    }

    static ConnectedDevice readRow(DbStatement statement) {
        ConnectedDevice device = new ConnectedDevice();
        int deviceId = RoomQueryHelper.getColumnIndexOrThrow(statement, "deviceId");
        int serviceId = RoomQueryHelper.getColumnIndexOrThrow(statement, "serviceId");
        int deviceName = RoomQueryHelper.getColumnIndexOrThrow(statement, "deviceName");
        int time = RoomQueryHelper.getColumnIndexOrThrow(statement, "time");
        int sn = RoomQueryHelper.getColumnIndexOrThrow(statement, "sn");
        device.deviceId = statement.isNull(deviceId) ? null : statement.getText(deviceId);
        device.serviceId = (int) statement.getLong(serviceId);
        device.deviceName = statement.isNull(deviceName) ? null : statement.getText(deviceName);
        device.time = statement.getLong(time);
        device.sn = statement.isNull(sn) ? null : statement.getText(sn);
        return device;
    }

    /** Prepares sql, binds args in order (a String as text, anything else as a number) and reads every row. */
    List<ConnectedDevice> queryRows(String sql, Object... args) {
        return RoomQueryHelper.performBlocking(this.store, true, false, connection -> {
            DbStatement statement = ((DbConnection) connection).prepare(sql);
            try {
                bindArgs(statement, args);
                ArrayList<ConnectedDevice> rows = new ArrayList<>();
                while (statement.step()) {
                    rows.add(readRow(statement));
                }
                return rows;
            } finally {
                statement.close();
            }
        });
    }

    static void bindArgs(DbStatement statement, Object... args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                statement.bindNull(i + 1);
            } else if (args[i] instanceof String) {
                statement.bindText(i + 1, (String) args[i]);
            } else {
                statement.bindLong(i + 1, ((Number) args[i]).longValue());
            }
        }
    }

    List<String> queryIds(String sql, Object... args) {
        return RoomQueryHelper.performBlocking(this.store, true, false, connection -> {
            DbStatement statement = ((DbConnection) connection).prepare(sql);
            try {
                bindArgs(statement, args);
                ArrayList<String> ids = new ArrayList<>();
                while (statement.step()) {
                    ids.add(statement.isNull(0) ? null : statement.getText(0));
                }
                return ids;
            } finally {
                statement.close();
            }
        });
    }

    static ConnectedDevice first(List<ConnectedDevice> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public void insert(ConnectedDevice device) {
        RoomQueryHelper.performBlocking(this.store, false, true, connection -> {
            this.listFactory.insert((DbConnection) connection, device);
            return null;
        });
    }

    @Override
    public void update(ConnectedDevice device) {
        RoomQueryHelper.performBlocking(this.store, false, true, connection -> {
            this.setFactory.handle((DbConnection) connection, device);
            return null;
        });
    }

    @Override
    public ConnectedDevice findByDeviceId(String deviceId) {
        return first(queryRows("SELECT * FROM connected_device WHERE deviceId = ? ORDER BY time", deviceId));
    }

    @Override
    public ConnectedDevice findByDeviceIdAndServiceId(String deviceId, int serviceId) {
        return first(queryRows("SELECT * FROM connected_device WHERE deviceId = ? AND serviceId = ? ORDER BY time", deviceId, serviceId));
    }

    @Override
    public ConnectedDevice getLastConnectedDeviceIdByServiceId(int serviceId) {
        return first(queryRows("SELECT * FROM connected_device WHERE serviceId = ? ORDER BY time DESC LIMIT 1", serviceId));
    }

    @Override
    public ConnectedDevice findBySnAndServiceId(String sn, int serviceId) {
        return first(queryRows("SELECT * FROM connected_device WHERE sn = ? AND serviceId = ?  ORDER BY time", sn, serviceId));
    }

    @Override
    public List<ConnectedDevice> getConnectedDevices() {
        return queryRows("SELECT * FROM connected_device GROUP BY deviceId ORDER BY time DESC");
    }

    @Override
    public List<String> getConnectedDeviceIds() {
        return queryIds("SELECT deviceId FROM connected_device GROUP BY deviceId ORDER BY time DESC");
    }

    @Override
    public List<String> getConnectedDeviceIdsByServiceId(String serviceId) {
        return queryIds("SELECT deviceId FROM connected_device WHERE serviceId = ? ORDER BY time DESC", serviceId);
    }

    @Override
    public void delete(String deviceId) {
        RoomQueryHelper.performBlocking(this.store, false, true, connection -> {
            DbStatement statement = ((DbConnection) connection).prepare("DELETE FROM connected_device WHERE deviceId = ?");
            try {
                statement.bindText(1, deviceId);
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }
}
