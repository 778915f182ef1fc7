package com.motorola.mobiledesktop;

import com.lenovo.hec.vault.data.FileItemData;
import com.lenovo.hec.vault.data.FileItemType;
import com.lenovo.hec.vault.views.PanelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.json.ClassDiscriminatorMode;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonElement;

/**
 * Single-function object whose behaviour is picked by id at construction. Each case casts p0 to
 * its own type, so passing the wrong kind of object fails with ClassCastException, which leaves
 * invoke unchanged.
 */
public final class DatabaseQueryFunction implements Function1 {
    /**
     * Fixed for the object's lifetime. Ids 0 to 28 pick a case, and any other value, negatives
     * included, runs the default branch.
     */
    public final int id;

    public DatabaseQueryFunction(int id) {
        this.id = id;
    }

    /**
     * The owner argument is not read. Objects made this way always use id 21, whose case throws
     * for every input.
     */
    public DatabaseQueryFunction(ConfigOwner owner) {
        this.id = 21;
    }

    @Override
    public final Object invoke(Object p0) {
        // Every case runs inside this try, so any failure, checked or not, leaves invoke unwrapped
        // through sneakyThrow.
        try {
            switch (this.id) {
                // Cases 0 to 4 test a single boxed Character. A null p0 throws
                // NullPointerException on unboxing.
                case 0:
                    return Boolean.valueOf(((Character) p0).charValue() == '-');
                // Accepts both upper and lower case T, while the other character tests here match
                // one exact character.
                case 1:
                    char letter = (Character) p0;
                    return Boolean.valueOf(letter == 'T' || letter == 't');
                case 2:
                    return Boolean.valueOf(((Character) p0).charValue() == ':');
                // Same test as case 2, so both ids accept only ':'.
                case 3:
                    return Boolean.valueOf(((Character) p0).charValue() == ':');
                case 4:
                    char digit = (Character) p0;
                    // ':' directly follows '9', so this accepts the ASCII digits
                    return Boolean.valueOf('0' <= digit && digit < ':');
                case 5:
                    // Each query case below closes its statement in finally, so a failure while
                    // reading rows still releases it. Null text columns become null fields instead
                    // of being read as text.
                    DbConnection conn = (DbConnection) p0;
                    // GROUP BY mac yields one row per mac value, so duplicate macs in the table
                    // give a single IotDevice each.
                    DbStatement stmt = conn.prepare("SELECT * FROM iot_device GROUP BY mac");
                    try {
                        // RoomQueryHelper.getColumnIndex is called with each column name once, before the loop, and the
                        // resulting positions are reused for every row.
                        int macIndex = RoomQueryHelper.getColumnIndex(stmt, "mac");
                        int skuIndex = RoomQueryHelper.getColumnIndex(stmt, "sku");
                        // An empty table returns an empty list, never null.
                        List result = new ArrayList();
                        while (stmt.step()) {
                            IotDevice iotDevice = new IotDevice(stmt.isNull(macIndex) ? null : stmt.getText(macIndex), stmt.isNull(skuIndex) ? null : stmt.getText(skuIndex));
                            result.add(iotDevice);
                        }
                        return result;
                    } finally {
                        stmt.close();
                    }
                case 6:
                    DbConnection conn2 = (DbConnection) p0;
                    // Same shape as case 5: one IotTemp per distinct mac, and an empty list when
                    // there are no rows.
                    DbStatement stmt2 = conn2.prepare("SELECT * FROM iot_temp GROUP BY mac");
                    try {
                        int macIndex = RoomQueryHelper.getColumnIndex(stmt2, "mac");
                        int uuidsIndex = RoomQueryHelper.getColumnIndex(stmt2, "uuids");
                        List result2 = new ArrayList();
                        while (stmt2.step()) {
                            IotTemp iotTemp = new IotTemp(stmt2.isNull(macIndex) ? null : stmt2.getText(macIndex), stmt2.isNull(uuidsIndex) ? null : stmt2.getText(uuidsIndex));
                            result2.add(iotTemp);
                        }
                        return result2;
                    } finally {
                        stmt2.close();
                    }
                case 9:
                    // Case 19 sets these same five fields to the same values.
                    JsonBuilder jsonBuilder = (JsonBuilder) p0;
                    Intrinsics.checkNotNullParameter(jsonBuilder, "$this$Json");
                    jsonBuilder.setIgnoreUnknownKeys(true);
                    jsonBuilder.setEncodeDefaults(true);
                    jsonBuilder.setLenient(true);
                    jsonBuilder.setClassDiscriminatorMode(ClassDiscriminatorMode.NONE);
                    jsonBuilder.setExplicitNulls(false);
                    return Unit.INSTANCE;
                case 10:
                    DbConnection conn3 = (DbConnection) p0;
                    // No GROUP BY or ORDER BY, so every row comes back in whatever order the
                    // database returns.
                    DbStatement stmt3 = conn3.prepare("SELECT * FROM mll_contacts_table");
                    try {
                        int lookUpIndex = RoomQueryHelper.getColumnIndex(stmt3, "lookUp");
                        int rawContactIdIndex = RoomQueryHelper.getColumnIndex(stmt3, "rawContactId");
                        int displayNameIndex = RoomQueryHelper.getColumnIndex(stmt3, "displayName");
                        int photoUriIndex = RoomQueryHelper.getColumnIndex(stmt3, "photo_uri_string");
                        int starredIndex = RoomQueryHelper.getColumnIndex(stmt3, "starred");
                        int mobileNumberIndex = RoomQueryHelper.getColumnIndex(stmt3, "mobileNumber");
                        int accountTypeIndex = RoomQueryHelper.getColumnIndex(stmt3, "accountType");
                        int lastUpdatedIndex = RoomQueryHelper.getColumnIndex(
                                stmt3, "contact_last_updated_timestamp");
                        int launchCountIndex = RoomQueryHelper.getColumnIndex(stmt3, "mll_launch_count");
                        int lastUsedTimeIndex = RoomQueryHelper.getColumnIndex(stmt3, "last_used_time");
                        List result3 = new ArrayList();
                        while (stmt3.step()) {
                            // Numeric columns are read with getLong and no isNull check. starred
                            // and mll_launch_count are narrowed to int, keeping only the low 32
                            // bits.
                            MllContact mllContact = new MllContact(
                                    stmt3.isNull(lookUpIndex) ? null : stmt3.getText(lookUpIndex),
                                    stmt3.isNull(rawContactIdIndex) ? null : stmt3.getText(rawContactIdIndex),
                                    stmt3.isNull(displayNameIndex) ? null : stmt3.getText(displayNameIndex),
                                    stmt3.isNull(photoUriIndex) ? null : stmt3.getText(photoUriIndex),
                                    (int) stmt3.getLong(starredIndex),
                                    stmt3.isNull(mobileNumberIndex) ? null : stmt3.getText(mobileNumberIndex),
                                    stmt3.isNull(accountTypeIndex) ? null : stmt3.getText(accountTypeIndex),
                                    stmt3.getLong(lastUpdatedIndex),
                                    (int) stmt3.getLong(launchCountIndex),
                                    stmt3.getLong(lastUsedTimeIndex));
                            result3.add(mllContact);
                        }
                        return result3;
                    } finally {
                        stmt3.close();
                    }
                case 11:
                    DbConnection conn4 = (DbConnection) p0;
                    // The WHERE clause skips rows whose last_used_time is -1, then LIMIT 1 keeps
                    // only the most recent remaining one.
                    DbStatement stmt4 = conn4.prepare(
                            "SELECT * FROM mll_contacts_table where last_used_time != -1 order by last_used_time desc LIMIT 1");
                    try {
                        int lookUpIndex = RoomQueryHelper.getColumnIndex(stmt4, "lookUp");
                        int rawContactIdIndex = RoomQueryHelper.getColumnIndex(stmt4, "rawContactId");
                        int displayNameIndex = RoomQueryHelper.getColumnIndex(stmt4, "displayName");
                        int photoUriIndex = RoomQueryHelper.getColumnIndex(stmt4, "photo_uri_string");
                        int starredIndex = RoomQueryHelper.getColumnIndex(stmt4, "starred");
                        int mobileNumberIndex = RoomQueryHelper.getColumnIndex(stmt4, "mobileNumber");
                        int accountTypeIndex = RoomQueryHelper.getColumnIndex(stmt4, "accountType");
                        int lastUpdatedIndex = RoomQueryHelper.getColumnIndex(
                                stmt4, "contact_last_updated_timestamp");
                        int launchCountIndex = RoomQueryHelper.getColumnIndex(stmt4, "mll_launch_count");
                        int lastUsedTimeIndex = RoomQueryHelper.getColumnIndex(stmt4, "last_used_time");
                        // Stays null when no row matches, so this case returns null rather than an
                        // empty list.
                        Object obj = null;
                        if (stmt4.step()) {
                            String text = stmt4.isNull(lookUpIndex)
                                    ? null
                                    : stmt4.getText(lookUpIndex);
                            String text2 = stmt4.isNull(rawContactIdIndex)
                                    ? null
                                    : stmt4.getText(rawContactIdIndex);
                            String text3 = stmt4.isNull(displayNameIndex)
                                    ? null
                                    : stmt4.getText(displayNameIndex);
                            String text4 = stmt4.isNull(photoUriIndex)
                                    ? null
                                    : stmt4.getText(photoUriIndex);
                            int intValue = (int) stmt4.getLong(starredIndex);
                            String text5 = stmt4.isNull(mobileNumberIndex)
                                    ? null
                                    : stmt4.getText(mobileNumberIndex);
                            // obj first holds the account type and is then replaced by the built
                            // contact.
                            if (!stmt4.isNull(accountTypeIndex)) {
                                obj = stmt4.getText(accountTypeIndex);
                            }
                            MllContact mllContact2 = new MllContact(text, text2, text3, text4, intValue, text5, (String)obj, stmt4.getLong(lastUpdatedIndex),
                                    (int) stmt4.getLong(launchCountIndex),
                                    stmt4.getLong(lastUsedTimeIndex));
                            obj = mllContact2;
                        }
                        return obj;
                    } finally {
                        stmt4.close();
                    }
                case 12:
                    DbConnection conn5 = (DbConnection) p0;
                    // One row per deviceId, listed newest time first. Case 14 runs the same query
                    // with the same mapping.
                    DbStatement stmt5 = conn5.prepare("SELECT * FROM paired_device GROUP BY deviceId ORDER BY time DESC");
                    try {
                        int deviceIdIndex = RoomQueryHelper.getColumnIndex(stmt5, "deviceId");
                        int nonceDeviceIdIndex = RoomQueryHelper.getColumnIndex(stmt5, "nonceDeviceId");
                        int secretKeyIndex = RoomQueryHelper.getColumnIndex(stmt5, "secretKey");
                        int deviceNameIndex = RoomQueryHelper.getColumnIndex(stmt5, "deviceName");
                        int timeIndex = RoomQueryHelper.getColumnIndex(stmt5, "time");
                        int snIndex = RoomQueryHelper.getColumnIndex(stmt5, "sn");
                        int pairedSourceIndex = RoomQueryHelper.getColumnIndex(stmt5, "pairedSource");
                        int skuIndex = RoomQueryHelper.getColumnIndex(stmt5, "sku");
                        int typeIndex = RoomQueryHelper.getColumnIndex(stmt5, "type");
                        int osIndex = RoomQueryHelper.getColumnIndex(stmt5, "os");
                        int aliasIndex = RoomQueryHelper.getColumnIndex(stmt5, "alias");
                        int orderNumberIndex = RoomQueryHelper.getColumnIndex(stmt5, "orderNumber");
                        int macIndex = RoomQueryHelper.getColumnIndex(stmt5, "mac");
                        int isCloudKeyIndex = RoomQueryHelper.getColumnIndex(stmt5, "isCloudKey");
                        int verCodeIndex = RoomQueryHelper.getColumnIndex(stmt5, "verCode");
                        int verNameIndex = RoomQueryHelper.getColumnIndex(stmt5, "verName");
                        int minVerCodeIndex = RoomQueryHelper.getColumnIndex(stmt5, "minVerCode");
                        int serviceVersionsIndex = RoomQueryHelper.getColumnIndex(stmt5, "serviceVersions");
                        int scTypeIndex = RoomQueryHelper.getColumnIndex(stmt5, "scType");
                        int cloudPushIndex = RoomQueryHelper.getColumnIndex(stmt5, "cloudPush");
                        int is3rdIndex = RoomQueryHelper.getColumnIndex(stmt5, "is3rd");
                        List result4 = new ArrayList();
                        while (stmt5.step()) {
                            // Constructor arguments do not follow the lookup order: secretKey
                            // comes before deviceName, and nonceDeviceId comes after time. Keep
                            // this order when editing.
                            PairedDevice pairedDevice = new PairedDevice(
                                    stmt5.isNull(deviceIdIndex) ? null : stmt5.getText(deviceIdIndex),
                                    stmt5.isNull(secretKeyIndex) ? null : stmt5.getText(secretKeyIndex),
                                    stmt5.isNull(deviceNameIndex) ? null : stmt5.getText(deviceNameIndex),
                                    stmt5.getLong(timeIndex),
                                    stmt5.isNull(nonceDeviceIdIndex) ? null : stmt5.getText(nonceDeviceIdIndex),
                                    (int) stmt5.getLong(pairedSourceIndex),
                                    stmt5.isNull(skuIndex) ? null : stmt5.getText(skuIndex),
                                    (int) stmt5.getLong(typeIndex),
                                    (int) stmt5.getLong(osIndex));
                            // The remaining columns are set as fields after construction. Int
                            // columns are narrowed from long, while verCode stays a long.
                            pairedDevice.sn =
                                    stmt5.isNull(snIndex) ? null : stmt5.getText(snIndex);
                            pairedDevice.alias =
                                    stmt5.isNull(aliasIndex) ? null : stmt5.getText(aliasIndex);
                            pairedDevice.orderNumber = (int) stmt5.getLong(orderNumberIndex);
                            pairedDevice.mac =
                                    stmt5.isNull(macIndex) ? null : stmt5.getText(macIndex);
                            pairedDevice.isCloudKey = (int) stmt5.getLong(isCloudKeyIndex);
                            pairedDevice.verCode = stmt5.getLong(verCodeIndex);
                            pairedDevice.verName =
                                    stmt5.isNull(verNameIndex) ? null : stmt5.getText(verNameIndex);
                            pairedDevice.minVerCode =
                                    stmt5.isNull(minVerCodeIndex) ? null : stmt5.getText(minVerCodeIndex);
                            pairedDevice.serviceVersions =
                                    stmt5.isNull(serviceVersionsIndex) ? null : stmt5.getText(serviceVersionsIndex);
                            pairedDevice.scType = (int) stmt5.getLong(scTypeIndex);
                            pairedDevice.cloudPush = (int) stmt5.getLong(cloudPushIndex);
                            pairedDevice.is3rd = (int) stmt5.getLong(is3rdIndex);
                            result4.add(pairedDevice);
                        }
                        return result4;
                    } finally {
                        stmt5.close();
                    }
                case 13:
                    DbConnection conn6 = (DbConnection) p0;
                    // Excludes pairedSource 1 and orders by orderNumber. Case 15 has the same
                    // shape but excludes pairedSource 0 instead.
                    DbStatement stmt6 = conn6.prepare("SELECT * FROM paired_device WHERE pairedSource != 1 GROUP BY deviceId ORDER BY orderNumber");
                    try {
                        int deviceIdIndex = RoomQueryHelper.getColumnIndex(stmt6, "deviceId");
                        int nonceDeviceIdIndex = RoomQueryHelper.getColumnIndex(stmt6, "nonceDeviceId");
                        int secretKeyIndex = RoomQueryHelper.getColumnIndex(stmt6, "secretKey");
                        int deviceNameIndex = RoomQueryHelper.getColumnIndex(stmt6, "deviceName");
                        int timeIndex = RoomQueryHelper.getColumnIndex(stmt6, "time");
                        int snIndex = RoomQueryHelper.getColumnIndex(stmt6, "sn");
                        int pairedSourceIndex = RoomQueryHelper.getColumnIndex(stmt6, "pairedSource");
                        int skuIndex = RoomQueryHelper.getColumnIndex(stmt6, "sku");
                        int typeIndex = RoomQueryHelper.getColumnIndex(stmt6, "type");
                        int osIndex = RoomQueryHelper.getColumnIndex(stmt6, "os");
                        int aliasIndex = RoomQueryHelper.getColumnIndex(stmt6, "alias");
                        int orderNumberIndex = RoomQueryHelper.getColumnIndex(stmt6, "orderNumber");
                        int macIndex = RoomQueryHelper.getColumnIndex(stmt6, "mac");
                        int isCloudKeyIndex = RoomQueryHelper.getColumnIndex(stmt6, "isCloudKey");
                        int verCodeIndex = RoomQueryHelper.getColumnIndex(stmt6, "verCode");
                        int verNameIndex = RoomQueryHelper.getColumnIndex(stmt6, "verName");
                        int minVerCodeIndex = RoomQueryHelper.getColumnIndex(stmt6, "minVerCode");
                        int serviceVersionsIndex = RoomQueryHelper.getColumnIndex(stmt6, "serviceVersions");
                        int scTypeIndex = RoomQueryHelper.getColumnIndex(stmt6, "scType");
                        int cloudPushIndex = RoomQueryHelper.getColumnIndex(stmt6, "cloudPush");
                        int is3rdIndex = RoomQueryHelper.getColumnIndex(stmt6, "is3rd");
                        List result5 = new ArrayList();
                        while (stmt6.step()) {
                            PairedDevice pairedDevice2 = new PairedDevice(
                                    stmt6.isNull(deviceIdIndex) ? null : stmt6.getText(deviceIdIndex),
                                    stmt6.isNull(secretKeyIndex) ? null : stmt6.getText(secretKeyIndex),
                                    stmt6.isNull(deviceNameIndex) ? null : stmt6.getText(deviceNameIndex),
                                    stmt6.getLong(timeIndex),
                                    stmt6.isNull(nonceDeviceIdIndex) ? null : stmt6.getText(nonceDeviceIdIndex),
                                    (int) stmt6.getLong(pairedSourceIndex),
                                    stmt6.isNull(skuIndex) ? null : stmt6.getText(skuIndex),
                                    (int) stmt6.getLong(typeIndex),
                                    (int) stmt6.getLong(osIndex));
                            pairedDevice2.sn =
                                    stmt6.isNull(snIndex) ? null : stmt6.getText(snIndex);
                            pairedDevice2.alias =
                                    stmt6.isNull(aliasIndex) ? null : stmt6.getText(aliasIndex);
                            pairedDevice2.orderNumber = (int) stmt6.getLong(orderNumberIndex);
                            pairedDevice2.mac =
                                    stmt6.isNull(macIndex) ? null : stmt6.getText(macIndex);
                            pairedDevice2.isCloudKey = (int) stmt6.getLong(isCloudKeyIndex);
                            pairedDevice2.verCode = stmt6.getLong(verCodeIndex);
                            pairedDevice2.verName =
                                    stmt6.isNull(verNameIndex) ? null : stmt6.getText(verNameIndex);
                            pairedDevice2.minVerCode =
                                    stmt6.isNull(minVerCodeIndex) ? null : stmt6.getText(minVerCodeIndex);
                            pairedDevice2.serviceVersions =
                                    stmt6.isNull(serviceVersionsIndex) ? null : stmt6.getText(serviceVersionsIndex);
                            pairedDevice2.scType = (int) stmt6.getLong(scTypeIndex);
                            pairedDevice2.cloudPush = (int) stmt6.getLong(cloudPushIndex);
                            pairedDevice2.is3rd = (int) stmt6.getLong(is3rdIndex);
                            result5.add(pairedDevice2);
                        }
                        return result5;
                    } finally {
                        stmt6.close();
                    }
                case 14:
                    // Cases 14 and 15 delegate to helper methods rather than running inline.
                    return queryPairedDevices((DbConnection)p0);
                case 15:
                    return queryPairedDevicesWithSource((DbConnection)p0);
                case 16:
                    // PanelView.listIsEmpty's filter: real files (fileType >= 0) and placeholders count.
                    int fileType = ((FileItemData) p0).getFileData().getFileType();
                    return Boolean.valueOf(fileType >= 0 || fileType == FileItemType.PLACE_HOLDER.getValue());
                case 17:
                    // PanelView.havePlaceHolderItem's filter.
                    return Boolean.valueOf(((FileItemData) p0).getFileData().getFileType() == FileItemType.PLACE_HOLDER.getValue());
                case 18:
                    String it = (String) p0;
                    Intrinsics.checkNotNull(it);
                    return StringsKt.trim((CharSequence) it).toString() + "\n";
                case 19:
                    JsonBuilder jsonBuilder2 = (JsonBuilder) p0;
                    Intrinsics.checkNotNullParameter(jsonBuilder2, "$this$Json");
                    jsonBuilder2.setIgnoreUnknownKeys(true);
                    jsonBuilder2.setEncodeDefaults(true);
                    jsonBuilder2.setLenient(true);
                    jsonBuilder2.setClassDiscriminatorMode(ClassDiscriminatorMode.NONE);
                    jsonBuilder2.setExplicitNulls(false);
                    return Unit.INSTANCE;
                case 20:
                    DbConnection conn7 = (DbConnection) p0;
                    // No GROUP BY here, so every remote_device row is returned, newest time first.
                    DbStatement stmt7 = conn7.prepare("SELECT * FROM remote_device ORDER BY time DESC");
                    try {
                        int realDeviceIdIndex = RoomQueryHelper.getColumnIndex(stmt7, "realDeviceId");
                        int snIndex = RoomQueryHelper.getColumnIndex(stmt7, "sn");
                        int nonceDeviceIdIndex = RoomQueryHelper.getColumnIndex(stmt7, "nonceDeviceId");
                        int deviceNameIndex = RoomQueryHelper.getColumnIndex(stmt7, "deviceName");
                        int secretKeyIndex = RoomQueryHelper.getColumnIndex(stmt7, "secretKey");
                        int timeIndex = RoomQueryHelper.getColumnIndex(stmt7, "time");
                        int pairedIndex = RoomQueryHelper.getColumnIndex(stmt7, "paired");
                        int clipAutoShareIndex = RoomQueryHelper.getColumnIndex(stmt7, "clipAutoShare");
                        int serviceVersionsIndex = RoomQueryHelper.getColumnIndex(stmt7, "serviceVersions");
                        List result6 = new ArrayList();
                        while (stmt7.step()) {
                            // Only realDeviceId and sn go through the constructor, and the rest
                            // are set as fields.
                            RemoteDevice remoteDevice = new RemoteDevice(
                                    stmt7.isNull(realDeviceIdIndex) ? null : stmt7.getText(realDeviceIdIndex),
                                    stmt7.isNull(snIndex) ? null : stmt7.getText(snIndex));
                            remoteDevice.nonceDeviceId =
                                    stmt7.isNull(nonceDeviceIdIndex) ? null : stmt7.getText(nonceDeviceIdIndex);
                            remoteDevice.deviceName =
                                    stmt7.isNull(deviceNameIndex) ? null : stmt7.getText(deviceNameIndex);
                            remoteDevice.secretKey =
                                    stmt7.isNull(secretKeyIndex) ? null : stmt7.getText(secretKeyIndex);
                            remoteDevice.time = stmt7.getLong(timeIndex);
                            remoteDevice.paired = (int) stmt7.getLong(pairedIndex);
                            remoteDevice.clipAutoShare = (int) stmt7.getLong(clipAutoShareIndex);
                            remoteDevice.serviceVersions =
                                    stmt7.isNull(serviceVersionsIndex) ? null : stmt7.getText(serviceVersionsIndex);
                            result6.add(remoteDevice);
                        }
                        return result6;
                    } finally {
                        stmt7.close();
                    }
                case 23:
                    // Returns its input unchanged, null included.
                    return p0;
                case 24:
                    // True only for null, and never throws.
                    return Boolean.valueOf(p0 == null);
                case 25:
                    Intrinsics.checkNotNullParameter((ClassSerialDescriptorBuilder) p0, "<this>");
                    return Unit.INSTANCE;
                case 27:
                    Throwable throwable = (Throwable) p0;
                    // The throwable is handed on, not rethrown, so invoke returns normally.
                    su8.p.f(throwable, new DeferredValueSupplier(1));
                    return Unit.INSTANCE;
                case 28:
                    DbStatement it2 = (DbStatement) p0;
                    Intrinsics.checkNotNullParameter(it2, "it");
                    // Returns the result of a single step call. The statement is not closed here.
                    return Boolean.valueOf(it2.step());
                default:
                    throw new IllegalStateException("no function for id " + this.id);
            }
        } catch (Throwable thrown) {
            // The throw keyword lets the compiler see that this path ends. sneakyThrow itself
            // never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the queries without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so the original throwable leaves as is, with its
        // own type and stack trace.
        throw (T) thrown;
    }

    /**
     * Same query and mapping as case 12: one row per deviceId, newest time first.
     */
    private final Object queryPairedDevices(DbConnection conn8) throws Exception {
        DbStatement stmt9 = conn8.prepare("SELECT * FROM paired_device GROUP BY deviceId ORDER BY time DESC");
        try {
            int deviceIdIndex = RoomQueryHelper.getColumnIndex(stmt9, "deviceId");
            int nonceDeviceIdIndex = RoomQueryHelper.getColumnIndex(stmt9, "nonceDeviceId");
            int secretKeyIndex = RoomQueryHelper.getColumnIndex(stmt9, "secretKey");
            int deviceNameIndex = RoomQueryHelper.getColumnIndex(stmt9, "deviceName");
            int timeIndex = RoomQueryHelper.getColumnIndex(stmt9, "time");
            int snIndex = RoomQueryHelper.getColumnIndex(stmt9, "sn");
            int pairedSourceIndex = RoomQueryHelper.getColumnIndex(stmt9, "pairedSource");
            int skuIndex = RoomQueryHelper.getColumnIndex(stmt9, "sku");
            int typeIndex = RoomQueryHelper.getColumnIndex(stmt9, "type");
            int osIndex = RoomQueryHelper.getColumnIndex(stmt9, "os");
            int aliasIndex = RoomQueryHelper.getColumnIndex(stmt9, "alias");
            int orderNumberIndex = RoomQueryHelper.getColumnIndex(stmt9, "orderNumber");
            int macIndex = RoomQueryHelper.getColumnIndex(stmt9, "mac");
            int isCloudKeyIndex = RoomQueryHelper.getColumnIndex(stmt9, "isCloudKey");
            int verCodeIndex = RoomQueryHelper.getColumnIndex(stmt9, "verCode");
            int verNameIndex = RoomQueryHelper.getColumnIndex(stmt9, "verName");
            int minVerCodeIndex = RoomQueryHelper.getColumnIndex(stmt9, "minVerCode");
            int serviceVersionsIndex = RoomQueryHelper.getColumnIndex(stmt9, "serviceVersions");
            int scTypeIndex = RoomQueryHelper.getColumnIndex(stmt9, "scType");
            int cloudPushIndex = RoomQueryHelper.getColumnIndex(stmt9, "cloudPush");
            int is3rdIndex = RoomQueryHelper.getColumnIndex(stmt9, "is3rd");
            List result8 = new ArrayList();
            while (stmt9.step()) {
                PairedDevice pairedDevice3 = new PairedDevice(
                        stmt9.isNull(deviceIdIndex) ? null : stmt9.getText(deviceIdIndex),
                        stmt9.isNull(secretKeyIndex) ? null : stmt9.getText(secretKeyIndex),
                        stmt9.isNull(deviceNameIndex) ? null : stmt9.getText(deviceNameIndex),
                        stmt9.getLong(timeIndex),
                        stmt9.isNull(nonceDeviceIdIndex) ? null : stmt9.getText(nonceDeviceIdIndex),
                        (int) stmt9.getLong(pairedSourceIndex),
                        stmt9.isNull(skuIndex) ? null : stmt9.getText(skuIndex),
                        (int) stmt9.getLong(typeIndex),
                        (int) stmt9.getLong(osIndex));
                pairedDevice3.sn =
                        stmt9.isNull(snIndex) ? null : stmt9.getText(snIndex);
                pairedDevice3.alias =
                        stmt9.isNull(aliasIndex) ? null : stmt9.getText(aliasIndex);
                pairedDevice3.orderNumber = (int) stmt9.getLong(orderNumberIndex);
                pairedDevice3.mac =
                        stmt9.isNull(macIndex) ? null : stmt9.getText(macIndex);
                pairedDevice3.isCloudKey = (int) stmt9.getLong(isCloudKeyIndex);
                pairedDevice3.verCode = stmt9.getLong(verCodeIndex);
                pairedDevice3.verName =
                        stmt9.isNull(verNameIndex) ? null : stmt9.getText(verNameIndex);
                pairedDevice3.minVerCode =
                        stmt9.isNull(minVerCodeIndex) ? null : stmt9.getText(minVerCodeIndex);
                pairedDevice3.serviceVersions =
                        stmt9.isNull(serviceVersionsIndex) ? null : stmt9.getText(serviceVersionsIndex);
                pairedDevice3.scType = (int) stmt9.getLong(scTypeIndex);
                pairedDevice3.cloudPush = (int) stmt9.getLong(cloudPushIndex);
                pairedDevice3.is3rd = (int) stmt9.getLong(is3rdIndex);
                result8.add(pairedDevice3);
            }
            return result8;
        } finally {
            stmt9.close();
        }
    }

    /**
     * Same mapping as case 13, but keeps rows whose pairedSource is not 0.
     */
    private final Object queryPairedDevicesWithSource(DbConnection conn9) throws Exception {
        DbStatement stmt10 = conn9.prepare("SELECT * FROM paired_device WHERE pairedSource != 0 GROUP BY deviceId ORDER BY orderNumber");
        try {
            int deviceIdIndex = RoomQueryHelper.getColumnIndex(stmt10, "deviceId");
            int nonceDeviceIdIndex = RoomQueryHelper.getColumnIndex(stmt10, "nonceDeviceId");
            int secretKeyIndex = RoomQueryHelper.getColumnIndex(stmt10, "secretKey");
            int deviceNameIndex = RoomQueryHelper.getColumnIndex(stmt10, "deviceName");
            int timeIndex = RoomQueryHelper.getColumnIndex(stmt10, "time");
            int snIndex = RoomQueryHelper.getColumnIndex(stmt10, "sn");
            int pairedSourceIndex = RoomQueryHelper.getColumnIndex(stmt10, "pairedSource");
            int skuIndex = RoomQueryHelper.getColumnIndex(stmt10, "sku");
            int typeIndex = RoomQueryHelper.getColumnIndex(stmt10, "type");
            int osIndex = RoomQueryHelper.getColumnIndex(stmt10, "os");
            int aliasIndex = RoomQueryHelper.getColumnIndex(stmt10, "alias");
            int orderNumberIndex = RoomQueryHelper.getColumnIndex(stmt10, "orderNumber");
            int macIndex = RoomQueryHelper.getColumnIndex(stmt10, "mac");
            int isCloudKeyIndex = RoomQueryHelper.getColumnIndex(stmt10, "isCloudKey");
            int verCodeIndex = RoomQueryHelper.getColumnIndex(stmt10, "verCode");
            int verNameIndex = RoomQueryHelper.getColumnIndex(stmt10, "verName");
            int minVerCodeIndex = RoomQueryHelper.getColumnIndex(stmt10, "minVerCode");
            int serviceVersionsIndex = RoomQueryHelper.getColumnIndex(stmt10, "serviceVersions");
            int scTypeIndex = RoomQueryHelper.getColumnIndex(stmt10, "scType");
            int cloudPushIndex = RoomQueryHelper.getColumnIndex(stmt10, "cloudPush");
            int is3rdIndex = RoomQueryHelper.getColumnIndex(stmt10, "is3rd");
            List result9 = new ArrayList();
            while (stmt10.step()) {
                PairedDevice pairedDevice4 = new PairedDevice(
                        stmt10.isNull(deviceIdIndex) ? null : stmt10.getText(deviceIdIndex),
                        stmt10.isNull(secretKeyIndex) ? null : stmt10.getText(secretKeyIndex),
                        stmt10.isNull(deviceNameIndex) ? null : stmt10.getText(deviceNameIndex),
                        stmt10.getLong(timeIndex),
                        stmt10.isNull(nonceDeviceIdIndex) ? null : stmt10.getText(nonceDeviceIdIndex),
                        (int) stmt10.getLong(pairedSourceIndex),
                        stmt10.isNull(skuIndex) ? null : stmt10.getText(skuIndex),
                        (int) stmt10.getLong(typeIndex),
                        (int) stmt10.getLong(osIndex));
                pairedDevice4.sn =
                        stmt10.isNull(snIndex) ? null : stmt10.getText(snIndex);
                pairedDevice4.alias =
                        stmt10.isNull(aliasIndex) ? null : stmt10.getText(aliasIndex);
                pairedDevice4.orderNumber = (int) stmt10.getLong(orderNumberIndex);
                pairedDevice4.mac =
                        stmt10.isNull(macIndex) ? null : stmt10.getText(macIndex);
                pairedDevice4.isCloudKey = (int) stmt10.getLong(isCloudKeyIndex);
                pairedDevice4.verCode = stmt10.getLong(verCodeIndex);
                pairedDevice4.verName =
                        stmt10.isNull(verNameIndex) ? null : stmt10.getText(verNameIndex);
                pairedDevice4.minVerCode =
                        stmt10.isNull(minVerCodeIndex) ? null : stmt10.getText(minVerCodeIndex);
                pairedDevice4.serviceVersions =
                        stmt10.isNull(serviceVersionsIndex) ? null : stmt10.getText(serviceVersionsIndex);
                pairedDevice4.scType = (int) stmt10.getLong(scTypeIndex);
                pairedDevice4.cloudPush = (int) stmt10.getLong(cloudPushIndex);
                pairedDevice4.is3rd = (int) stmt10.getLong(is3rdIndex);
                result9.add(pairedDevice4);
            }
            return result9;
        } finally {
            stmt10.close();
        }
    }
}
