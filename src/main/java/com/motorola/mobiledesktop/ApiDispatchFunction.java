/*
 * Adapts one Function1 object to many small jobs, chosen by the integer fixed at construction.
 * Most branches take a DbConnection, run a single fixed SQL statement, map each result row into a
 * list of row objects and close the statement. Other branches check a Throwable or VideoTrack
 * argument for null and return Unit, pick a ScopeBase out of a coroutine context element, return a
 * constant, or test a character. Every exception raised inside invoke is rethrown as the same
 * object, so a caller sees exactly what the database or a cast threw.
 */
package com.motorola.mobiledesktop;


import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import org.webrtc.VideoTrack;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ApiDispatchFunction implements Function1 {
    /**
     * Set once and never changed, so a given instance always runs the same branch of invoke; a
     * value with no case of its own (for example 1, 10 or 30) falls through to the default branch.
     */
    public final int caseIndex;

    public ApiDispatchFunction(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    /**
     * The argument's type and the result's type both depend on caseIndex: query branches return an
     * ArrayList, delete branches return null, check branches return Unit.INSTANCE, case 28 returns
     * a boxed Long and the default returns a boxed Boolean; passing the wrong argument type fails
     * with a ClassCastException.
     */
    @Override
    public final Object invoke(Object it) {
        // The try covers the whole switch, so casts, null checks and database errors all reach the
        // single catch below.
        try {
            switch (caseIndex) {
                case 0:
                    // Only rejects a null Throwable; the throwable itself is not inspected, and
                    // Unit is returned for any non-null value.
                    Intrinsics.checkNotNullParameter((Throwable) it, "it");
                    return Unit.INSTANCE;
                case 4:
                    {
                        // Reads every row of mode_table; cases 6 and 7 run this same query and
                        // mapping, so a change to the table's columns has to be made in all three
                        // places.
                        DbStatement statement = ((DbConnection) it).prepare("SELECT * FROM mode_table");
                        ArrayList rows;
                        try {
                            // Column positions are looked up by name once, before stepping, so the
                            // loop reads by index and does not depend on the column order of
                            // SELECT *.
                            int packageNameColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "package_name");
                            int userIdColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "userId");
                            int modesColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "modes");
                            rows = new ArrayList<>();
                            // step() advances one row per call and returns false after the last,
                            // so an empty table yields an empty list rather than null.
                            while (statement.step()) {
                                String packageName = statement.isNull(packageNameColumn) ? null : statement.getText(packageNameColumn);
                                // userId is read as a long and narrowed to int; a stored value
                                // outside the int range keeps only its low 32 bits.
                                int userId = (int) statement.getLong(userIdColumn);
                                String modes = statement.isNull(modesColumn) ? null : statement.getText(modesColumn);
                                // A NULL package_name or modes column is passed on as a Java null
                                // rather than as an empty string.
                                rows.add(new PackageMode(packageName, userId, modes));
                            }
                        } finally {
                            // Closing in finally releases the statement even when a column lookup
                            // or row read throws; the exception then propagates and no partial
                            // list is returned.
                            statement.close();
                        }
                        return rows;
                    }
                case 5:
                    {
                        // Reads every row of image_table into ImageEntity objects, one per row, in
                        // the order the database returns them.
                        DbStatement statement = ((DbConnection) it).prepare("SELECT * FROM image_table");
                        ArrayList rows;
                        try {
                            int packageNameColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "package_name");
                            int iconUrlColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "iconURL");
                            // The iconB64 column is read as plain text; nothing here decodes it.
                            int iconBase64Column = RoomQueryHelper.getColumnIndexOrThrow(statement, "iconB64");
                            rows = new ArrayList<>();
                            while (statement.step()) {
                                String packageName = statement.isNull(packageNameColumn) ? null : statement.getText(packageNameColumn);
                                String iconUrl = statement.isNull(iconUrlColumn) ? null : statement.getText(iconUrlColumn);
                                String iconBase64 = statement.isNull(iconBase64Column) ? null : statement.getText(iconBase64Column);
                                rows.add(new ImageEntity(packageName, iconUrl, iconBase64));
                            }
                        } finally {
                            statement.close();
                        }
                        return rows;
                    }
                case 6:
                    {
                        // Same query, column lookups and PackageMode mapping as case 4.
                        DbStatement statement = ((DbConnection) it).prepare("SELECT * FROM mode_table");
                        ArrayList rows;
                        try {
                            int packageNameColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "package_name");
                            int userIdColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "userId");
                            int modesColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "modes");
                            rows = new ArrayList<>();
                            while (statement.step()) {
                                String packageName = statement.isNull(packageNameColumn) ? null : statement.getText(packageNameColumn);
                                int userId = (int) statement.getLong(userIdColumn);
                                String modes = statement.isNull(modesColumn) ? null : statement.getText(modesColumn);
                                rows.add(new PackageMode(packageName, userId, modes));
                            }
                        } finally {
                            statement.close();
                        }
                        return rows;
                    }
                case 7:
                    {
                        // Same query, column lookups and PackageMode mapping as cases 4 and 6.
                        DbStatement statement = ((DbConnection) it).prepare("SELECT * FROM mode_table");
                        ArrayList rows;
                        try {
                            int packageNameColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "package_name");
                            int userIdColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "userId");
                            int modesColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "modes");
                            rows = new ArrayList<>();
                            while (statement.step()) {
                                String packageName = statement.isNull(packageNameColumn) ? null : statement.getText(packageNameColumn);
                                int userId = (int) statement.getLong(userIdColumn);
                                String modes = statement.isNull(modesColumn) ? null : statement.getText(modesColumn);
                                rows.add(new PackageMode(packageName, userId, modes));
                            }
                        } finally {
                            statement.close();
                        }
                        return rows;
                    }
                case 8:
                    {
                        // Empties checkin_table with one unconditional DELETE.
                        DbStatement statement = ((DbConnection) it).prepare("DELETE FROM checkin_table");
                        try {
                            // A single step executes the DELETE; it produces no rows, so there is
                            // no loop.
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        // Delete branches return null rather than a list or a row count.
                        return null;
                    }
                case 9:
                    {
                        // Lists each attribute value of checkin_table once; the query selects one
                        // column, so it is read by position 0 without a name lookup.
                        DbStatement statement = ((DbConnection) it).prepare("SELECT DISTINCT `attribute` FROM checkin_table");
                        ArrayList rows;
                        try {
                            rows = new ArrayList<>();
                            while (statement.step()) {
                                // A NULL attribute becomes one null entry in the list, since
                                // DISTINCT keeps NULL as its own value.
                                rows.add(statement.isNull(0) ? null : statement.getText(0));
                            }
                        } finally {
                            statement.close();
                        }
                        return rows;
                    }
                case 11:
                    {
                        // Clears the whole clipboard_history table; like case 8, it returns null.
                        DbStatement statement = ((DbConnection) it).prepare("DELETE FROM clipboard_history");
                        try {
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        return null;
                    }
                case 12:
                    {
                        // Returns every clipboard entry, newest first, because rows arrive sorted
                        // by time descending and are appended in that order.
                        DbStatement statement = ((DbConnection) it).prepare("SELECT * FROM clipboard_history ORDER BY time DESC");
                        ArrayList rows;
                        try {
                            int idColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "id");
                            int typeColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "type");
                            int contentColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "content");
                            int timeColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "time");
                            int deviceIdColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "deviceId");
                            int realDeviceIdColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "realDeviceId");
                            int uriColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "uri");
                            int isReadColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "isRead");
                            rows = new ArrayList<>();
                            while (statement.step()) {
                                ClipRecord item = new ClipRecord();
                                // id, type and isRead are stored as longs and narrowed to int
                                // here; time stays a long.
                                item.id = (int) statement.getLong(idColumn);
                                item.type = (int) statement.getLong(typeColumn);
                                // Each text column is checked for NULL before reading, so missing
                                // content, deviceId, realDeviceId or uri values become Java nulls.
                                if (statement.isNull(contentColumn)) {
                                    item.content = null;
                                } else {
                                    item.content = statement.getText(contentColumn);
                                }
                                item.time = statement.getLong(timeColumn);
                                if (statement.isNull(deviceIdColumn)) {
                                    item.deviceId = null;
                                } else {
                                    item.deviceId = statement.getText(deviceIdColumn);
                                }
                                if (statement.isNull(realDeviceIdColumn)) {
                                    item.realDeviceId = null;
                                } else {
                                    item.realDeviceId = statement.getText(realDeviceIdColumn);
                                }
                                if (statement.isNull(uriColumn)) {
                                    item.uri = null;
                                } else {
                                    item.uri = statement.getText(uriColumn);
                                }
                                item.isRead = (int) statement.getLong(isReadColumn);
                                rows.add(item);
                            }
                        } finally {
                            statement.close();
                        }
                        return rows;
                    }
                case 13:
                    {
                        // Groups by deviceId, so each device id appears at most once in the
                        // result, and the groups are sorted newest first by time.
                        DbStatement statement = ((DbConnection) it).prepare("SELECT * FROM connected_device GROUP BY deviceId ORDER BY time DESC");
                        ArrayList rows;
                        try {
                            int deviceIdColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "deviceId");
                            int serviceIdColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "serviceId");
                            int deviceNameColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "deviceName");
                            int timeColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "time");
                            int snColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "sn");
                            rows = new ArrayList<>();
                            while (statement.step()) {
                                ConnectedDevice device = new ConnectedDevice();
                                if (statement.isNull(deviceIdColumn)) {
                                    device.deviceId = null;
                                } else {
                                    device.deviceId = statement.getText(deviceIdColumn);
                                }
                                // serviceId is read as a long and narrowed to int, like the other
                                // integer columns.
                                device.serviceId = (int) statement.getLong(serviceIdColumn);
                                if (statement.isNull(deviceNameColumn)) {
                                    device.deviceName = null;
                                } else {
                                    device.deviceName = statement.getText(deviceNameColumn);
                                }
                                device.time = statement.getLong(timeColumn);
                                if (statement.isNull(snColumn)) {
                                    device.sn = null;
                                } else {
                                    device.sn = statement.getText(snColumn);
                                }
                                rows.add(device);
                            }
                        } finally {
                            statement.close();
                        }
                        return rows;
                    }
                case 14:
                    // Cases 14 and 15 only reject a null track and return Unit; the track itself
                    // is not used.
                    Intrinsics.checkNotNullParameter((VideoTrack) it, "it");
                    return Unit.INSTANCE;
                case 15:
                    Intrinsics.checkNotNullParameter((VideoTrack) it, "it");
                    return Unit.INSTANCE;
                case 16:
                    {
                        // ScopeBase.Key's safe cast: a context element that is not a ScopeBase
                        // (the dispatcher), including null, maps to null.
                        CoroutineContext.Element item = (CoroutineContext.Element) it;
                        return item instanceof ScopeBase ? (ScopeBase) item : null;
                    }
                case 20:
                    {
                        // Selects only devices whose favorite column equals 0; case 21 runs the
                        // identical query and mapping.
                        DbStatement statement = ((DbConnection) it).prepare("SELECT * FROM ecosystem_device WHERE favorite = 0");
                        ArrayList rows;
                        try {
                            int deviceIdColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "deviceId");
                            int typeColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "type");
                            int nameColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "name");
                            int favoriteColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "favorite");
                            int orderNumberColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "orderNumber");
                            rows = new ArrayList<>();
                            while (statement.step()) {
                                EcosystemDevice device = new EcosystemDevice();
                                if (statement.isNull(deviceIdColumn)) {
                                    device.deviceId = null;
                                } else {
                                    device.deviceId = statement.getText(deviceIdColumn);
                                }
                                device.type = (int) statement.getLong(typeColumn);
                                if (statement.isNull(nameColumn)) {
                                    device.name = null;
                                } else {
                                    device.name = statement.getText(nameColumn);
                                }
                                // favorite is still read from the row, so every object built by
                                // this query carries 0 here.
                                device.favorite = (int) statement.getLong(favoriteColumn);
                                device.orderNumber = (int) statement.getLong(orderNumberColumn);
                                rows.add(device);
                            }
                        } finally {
                            statement.close();
                        }
                        return rows;
                    }
                case 21:
                    {
                        // Same query and EcosystemDevice mapping as case 20.
                        DbStatement statement = ((DbConnection) it).prepare("SELECT * FROM ecosystem_device WHERE favorite = 0");
                        ArrayList rows;
                        try {
                            int deviceIdColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "deviceId");
                            int typeColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "type");
                            int nameColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "name");
                            int favoriteColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "favorite");
                            int orderNumberColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "orderNumber");
                            rows = new ArrayList<>();
                            while (statement.step()) {
                                EcosystemDevice device = new EcosystemDevice();
                                if (statement.isNull(deviceIdColumn)) {
                                    device.deviceId = null;
                                } else {
                                    device.deviceId = statement.getText(deviceIdColumn);
                                }
                                device.type = (int) statement.getLong(typeColumn);
                                if (statement.isNull(nameColumn)) {
                                    device.name = null;
                                } else {
                                    device.name = statement.getText(nameColumn);
                                }
                                device.favorite = (int) statement.getLong(favoriteColumn);
                                device.orderNumber = (int) statement.getLong(orderNumberColumn);
                                rows.add(device);
                            }
                        } finally {
                            statement.close();
                        }
                        return rows;
                    }
                case 22:
                    {
                        // Same mapping as cases 20 and 21 but without the favorite filter, so
                        // favorite and non-favorite devices are both returned.
                        DbStatement statement = ((DbConnection) it).prepare("SELECT * FROM ecosystem_device");
                        ArrayList rows;
                        try {
                            int deviceIdColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "deviceId");
                            int typeColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "type");
                            int nameColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "name");
                            int favoriteColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "favorite");
                            int orderNumberColumn = RoomQueryHelper.getColumnIndexOrThrow(statement, "orderNumber");
                            rows = new ArrayList<>();
                            while (statement.step()) {
                                EcosystemDevice device = new EcosystemDevice();
                                if (statement.isNull(deviceIdColumn)) {
                                    device.deviceId = null;
                                } else {
                                    device.deviceId = statement.getText(deviceIdColumn);
                                }
                                device.type = (int) statement.getLong(typeColumn);
                                if (statement.isNull(nameColumn)) {
                                    device.name = null;
                                } else {
                                    device.name = statement.getText(nameColumn);
                                }
                                device.favorite = (int) statement.getLong(favoriteColumn);
                                device.orderNumber = (int) statement.getLong(orderNumberColumn);
                                rows.add(device);
                            }
                        } finally {
                            statement.close();
                        }
                        return rows;
                    }
                case 28:
                    // Ignores its argument and returns the constant 100 boxed as a Long.
                    return 100L;
                default:
                    // Unboxes the argument as a Character and returns true only for '-'; for
                    // example 'x' gives false, and a null argument throws while unboxing.
                    return ((Character) it).charValue() == '-';
            }
        } catch (Throwable thrown) {
            // Rethrows the caught throwable unchanged rather than wrapping it, so a checked
            // exception from the database keeps its own type.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is unchecked under
        // erasure, so the original object is thrown whatever its real type; the RuntimeException
        // return type lets callers write "throw sneakyThrow(...)" and the method never actually
        // returns.
        throw (T) thrown;
    }
}
