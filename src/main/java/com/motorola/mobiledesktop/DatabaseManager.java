package com.motorola.mobiledesktop;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;
import com.motorola.mobiledesktop.db.RemoteDeviceDao_Impl;

import kotlin.jvm.functions.Function1;

/**
 * Process-wide owner of the encrypted app database (logs as "DBManager"). getInstance builds the
 * database once, on the first call, from the application context; callers reach the DAOs through
 * database (an AppDatabase) and run their queries on it. context is the application context the
 * database was opened with (AppInitTask deletes EncryptR4.db through it when the file turns out
 * not to be a database).
 */
public final class DatabaseManager {
    public static volatile DatabaseManager instance;
    public final Object context;
    public final Object database;

    public DatabaseManager(Context context) {
        Context appContext = context.getApplicationContext();
        this.context = appContext;
        this.database = AppDatabase.buildDatabase(appContext);
    }

    public static DatabaseManager getInstance(Context context) {
        DatabaseManager manager = instance;
        if (manager == null) {
            synchronized (DatabaseManager.class) {
                manager = instance;
                if (manager == null) {
                    MotoDesktopLog.debug("DBManager", "create DatabaseManager");
                    manager = new DatabaseManager(context);
                    instance = manager;
                }
            }
        }
        return manager;
    }

    /** The paired_device row keyed by this real device id, or null (also when the query fails). */
    public final PairedDevice getPairedDeviceByRealDeviceId(String realDeviceId) {
        try {
            return ((AppDatabase) this.database).getPairedDeviceDao().getPairedDeviceByRealDeviceId(realDeviceId);
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DBManager", "getPairedDeviceByRealDeviceId error!", e);
            return null;
        }
    }

    public final void insertPairedDevice(PairedDevice pairedDevice) {
        try {
            ((AppDatabase) this.database).getPairedDeviceDao().insert(pairedDevice);
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DBManager", "insert PairedDevice error!", e);
        }
    }

    public final void updatePairedDevice(PairedDevice pairedDevice) {
        try {
            ((AppDatabase) this.database).getPairedDeviceDao().update(pairedDevice);
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DBManager", "update PairedDevice error!", e);
        }
    }

    /** The sn stored in remote_device for this real device id, or null (also when the query fails). */
    public final String getSnByRealDeviceId(String realDeviceId) {
        try {
            RemoteDeviceDao_Impl remoteDeviceDao = ((AppDatabase) this.database).getRemoteDeviceDao();
            return remoteDeviceDao.getSn(realDeviceId);
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DBManager", "getSnByRealDeviceId error!", e);
            return null;
        }
    }

    /** Writes the iot_device row (mac, sku) through the IoT device DAO's adapter; a failure is only logged. */
    public final void saveIotDevice(IotDevice iotDevice) {
        try {
            KeyHasher iotDeviceDao = ((AppDatabase) this.database).getIotDeviceDao();
            RoomQueryHelper.performBlocking((AppDatabase_Impl) iotDeviceDao.first, false, true, new AppInfoCallable(iotDeviceDao, iotDevice, 12));
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DBManager", "insert IotDevice error!", e);
        }
    }

    /** Deletes the clipboard_history row with this id; a failure is only logged. */
    public final void deleteById(int id) {
        try {
            ClipboardDao clipboardDao = ((AppDatabase) this.database).getWfdConnectedDeviceDao();
            RoomQueryHelper.performBlocking((AppDatabase_Impl) clipboardDao.store, false, true, new ClipboardQueryTask(id, 1));
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DBManager", "delete ClipboardRecord error!", e);
        }
    }

    /** Every clipboard_history row, newest first; an empty list when the query fails. */
    public final List loadRecords() {
        try {
            ClipboardDao clipboardDao = ((AppDatabase) this.database).getWfdConnectedDeviceDao();
            return (List) RoomQueryHelper.performBlocking((AppDatabase_Impl) clipboardDao.store, true, false, new ApiDispatchFunction(12));
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DBManager", "query ClipboardRecord error!", e);
            return new ArrayList();
        }
    }

    /**
     * Writes type, name, favorite and orderNumber of each ecosystem_device row whose deviceId
     * matches one of these devices; devices without a row are left out.
     */
    public final void updateDevices(final List devices) {
        try {
            EcosystemDeviceDao ecosystemDeviceDao = ((AppDatabase) this.database).getEcosystemDeviceDao();
            RoomQueryHelper.performBlocking(ecosystemDeviceDao.database, false, true, new Function1<Object, Object>() {
                @Override
                public Object invoke(Object connection) {
                    for (Object record : devices) {
                        EcosystemDevice device = (EcosystemDevice) record;
                        DbStatement statement = ((DbConnection) connection).prepare(
                                "UPDATE `ecosystem_device` SET `type` = ?,`name` = ?,`favorite` = ?,`orderNumber` = ? WHERE `deviceId` = ?");
                        try {
                            statement.bindLong(1, device.type);
                            if (device.name == null) {
                                statement.bindNull(2);
                            } else {
                                statement.bindText(2, device.name);
                            }
                            statement.bindLong(3, device.favorite);
                            statement.bindLong(4, device.orderNumber);
                            if (device.deviceId == null) {
                                statement.bindNull(5);
                            } else {
                                statement.bindText(5, device.deviceId);
                            }
                            statement.step();
                        } finally {
                            statement.close();
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DBManager", "updateEcosystemDevices error!", e);
        }
    }

    public final void updateDevice(EcosystemDevice device) {
        ArrayList devices = new ArrayList();
        devices.add(device);
        updateDevices(devices);
    }

    /** Every saved Wi-Fi display (wfd_connected_device), newest first; an empty list when the query fails. */
    public final List getAll() {
        try {
            ClipboardDao wfdDao = ((AppDatabase) this.database).getWfdConnectedDeviceDao();
            return (List) RoomQueryHelper.performBlocking((AppDatabase_Impl) wfdDao.store, true, false, new WfdDeviceQuery(3));
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DBManager", "query WfdConnectedDevice error!", e);
            return new ArrayList();
        }
    }
}
