package com.motorola.mobiledesktop.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.motorola.mobiledesktop.PairedDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The paired_device DAO that AppDatabase_Impl hands out (Room's generated form of PairedDeviceDao):
 * database is the AppDatabase_Impl it runs on; callers that run their own blocks through
 * RoomQueryHelper read it from here.
 */
public final class PairedDeviceDao_Impl implements PairedDeviceDao {
    public final AppDatabase_Impl database;
    public final EntityInsertionAdapter<PairedDevice> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<PairedDevice> updateAdapter;
    public final SharedSQLiteStatement deleteStatement;
    public final SharedSQLiteStatement updateBySnStatement;

    static final String COLUMNS = "`deviceId`,`nonceDeviceId`,`secretKey`,`deviceName`,`time`,`sn`,`pairedSource`,`sku`,`type`,`os`,`alias`,`orderNumber`,`mac`,`isCloudKey`,`verCode`,`verName`,`minVerCode`,`serviceVersions`,`scType`,`cloudPush`,`is3rd`";

    public PairedDeviceDao_Impl(AppDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PairedDevice>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `paired_device` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PairedDevice value) {
                bindColumns(stmt, value);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PairedDevice>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `paired_device` SET `deviceId` = ?,`nonceDeviceId` = ?,`secretKey` = ?,`deviceName` = ?,`time` = ?,`sn` = ?,`pairedSource` = ?,`sku` = ?,`type` = ?,`os` = ?,`alias` = ?,`orderNumber` = ?,`mac` = ?,`isCloudKey` = ?,`verCode` = ?,`verName` = ?,`minVerCode` = ?,`serviceVersions` = ?,`scType` = ?,`cloudPush` = ?,`is3rd` = ? WHERE `deviceId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PairedDevice value) {
                bindColumns(stmt, value);
                bindText(stmt, 22, value.realDeviceId);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM paired_device WHERE deviceId = ?";
            }
        };
        this.updateBySnStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE paired_device SET deviceId = ?, secretKey = ? WHERE sn = ?";
            }
        };
    }

    static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    static void bindColumns(SupportSQLiteStatement stmt, PairedDevice value) {
        bindText(stmt, 1, value.realDeviceId);
        bindText(stmt, 2, value.deviceId);
        bindText(stmt, 3, value.secretKey);
        bindText(stmt, 4, value.deviceName);
        stmt.bindLong(5, value.time);
        bindText(stmt, 6, value.sn);
        stmt.bindLong(7, value.pairedSource);
        bindText(stmt, 8, value.sku);
        stmt.bindLong(9, value.type);
        stmt.bindLong(10, value.os);
        bindText(stmt, 11, value.alias);
        stmt.bindLong(12, value.orderNumber);
        bindText(stmt, 13, value.mac);
        stmt.bindLong(14, value.isCloudKey);
        stmt.bindLong(15, value.verCode);
        bindText(stmt, 16, value.verName);
        bindText(stmt, 17, value.minVerCode);
        bindText(stmt, 18, value.serviceVersions);
        stmt.bindLong(19, value.scType);
        stmt.bindLong(20, value.cloudPush);
        stmt.bindLong(21, value.is3rd);
    }

    static String text(Cursor cursor, int index) {
        return index == -1 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    /** Builds one row's entity; columns the query did not select keep the constructor's values. */
    static PairedDevice readRow(Cursor cursor) {
        PairedDevice device = new PairedDevice(text(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "deviceId")),
                text(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "secretKey")),
                text(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "deviceName")),
                cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "time")),
                text(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "nonceDeviceId")));
        device.sn = text(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "sn"));
        device.pairedSource = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "pairedSource"));
        device.sku = text(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "sku"));
        device.type = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "type"));
        device.os = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "os"));
        device.alias = text(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "alias"));
        device.orderNumber = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "orderNumber"));
        device.mac = text(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "mac"));
        device.isCloudKey = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isCloudKey"));
        device.verCode = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "verCode"));
        device.verName = text(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "verName"));
        device.minVerCode = text(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "minVerCode"));
        device.serviceVersions = text(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "serviceVersions"));
        device.scType = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "scType"));
        device.cloudPush = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "cloudPush"));
        device.is3rd = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is3rd"));
        return device;
    }

    @Override
    public void insert(PairedDevice device) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(device);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(PairedDevice device) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(device);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public String getSecretKey(String deviceId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT secretKey FROM paired_device WHERE deviceId = ?", 1);
        query.bindString(1, deviceId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            return cursor.moveToFirst() ? text(cursor, 0) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void delete(String deviceId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        bindText(stmt, 1, deviceId);
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(stmt);
        }
    }

    /** Runs a row query with its bound string arguments and reads every row. */
    List<PairedDevice> queryRows(String sql, String... args) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                query.bindNull(i + 1);
            } else {
                query.bindString(i + 1, args[i]);
            }
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            ArrayList<PairedDevice> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                rows.add(readRow(cursor));
            }
            return rows;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<PairedDevice> getPairedDevices() {
        return queryRows("SELECT * FROM paired_device GROUP BY deviceId ORDER BY time DESC");
    }

    @Override
    public List<PairedDevice> getServerPairedDevices() {
        return queryRows("SELECT * FROM paired_device WHERE pairedSource != 1 GROUP BY deviceId ORDER BY orderNumber");
    }

    @Override
    public PairedDevice getPairedDeviceBySn(String sn) {
        List<PairedDevice> rows = queryRows("SELECT * FROM paired_device WHERE sn = ?", sn);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public PairedDevice getPairedDeviceByRealDeviceId(String realDeviceId) {
        List<PairedDevice> rows = queryRows("SELECT * FROM paired_device WHERE deviceId = ?", realDeviceId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public void updateBySn(String realDeviceId, String secretKey, String sn) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateBySnStatement.acquire();
        bindText(stmt, 1, realDeviceId);
        bindText(stmt, 2, secretKey);
        bindText(stmt, 3, sn);
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateBySnStatement.release(stmt);
        }
    }

    @Override
    public int getPairedDeviceCount() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(1) FROM paired_device", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
