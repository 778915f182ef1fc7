package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.db.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Writes ecosystem_device records on the shared ecosystem helper's executor (its actionMap), then
 * reloads the helper's lists so DashboardRepository and the other listeners see the change.
 * Kind 0 makes the records favourites, numbered after the favourites already ordered (a tile
 * dropped onto the favourites, devices picked in Add other devices). Kind 3 stores the records as
 * given (new tiles, already numbered by DispatchRunnable6 kind 20). A row with the same deviceId
 * is replaced.
 */
public final class ReorderTask implements Runnable {
    private static final String TAG = "DBManager";

    public final EcosystemDeviceHelper helper;
    public final List records;
    public final int kind;

    public ReorderTask(EcosystemDeviceHelper helper, List records, int kind) {
        this.helper = helper;
        this.records = records;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final ArrayList<EcosystemDevice> devices = new ArrayList<>();
        for (Object record : this.records) {
            devices.add((EcosystemDevice) record);
        }
        if (this.kind == 0) {
            // The favourites come next after the ones the helper already holds in order.
            int orderNumber = ((List) this.helper.context).size();
            for (EcosystemDevice device : devices) {
                device.favorite = 1;
                device.orderNumber = orderNumber++;
            }
        }
        try {
            DatabaseManager dbManager = this.helper.getDbManager();
            RoomQueryHelper.performBlocking((AppDatabase_Impl) dbManager.database, false, true, new Function1<Object, Object>() {
                @Override
                public Object invoke(Object connection) {
                    // One statement per record: DbStatement has no reset, so each row is
                    // prepared, bound and stepped on its own.
                    for (EcosystemDevice device : devices) {
                        DbStatement statement = ((DbConnection) connection).prepare(
                                "INSERT OR REPLACE INTO `ecosystem_device` (`deviceId`,`type`,`name`,`favorite`,`orderNumber`) VALUES (?,?,?,?,?)");
                        try {
                            if (device.deviceId == null) {
                                statement.bindNull(1);
                            } else {
                                statement.bindText(1, device.deviceId);
                            }
                            statement.bindLong(2, device.type);
                            if (device.name == null) {
                                statement.bindNull(3);
                            } else {
                                statement.bindText(3, device.name);
                            }
                            statement.bindLong(4, device.favorite);
                            statement.bindLong(5, device.orderNumber);
                            statement.step();
                        } finally {
                            statement.close();
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            MotoDesktopLog.error(TAG, "saveEcosystemDevices error!", e);
        }
        this.helper.loadEcosystemDevices(true);
    }
}
