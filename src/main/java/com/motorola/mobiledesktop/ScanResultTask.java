/*
 * Runs one of many small UI, Bluetooth, network and app-stream actions on whatever thread it is
 * posted to, choosing the action by kind and casting target and payload to the types that action
 * needs. Kind 23 parses a Bluetooth LE scan result into a ReadyForDevice in one of two advertising
 * formats, stores it in CachedBleDeviceManager, prunes expired entries and tells the scan
 * controller's clients when anything changed. Kinds 0 and 16 load an app icon and then post a new
 * task of kind 1 or 17 to the main looper, which puts the bitmap on the view holder. Other kinds
 * refresh account screens from user info, cancel or handle incoming app-stream start requests,
 * post a connect-success form over HTTPS, and handle screen and user-present broadcasts for cloud
 * broker power saving. A kind that does not match its target and payload types throws
 * ClassCastException only when the task runs.
 */
package com.motorola.mobiledesktop;

import org.java_websocket.WebSocket;
import android.app.PendingIntent;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.Image;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.motorola.actioncore.api.InvokeResult;
import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.filestation.ClipboardOpManagerImpl;
import com.motorola.mobiledesktop.XiaoTianCards.CardViewFactory;
import com.motorola.mobiledesktop.appstream.AppInfo;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.AudioSettingInfo;
import com.motorola.mobiledesktop.dbg.ui.ActionsInvokeCallback;
import com.motorola.mobiledesktop.scan.BarcodeResultActivity;
import com.motorola.mobiledesktop.scan.qrcode.BarcodeParser;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.beans.AppStreamData;
import com.motorola.mobiledesktop.service.beans.AppStreamListInfoTemp;
import com.motorola.readyfor.account.AccountActivity;
import com.motorola.readyfor.account.AccountPairDeviceActivity;
import com.motorola.readyfor.account.AccountSettingsActivity;
import com.motorola.readyfor.account.AccountSignedActivity;
import com.motorola.readyfor.account.AccountUserDeviceManageActivity;
import com.motorola.readyfor.display.ui.AudioSettingsDialogActivity;
import com.motorola.readyfor.lenovoid.UkiInfo;
import com.motorola.readyfor.lenovoid.UserDevice;
import com.motorola.readyfor.pairing.ui.AddDevicesActivity;
import com.motorola.readyfor.qs.ui.AppDrawerFragment;
import com.motorola.readyforassist.service.RfaListServiceHelper;
import com.motorola.smartconnect.connectivity.CloudBrokerPowerSavingHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.DataChannel;

/**
 * Runnable that performs one of several small tasks, selected by {@code kind}.
 */
public final class ScanResultTask implements Runnable {
    /**
     * Picks the branch in run. The values 0 to 27 each have a case except 12, so 12, a negative
     * value or anything above 27 runs the default branch, which expects a ScreenShareConnection2
     * target and a ByteBuffer payload.
     */
    public final int kind;
    /**
     * The data argument for the chosen kind, such as a ScanResult, Bitmap, UkiInfo, Intent or
     * String. Each case casts it to its own type, and some cases never read it.
     */
    public final Object payload;
    /**
     * The object the action is applied to or read from. Each case casts it to its own type, and
     * the casts are checked only when run executes.
     */
    public final Object target;

    /**
     * The arguments come in the order target, payload, kind, which differs from the order the
     * fields are declared in. Cases 0 and 16 use this order when they build their follow-up tasks.
     */
    public ScanResultTask(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Gives no return value; all results are side effects on the manager's device lists plus an
     * optional client notification. The record is parsed in the first format if it matches the
     * primary scan filter, or in the second format if its UUID list contains sensorServiceUuid.
     * Pruning of expired devices runs after either format, and even when the record matched
     * neither.
     */
    private final void processScanResult() {
        BleScanController bleScanController = (BleScanController) this.target;
        ScanResult scanResult = (ScanResult) this.payload;
        CachedBleDeviceManager cachedBleDeviceManager = (CachedBleDeviceManager) bleScanController.scanResultStore;
        // Calling getClass throws NullPointerException when scanResultStore is null, so a missing
        // store fails here, before any parsing starts.
        cachedBleDeviceManager.getClass();
        ScanRecord scanRecord = scanResult.getScanRecord();
        boolean changed;
        // A record with no service UUID list is only logged. changed stays false, so it neither
        // updates nor prunes the lists and no client is notified.
        if (scanRecord != null && scanRecord.getServiceUuids() != null) {
            // The default OS value. It is kept when the header flags say no type byte follows.
            short deviceOs = 4;
            boolean updated;
            if (BleUuidConstants.primaryScanFilter.matches(scanResult)) {
                ScanRecord record = scanResult.getScanRecord();
                Map<ParcelUuid, byte[]> serviceData = record.getServiceData();
                // The first format reads its payload from the service data under the secondary
                // UUID. It needs at least 18 bytes: a header byte, an optional type byte, two
                // capability bytes and the device id.
                byte[] data = serviceData.get(new ParcelUuid(BleUuidConstants.secondaryServiceUuidRaw));
                ReadyForDevice readyForDevice;
                parse: {
                    if (data == null || data.length < 18) {
                        // Rebuild the payload from the raw advertising structures of type 3 and 7
                        Map<Integer, byte[]> advertisingDataMap;
                        // getAdvertisingDataMap exists only from API 33. On older releases a short
                        // or missing service-data payload always gives no device.
                        if (Build.VERSION.SDK_INT >= 33) {
                            advertisingDataMap = record.getAdvertisingDataMap();
                        } else {
                            advertisingDataMap = null;
                        }
                        if (advertisingDataMap == null) {
                            readyForDevice = null;
                            break parse;
                        }
                        byte[] shortUuids = null;
                        byte[] longUuids = null;
                        for (Map.Entry<Integer, byte[]> entry : advertisingDataMap.entrySet()) {
                            if (entry.getKey().intValue() == 3) {
                                shortUuids = entry.getValue();
                            }
                            if (entry.getKey().intValue() == 7) {
                                longUuids = entry.getValue();
                            }
                        }
                        // The type-3 block must be longer than 4 bytes. Its first 2 bytes are
                        // dropped and the type-7 block is appended, so a 6-byte type-3 block and a
                        // 16-byte type-7 block give a 4 + 16 = 20 byte payload, which passes the
                        // 18-byte check below.
                        if (shortUuids != null && shortUuids.length > 4 && longUuids != null) {
                            data = new byte[shortUuids.length - 2 + longUuids.length];
                            System.arraycopy(shortUuids, 2, data, 0, shortUuids.length - 2);
                            System.arraycopy(longUuids, 0, data, shortUuids.length - 2, longUuids.length);
                        }
                        // If either block is missing, or the type-3 block has 4 bytes or fewer,
                        // data keeps its old null or short value. This check then fails and logs
                        // that value or its length.
                        if (data == null || data.length < 18) {
                            StringBuilder sb = new StringBuilder("serviceData error:");
                            sb.append(data == null ? "null" : (Object) Integer.valueOf(data.length));
                            BleLogKt.debug("MotoBleDeviceUtils", sb.toString());
                            readyForDevice = null;
                            break parse;
                        }
                    }
                    ByteBuffer wrap = ByteBuffer.wrap(data);
                    // The capabilities short is read little-endian. Bytes 0x30 0x00 give 48.
                    wrap.order(ByteOrder.LITTLE_ENDIAN);
                    // First byte: low nibble holds flags, high nibble the protocol version
                    byte header = wrap.get();
                    // The header byte 0x21 gives flags 1 and version 2, and 0x10 gives flags 0 and
                    // version 1.
                    short flags = (short) (header & 0xf);
                    short version = (short) ((header & 0xf0) >> 4);
                    // Only versions 0, 1 and 2 are parsed. A higher version is logged and gives a
                    // null device, which is still passed to updateDevices.
                    if (version <= 2) {
                        readyForDevice = new ReadyForDevice();
                        readyForDevice.setVersion(version);
                        // Only flags 0 and 2 mean a type byte follows the header. Any other flag
                        // value, for example 1, sets the type to 4 and keeps the OS at its default
                        // of 4.
                        boolean noTypeByte = flags != 0 && flags != 2;
                        short deviceType;
                        if (noTypeByte) {
                            deviceType = 4;
                        } else {
                            // The low nibble of the type byte is the OS and the high nibble is the
                            // type, so 0x31 gives OS 1 and type 3.
                            byte typeByte = wrap.get();
                            deviceOs = (short) (0xf & typeByte);
                            deviceType = (short) ((typeByte & 0xf0) >> 4);
                        }
                        readyForDevice.setDeviceOs(deviceOs);
                        readyForDevice.setDeviceType(deviceType);
                        readyForDevice.setCapabilities(wrap.getShort());
                        // Without a type byte, the position steps back one byte, so the id starts
                        // at byte 2 and shares its first byte with the high capability byte. An
                        // 18-byte payload then gives a 16-byte id; with a type byte it gives a
                        // 14-byte id starting at byte 4.
                        if (noTypeByte) {
                            wrap.position(wrap.position() - 1);
                        }
                        byte[] idBytes = new byte[wrap.remaining()];
                        wrap.get(idBytes);
                        readyForDevice.setDeviceIdBytes(idBytes);
                        readyForDevice.setDeviceId(Base64.encodeToString(idBytes, 2));
                        // The advertised device name is used unless service data under
                        // deviceInfoUuid is present, in which case that data replaces it even if
                        // the decoded name is empty.
                        String deviceName = scanResult.getScanRecord().getDeviceName();
                        ParcelUuid deviceInfoUuid = BleUuidConstants.deviceInfoUuid;
                        boolean fullName;
                        if (serviceData.get(deviceInfoUuid) != null) {
                            byte[] nameBytes = serviceData.get(deviceInfoUuid);
                            // Trailing zero bytes are dropped by scanning back from the end. Bytes
                            // 41 42 00 00 give length 2, and all-zero or empty data gives length 0
                            // and an empty name.
                            int last = nameBytes.length - 1;
                            while (true) {
                                if (last < 0) {
                                    last = -1;
                                    break;
                                }
                                if (nameBytes[last] != 0) {
                                    break;
                                }
                                last--;
                            }
                            int length = last + 1;
                            byte[] trimmed = new byte[length];
                            System.arraycopy(nameBytes, 0, trimmed, 0, length);
                            deviceName = new String(trimmed, StandardCharsets.UTF_8);
                            // A trailing tab marks a truncated name
                            if (deviceName.endsWith("\t")) {
                                deviceName = LogUtil.removeTrailing(1, 0, deviceName);
                                fullName = false;
                            } else {
                                fullName = true;
                            }
                        } else {
                            fullName = true;
                        }
                        // isFullName is true whenever no name service data is present, or when the
                        // name does not end in a tab.
                        readyForDevice.setDeviceName(deviceName);
                        readyForDevice.setIsFullName(fullName);
                        readyForDevice.setBluetoothAddress(scanResult.getDevice().getAddress());
                        readyForDevice.setIsFileExAlliance(false);
                        // Every device parsed in this format gets brand 14 and the
                        // file-ex-alliance flag false. The second format tests brand 14 when it
                        // fixes the type.
                        readyForDevice.setBrand(14);
                    } else {
                        BleLogKt.error("MotoBleDeviceUtils", "parserR4 this version only support V1,V2, BLE ver:" + ((int) version));
                        readyForDevice = null;
                    }
                }
                StringBuilder sb2 = new StringBuilder("parserReadyForDevice device:");
                sb2.append(readyForDevice);
                BleLogKt.debug("CachedBleDeviceManager", sb2.toString());
                // Devices from this path go to the context and r4Devices lists, together with
                // the Bluetooth device.
                updated = cachedBleDeviceManager.updateDevices(readyForDevice, (ArrayList) cachedBleDeviceManager.context, (ArrayList) cachedBleDeviceManager.r4Devices, scanResult.getDevice());
            } else if (scanRecord.getServiceUuids().contains(BleUuidConstants.sensorServiceUuid)) {
                ScanRecord record = scanResult.getScanRecord();
                Map<ParcelUuid, byte[]> serviceData = record.getServiceData();
                ReadyForDevice readyForDevice;
                // Exactly two service-data entries are required. Any other count, or a null map,
                // is logged as hex of the raw record bytes and gives a null device.
                if (serviceData != null && serviceData.size() == 2) {
                    readyForDevice = new ReadyForDevice();
                    byte[] header = new byte[0];
                    byte[] idPrefix = new byte[0];
                    for (Map.Entry<ParcelUuid, byte[]> entry : serviceData.entrySet()) {
                        // With the dashes removed, hex digits 4–5 and 6–7 of the UUID string are
                        // each read as one unsigned byte. The UUID carries the brand in the header
                        // entry, and the OS and type in the other entry.
                        String uuid = entry.getKey().toString().replace("-", "");
                        byte[] value = entry.getValue();
                        // An entry of at most 6 bytes is the header: its digits 6–7 give the brand
                        // code and its bytes become the start of the device id. A longer entry
                        // supplies the OS, the type, the id prefix, the name and the version.
                        if (value.length <= 6) {
                            Integer.parseUnsignedInt(uuid.substring(4, 6), 16);
                            int brandCode = Integer.parseUnsignedInt(uuid.substring(6, 8), 16);
                            // Worked mappings: code 11 gives 2 and 15 gives 1, 21 gives 4, 32
                            // gives 6, 115 gives 14, 160 gives 16 and 165 gives 15. Codes outside
                            // every range give 0, for example 0–9, 40, 46–49, 76–79, 96–99,
                            // 150–159 and anything above 179.
                            readyForDevice.setBrand(brandCode >= 10 && brandCode <= 19
                                    ? brandCode == 11 ? 2 : 1
                                    : brandCode >= 20 && brandCode <= 29
                                    ? brandCode == 21 ? 4 : 3
                                    : brandCode >= 30 && brandCode <= 39
                                    ? brandCode == 32 ? 6 : 5
                                    : brandCode >= 41 && brandCode <= 45 ? 7
                                    : brandCode >= 50 && brandCode <= 59 ? 8
                                    : brandCode >= 60 && brandCode <= 69 ? 9
                                    : brandCode >= 70 && brandCode <= 75 ? 10
                                    : brandCode >= 80 && brandCode <= 89 ? 11
                                    : brandCode >= 90 && brandCode <= 95 ? 12
                                    : brandCode >= 100 && brandCode <= 109 ? 13
                                    : brandCode >= 110 && brandCode <= 119 ? 14
                                    : brandCode >= 120 && brandCode <= 129 ? 18
                                    : brandCode >= 130 && brandCode <= 139 ? 20
                                    : brandCode >= 140 && brandCode <= 149 ? 19
                                    : brandCode >= 160 && brandCode <= 169
                                    ? brandCode == 160 ? 16 : 15
                                    : brandCode >= 170 && brandCode <= 179 ? 17 : 0);
                            header = value;
                            // Skips the rest of the loop body, so a header entry never sets the
                            // OS, the type or the name.
                            continue;
                        }
                        // A dash-free UUID beginning 00000102 gives OS 1 and type 2. Both are
                        // overwritten by the fix-up after the loop.
                        short os = (short) Integer.parseUnsignedInt(uuid.substring(4, 6), 16);
                        short type = (short) Integer.parseUnsignedInt(uuid.substring(6, 8), 16);
                        readyForDevice.setDeviceOs(os);
                        readyForDevice.setDeviceType(type);
                        ByteBuffer wrap = ByteBuffer.wrap(value);
                        wrap.order(ByteOrder.LITTLE_ENDIAN);
                        // A 10-byte id prefix is taken only when more than 10 bytes remain. A
                        // value of exactly 10 bytes leaves the prefix empty, and then the 16-byte
                        // name check fails as well.
                        if (wrap.remaining() > 10) {
                            idPrefix = new byte[10];
                            wrap.get(idPrefix);
                        }
                        // A 27-byte value yields a prefix, a 16-byte name and a version byte, and
                        // a 26-byte value yields no version. A value of 11 to 25 bytes yields a
                        // prefix but no name, because fewer than 16 bytes remain after it.
                        if (wrap.remaining() >= 16) {
                            byte[] nameBytes = new byte[16];
                            wrap.get(nameBytes);
                            // The same trailing-zero trim as in the first format, over a fixed
                            // 16-byte field. A field of all zeros becomes an empty name.
                            int last = 15;
                            while (true) {
                                if (last < 0) {
                                    last = -1;
                                    break;
                                }
                                if (nameBytes[last] != 0) {
                                    break;
                                }
                                last--;
                            }
                            int length = last + 1;
                            byte[] trimmed = new byte[length];
                            System.arraycopy(nameBytes, 0, trimmed, 0, length);
                            String name = new String(trimmed, StandardCharsets.UTF_8);
                            boolean fullName;
                            if (name.endsWith("\t")) {
                                name = LogUtil.removeTrailing(1, 0, name);
                                fullName = false;
                            } else {
                                fullName = true;
                            }
                            readyForDevice.setDeviceName(name);
                            readyForDevice.setIsFullName(fullName);
                            if (wrap.remaining() >= 1) {
                                // The version is set only when at least one byte follows the name.
                                // Otherwise the device keeps the version it had when built.
                                readyForDevice.setVersion(wrap.get());
                            }
                        }
                    }
                    boolean debug = BleUtils.DEBUG;
                    // The id is the header bytes followed by the prefix, and either part may be
                    // empty. A 6-byte header and a 10-byte prefix give a 16-byte id, which is
                    // stored both raw and as Base64.
                    byte[] deviceId = new byte[header.length + idPrefix.length];
                    System.arraycopy(header, 0, deviceId, 0, header.length);
                    System.arraycopy(idPrefix, 0, deviceId, header.length, idPrefix.length);
                    readyForDevice.setDeviceId(Base64.encodeToString(deviceId, 2));
                    readyForDevice.setDeviceIdBytes(deviceId);
                    readyForDevice.setIsFileExAlliance(true);
                    readyForDevice.setBluetoothAddress(scanResult.getDevice().getAddress());
                    // Every device parsed in this format gets fixed capabilities of 48 and the
                    // file-ex-alliance flag true.
                    readyForDevice.setCapabilities(48);
                    // The OS always ends up as 1, so the OS parsed from the UUID never survives.
                    // Any brand other than 14 also forces type 1, while brand 14 keeps type 1 or 2
                    // and turns any other type into 1.
                    if (readyForDevice.getBrand() != 14) {
                        readyForDevice.setDeviceType((short) 1);
                        readyForDevice.setDeviceOs((short) 1);
                    } else {
                        readyForDevice.setDeviceOs((short) 1);
                        if (readyForDevice.getDeviceType() != 1 && readyForDevice.getDeviceType() != 2) {
                            readyForDevice.setDeviceType((short) 1);
                        }
                    }
                } else {
                    BleLogKt.warn("MotoBleDeviceUtils", "parserFileExDevice error:" + BleUtils.toHexString("", record.getBytes()));
                    readyForDevice = null;
                }
                // Devices from this path go to fileExEntries and fileExDevices, with no Bluetooth
                // device passed.
                updated = cachedBleDeviceManager.updateDevices(readyForDevice, (ArrayList) cachedBleDeviceManager.fileExEntries, (ArrayList) cachedBleDeviceManager.fileExDevices, null);
            } else {
                // The record has service UUIDs but matches neither format. It is only logged, and
                // updated is false.
                StringBuilder sb4 = new StringBuilder("not match error:");
                sb4.append(scanRecord.getServiceUuids());
                BleLogKt.warn("CachedBleDeviceManager", sb4.toString());
                updated = false;
            }
            // Pruning and the combined change flag are computed while holding the manager's
            // monitor. This happens after every record that has a service UUID list, whether it
            // matched a format or not.
            synchronized (cachedBleDeviceManager) {
                // The non-short-circuit | makes all three lists be pruned even when an earlier one
                // already removed entries. With || the later lists would be skipped.
                boolean removeExpired = CachedBleDeviceManager.removeExpiredDevice((ArrayList) cachedBleDeviceManager.context)
                        | CachedBleDeviceManager.removeExpiredDevice((ArrayList) cachedBleDeviceManager.fileExEntries)
                        | CachedBleDeviceManager.removeExpiredDevice((ArrayList) cachedBleDeviceManager.uwbEntries);
                if (removeExpired) {
                    // The combined device view is rebuilt only when at least one entry expired. An
                    // update alone relies on whatever updateDevices does itself.
                    cachedBleDeviceManager.updateAllDevices();
                }
                changed = updated | removeExpired;
            }
        } else {
            BleLogKt.warn("CachedBleDeviceManager", "error data uuid is null");
            changed = false;
        }
        // Clients are notified with argument 0 when either the device update or the pruning
        // reported a change, and not at all otherwise.
        if (changed) {
            bleScanController.notifyAllClients(0);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case returns straight away, so no case falls through. Kinds without a case go to
        // default.
        switch (this.kind) {
            case 0:
                // Loads a recent app's icon for user 0 and, on success, posts a kind-1 task to the
                // main looper so that only the main thread touches the view.
                RecentAppModel recentApp = (RecentAppModel) this.payload;
                AppIconViewHolder appIconViewHolder = (AppIconViewHolder) this.target;
                // Calling getClass throws NullPointerException at once when the view holder is
                // null.
                appIconViewHolder.getClass();
                PackageManager packageManager = MobileDesktopApplication.instance.getPackageManager();
                MobileDesktopApplication application = MobileDesktopApplication.instance;
                try {
                    // If the package info for user 0 cannot be read, the outer catch logs it and
                    // nothing is posted, so the icon view keeps what it showed before.
                    PackageInfo packageInfoAsUser = MotoDesktopCoreManager.getInstance(application).getPackageInfoAsUser(0, recentApp.packageName);
                    Bitmap bitmap = null;
                    try {
                        // The icon for the activity component is tried first. Any exception,
                        // including a missing activity, falls back to the package-level icon, and
                        // if that fails too the bitmap stays null.
                        ComponentName componentName = new ComponentName(recentApp.packageName, recentApp.className);
                        bitmap = IconLoader.loadIconByComponent(application, componentName, packageManager.getActivityInfo(componentName, 0).loadIcon(packageManager), packageInfoAsUser.applicationInfo.targetSdkVersion, UserHandle.of(0));
                    } catch (Exception e) {
                        MotoDesktopLog.warnNoDetail("AIRecentAppsChildAdapter", "bind Exception " + e.toString());
                        try {
                            bitmap = IconLoader.loadIconByPackage(application, recentApp.packageName, packageInfoAsUser.applicationInfo.loadIcon(packageManager), packageInfoAsUser.applicationInfo.targetSdkVersion, UserHandle.of(0));
                        } catch (Exception e2) {
                            MotoDesktopLog.warnNoDetail("AIRecentAppsChildAdapter", "bind Exception 2 " + e2.toString());
                        }
                    }
                    // A null bitmap is only logged, and no kind-1 task is posted.
                    if (bitmap != null) {
                        new Handler(Looper.getMainLooper()).post(new ScanResultTask(appIconViewHolder, bitmap, 1));
                        return;
                    } else {
                        MotoDesktopLog.warn("AIRecentAppsChildAdapter", "iconBitmap == " + bitmap);
                        return;
                    }
                } catch (Exception e) {
                    MotoDesktopLog.warnWithThrowable("AIRecentAppsChildAdapter", "bind Exception ", e);
                    return;
                }
            case 1:
                AppIconViewHolder appIconViewHolder2 = (AppIconViewHolder) this.target;
                Bitmap iconBitmap = (Bitmap) this.payload;
                // Kind 1 is posted by kind 0 on the main looper and sets the loaded bitmap on the
                // holder's icon view.
                appIconViewHolder2.binding.icon.setImageBitmap(iconBitmap);
                return;
            case 2:
                AccountActivity accountActivity = (AccountActivity) this.target;
                ArrayList cloudDevices = (ArrayList) this.payload;
                // The list is stored before the menu, the adapter and the UI refresh. The adapter
                // gets the stored field, which holds the same list as the payload, together with
                // the firstLogin flag.
                accountActivity.cloudDevices = cloudDevices;
                accountActivity.updateMenuItems(cloudDevices);
                accountActivity.deviceAdapter.setDeviceList(accountActivity.cloudDevices, accountActivity.firstLogin);
                accountActivity.updateUI();
                return;
            case 3: {
                int noneType = AccountActivity.NONE_TYPE;
                AccountActivity accountActivity2 = (AccountActivity) this.target;
                accountActivity2.getClass();
                UserDevicesDeleteEvent userDevicesDeleteEvent = (UserDevicesDeleteEvent) this.payload;
                // Only a successful delete shows a toast and reloads the remaining devices. A
                // failed delete changes nothing on screen.
                if (userDevicesDeleteEvent.success) {
                    ToastHelper.makeText(accountActivity2, R.string.toast_device_deleted, 0).show();
                    accountActivity2.handleUserDevices(userDevicesDeleteEvent.userDevices);
                    return;
                }
                return;
            }
            case 4: {
                int noneType = AccountActivity.NONE_TYPE;
                AccountActivity accountActivity3 = (AccountActivity) this.target;
                // A destroyed activity is skipped, so no view bindings are touched after
                // destruction.
                if (!accountActivity3.isDestroyed()) {
                    UkiInfo ukiInfo = (UkiInfo) this.payload;
                    // The finish title is rewritten only when both the first and last name are
                    // non-empty. The account id text is always set from loginManager.
                    if (!TextUtils.isEmpty(ukiInfo.firstName) && !TextUtils.isEmpty(ukiInfo.lastName)) {
                        accountActivity3.userName = ukiInfo.firstName + " " + ukiInfo.lastName;
                        Object[] objArr = {accountActivity3.userName};
                        accountActivity3.binding.finishTitleTv.setText(accountActivity3.getString(R.string.finish_title, objArr));
                    }
                    accountActivity3.binding.accountIdTv.setText(accountActivity3.loginManager.getUserName());
                    Bitmap avatar = ukiInfo.avatar;
                    // A null or recycled avatar leaves the current image as it is. Kind 7 shows a
                    // default image in that case instead.
                    if (avatar != null && !avatar.isRecycled()) {
                        accountActivity3.binding.accountIconImage.setImageBitmap(ukiInfo.avatar);
                        return;
                    }
                    return;
                }
                return;
            }
            case 5:
                AccountSelectHandler accountSelectHandler = (AccountSelectHandler) this.target;
                accountSelectHandler.getClass();
                // Refreshes the activity's paired list from RemoteClientManager before launching
                // the pairing screen. The screen gets the selected device's name and type as
                // extras, and its result comes back through resultLauncher.
                ArrayList deviceList = RemoteClientManager.getInstance().deviceList;
                AccountActivity accountActivity4 = accountSelectHandler.activity;
                accountActivity4.pairedDeviceList = deviceList;
                accountActivity4.deviceAdapter.setPairedDeviceList(deviceList);
                Intent intent = new Intent(accountActivity4, AccountPairDeviceActivity.class);
                UserDevice.Device device = (UserDevice.Device) this.payload;
                intent.putExtra("sync_device_name", device.deviceName);
                intent.putExtra("sync_device_type", device.type);
                accountActivity4.resultLauncher.launch(intent);
                return;
            case 6:
                PairedDevicesCheck pairedDevicesCheck = (PairedDevicesCheck) this.target;
                pairedDevicesCheck.getClass();
                ArrayList deviceList2 = RemoteClientManager.getInstance().deviceList;
                AccountActivity accountActivity5 = pairedDevicesCheck.activity;
                accountActivity5.pairedDeviceList = deviceList2;
                accountActivity5.deviceAdapter.setPairedDeviceList(deviceList2);
                // The paired list is always refreshed, but the pairing screen is launched only
                // when needsRefresh is set. The size of the payload list is passed as
                // sync_device_num.
                if (accountActivity5.needsRefresh) {
                    Intent intent2 = new Intent(accountActivity5, AccountPairDeviceActivity.class);
                    intent2.putExtra("sync_device_num", ((ArrayList) this.payload).size());
                    accountActivity5.resultLauncher.launch(intent2);
                    return;
                }
                return;
            case 7:
                int settingsState = AccountSettingsActivity.INITIAL_STATE;
                AccountSettingsActivity accountSettingsActivity = (AccountSettingsActivity) this.target;
                if (!accountSettingsActivity.isDestroyed()) {
                    UkiInfo ukiInfo2 = (UkiInfo) this.payload;
                    if (!TextUtils.isEmpty(ukiInfo2.firstName) && !TextUtils.isEmpty(ukiInfo2.lastName)) {
                        // The name is shown only when both parts are non-empty; otherwise the name
                        // view keeps its previous text.
                        accountSettingsActivity.binding.accountName.setText(ukiInfo2.firstName + " " + ukiInfo2.lastName);
                    }
                    Bitmap avatar2 = ukiInfo2.avatar;
                    if (avatar2 != null && !avatar2.isRecycled()) {
                        accountSettingsActivity.binding.accountIv.setImageBitmap(ukiInfo2.avatar);
                        return;
                    } else {
                        // A null or recycled avatar is replaced by the default avatar drawable, so
                        // the view never keeps a stale picture.
                        accountSettingsActivity.binding.accountIv.setImageResource(R.drawable.ic_sc1_avatar);
                        return;
                    }
                }
                return;
            case 8:
                int signedState = AccountSignedActivity.INITIAL_STATE;
                AccountSignedActivity accountSignedActivity = (AccountSignedActivity) this.target;
                if (!accountSignedActivity.isDestroyed()) {
                    UkiInfo ukiInfo3 = (UkiInfo) this.payload;
                    // An incomplete name becomes an empty string, so the finish title is always
                    // rewritten, with an empty name filled into the format.
                    String fullName = !TextUtils.isEmpty(ukiInfo3.firstName) && !TextUtils.isEmpty(ukiInfo3.lastName)
                            ? ukiInfo3.firstName + " " + ukiInfo3.lastName : "";
                    accountSignedActivity.binding.finishTitleTv.setText(accountSignedActivity.getString(R.string.finish_title, fullName));
                    return;
                }
                return;
            case 9:
                AccountUserDeviceManageActivity accountUserDeviceManageActivity = (AccountUserDeviceManageActivity) this.target;
                ArrayList userDevices = (ArrayList) this.payload;
                accountUserDeviceManageActivity.getClass();
                // Passes false as the second argument, whereas kind 2 passes the activity's
                // firstLogin flag.
                accountUserDeviceManageActivity.mAdapter.setDeviceList(userDevices, false);
                return;
            case 10:
                ((ActionsInvokeCallback) this.target).fragment.showNextActions((InvokeResult) this.payload);
                return;
            case 11:
                int addDevicesState = AddDevicesActivity.INITIAL_STATE;
                AddDevicesActivity addDevicesActivity = (AddDevicesActivity) this.target;
                addDevicesActivity.getClass();
                UkiInfo ukiInfo4 = (UkiInfo) this.payload;
                Bitmap avatar4 = ukiInfo4.avatar;
                // The avatar is set only when it exists and is not recycled; otherwise the view is
                // left unchanged.
                if (avatar4 != null && !avatar4.isRecycled()) {
                    addDevicesActivity.avatarView.setImageBitmap(ukiInfo4.avatar);
                    return;
                }
                return;
            case 13:
                // Handles an incoming peer start request entirely while holding workingLock, so it
                // never overlaps other work that synchronizes on the same lock.
                AsRemoteClient appStreamHelper = (AsRemoteClient) this.target;
                String message = (String) this.payload;
                synchronized (appStreamHelper.workingLock) {
                    // When a remote client exists and the association check returns true, the
                    // request is parsed and cancelled both in the stream and in any confirm
                    // dialog. Otherwise, including when there is no remote client, the request is
                    // handled normally.
                    if (appStreamHelper.remoteClient != null && MotoDesktopCoreManager.getInstance(appStreamHelper.context).checkAssociationInvalid(appStreamHelper.remoteClient.getRealDeviceId())) {
                        AppStreamData.ReceivePeerStartData appStreamDataFromWsDataStr = AppStreamData.getAppStreamDataFromWsDataStr(message, AppStreamData.ReceivePeerStartData.class);
                        if (appStreamDataFromWsDataStr != null) {
                            appStreamHelper.cancel(appStreamDataFromWsDataStr.getPkg(), appStreamDataFromWsDataStr.getCmp(), true, appStreamDataFromWsDataStr.getUserId(), -1L);
                            appStreamHelper.cancelInConfirmDialog(appStreamDataFromWsDataStr.getPkg(), appStreamDataFromWsDataStr.getUserId(), appStreamDataFromWsDataStr.getCmp(), true);
                            MotoDesktopLog.debug("AppStreamHelper", "not Vdm permission, return ");
                        } else {
                            MotoDesktopLog.warn("AppStreamHelper", "handleRemoteMsg CMD_RECEIVE_PEER_START, receivePeerStartData is null");
                        }
                    } else {
                        appStreamHelper.handleReceivePeerStart(message);
                        try {
                            MotoDesktopLog.debug("AppStreamHelper", "handleRemoteMsg CMD_RECEIVE_PEER_START wait 1 " + message);
                            // wait releases workingLock until another thread calls notify on it or
                            // 3000 ms pass. The calling thread is blocked all that time, and an
                            // interrupt is only logged.
                            appStreamHelper.workingLock.wait(3000L);
                            MotoDesktopLog.debug("AppStreamHelper", "handleRemoteMsg CMD_RECEIVE_PEER_START wait 2 " + message);
                        } catch (InterruptedException e) {
                            MotoDesktopLog.warnWithThrowable("AppStreamHelper", "handleRemoteMsg CMD_RECEIVE_PEER_START InterruptedException", e);
                        }
                    }
                }
                return;
            case 14:
                ((RfaListServiceHelper) this.target).fetchRunningAppListViaWs((WebSocket) this.payload);
                return;
            case 15:
                // Removes one recent app id from viewModelCache and saves the whole remaining map
                // as JSON. An empty id returns before notifyListenersEnd, while an unknown id
                // saves nothing but still notifies the listeners.
                String recentAppId = (String) this.payload;
                AppStreamManager appStreamManager = (AppStreamManager) this.target;
                Context context = appStreamManager.context;
                ConcurrentHashMap recentApps = appStreamManager.viewModelCache;
                try {
                    if (TextUtils.isEmpty(recentAppId)) {
                        AssistLog.logDebug("AppStreamManager", "removeRecentApps save nothing");
                        return;
                    }
                    if (recentApps.containsKey(recentAppId)) {
                        recentApps.remove(recentAppId);
                        CommonUtils.setRecentApps(context, new Gson().toJson(recentApps));
                    }
                    AssistLog.logInfo("AppStreamManager", "removeRecentApps mRecentApps:" + recentApps + " id:" + recentAppId);
                } catch (Exception e) {
                    // Any failure during removal or saving clears both the in-memory cache and the
                    // stored value, so the two never disagree after an error.
                    recentApps.clear();
                    CommonUtils.setRecentApps(context, "");
                    AssistLog.logWarning("AppStreamManager", "removeRecentApps() " + e);
                }
                appStreamManager.notifyListenersEnd();
                return;
            case 16:
                // Works like kind 0, but for the app's own user id, and posts a kind-17 task to
                // the main looper.
                ItemViewHolder7 itemViewHolder = (ItemViewHolder7) this.target;
                itemViewHolder.getClass();
                PackageManager packageManager2 = MobileDesktopApplication.instance.getPackageManager();
                AppInfo appInfo = (AppInfo) this.payload;
                ComponentName componentName2 = new ComponentName(appInfo.pkg, appInfo.cmp);
                MobileDesktopApplication application2 = MobileDesktopApplication.instance;
                try {
                    PackageInfo packageInfoAsUser2 = MotoDesktopCoreManager.getInstance(application2).getPackageInfoAsUser(appInfo.userId, appInfo.pkg);
                    Bitmap loadedIcon;
                    // The component icon is tried only when the adapter's spanCount is at least
                    // 10; below that the package icon is used directly. The fallback covers only
                    // NameNotFoundException, and any other exception reaches the outer catch.
                    if (itemViewHolder.adapter.spanCount >= 10) {
                        try {
                            loadedIcon = IconLoader.loadIconByComponent(application2, componentName2, packageManager2.getActivityInfo(componentName2, 0).loadIcon(packageManager2), packageInfoAsUser2.applicationInfo.targetSdkVersion, UserHandle.of(appInfo.userId));
                        } catch (PackageManager.NameNotFoundException e) {
                            MotoDesktopLog.warnNoDetail("AppstreamListAdapter", "bind Exception " + e.toString());
                            loadedIcon = IconLoader.loadIconByPackage(application2, appInfo.pkg, packageInfoAsUser2.applicationInfo.loadIcon(packageManager2), packageInfoAsUser2.applicationInfo.targetSdkVersion, UserHandle.of(appInfo.userId));
                        }
                    } else {
                        loadedIcon = IconLoader.loadIconByPackage(application2, appInfo.pkg, packageInfoAsUser2.applicationInfo.loadIcon(packageManager2), packageInfoAsUser2.applicationInfo.targetSdkVersion, UserHandle.of(appInfo.userId));
                    }
                    // A null icon is only logged, and no kind-17 task is posted.
                    if (loadedIcon != null) {
                        new Handler(Looper.getMainLooper()).post(new ScanResultTask(itemViewHolder, loadedIcon, 17));
                        return;
                    } else {
                        MotoDesktopLog.warn("AppstreamListAdapter", "iconBitmap == null!");
                        return;
                    }
                } catch (Exception e) {
                    MotoDesktopLog.warnWithThrowable("AppstreamListAdapter", "iconBitmap Exception ", e);
                    return;
                }
            case 17:
                ((ImageView) ((ItemViewHolder7) this.target).binding.second).setImageBitmap((Bitmap) this.payload);
                return;
            case 18:
                AppStreamListInfoTemp appStreamListInfoTemp = (AppStreamListInfoTemp) this.payload;
                // LiveDataObserver kind 3 posts this for an AppStreamView.
                AppStreamView appStreamListView = (AppStreamView) this.target;
                Fragment fragment = appStreamListView.fragment;
                // Without a parent fragment there is no child fragment manager or lifecycle for
                // the pager adapter, so the update is skipped.
                if (fragment == null) {
                    MotoDesktopLog.warn("AppstreamView", "Parent Fragment == null");
                    return;
                }
                try {
                    // A work tab is added only when the work-profile list is non-empty. The titles
                    // array has one or two entries to match the fragment count. A null list throws
                    // inside the try and is only logged.
                    boolean hasWorkProfile = appStreamListInfoTemp.getWpAppInfos().size() > 0;
                    int[] titles = hasWorkProfile ? new int[]{R.string.personal, R.string.work}
                            : new int[]{R.string.personal};
                    AppStreamViewModel viewModel = appStreamListView.viewModel;
                    viewModel.getClass();
                    // The device whose list this is (fetchAppStreamList); none gives no client.
                    RemoteClient client = viewModel.currentDevice == null ? null : RemoteClientManager.getInstance().getRemoteClient2(viewModel.currentDevice.getDeviceId());
                    int serverVersion;
                    if (client != null) {
                        // Every drawer fragment gets this server version, or 0 when no current
                        // device or remote client is found.
                        serverVersion = RemoteVersionHelper.versionManager.getServiceVersion(15, client.getRealDeviceId());
                    } else {
                        serverVersion = 0;
                    }
                    MotoDesktopLog.debug("AppStreamViewModel", "ver :" + serverVersion);
                    ArrayList fragments = new ArrayList<>();
                    fragments.add(AppDrawerFragment.newInstance(appStreamListInfoTemp.getAppInfos(), serverVersion));
                    if (hasWorkProfile) {
                        ((TabLayout) appStreamListView.binding.tabLayout).setVisibility(View.VISIBLE);
                        fragments.add(AppDrawerFragment.newInstance(appStreamListInfoTemp.getWpAppInfos(), serverVersion));
                    } else {
                        ((TabLayout) appStreamListView.binding.tabLayout).setVisibility(View.GONE);
                    }
                    ((ViewPager2) appStreamListView.binding.tabViewPager).setAdapter(new DebugPagerAdapter(fragment.getChildFragmentManager(), fragment.getLifecycle(), fragments, 0));
                    new TabLayoutMediator((TabLayout) appStreamListView.binding.tabLayout, (ViewPager2) appStreamListView.binding.tabViewPager, new TabTitleMapper(titles)).attach();
                    return;
                } catch (Exception e) {
                    ToolHelper.logError(e, "getAppStreamListInfoTempLiveData fail to refresh UI ", "AppstreamView");
                    return;
                }
            case 19:
                String[] permissions = AudioSettingsDialogActivity.PERMISSIONS;
                AudioSettingsDialogActivity audioSettingsDialogActivity = (AudioSettingsDialogActivity) this.target;
                audioSettingsDialogActivity.getClass();
                AudioSettingInfo audioSettingInfo = (AudioSettingInfo) this.payload;
                // A null info is ignored and the list keeps its old items. A null item list clears
                // the list and leaves it empty.
                if (audioSettingInfo != null) {
                    audioSettingInfo.getHeadItem();
                    ArrayList items = audioSettingsDialogActivity.items;
                    items.clear();
                    if (audioSettingInfo.getItemInfoList() != null) {
                        items.addAll(audioSettingInfo.getItemInfoList());
                    }
                    // notifyDataSetChanged rebinds every row, because the whole list was replaced
                    // in place.
                    audioSettingsDialogActivity.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 20:
                ConnectionListener connectionListener = (ConnectionListener) this.target;
                connectionListener.getClass();
                int barcodeState = BarcodeResultActivity.DEFAULT_STATE;
                BarcodeResultActivity barcodeResultActivity = (BarcodeResultActivity) connectionListener.owner;
                barcodeResultActivity.getClass();
                StringBuilder urlBuilder = new StringBuilder("https://");
                String host = (String) this.payload;
                // The request URL is built from the payload host with fixed port 9833 and the path
                // /rdp/connect/success, and is sent over HTTPS.
                String url = StringHelper.concat(urlBuilder, host, ":9833/rdp/connect/success");
                MotoDesktopLog.debug("BarcodeResultActivity", "sendConnected - start:" + url);
                BarcodeResultActivity.cancelAllRequest();
                okhttp3.FormBody.Builder formBodyBuilder = new okhttp3.FormBody.Builder();
                // phoneIp is added to the form only when the request cache has a non-empty value
                // for this host. deviceId is always added.
                String phoneIp = (String) barcodeResultActivity.requestCache.get(host);
                if (!TextUtils.isEmpty(phoneIp)) {
                    formBodyBuilder.add("phoneIp", phoneIp);
                }
                formBodyBuilder.add("deviceId", Utils.getRealDeviceId(barcodeResultActivity.getApplicationContext()));
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                requestBuilder.url(url);
                requestBuilder.method("POST", formBodyBuilder.build());
                okhttp3.Request request = requestBuilder.build();
                EcdsaSigner pairedDeviceParser = EcdsaSigner.getInstance();
                BarcodeParser barcodeParser = barcodeResultActivity.barcodeData;
                ArrayList pendingItems = barcodeResultActivity.pendingItems;
                // These singleton fields are overwritten with this activity's data before each
                // request is enqueued (the pinning trust manager reads random, the hostname
                // matcher params).
                pairedDeviceParser.random = barcodeParser;
                pairedDeviceParser.params = pendingItems;
                ((okhttp3.OkHttpClient) pairedDeviceParser.state).newCall(request).enqueue(new SendConnectedCallback(barcodeResultActivity, url));
                return;
            case 21:
                BleRequestQueue recentAppQueue = (BleRequestQueue) this.target;
                int state = recentAppQueue.state;
                GattRequest2 dataRequest = (GattRequest2) this.payload;
                int requestType = dataRequest.state;
                // Request state 3 (split into packets) reads from the split queue. Every other
                // state reads from the whole-data queue.
                recentAppQueue.onData(state, requestType, (byte[]) (requestType == 3 ? dataRequest.splitQueue : dataRequest.queue).poll());
                return;
            case 22:
                ((BaseServiceHelper) this.target).notifyConnect((RemoteClient) this.payload);
                return;
            case 23:
                // Kind 23 is the only one that runs the scan-result parsing above.
                processScanResult();
                return;
            case 24:
                CaptureSource captureSource = (CaptureSource) this.target;
                captureSource.getClass();
                Image image = (Image) this.payload;
                // Closing the image returns its buffer to its source, and the pending counter is
                // decremented only then. A null payload leaves the counter unchanged.
                if (image != null) {
                    image.close();
                    captureSource.pendingImages.getAndDecrement();
                    return;
                }
                return;
            case 25:
                CardViewFactory.HostTokenPair pair = (CardViewFactory.HostTokenPair) this.payload;
                ((CardViewFactory) this.target).reloadThemeForPair(pair);
                return;
            case 26:
                ((ClipboardOpManagerImpl) this.target).buildClipboardCache((List) this.payload);
                return;
            case 27:
                CloudBrokerPowerSavingHelper helperInstance = CloudBrokerPowerSavingHelper.instance;
                CloudBrokerPowerSavingHelper cloudBrokerPowerSavingHelper = (CloudBrokerPowerSavingHelper) this.target;
                cloudBrokerPowerSavingHelper.getClass();
                // Only three actions lead to work. Any other action is just logged.
                String action = ((Intent) this.payload).getAction();
                MotoDesktopLog.info("CloudBrokerPowerSavingHelper", "onReceive action:" + action);
                boolean isUserPresent = "android.intent.action.USER_PRESENT".equals(action);
                Context appContext = cloudBrokerPowerSavingHelper.appContext;
                if (isUserPresent) {
                    MotoDesktopLog.info("CloudBrokerPowerSavingHelper", "handleUserPresent");
                    // When the user is present, the helper is enabled and the pending disconnect
                    // alarm is cancelled. That PendingIntent has the same request code, action and
                    // package as the one set on screen off, so it matches the same alarm.
                    cloudBrokerPowerSavingHelper.enabled.set(true);
                    MotoDesktopLog.info("CloudBrokerPowerSavingHelper", "cancelCBPowerSavingAlarm");
                    MotoDesktopCoreManager.getInstance(appContext).cancelAlarm(PendingIntent.getBroadcast(appContext, 0, new Intent("com.motorola.smartconnect.ACTION_DISCONNECT_CB").setPackage(appContext.getPackageName()), 201326592));
                    P2PChannel.getInstance(appContext).checkPowerSaving();
                } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                    // On screen off the helper is disabled every time, but the alarm is scheduled
                    // only when auto-disconnect is enabled.
                    cloudBrokerPowerSavingHelper.enabled.set(false);
                    if (Utils.isAutoDisconnectEnabled(appContext)) {
                        MotoDesktopLog.info("CloudBrokerPowerSavingHelper", "handleScreenOff");
                        MotoDesktopLog.info("CloudBrokerPowerSavingHelper", "startCBPowerSavingAlarm after time:900 sec");
                        // 900000 ms is 900 s, or 15 minutes, after the current wall-clock time, as
                        // the log above states.
                        MotoDesktopCoreManager.getInstance(appContext).setExactAndAllowWhileIdle(0, System.currentTimeMillis() + 900000, PendingIntent.getBroadcast(appContext, 0, new Intent("com.motorola.smartconnect.ACTION_DISCONNECT_CB").setPackage(appContext.getPackageName()), 201326592));
                    }
                } else if ("com.motorola.smartconnect.ACTION_DISCONNECT_CB".equals(action)) {
                    MotoDesktopLog.info("CloudBrokerPowerSavingHelper", "handleReceiveCBPowerSaving");
                    ConnectivityManager2 connectionController = ConnectivityManager2.getInstance(appContext);
                    // When the alarm fires, a power-saving task is posted to the connection
                    // controller's handler, and a follow-up runnable runs on the helper's handler
                    // 2000 ms later.
                    connectionController.executeHandler.post(new PowerSavingTask(connectionController, 1, 1));
                    cloudBrokerPowerSavingHelper.handler.postDelayed(new DispatchRunnable4(cloudBrokerPowerSavingHelper, 17), 2000L);
                }
                return;
            default:
                // Runs for every kind without a case. A null data channel drops the payload
                // silently.
                DataChannel dataChannel = ((ScreenShareConnection2) this.target).dataChannel;
                if (dataChannel != null) {
                    ByteBuffer buffer = (ByteBuffer) this.payload;
                    // DataChannel.Buffer with binary set to false sends the buffer's remaining
                    // bytes as a text message.
                    dataChannel.send(new DataChannel.Buffer(buffer, false));
                    return;
                }
                return;
        }
    }
}
