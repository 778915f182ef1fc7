/*
 * Runs one of six fixed SQL statements on a DbConnection passed to invoke, chosen by kind, with
 * packageName and userId as the bound parameters. Kinds 0 and 1 delete per-package rows, kinds 2
 * and 3 read the first matching row into a PackageMode or ConnectedDevice, and the rest update one
 * wfd_connected_device column and return a change count. Each branch prepares a statement, binds,
 * steps and closes it in finally, so the statement is released even when binding or stepping
 * throws.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;

public final class DbStatementTask implements Function1 {
    /**
     * Selects the statement in invoke: 0 to 5 map to their own cases, and every other value falls
     * to the preferExperience update.
     */
    public final int kind;
    /**
     * Bound as the text parameter of the filter; for kind 3 it is the sn and for kinds 4 and up
     * the deviceAddr. Null is bound as SQL NULL, which under = matches no row.
     */
    public final String packageName;
    /**
     * Bound as an integer: the user id for kinds 0 to 2, the serviceId for kind 3 and the new
     * column value for kinds 4 and up.
     */
    public final int userId;

    public DbStatementTask(int userId, String packageName, int kind) {
        this.kind = kind;
        this.userId = userId;
        this.packageName = packageName;
    }

    /**
     * Sets the same fields as the other constructor; the first two arguments are in the opposite
     * order, which lets both overloads coexist.
     */
    public DbStatementTask(String packageName, int userId, int kind) {
        this.kind = kind;
        this.packageName = packageName;
        this.userId = userId;
    }

    /**
     * obj must be a DbConnection, or the cast throws ClassCastException before any statement is
     * prepared.
     */
    @Override // com.motorola.mobiledesktop.Invoker2
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                int userId = this.userId;
                DbStatement statement = ((DbConnection) obj).prepare("DELETE FROM app_table WHERE package_name = ? and userid =?");
                String packageName = this.packageName;
                try {
                    if (packageName == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, packageName);
                    }
                    statement.bindLong(2, userId);
                    statement.step();
                } finally {
                    statement.close();
                }
                // Deletes return null because nothing is read back; the number of rows removed is
                // not reported.
                return null;
            }
            case 1: {
                int userId = this.userId;
                DbStatement statement = ((DbConnection) obj).prepare("DELETE FROM mode_table WHERE package_name = ? and userid =?");
                String packageName = this.packageName;
                try {
                    if (packageName == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, packageName);
                    }
                    statement.bindLong(2, userId);
                    statement.step();
                } finally {
                    statement.close();
                }
                return null;
            }
            case 2: {
                int userId = this.userId;
                DbStatement statement = ((DbConnection) obj).prepare("SELECT * FROM mode_table WHERE package_name = ? and userid =? LIMIT 1");
                String packageName = this.packageName;
                try {
                    if (packageName == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, packageName);
                    }
                    statement.bindLong(2, userId);
                    // Column positions are looked up by name once, before stepping, and then
                    // reused to read the row.
                    int packageNameIndex = RoomQueryHelper.getColumnIndex(statement, "package_name");
                    int userIdIndex = RoomQueryHelper.getColumnIndex(statement, "userId");
                    int modesIndex = RoomQueryHelper.getColumnIndex(statement, "modes");
                    // Only the first row is read; step returning false means no match, and the
                    // method returns null.
                    if (statement.step()) {
                        String rowPackageName = statement.isNull(packageNameIndex) ? null : statement.getText(packageNameIndex);
                        int rowUserId = (int) statement.getLong(userIdIndex);
                        String modes = statement.isNull(modesIndex) ? null : statement.getText(modesIndex);
                        return new PackageMode(rowPackageName, rowUserId, modes);
                    }
                    return null;
                } finally {
                    statement.close();
                }
            }
            case 3: {
                int serviceId = this.userId;
                // ORDER BY time sorts ascending and only the first row is read, so with matching
                // rows at times 300 and 100 the row at 100 is returned.
                DbStatement statement = ((DbConnection) obj).prepare("SELECT * FROM connected_device WHERE sn = ? AND serviceId = ?  ORDER BY time");
                String sn = this.packageName;
                try {
                    if (sn == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, sn);
                    }
                    statement.bindLong(2, serviceId);
                    int deviceIdIndex = RoomQueryHelper.getColumnIndex(statement, "deviceId");
                    int serviceIdIndex = RoomQueryHelper.getColumnIndex(statement, "serviceId");
                    int deviceNameIndex = RoomQueryHelper.getColumnIndex(statement, "deviceName");
                    int timeIndex = RoomQueryHelper.getColumnIndex(statement, "time");
                    int snIndex = RoomQueryHelper.getColumnIndex(statement, "sn");
                    if (statement.step()) {
                        ConnectedDevice connectedDevice = new ConnectedDevice();
                        if (statement.isNull(deviceIdIndex)) {
                            connectedDevice.deviceId = null;
                        } else {
                            connectedDevice.deviceId = statement.getText(deviceIdIndex);
                        }
                        // serviceId and time are read without a null check, while deviceId,
                        // deviceName and sn map SQL NULL to null.
                        connectedDevice.serviceId = (int) statement.getLong(serviceIdIndex);
                        if (statement.isNull(deviceNameIndex)) {
                            connectedDevice.deviceName = null;
                        } else {
                            connectedDevice.deviceName = statement.getText(deviceNameIndex);
                        }
                        connectedDevice.time = statement.getLong(timeIndex);
                        if (statement.isNull(snIndex)) {
                            connectedDevice.sn = null;
                        } else {
                            connectedDevice.sn = statement.getText(snIndex);
                        }
                        return connectedDevice;
                    }
                    return null;
                } finally {
                    statement.close();
                }
            }
            case 4: {
                int value = this.userId;
                DbConnection statementFactory = (DbConnection) obj;
                DbStatement statement = statementFactory.prepare("UPDATE wfd_connected_device SET useCompatibilityMode = ? WHERE deviceAddr = ?");
                try {
                    // Here userId carries the new column value, bound as parameter 1 before the
                    // address.
                    statement.bindLong(1, value);
                    String deviceAddr = this.packageName;
                    if (deviceAddr == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindText(2, deviceAddr);
                    }
                    statement.step();
                    // The result is whatever SqlHelper.countChanges reports for this connection
                    // after the step.
                    return SqlHelper.countChanges(statementFactory);
                } finally {
                    statement.close();
                }
            }
            case 5: {
                int value = this.userId;
                DbConnection statementFactory = (DbConnection) obj;
                DbStatement statement = statementFactory.prepare("UPDATE wfd_connected_device SET forceRotate = ? WHERE deviceAddr = ?");
                try {
                    statement.bindLong(1, value);
                    String deviceAddr = this.packageName;
                    if (deviceAddr == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindText(2, deviceAddr);
                    }
                    statement.step();
                    return SqlHelper.countChanges(statementFactory);
                } finally {
                    statement.close();
                }
            }
            // Handles kind 6 and any other unmatched value, such as -1, as the preferExperience
            // update.
            default: {
                int value = this.userId;
                DbConnection statementFactory = (DbConnection) obj;
                DbStatement statement = statementFactory.prepare("UPDATE wfd_connected_device SET preferExperience = ? WHERE deviceAddr = ?");
                try {
                    statement.bindLong(1, value);
                    String deviceAddr = this.packageName;
                    if (deviceAddr == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindText(2, deviceAddr);
                    }
                    statement.step();
                    return SqlHelper.countChanges(statementFactory);
                } finally {
                    statement.close();
                }
            }
        }
    }
}
