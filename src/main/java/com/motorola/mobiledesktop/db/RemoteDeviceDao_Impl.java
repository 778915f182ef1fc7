package com.motorola.mobiledesktop.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.motorola.mobiledesktop.RemoteDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote_device DAO that AppDatabase_Impl hands out (Room's generated form of
 * RemoteDeviceDao): database is the AppDatabase_Impl it runs on; callers that run their own
 * blocks through RoomQueryHelper (RemoteDeviceWriter) read it from here.
 */
public final class RemoteDeviceDao_Impl implements RemoteDeviceDao {
    public static final String INSERT_SQL = "INSERT OR ABORT INTO `remote_device` (`realDeviceId`,`sn`,`nonceDeviceId`,`deviceName`,`secretKey`,`time`,`paired`,`clipAutoShare`,`serviceVersions`) VALUES (?,?,?,?,?,?,?,?,?)";
    public static final String UPDATE_SQL = "UPDATE OR ABORT `remote_device` SET `realDeviceId` = ?,`sn` = ?,`nonceDeviceId` = ?,`deviceName` = ?,`secretKey` = ?,`time` = ?,`paired` = ?,`clipAutoShare` = ?,`serviceVersions` = ? WHERE `realDeviceId` = ?";

    public final AppDatabase_Impl database;
    public final EntityInsertionAdapter<RemoteDevice> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<RemoteDevice> updateAdapter;
    public final SharedSQLiteStatement deleteBySnStatement;
    public final SharedSQLiteStatement deleteByRealDeviceIdStatement;

    public RemoteDeviceDao_Impl(AppDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<RemoteDevice>(database) {
            @Override
            public String createQuery() {
                return INSERT_SQL;
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RemoteDevice value) {
                bindColumns(stmt, value);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<RemoteDevice>(database) {
            @Override
            public String createQuery() {
                return UPDATE_SQL;
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RemoteDevice value) {
                bindColumns(stmt, value);
                PairedDeviceDao_Impl.bindText(stmt, 10, value.realDeviceId);
            }
        };
        this.deleteBySnStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM remote_device WHERE sn = ?";
            }
        };
        this.deleteByRealDeviceIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM remote_device WHERE realDeviceId = ?";
            }
        };
    }

    static void bindColumns(SupportSQLiteStatement stmt, RemoteDevice value) {
        PairedDeviceDao_Impl.bindText(stmt, 1, value.realDeviceId);
        PairedDeviceDao_Impl.bindText(stmt, 2, value.sn);
        PairedDeviceDao_Impl.bindText(stmt, 3, value.nonceDeviceId);
        PairedDeviceDao_Impl.bindText(stmt, 4, value.deviceName);
        PairedDeviceDao_Impl.bindText(stmt, 5, value.secretKey);
        stmt.bindLong(6, value.time);
        stmt.bindLong(7, value.paired);
        stmt.bindLong(8, value.clipAutoShare);
        PairedDeviceDao_Impl.bindText(stmt, 9, value.serviceVersions);
    }

    static RemoteDevice readRow(Cursor cursor) {
        RemoteDevice device = new RemoteDevice(PairedDeviceDao_Impl.text(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "realDeviceId")),
                PairedDeviceDao_Impl.text(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "sn")));
        device.nonceDeviceId = PairedDeviceDao_Impl.text(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "nonceDeviceId"));
        device.deviceName = PairedDeviceDao_Impl.text(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "deviceName"));
        device.secretKey = PairedDeviceDao_Impl.text(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "secretKey"));
        device.time = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "time"));
        device.paired = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "paired"));
        device.clipAutoShare = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "clipAutoShare"));
        device.serviceVersions = PairedDeviceDao_Impl.text(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "serviceVersions"));
        return device;
    }

    @Override
    public void insert(RemoteDevice device) {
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
    public void update(RemoteDevice device) {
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
    public List<RemoteDevice> getDevices() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM remote_device ORDER BY time DESC", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            ArrayList<RemoteDevice> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                rows.add(readRow(cursor));
            }
            return rows;
        } finally {
            cursor.close();
            query.release();
        }
    }

    void runDelete(SharedSQLiteStatement statement, String value) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = statement.acquire();
        PairedDeviceDao_Impl.bindText(stmt, 1, value);
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            statement.release(stmt);
        }
    }

    @Override
    public void deleteBySn(String sn) {
        runDelete(this.deleteBySnStatement, sn);
    }

    @Override
    public void deleteByRealDeviceId(String realDeviceId) {
        runDelete(this.deleteByRealDeviceIdStatement, realDeviceId);
    }

    @Override
    public String getSn(String realDeviceId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT sn FROM remote_device WHERE realDeviceId = ?", 1);
        if (realDeviceId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, realDeviceId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            return cursor.moveToFirst() ? PairedDeviceDao_Impl.text(cursor, 0) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
