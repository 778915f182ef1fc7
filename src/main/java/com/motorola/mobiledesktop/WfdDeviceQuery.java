/*
 * invoke dispatches on kind to either a simple predicate on a wallpaper item or a query on the
 * wfd_connected_device table. Both query helpers prepare a statement, resolve every column index
 * once, map each row field by field into a WfdConnectedDevice, and close the statement in a
 * finally block. perform keeps only the newest row whose status is 1. performAll keeps every row,
 * newest first.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;

/**
 * Invoker selected by kind: 0 tests whether a wallpaper category is selectable, 1 tests for OnDeviceWallpaperItem, 2
 * loads the newest connected display, and any other value loads all saved displays.
 */
public final class WfdDeviceQuery implements Function1 {
    public final int kind;
    public WfdDeviceQuery(int i) {
        kind = i;
    }
    /**
     * Returns null, not an exception, when no row has status 1. ORDER BY time DESC with LIMIT 1
     * picks the row with the largest time; ties are not broken by any other column.
     */
    private final WfdConnectedDevice perform(DbConnection statementFactory) {
        DbStatement s = statementFactory.prepare(
                "SELECT * FROM wfd_connected_device WHERE status=1 ORDER BY time DESC LIMIT 1");
        try {
            // Indexes are looked up by name once before stepping, so the mapping does not depend
            // on the table's column order.
            int columnIndex1 = RoomQueryHelper.getColumnIndex(s, "deviceAddr");
            int columnIndex2 = RoomQueryHelper.getColumnIndex(s, "deviceName");
            int columnIndex3 = RoomQueryHelper.getColumnIndex(s, "status");
            int columnIndex4 = RoomQueryHelper.getColumnIndex(s, "time");
            int columnIndex5 = RoomQueryHelper.getColumnIndex(s, "type");
            int columnIndex6 = RoomQueryHelper.getColumnIndex(s, "alias");
            int columnIndex7 = RoomQueryHelper.getColumnIndex(s, "location");
            int columnIndex8 = RoomQueryHelper.getColumnIndex(s, "goIntentHistory");
            int columnIndex9 = RoomQueryHelper.getColumnIndex(s, "rememberedLocally");
            int columnIndex10 = RoomQueryHelper.getColumnIndex(s, "useCompatibilityMode");
            int columnIndex11 = RoomQueryHelper.getColumnIndex(s, "preferExperience");
            int columnIndex12 = RoomQueryHelper.getColumnIndex(s, "forceRotate");
            int columnIndex13 = RoomQueryHelper.getColumnIndex(s, "lastUsedMode");
            WfdConnectedDevice savedDisplay = null;
            // step() is called at most once because the query is limited to a single row.
            if (s.step()) {
                savedDisplay = new WfdConnectedDevice();
                // Text columns are nullable and are checked with isNull before getText; the
                // integer columns below are read without a null check.
                if (s.isNull(columnIndex1)) {
                    savedDisplay.deviceAddr = null;
                }
                else {
                    savedDisplay.deviceAddr = s.getText(columnIndex1);
                }
                if (s.isNull(columnIndex2)) {
                    savedDisplay.deviceName = null;
                }
                else {
                    savedDisplay.deviceName = s.getText(columnIndex2);
                }
                // Integer columns are read as long and narrowed with a cast, so a stored value
                // outside the int range wraps instead of failing.
                savedDisplay.status = (int)s.getLong(columnIndex3);
                savedDisplay.time = s.getLong(columnIndex4);
                savedDisplay.type = (int)s.getLong(columnIndex5);
                if (s.isNull(columnIndex6)) {
                    savedDisplay.alias = null;
                }
                else {
                    savedDisplay.alias = s.getText(columnIndex6);
                }
                if (s.isNull(columnIndex7)) {
                    savedDisplay.location = null;
                }
                else {
                    savedDisplay.location = s.getText(columnIndex7);
                }
                if (s.isNull(columnIndex8)) {
                    savedDisplay.goIntentHistory = null;
                }
                else {
                    savedDisplay.goIntentHistory = s.getText(columnIndex8);
                }
                savedDisplay.rememberedLocally = (int)s.getLong(columnIndex9);
                savedDisplay.useCompatibilityMode = (int)s.getLong(columnIndex10);
                savedDisplay.preferExperience = (int)s.getLong(columnIndex11);
                savedDisplay.forceRotate = (int)s.getLong(columnIndex12);
                if (s.isNull(columnIndex13)) {
                    savedDisplay.lastUsedMode = null;
                }
                else {
                    savedDisplay.lastUsedMode = s.getText(columnIndex13);
                }
            }
            // savedDisplay is still null here when step() returned false.
            return savedDisplay;
        }
        finally {
            // Closing in finally releases the statement even if a column read throws partway
            // through a row.
            s.close();
        }
    }

    /**
     * Unlike perform, this ignores status and returns every saved row, newest time first. An empty
     * table yields an empty list, never null.
     */
    private final ArrayList<WfdConnectedDevice> performAll(DbConnection statementFactory) {
        DbStatement s = statementFactory.prepare(
                "SELECT * FROM wfd_connected_device ORDER BY time DESC");
        try {
            int columnIndex1 = RoomQueryHelper.getColumnIndex(s, "deviceAddr");
            int columnIndex2 = RoomQueryHelper.getColumnIndex(s, "deviceName");
            int columnIndex3 = RoomQueryHelper.getColumnIndex(s, "status");
            int columnIndex4 = RoomQueryHelper.getColumnIndex(s, "time");
            int columnIndex5 = RoomQueryHelper.getColumnIndex(s, "type");
            int columnIndex6 = RoomQueryHelper.getColumnIndex(s, "alias");
            int columnIndex7 = RoomQueryHelper.getColumnIndex(s, "location");
            int columnIndex8 = RoomQueryHelper.getColumnIndex(s, "goIntentHistory");
            int columnIndex9 = RoomQueryHelper.getColumnIndex(s, "rememberedLocally");
            int columnIndex10 = RoomQueryHelper.getColumnIndex(s, "useCompatibilityMode");
            int columnIndex11 = RoomQueryHelper.getColumnIndex(s, "preferExperience");
            int columnIndex12 = RoomQueryHelper.getColumnIndex(s, "forceRotate");
            int columnIndex13 = RoomQueryHelper.getColumnIndex(s, "lastUsedMode");
            ArrayList<WfdConnectedDevice> arrayList = (ArrayList<WfdConnectedDevice>)new ArrayList();
            // A new WfdConnectedDevice is created for each row, so the list holds no shared
            // objects.
            while (s.step()) {
                WfdConnectedDevice savedDisplay = new WfdConnectedDevice();
                if (s.isNull(columnIndex1)) {
                    savedDisplay.deviceAddr = null;
                }
                else {
                    savedDisplay.deviceAddr = s.getText(columnIndex1);
                }
                if (s.isNull(columnIndex2)) {
                    savedDisplay.deviceName = null;
                }
                else {
                    savedDisplay.deviceName = s.getText(columnIndex2);
                }
                savedDisplay.status = (int)s.getLong(columnIndex3);
                savedDisplay.time = s.getLong(columnIndex4);
                savedDisplay.type = (int)s.getLong(columnIndex5);
                if (s.isNull(columnIndex6)) {
                    savedDisplay.alias = null;
                }
                else {
                    savedDisplay.alias = s.getText(columnIndex6);
                }
                if (s.isNull(columnIndex7)) {
                    savedDisplay.location = null;
                }
                else {
                    savedDisplay.location = s.getText(columnIndex7);
                }
                if (s.isNull(columnIndex8)) {
                    savedDisplay.goIntentHistory = null;
                }
                else {
                    savedDisplay.goIntentHistory = s.getText(columnIndex8);
                }
                savedDisplay.rememberedLocally = (int)s.getLong(columnIndex9);
                savedDisplay.useCompatibilityMode = (int)s.getLong(columnIndex10);
                savedDisplay.preferExperience = (int)s.getLong(columnIndex11);
                savedDisplay.forceRotate = (int)s.getLong(columnIndex12);
                if (s.isNull(columnIndex13)) {
                    savedDisplay.lastUsedMode = null;
                }
                else {
                    savedDisplay.lastUsedMode = s.getText(columnIndex13);
                }
                // Rows are appended in query order, so index 0 is the most recent device.
                arrayList.add(savedDisplay);
            }
            return arrayList;
        }
        finally {
            s.close();
        }
    }
    /**
     * Results are returned as Object: Boolean for kinds 0 and 1, a WfdConnectedDevice or null for
     * kind 2, and an ArrayList for every other kind.
     */
    @Override
    public final Object invoke(Object o) {
        // Kinds 2 and above require a DbConnection argument, and kind 0 requires a
        // WallpaperItemBase, or the cast throws.
        switch (kind) {
            case 0:
                return ((WallpaperItemBase) o).isSelectable();
            case 1:
                // Kind 1 accepts any argument and never throws; a null argument yields false.
                return o instanceof OnDeviceWallpaperItem;
            case 2:
                return perform((DbConnection)o);
            default:
                return performAll((DbConnection)o);
        }
    }
}
