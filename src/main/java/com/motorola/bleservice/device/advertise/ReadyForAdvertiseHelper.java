/*
 * Keeps the values a BLE advertisement is built from: a device id, the device name bytes, the
 * screen status and the capability bits of each package. It tells a single listener whenever one
 * of them changes. The constructor creates the screen, name and package receivers and seeds
 * capabilityInfos from the meta-data of installed apps. Package broadcasts go through
 * updateCapabilities or remove entries, and the name observer reaches onDeviceNameChanged via
 * invoke. Every notification is skipped while listener is null.
 */
package com.motorola.bleservice.device.advertise;

import com.motorola.mobiledesktop.LogFormatter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;

import com.motorola.mobiledesktop.BleUtils;
import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.ScreenStatusCallback;
import com.motorola.mobiledesktop.VoidCallback;
import com.motorola.mobiledesktop.DeviceFeatures;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ReadyForAdvertiseHelper implements VoidCallback, ScreenStatusCallback {
    public DeviceNameContentObserver deviceNameObserver;
    /**
     * Null until the first changeDeviceId call; it is compared by content, never by reference.
     */
    public byte[] deviceId;
    /**
     * Computed once in the constructor and recomputed on every device-name change.
     */
    public byte[] deviceNameBytes;
    public OnAdvertiseChangeListener listener;
    public Context mContext;
    public PackageManager mPackageManager;
    public PackageChangeReceiver packageChangeReceiver;
    public ScreenStatusChangeReceiver screenStatusReceiver;
    public AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Keyed by package name. Entries are added by the constructor scan and by updateCapabilities
     * type 0, and removed only when a package is uninstalled without being replaced.
     */
    public HashMap<String, CapabilityInfo> capabilityInfos = new HashMap<>();

    public interface OnAdvertiseChangeListener {
        void onCapabilityChanged();

        void onDeviceIdChanged();

        void onDeviceNameChanged();

        void onScreenStatusChanged(int screenStatus);
    }

    public static final class CapabilityInfo {

        /**
         * Capability bits that CapabilityUtils reads for the package from its PackageManager data.
         */
        public int capabilityFromXml;

        /**
         * A negative value means not set; every CapabilityInfo created in this helper starts it at
         * -1.
         */
        public int capabilityFromApp;

        public CapabilityInfo(int capabilityFromXml, int capabilityFromApp) {
            this.capabilityFromXml = capabilityFromXml;
            this.capabilityFromApp = capabilityFromApp;
        }

        public final String toString() {
            StringBuilder sbCreateBuilder = LogFormatter.createBuilder("CapabilityInfo{capabilityFromXml=");
            sbCreateBuilder.append(Integer.toBinaryString(this.capabilityFromXml));
            sbCreateBuilder.append(", capabilityFromApp=");
            // Without this check, -1 would print as thirty-two ones in binary.
            sbCreateBuilder.append(this.capabilityFromApp < 0 ? "not set -1" : Integer.toBinaryString(this.capabilityFromApp));
            sbCreateBuilder.append('}');
            return sbCreateBuilder.toString();
        }
    }

    public final class PackageChangeReceiver extends BroadcastReceiver {

        public PackageChangeReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Uri data = intent.getData();
            // Package broadcasts carry a package URI whose scheme-specific part is the package
            // name, so "package:com.example" gives "com.example". Intents with no data are
            // ignored.
            String schemeSpecificPart = data != null ? data.getSchemeSpecificPart() : null;
            if (schemeSpecificPart == null) {
                return;
            }
            // Both a change and an add re-query the package, but only if CapabilityUtils accepts
            // it. updateCapabilities then either updates a known entry or adds a new one.
            if (action.equals("android.intent.action.PACKAGE_CHANGED")) {
                if (CapabilityUtils.isCapabilityPackage(ReadyForAdvertiseHelper.this.mPackageManager, schemeSpecificPart)) {
                    DebugLog.info("ReadyForAdvertiseHelper", "package change packageName:" + schemeSpecificPart);
                    ReadyForAdvertiseHelper.this.updateCapabilities(0, schemeSpecificPart);
                    return;
                }
                return;
            }
            if (action.equals("android.intent.action.PACKAGE_ADDED")) {
                if (CapabilityUtils.isCapabilityPackage(ReadyForAdvertiseHelper.this.mPackageManager, schemeSpecificPart)) {
                    DebugLog.info("ReadyForAdvertiseHelper", "package add packageName:" + schemeSpecificPart);
                    ReadyForAdvertiseHelper.this.updateCapabilities(0, schemeSpecificPart);
                    return;
                }
                return;
            }
            // An update sends PACKAGE_REMOVED with EXTRA_REPLACING set, followed by PACKAGE_ADDED,
            // so the entry is kept and re-queried there. The listener fires only if a tracked
            // entry was actually dropped.
            if (action.equals("android.intent.action.PACKAGE_REMOVED") && !intent.getBooleanExtra("android.intent.extra.REPLACING", false) && ReadyForAdvertiseHelper.this.capabilityInfos.containsKey(schemeSpecificPart)) {
                ReadyForAdvertiseHelper.this.capabilityInfos.remove(schemeSpecificPart);
                DebugLog.info("ReadyForAdvertiseHelper", "package remove packageName:" + schemeSpecificPart);
                if (ReadyForAdvertiseHelper.this.listener != null) {
                    ReadyForAdvertiseHelper.this.listener.onCapabilityChanged();
                }
            }
        }
    }

    public ReadyForAdvertiseHelper(Context context, OnAdvertiseChangeListener onAdvertiseChangeListener) {
        this.screenStatusReceiver = new ScreenStatusChangeReceiver(context, this);
        // The name-change receiver calls invoke (VoidCallback) on this helper.
        DeviceNameContentObserver deviceNameObserver = new DeviceNameContentObserver();
        this.deviceNameObserver = deviceNameObserver;
        deviceNameObserver.listener = this;
        this.packageChangeReceiver = new PackageChangeReceiver();
        this.mContext = context;
        this.listener = onAdvertiseChangeListener;
        PackageManager packageManager = context.getPackageManager();
        this.mPackageManager = packageManager;
        // Collect the capabilities declared in the meta-data of installed apps
        HashMap<String, CapabilityInfo> capabilityInfos = this.capabilityInfos;
        // Flag 128 asks for meta-data; without it info.metaData would be null and no package would
        // match the key below.
        List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(128);
        if (installedApplications != null) {
            for (ApplicationInfo info : installedApplications) {
                BaseBundle metaData = info.metaData;
                if (metaData != null && metaData.containsKey("com.motorola.bleservice.SUPPORT_CAPABILITY")) {
                    CapabilityInfo capabilityInfo = new CapabilityInfo(CapabilityUtils.queryCapabilities(packageManager, info), -1);
                    capabilityInfos.put(info.packageName, capabilityInfo);
                }
            }
        }
        // This runs last, after mContext is assigned, because it reads that field.
        this.deviceNameBytes = DeviceFeatures.getDeviceNameBytes(27, this.mContext);
    }

    /**
     * Content-equal ids return without any change or notification. Arrays.equals treats two nulls
     * as equal, so passing null before any id is set does nothing. When isUpdate is false the id
     * is stored silently.
     */
    public final void changeDeviceId(byte[] newDeviceId, boolean isUpdate) {
        DebugLog.info("ReadyForAdvertiseHelper", "changeDeviceId isUpdate:" + isUpdate + " preId:" + BleUtils.toHexString("", this.deviceId) + " newId:" + BleUtils.toHexString("", newDeviceId));
        if (Arrays.equals(this.deviceId, newDeviceId)) {
            return;
        }
        this.deviceId = newDeviceId;
        if (!isUpdate || this.listener == null) {
            return;
        }
        this.listener.onDeviceIdChanged();
    }

    @Override // com.motorola.mobiledesktop.VoidCallback: the device name changed
    public final void invoke() {
        onDeviceNameChanged();
    }

    public final void onDeviceNameChanged() {
        DebugLog.info("ReadyForAdvertiseHelper", "device name change");
        this.deviceNameBytes = DeviceFeatures.getDeviceNameBytes(27, this.mContext);
        if (this.listener != null) {
            this.listener.onDeviceNameChanged();
        }
    }

    @Override // com.motorola.mobiledesktop.ScreenStatusCallback
    public final void onScreenStatusChanged(int screenStatus) {
        // A status of -1 is never forwarded to the listener.
        if (this.listener == null || screenStatus == -1) {
            return;
        }
        this.listener.onScreenStatusChanged(screenStatus);
    }

    /**
     * Type 0 re-reads the package's capability bits and stores them in capabilityFromXml. Type 1
     * only logs, and any other type changes nothing; both of these still reach the listener.
     */
    public final void updateCapabilities(int type, String packageName) {
        int capabilities;
        if (type == 0) {
            PackageManager packageManager = this.mPackageManager;
            try {
                capabilities = CapabilityUtils.queryCapabilities(packageManager, packageManager.getApplicationInfo(packageName, 128));
            } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                DebugLog.info("ReadyForCapabilityUtils", "queryCapabilitiesFromApps error:" + e);
                capabilities = 0;
            }
            if (this.capabilityInfos.containsKey(packageName)) {
                int previousCapabilities = this.capabilityInfos.get(packageName).capabilityFromXml;
                DebugLog.info("ReadyForAdvertiseHelper", LogFormatter.createBuilder("xml preCap:").append(Integer.toBinaryString(previousCapabilities)).append(" new cap:").append(Integer.toBinaryString(capabilities)).toString());
                // When the bits are unchanged, the method returns early, so the listener is not
                // notified.
                if (previousCapabilities == capabilities) {
                    return;
                } else {
                    this.capabilityInfos.get(packageName).capabilityFromXml = capabilities;
                }
            } else {
                DebugLog.warning("ReadyForAdvertiseHelper", "xml add package:" + packageName + " cap:" + capabilities);
                // A package not seen before gets -1 for its app-side bits, the same as in the
                // constructor scan.
                this.capabilityInfos.put(packageName, new CapabilityInfo(capabilities, -1));
            }
        } else if (type == 1) {
            DebugLog.info("ReadyForAdvertiseHelper", "notifyCapabilityChange mCapabilitiesFromApp packageName:" + packageName);
        }
        // The listener is reached on every path except the unchanged-bits return above.
        if (this.listener != null) {
            this.listener.onCapabilityChanged();
        }
    }
}
