package com.motorola.mobiledesktop;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Room query run through RoomQueryHelper.performBlocking on the check-in database: the
 * checkin_table rows for one attribute and package (InstrumentAppCoroutine reads the first row's
 * counter to bump it, and inserts when the list is empty). Kind 4 is the saved display's mode
 * update instead (RemoteTaskRunnable kind 17): attribute is the mode, packageName the device
 * address, and the result the number of rows changed.
 */
public final class AliasUpdateTask implements Function1 {
    public final String attribute;
    public final String packageName;
    public final int kind;

    public AliasUpdateTask(String attribute, String packageName, int kind) {
        this.attribute = attribute;
        this.packageName = packageName;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        DbConnection connection = (DbConnection) obj;
        if (this.kind == 4) {
            DbStatement update = connection.prepare("UPDATE wfd_connected_device SET lastUsedMode = ? WHERE deviceAddr = ?");
            try {
                update.bindText(1, this.attribute);
                update.bindText(2, this.packageName);
                update.step();
                return SqlHelper.countChanges(connection);
            } finally {
                update.close();
            }
        }
        DbStatement statement = connection.prepare("SELECT * FROM checkin_table WHERE attribute = ? AND package_name = ?");
        try {
            statement.bindText(1, this.attribute);
            statement.bindText(2, this.packageName);
            int attributeIndex = RoomQueryHelper.getColumnIndex(statement, "attribute");
            int packageIndex = RoomQueryHelper.getColumnIndex(statement, "package_name");
            int counterIndex = RoomQueryHelper.getColumnIndex(statement, "counter");
            ArrayList entries = new ArrayList();
            while (statement.step()) {
                entries.add(new CheckinEntity(statement.getText(attributeIndex), statement.getText(packageIndex), (int) statement.getLong(counterIndex)));
            }
            return entries;
        } finally {
            statement.close();
        }
    }
}
