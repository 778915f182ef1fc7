/*
 * Executes one fixed operation, chosen by mode, each time invoke is called. Table modes prepare a
 * statement on the DbConnection passed in and bind key as its single parameter. They then step the
 * statement and map result rows into entity objects, and close the statement in a finally block so
 * it is released on every return or exception. Deletes return null. Single-row lookups return null
 * when nothing matches, and the two list queries return an ArrayList that may be empty. Mode 26
 * runs no SQL and combines key with a String argument. Any mode value without its own case falls
 * to the default lookup on wfd_connected_device.
 */
package com.motorola.mobiledesktop;

import org.jsoup.internal.StringUtil;


import java.util.ArrayList;
import kotlin.jvm.functions.Function1;

// Runs the database or file operation selected by mode, using key as the query argument.
public final class DbOperation implements Function1 {

    /**
     * Besides choosing the statement, mode fixes what invoke expects obj to be: a DbConnection for
     * the table cases and a String for 26. Any other type fails on the cast.
     */
    public final int mode;

    /**
     * Bound as the only "?" parameter in every table mode; a null key is bound as SQL NULL. Mode
     * 26 reads key's length when its argument is blank, so key must be non-null there.
     */
    public final String key;

    /**
     * Note the argument order: key comes first and mode second.
     */
    public DbOperation(String key, int mode) {
        this.mode = mode;
        this.key = key;
    }

    @Override
    public final Object invoke(Object obj) {
        // The case values are not contiguous: 5 through 16, values above 26, and negative values
        // all reach the default branch.
        switch (this.mode) {
            case 0:
                DbConnection connection = (DbConnection) obj;
                // Removes every image_table row whose package_name equals key, not just the first
                // match.
                DbStatement statement = connection.prepare("DELETE FROM image_table WHERE package_name = ?");
                try {
                    String str = this.key;
                    if (str == null) {
                        // Under SQL comparison rules, "package_name = NULL" is never true, so a
                        // null key deletes no rows. The same holds for every "= ?" query in this
                        // switch.
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, str);
                    }
                    // The step result is ignored; a delete that matches no rows still returns
                    // normally.
                    statement.step();
                    return null;
                } finally {
                    // Closing in finally releases the statement even when binding or stepping
                    // throws.
                    statement.close();
                }
            case 1:
                DbConnection connection2 = (DbConnection) obj;
                DbStatement statement2 = connection2.prepare("DELETE FROM game_mode_table WHERE package_name = ?");
                try {
                    String str2 = this.key;
                    if (str2 == null) {
                        statement2.bindNull(1);
                    } else {
                        statement2.bindText(1, str2);
                    }
                    statement2.step();
                    return null;
                } finally {
                    statement2.close();
                }
            case 2:
                DbConnection connection3 = (DbConnection) obj;
                DbStatement statement3 = connection3.prepare("SELECT * FROM image_table WHERE package_name = ? LIMIT 1");
                try {
                    String str3 = this.key;
                    if (str3 == null) {
                        statement3.bindNull(1);
                    } else {
                        statement3.bindText(1, str3);
                    }
                    // Column indexes are looked up by name before the first step, so reading the
                    // results does not depend on the column order of "SELECT *".
                    int columnIndex = RoomQueryHelper.getColumnIndex(statement3, "package_name");
                    int columnIndex2 = RoomQueryHelper.getColumnIndex(statement3, "iconURL");
                    int columnIndex3 = RoomQueryHelper.getColumnIndex(statement3, "iconB64");
                    // A false step means there is no matching row, and the caller receives null
                    // instead of an empty entity.
                    if (!statement3.step()) {
                        return null;
                    }
                    // Each text column is checked with isNull before getText, so a NULL column
                    // stays null in the entity.
                    String packageName = statement3.isNull(columnIndex) ? null : statement3.getText(columnIndex);
                    String iconUrl = statement3.isNull(columnIndex2) ? null : statement3.getText(columnIndex2);
                    String iconB64 = null;
                    if (!statement3.isNull(columnIndex3)) {
                        iconB64 = statement3.getText(columnIndex3);
                    }
                    // Because the query has LIMIT 1, at most one ImageEntity is built, even if
                    // several rows share the package name.
                    ImageEntity imageEntity = new ImageEntity(packageName, iconUrl, iconB64);
                    return imageEntity;
                } finally {
                    statement3.close();
                }
            case 3:
                DbConnection connection4 = (DbConnection) obj;
                // Returns up to ten package names with the given attribute, highest counter first;
                // ties have no defined order. Only one column is selected, so it is read at index
                // 0.
                DbStatement statement4 = connection4.prepare("SELECT package_name FROM checkin_table WHERE attribute == ? ORDER BY counter DESC LIMIT 10");
                try {
                    String str4 = this.key;
                    if (str4 == null) {
                        statement4.bindNull(1);
                    } else {
                        statement4.bindText(1, str4);
                    }
                    ArrayList arrayList = new ArrayList();
                    // Reads until step returns false. With no matches, the list is empty, not
                    // null.
                    while (statement4.step()) {
                        // A NULL package_name is added as a null element; it is not skipped.
                        arrayList.add(statement4.isNull(0) ? null : statement4.getText(0));
                    }
                    return arrayList;
                } finally {
                    statement4.close();
                }
            case 4:
                DbConnection connection5 = (DbConnection) obj;
                DbStatement statement5 = connection5.prepare("DELETE FROM ecosystem_device WHERE deviceId = ?");
                try {
                    String str5 = this.key;
                    if (str5 == null) {
                        statement5.bindNull(1);
                    } else {
                        statement5.bindText(1, str5);
                    }
                    statement5.step();
                    return null;
                } finally {
                    statement5.close();
                }
            case 17:
                DbConnection connection6 = (DbConnection) obj;
                // Deletes the iot_device rows whose mac equals key.
                DbStatement statement6 = connection6.prepare("DELETE FROM iot_device WHERE mac = ?");
                try {
                    String str6 = this.key;
                    if (str6 == null) {
                        statement6.bindNull(1);
                    } else {
                        statement6.bindText(1, str6);
                    }
                    statement6.step();
                    return null;
                } finally {
                    statement6.close();
                }
            case 18:
                DbConnection connection7 = (DbConnection) obj;
                // There is no LIMIT, but only the first row returned is read; any further matches
                // are ignored.
                DbStatement statement7 = connection7.prepare("SELECT * FROM iot_temp WHERE mac = ?");
                try {
                    String str7 = this.key;
                    if (str7 == null) {
                        statement7.bindNull(1);
                    } else {
                        statement7.bindText(1, str7);
                    }
                    int columnIndex4 = RoomQueryHelper.getColumnIndex(statement7, "mac");
                    // Only the mac and uuids columns are mapped; any other column in iot_temp is
                    // not read.
                    int columnIndex5 = RoomQueryHelper.getColumnIndex(statement7, "uuids");
                    if (!statement7.step()) {
                        return null;
                    }
                    String mac = statement7.isNull(columnIndex4) ? null : statement7.getText(columnIndex4);
                    String uuids = null;
                    if (!statement7.isNull(columnIndex5)) {
                        uuids = statement7.getText(columnIndex5);
                    }
                    IotTemp iotTemp = new IotTemp(mac, uuids);
                    return iotTemp;
                } finally {
                    statement7.close();
                }
            case 19:
                DbConnection connection8 = (DbConnection) obj;
                // Clears the iot_temp entries for key, the same table that mode 18 reads.
                DbStatement statement8 = connection8.prepare("DELETE FROM iot_temp WHERE mac = ?");
                try {
                    String str8 = this.key;
                    if (str8 == null) {
                        statement8.bindNull(1);
                    } else {
                        statement8.bindText(1, str8);
                    }
                    statement8.step();
                    return null;
                } finally {
                    statement8.close();
                }
            case 20:
                DbConnection connection9 = (DbConnection) obj;
                // The only list query that maps whole rows: every contact whose lookUp equals key
                // becomes one MllContact.
                DbStatement statement9 = connection9.prepare("SELECT * FROM mll_contacts_table WHERE lookUp=?");
                try {
                    String str9 = this.key;
                    if (str9 == null) {
                        statement9.bindNull(1);
                    } else {
                        statement9.bindText(1, str9);
                    }
                    int columnIndex6 = RoomQueryHelper.getColumnIndex(statement9, "lookUp");
                    int columnIndex7 = RoomQueryHelper.getColumnIndex(statement9, "rawContactId");
                    int columnIndex8 = RoomQueryHelper.getColumnIndex(statement9, "displayName");
                    int columnIndex9 = RoomQueryHelper.getColumnIndex(statement9, "photo_uri_string");
                    int columnIndex10 = RoomQueryHelper.getColumnIndex(statement9, "starred");
                    int columnIndex11 = RoomQueryHelper.getColumnIndex(statement9, "mobileNumber");
                    int columnIndex12 = RoomQueryHelper.getColumnIndex(statement9, "accountType");
                    int columnIndex13 = RoomQueryHelper.getColumnIndex(statement9, "contact_last_updated_timestamp");
                    int columnIndex14 = RoomQueryHelper.getColumnIndex(statement9, "mll_launch_count");
                    int columnIndex15 = RoomQueryHelper.getColumnIndex(statement9, "last_used_time");
                    ArrayList arrayList2 = new ArrayList();
                    while (statement9.step()) {
                        // Integer columns are read with getLong without an isNull check, and
                        // starred and the launch count are narrowed to int. For example, a stored
                        // count of 5 becomes 5, while a value above Integer.MAX_VALUE would wrap
                        // when cast. The two timestamps keep their full long value.
                        arrayList2.add(new MllContact(statement9.isNull(columnIndex6) ? null : statement9.getText(columnIndex6), statement9.isNull(columnIndex7) ? null : statement9.getText(columnIndex7), statement9.isNull(columnIndex8) ? null : statement9.getText(columnIndex8), statement9.isNull(columnIndex9) ? null : statement9.getText(columnIndex9), (int) statement9.getLong(columnIndex10), statement9.isNull(columnIndex11) ? null : statement9.getText(columnIndex11), statement9.isNull(columnIndex12) ? null : statement9.getText(columnIndex12), statement9.getLong(columnIndex13), (int) statement9.getLong(columnIndex14), statement9.getLong(columnIndex15)));
                    }
                    return arrayList2;
                } finally {
                    statement9.close();
                }
            case 21:
                DbConnection connection10 = (DbConnection) obj;
                // Rows are sorted by time ascending and only the first is read, so with several
                // rows for one deviceId the one with the earliest time is returned.
                DbStatement statement10 = connection10.prepare("SELECT * FROM paired_device WHERE deviceId = ? ORDER BY time");
                try {
                    String str10 = this.key;
                    if (str10 == null) {
                        statement10.bindNull(1);
                    } else {
                        statement10.bindText(1, str10);
                    }
                    int columnIndex16 = RoomQueryHelper.getColumnIndex(statement10, "deviceId");
                    int columnIndex17 = RoomQueryHelper.getColumnIndex(statement10, "nonceDeviceId");
                    int columnIndex18 = RoomQueryHelper.getColumnIndex(statement10, "secretKey");
                    int columnIndex19 = RoomQueryHelper.getColumnIndex(statement10, "deviceName");
                    int columnIndex20 = RoomQueryHelper.getColumnIndex(statement10, "time");
                    int columnIndex21 = RoomQueryHelper.getColumnIndex(statement10, "sn");
                    int columnIndex22 = RoomQueryHelper.getColumnIndex(statement10, "pairedSource");
                    int columnIndex23 = RoomQueryHelper.getColumnIndex(statement10, "sku");
                    int columnIndex24 = RoomQueryHelper.getColumnIndex(statement10, "type");
                    int columnIndex25 = RoomQueryHelper.getColumnIndex(statement10, "os");
                    int columnIndex26 = RoomQueryHelper.getColumnIndex(statement10, "alias");
                    int columnIndex27 = RoomQueryHelper.getColumnIndex(statement10, "orderNumber");
                    int columnIndex28 = RoomQueryHelper.getColumnIndex(statement10, "mac");
                    int columnIndex29 = RoomQueryHelper.getColumnIndex(statement10, "isCloudKey");
                    int columnIndex30 = RoomQueryHelper.getColumnIndex(statement10, "verCode");
                    int columnIndex31 = RoomQueryHelper.getColumnIndex(statement10, "verName");
                    int columnIndex32 = RoomQueryHelper.getColumnIndex(statement10, "minVerCode");
                    int columnIndex33 = RoomQueryHelper.getColumnIndex(statement10, "serviceVersions");
                    int columnIndex34 = RoomQueryHelper.getColumnIndex(statement10, "scType");
                    int columnIndex35 = RoomQueryHelper.getColumnIndex(statement10, "cloudPush");
                    int columnIndex36 = RoomQueryHelper.getColumnIndex(statement10, "is3rd");
                    // Every column index is resolved before this step, including ones read only
                    // after the entity is constructed.
                    if (!statement10.step()) {
                        return null;
                    }
                    String deviceId = statement10.isNull(columnIndex16) ? null : statement10.getText(columnIndex16);
                    String nonceDeviceId = statement10.isNull(columnIndex17) ? null : statement10.getText(columnIndex17);
                    String secretKey = statement10.isNull(columnIndex18) ? null : statement10.getText(columnIndex18);
                    String deviceName = statement10.isNull(columnIndex19) ? null : statement10.getText(columnIndex19);
                    long time = statement10.getLong(columnIndex20);
                    // The sn column is skipped here: the constructor takes nine values, and sn and
                    // the remaining columns are assigned to fields afterward.
                    int pairedSource = (int) statement10.getLong(columnIndex22);
                    String sku = statement10.isNull(columnIndex23) ? null : statement10.getText(columnIndex23);
                    int type = (int) statement10.getLong(columnIndex24);
                    int os = (int) statement10.getLong(columnIndex25);
                    // The constructor's argument order differs from the column order: secretKey
                    // comes before deviceName, and nonceDeviceId is fifth, after time.
                    PairedDevice pairedDevice = new PairedDevice(deviceId, secretKey, deviceName, time, nonceDeviceId, pairedSource, sku, type, os);
                    pairedDevice.sn = statement10.isNull(columnIndex21) ? null : statement10.getText(columnIndex21);
                    pairedDevice.alias = statement10.isNull(columnIndex26) ? null : statement10.getText(columnIndex26);
                    pairedDevice.orderNumber = (int) statement10.getLong(columnIndex27);
                    pairedDevice.mac = statement10.isNull(columnIndex28) ? null : statement10.getText(columnIndex28);
                    // Flag-like columns such as isCloudKey, scType, cloudPush and is3rd are read
                    // as long and narrowed to int with no null check.
                    pairedDevice.isCloudKey = (int) statement10.getLong(columnIndex29);
                    // verCode keeps its full long value, while minVerCode is read as text.
                    pairedDevice.verCode = statement10.getLong(columnIndex30);
                    pairedDevice.verName = statement10.isNull(columnIndex31) ? null : statement10.getText(columnIndex31);
                    pairedDevice.minVerCode = statement10.isNull(columnIndex32) ? null : statement10.getText(columnIndex32);
                    pairedDevice.serviceVersions = statement10.isNull(columnIndex33) ? null : statement10.getText(columnIndex33);
                    pairedDevice.scType = (int) statement10.getLong(columnIndex34);
                    pairedDevice.cloudPush = (int) statement10.getLong(columnIndex35);
                    pairedDevice.is3rd = (int) statement10.getLong(columnIndex36);
                    return pairedDevice;
                } finally {
                    statement10.close();
                }
            case 22:
                DbConnection connection11 = (DbConnection) obj;
                // Unlike mode 21, there is no ORDER BY, so if several rows share an sn, which one
                // comes first is left to the database.
                DbStatement statement11 = connection11.prepare("SELECT * FROM paired_device WHERE sn = ?");
                try {
                    String str11 = this.key;
                    if (str11 == null) {
                        statement11.bindNull(1);
                    } else {
                        statement11.bindText(1, str11);
                    }
                    int columnIndex37 = RoomQueryHelper.getColumnIndex(statement11, "deviceId");
                    int columnIndex38 = RoomQueryHelper.getColumnIndex(statement11, "nonceDeviceId");
                    int columnIndex39 = RoomQueryHelper.getColumnIndex(statement11, "secretKey");
                    int columnIndex40 = RoomQueryHelper.getColumnIndex(statement11, "deviceName");
                    int columnIndex41 = RoomQueryHelper.getColumnIndex(statement11, "time");
                    int columnIndex42 = RoomQueryHelper.getColumnIndex(statement11, "sn");
                    int columnIndex43 = RoomQueryHelper.getColumnIndex(statement11, "pairedSource");
                    int columnIndex44 = RoomQueryHelper.getColumnIndex(statement11, "sku");
                    int columnIndex45 = RoomQueryHelper.getColumnIndex(statement11, "type");
                    int columnIndex46 = RoomQueryHelper.getColumnIndex(statement11, "os");
                    int columnIndex47 = RoomQueryHelper.getColumnIndex(statement11, "alias");
                    int columnIndex48 = RoomQueryHelper.getColumnIndex(statement11, "orderNumber");
                    int columnIndex49 = RoomQueryHelper.getColumnIndex(statement11, "mac");
                    int columnIndex50 = RoomQueryHelper.getColumnIndex(statement11, "isCloudKey");
                    int columnIndex51 = RoomQueryHelper.getColumnIndex(statement11, "verCode");
                    int columnIndex52 = RoomQueryHelper.getColumnIndex(statement11, "verName");
                    int columnIndex53 = RoomQueryHelper.getColumnIndex(statement11, "minVerCode");
                    int columnIndex54 = RoomQueryHelper.getColumnIndex(statement11, "serviceVersions");
                    int columnIndex55 = RoomQueryHelper.getColumnIndex(statement11, "scType");
                    int columnIndex56 = RoomQueryHelper.getColumnIndex(statement11, "cloudPush");
                    int columnIndex57 = RoomQueryHelper.getColumnIndex(statement11, "is3rd");
                    if (!statement11.step()) {
                        return null;
                    }
                    String deviceId2 = statement11.isNull(columnIndex37) ? null : statement11.getText(columnIndex37);
                    String nonceDeviceId2 = statement11.isNull(columnIndex38) ? null : statement11.getText(columnIndex38);
                    String secretKey2 = statement11.isNull(columnIndex39) ? null : statement11.getText(columnIndex39);
                    String deviceName2 = statement11.isNull(columnIndex40) ? null : statement11.getText(columnIndex40);
                    long time2 = statement11.getLong(columnIndex41);
                    int pairedSource2 = (int) statement11.getLong(columnIndex43);
                    String sku2 = statement11.isNull(columnIndex44) ? null : statement11.getText(columnIndex44);
                    int type2 = (int) statement11.getLong(columnIndex45);
                    int os2 = (int) statement11.getLong(columnIndex46);
                    // The mapping matches mode 21 field for field, so a column added to
                    // paired_device must be added in both places.
                    PairedDevice pairedDevice2 = new PairedDevice(deviceId2, secretKey2, deviceName2, time2, nonceDeviceId2, pairedSource2, sku2, type2, os2);
                    pairedDevice2.sn = statement11.isNull(columnIndex42) ? null : statement11.getText(columnIndex42);
                    pairedDevice2.alias = statement11.isNull(columnIndex47) ? null : statement11.getText(columnIndex47);
                    pairedDevice2.orderNumber = (int) statement11.getLong(columnIndex48);
                    pairedDevice2.mac = statement11.isNull(columnIndex49) ? null : statement11.getText(columnIndex49);
                    pairedDevice2.isCloudKey = (int) statement11.getLong(columnIndex50);
                    pairedDevice2.verCode = statement11.getLong(columnIndex51);
                    pairedDevice2.verName = statement11.isNull(columnIndex52) ? null : statement11.getText(columnIndex52);
                    pairedDevice2.minVerCode = statement11.isNull(columnIndex53) ? null : statement11.getText(columnIndex53);
                    pairedDevice2.serviceVersions = statement11.isNull(columnIndex54) ? null : statement11.getText(columnIndex54);
                    pairedDevice2.scType = (int) statement11.getLong(columnIndex55);
                    pairedDevice2.cloudPush = (int) statement11.getLong(columnIndex56);
                    pairedDevice2.is3rd = (int) statement11.getLong(columnIndex57);
                    return pairedDevice2;
                } finally {
                    statement11.close();
                }
            case 23:
                DbConnection connection12 = (DbConnection) obj;
                // Removes all paired_device rows for the deviceId.
                DbStatement statement12 = connection12.prepare("DELETE FROM paired_device WHERE deviceId = ?");
                try {
                    String str12 = this.key;
                    if (str12 == null) {
                        statement12.bindNull(1);
                    } else {
                        statement12.bindText(1, str12);
                    }
                    statement12.step();
                    return null;
                } finally {
                    statement12.close();
                }
            case 24:
                DbConnection connection13 = (DbConnection) obj;
                // Returns only the sn text, which can be passed to mode 25 to delete the matching
                // remote_device rows.
                DbStatement statement13 = connection13.prepare("SELECT sn FROM remote_device WHERE realDeviceId = ?");
                try {
                    String str13 = this.key;
                    if (str13 == null) {
                        statement13.bindNull(1);
                    } else {
                        statement13.bindText(1, str13);
                    }
                    String sn = null;
                    // The short-circuit means isNull is checked only when a row exists. Null is
                    // returned both for no row and for a row whose sn is NULL, so callers cannot
                    // tell these cases apart.
                    if (statement13.step() && !statement13.isNull(0)) {
                        sn = statement13.getText(0);
                    }
                    return sn;
                } finally {
                    statement13.close();
                }
            case 25:
                DbConnection connection14 = (DbConnection) obj;
                // Deletes by sn, not by realDeviceId, so every remote_device row sharing that sn
                // is removed.
                DbStatement statement14 = connection14.prepare("DELETE FROM remote_device WHERE sn = ?");
                try {
                    String str14 = this.key;
                    if (str14 == null) {
                        statement14.bindNull(1);
                    } else {
                        statement14.bindText(1, str14);
                    }
                    statement14.step();
                    return null;
                } finally {
                    statement14.close();
                }
            case 26:
                // The argument must be a String here. If it is not blank, the result is
                // LogFormatter2.format(key, obj). If it is blank, the longer of obj and key is
                // returned, and obj wins a tie. For example, with key "abc", two spaces give
                // "abc", while three spaces give the three spaces.
                return !StringUtil.isBlank((String) obj) ? LogFormatter2.format(this.key, (String) obj) : ((String) obj).length() >= this.key.length() ? (String) obj : this.key;
            // Any mode value without its own case arrives here and is treated as a DbConnection.
            default:
                DbConnection connection15 = (DbConnection) obj;
                // No LIMIT is used; only the first matching row is read.
                DbStatement statement15 = connection15.prepare("SELECT * FROM wfd_connected_device WHERE deviceAddr = ?");
                try {
                    String str15 = this.key;
                    if (str15 == null) {
                        statement15.bindNull(1);
                    } else {
                        statement15.bindText(1, str15);
                    }
                    int columnIndex58 = RoomQueryHelper.getColumnIndex(statement15, "deviceAddr");
                    int columnIndex59 = RoomQueryHelper.getColumnIndex(statement15, "deviceName");
                    int columnIndex60 = RoomQueryHelper.getColumnIndex(statement15, "status");
                    int columnIndex61 = RoomQueryHelper.getColumnIndex(statement15, "time");
                    int columnIndex62 = RoomQueryHelper.getColumnIndex(statement15, "type");
                    int columnIndex63 = RoomQueryHelper.getColumnIndex(statement15, "alias");
                    int columnIndex64 = RoomQueryHelper.getColumnIndex(statement15, "location");
                    int columnIndex65 = RoomQueryHelper.getColumnIndex(statement15, "goIntentHistory");
                    int columnIndex66 = RoomQueryHelper.getColumnIndex(statement15, "rememberedLocally");
                    int columnIndex67 = RoomQueryHelper.getColumnIndex(statement15, "useCompatibilityMode");
                    int columnIndex68 = RoomQueryHelper.getColumnIndex(statement15, "preferExperience");
                    int columnIndex69 = RoomQueryHelper.getColumnIndex(statement15, "forceRotate");
                    int columnIndex70 = RoomQueryHelper.getColumnIndex(statement15, "lastUsedMode");
                    // No matching row gives null rather than an empty WfdConnectedDevice.
                    if (!statement15.step()) {
                        return null;
                    }
                    // WfdConnectedDevice is built with no arguments, so every column is copied by field
                    // assignment.
                    WfdConnectedDevice savedDisplay = new WfdConnectedDevice();
                    savedDisplay.deviceAddr = statement15.isNull(columnIndex58) ? null : statement15.getText(columnIndex58);
                    savedDisplay.deviceName = statement15.isNull(columnIndex59) ? null : statement15.getText(columnIndex59);
                    // status, type and the four flag columns are narrowed from long to int with no
                    // null check, while time stays long.
                    savedDisplay.status = (int) statement15.getLong(columnIndex60);
                    savedDisplay.time = statement15.getLong(columnIndex61);
                    savedDisplay.type = (int) statement15.getLong(columnIndex62);
                    savedDisplay.alias = statement15.isNull(columnIndex63) ? null : statement15.getText(columnIndex63);
                    savedDisplay.location = statement15.isNull(columnIndex64) ? null : statement15.getText(columnIndex64);
                    savedDisplay.goIntentHistory = statement15.isNull(columnIndex65) ? null : statement15.getText(columnIndex65);
                    savedDisplay.rememberedLocally = (int) statement15.getLong(columnIndex66);
                    savedDisplay.useCompatibilityMode = (int) statement15.getLong(columnIndex67);
                    savedDisplay.preferExperience = (int) statement15.getLong(columnIndex68);
                    savedDisplay.forceRotate = (int) statement15.getLong(columnIndex69);
                    savedDisplay.lastUsedMode = statement15.isNull(columnIndex70) ? null : statement15.getText(columnIndex70);
                    return savedDisplay;
                } finally {
                    statement15.close();
                }
        }
    }
}
