/*
 * Runs one of four fixed SQL statements on the DbConnection passed to invoke, chosen by queryType,
 * with argument bound as the single key. The four statements are a mode-table lookup, a clipboard
 * history delete, a mark-as-read update and a latest connected-device lookup. Each statement is
 * prepared, bound, stepped and closed in a finally, and any throwable is rethrown unchecked.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;

public final class ClipboardQueryTask implements Function1 {
    /**
     * Value bound to the statement: a mode number for query 0, a history row id for 1 and 2, a
     * service id otherwise.
     */
    public final int argument;
    /**
     * 0, 1 and 2 pick the first three statements; any other value runs the connected-device
     * lookup.
     */
    public final int queryType;

    public ClipboardQueryTask(int argument, int queryType) {
        this.queryType = queryType;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int queryType = this.queryType;
            int argument = this.argument;
            DbConnection _connection = (DbConnection) obj;
            switch (queryType) {
                case 0: {
                    // A substring match on the modes text. For example, argument 3 becomes the
                    // pattern '%3%', which matches "3", "1,3" and also "13".
                    String sql = "SELECT * FROM mode_table WHERE modes LIKE '%' || ? || '%'";
                    DbStatement _stmt = _connection.prepare(sql);
                    ArrayList arrayList;
                    try {
                        _stmt.bindLong(1, argument);
                        int packageNameIndex = RoomQueryHelper.getColumnIndexOrThrow(_stmt, "package_name");
                        int userIdIndex = RoomQueryHelper.getColumnIndexOrThrow(_stmt, "userId");
                        int modesIndex = RoomQueryHelper.getColumnIndexOrThrow(_stmt, "modes");
                        arrayList = new ArrayList();
                        // Yields one PackageMode per row, or an empty list when nothing matches.
                        while (_stmt.step()) {
                            String packageName = _stmt.isNull(packageNameIndex) ? null : _stmt.getText(packageNameIndex);
                            // userId is read as a long and narrowed to int.
                            int userId = (int) _stmt.getLong(userIdIndex);
                            String modes = _stmt.isNull(modesIndex) ? null : _stmt.getText(modesIndex);
                            arrayList.add(new PackageMode(packageName, userId, modes));
                        }
                    } finally {
                        _stmt.close();
                    }
                    return arrayList;
                }
                case 1: {
                    String sql2 = "DELETE FROM clipboard_history WHERE id = ?";
                    DbStatement _stmt2 = _connection.prepare(sql2);
                    try {
                        _stmt2.bindLong(1, (long) argument);
                        // One step runs the delete; a missing id changes no rows and raises no
                        // error.
                        _stmt2.step();
                    } finally {
                        _stmt2.close();
                    }
                    return null;
                }
                case 2: {
                    String sql3 = "UPDATE clipboard_history SET isRead = ? WHERE id = ?";
                    DbStatement _stmt3 = _connection.prepare(sql3);
                    try {
                        // isRead is always set to 1 here; this statement cannot mark a row unread.
                        _stmt3.bindLong(1, 1L);
                        _stmt3.bindLong(2, argument);
                        _stmt3.step();
                    } finally {
                        _stmt3.close();
                    }
                    return null;
                }
                default: {
                    // Only the newest row by time for the service is wanted.
                    String sql4 = "SELECT * FROM connected_device WHERE serviceId = ? ORDER BY time DESC LIMIT 1";
                    DbStatement _stmt4 = _connection.prepare(sql4);
                    ConnectedDevice connectedDevice;
                    try {
                        _stmt4.bindLong(1, (long) argument);
                        int deviceIdIndex = RoomQueryHelper.getColumnIndexOrThrow(_stmt4, "deviceId");
                        int serviceIdIndex = RoomQueryHelper.getColumnIndexOrThrow(_stmt4, "serviceId");
                        int deviceNameIndex = RoomQueryHelper.getColumnIndexOrThrow(_stmt4, "deviceName");
                        int timeIndex = RoomQueryHelper.getColumnIndexOrThrow(_stmt4, "time");
                        int snIndex = RoomQueryHelper.getColumnIndexOrThrow(_stmt4, "sn");
                        // At most one row is read; with no row the result is null.
                        boolean hasRow = _stmt4.step();
                        connectedDevice = null;
                        if (hasRow) {
                            connectedDevice = new ConnectedDevice();
                            connectedDevice.deviceId = _stmt4.isNull(deviceIdIndex) ? null : _stmt4.getText(deviceIdIndex);
                            connectedDevice.serviceId = (int) _stmt4.getLong(serviceIdIndex);
                            connectedDevice.deviceName = _stmt4.isNull(deviceNameIndex) ? null : _stmt4.getText(deviceNameIndex);
                            connectedDevice.time = _stmt4.getLong(timeIndex);
                            connectedDevice.sn = _stmt4.isNull(snIndex) ? null : _stmt4.getText(snIndex);
                        }
                    } finally {
                        _stmt4.close();
                    }
                    return connectedDevice;
                }
            }
        } catch (Throwable throwable) {
            // Rethrows checked exceptions unchanged, without wrapping.
            throw rethrowUnchecked(throwable);
        }
    }

    // Lets checked exceptions from the statement pass without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
