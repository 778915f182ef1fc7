/*
 * Keeps service version tables keyed by the service id as a decimal string: default supported
 * versions, minimum app versions, per-device versions and timeouts. getServiceVersion and
 * getServiceFlags read the per-device cache and fall back to 1 and 0 respectively. The static
 * helpers get version maps from paired-device records, R4Data messages and stored remote-device
 * JSON, and decide whether a remote device supports a service. Gson turns the stored JSON objects
 * into String-to-Integer maps.
 */
package com.motorola.mobiledesktop.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.RemoteDevice;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;

import java.util.HashMap;
import java.util.Map;

public final class ServiceVersionManager {
    /**
     * Raw maps: the keys are strings such as "18" and the values are Integer versions.
     * putDefaultVersion can replace any entry.
     */
    public final HashMap supportedVersions;
    public final HashMap minAppVersions;
    /**
     * Maps a device id to that device's service-id-string-to-version map. This class only reads
     * it.
     */
    public final HashMap<String, Map<String, Integer>> deviceVersionCache;
    public final HashMap timeouts;

    public ServiceVersionManager() {
        HashMap map = new HashMap();
        map.put(String.valueOf(0), 3);
        map.put(String.valueOf(1), 10);
        map.put(String.valueOf(3), 2);
        map.put(String.valueOf(13), 1);
        map.put(String.valueOf(9), 4);
        map.put(String.valueOf(15), 17);
        map.put(String.valueOf(2), 5);
        map.put(String.valueOf(18), 1);
        map.put(String.valueOf(20), 2);
        map.put(String.valueOf(16), 6);
        map.put(String.valueOf(5), 1);
        map.put(String.valueOf(25), 2);
        map.put(String.valueOf(21), 3);
        map.put(String.valueOf(35), 1);
        map.put(String.valueOf(36), 1);
        map.put(String.valueOf(32), 2);
        supportedVersions = map;

        // The values are parsed from string literals but are stored as Integer, the same as
        // supportedVersions.
        HashMap irpMap = new HashMap();
        irpMap.put(String.valueOf(0), Integer.parseInt("3"));
        irpMap.put(String.valueOf(1), Integer.parseInt("10"));
        irpMap.put(String.valueOf(13), Integer.parseInt("1"));
        irpMap.put(String.valueOf(9), Integer.parseInt("3"));
        irpMap.put(String.valueOf(15), Integer.parseInt("17"));
        irpMap.put(String.valueOf(2), Integer.parseInt("5"));
        irpMap.put(String.valueOf(21), Integer.parseInt("3"));
        irpMap.put(String.valueOf(32), Integer.parseInt("2"));
        minAppVersions = irpMap;
        deviceVersionCache = new HashMap<>();

        // Timeouts are stored as Long values under string keys.
        HashMap timeout = new HashMap();
        timeout.put(String.valueOf(1), 7000000L);
        timeout.put(String.valueOf(3), 7000000L);
        timeout.put(String.valueOf(4), 7000000L);
        timeout.put(String.valueOf(2), 700000000L);
        timeouts = timeout;
    }

    /**
     * Returns null when the paired device is unknown or its minVerCode is empty. Otherwise the
     * JSON object is parsed, so {"1":10} gives "1" mapped to 10.
     */
    public static Map getDeviceMinAppVerMap(String deviceId) {
        PairedDevice pairedDevice = DeviceHelper.getInstance().getServerPairedDeviceByDeviceId(deviceId);
        MotoDesktopLog.debug("ServiceVersionManager", "getDeviceMinAppVerMap deviceId:" + deviceId + ", pairedDevice:" + pairedDevice);
        if (pairedDevice == null || TextUtils.isEmpty(pairedDevice.minVerCode)) {
            return null;
        }
        return (Map) new Gson().fromJson(pairedDevice.minVerCode, new TypeToken<Map<String, Integer>>() {
        }.getType());
    }

    /**
     * Checks the RFA versions first, then the message's own versions, then the embedded device's
     * versions. It returns null only when all three are absent.
     */
    public static Map getServiceVersions2(R4Data r4Data) {
        if (r4Data.getRfaServiceVersions() != null) {
            return r4Data.getRfaServiceVersions();
        }
        if (r4Data.getServiceVersions() != null) {
            return r4Data.getServiceVersions();
        }
        if (r4Data.getDevice() != null) {
            return r4Data.getDevice().getServiceVersions();
        }
        return null;
    }

    /**
     * Returns 1 when the device id is empty or not cached, or when the service is not listed. For
     * example, with the cache {"d":{"2":5}}, service 2 gives 5 and service 3 gives 1.
     */
    public int getServiceVersion(int serviceId, String deviceId) {
        Map map;
        if (!TextUtils.isEmpty(deviceId) && this.deviceVersionCache.containsKey(deviceId) && (map = this.deviceVersionCache.get(deviceId)) != null && map.containsKey(String.valueOf(serviceId))) {
            return (Integer) map.get(String.valueOf(serviceId));
        }
        return 1;
    }

    // Bit mask of the services the device reports with a positive version.
    public int getServiceFlags(String deviceId) {
        Map map;
        int result = 0;
        if (!TextUtils.isEmpty(deviceId) && this.deviceVersionCache.containsKey(deviceId) && (map = this.deviceVersionCache.get(deviceId)) != null) {
            // Each key goes through Integer.parseInt, so a non-numeric key throws
            // NumberFormatException.
            for (Object key : map.keySet()) {
                String str = (String) key;
                Integer version = (Integer) map.get(str);
                // A null, zero or negative version adds no bit. For example, {"1":3,"13":1,"3":0}
                // gives 2|128 = 130.
                if (version != null && version.intValue() > 0) {
                    // Only these six service ids set a bit; all others are ignored.
                    switch (Integer.parseInt(str)) {
                        case 1:
                            result |= 2;
                            break;
                        case 2:
                            result |= 32;
                            break;
                        case 3:
                            result |= 8;
                            break;
                        case 13:
                            result |= 128;
                            break;
                        case 15:
                            result |= 2048;
                            break;
                        case 20:
                            result |= 8192;
                            break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * minVersion is used as a service id. Unless deviceCap is 1 with statusFlag 2, some ids pass
     * at once: 20 for any type, 202 for type 2, and 1, 13 and 2 for other types. For example,
     * deviceCap 0 with id 13 returns true without a lookup. With deviceCap 1 and statusFlag 2, the
     * same id goes to the stored versions.
     */
    public static boolean isRemoteDeviceSupportByVer2(int minVersion, int deviceCap, int statusFlag, String targetDeviceId) {
        MotoDesktopLog.debug("ServiceVersionManager", "isRemoteDeviceSupportByVer() serviceId " + minVersion + ", nonceDeviceId:" + targetDeviceId + ", type:" + deviceCap);
        boolean isDeviceTypeWatch = deviceCap == 2;
        boolean isVGDeviceReboot = deviceCap == 1 && statusFlag == 2;
        if (!isVGDeviceReboot) {
            if (minVersion == 20) {
                return true;
            }
            if (isDeviceTypeWatch) {
                if (minVersion == 202) {
                    return true;
                }
            } else if (minVersion == 1 || minVersion == 13 || minVersion == 2) {
                return true;
            }
        }
        RemoteDevice remoteDevice = DeviceHelper.getInstance().getRemoteDeviceByDeviceId(targetDeviceId);
        // When stored versions exist, they alone decide the result, and a missing entry or a parse
        // failure returns false.
        if (remoteDevice != null && !TextUtils.isEmpty(remoteDevice.serviceVersions)) {
            try {
                HashMap map = (HashMap) new Gson().fromJson(remoteDevice.serviceVersions, new TypeToken<HashMap<String, Integer>>() {
                }.getType());
                if (map != null) {
                    Integer serviceVersion = (Integer) map.get("" + minVersion);
                    if (serviceVersion != null) {
                        // Here a version of 0 counts as supported, whereas getServiceFlags needs a
                        // version above 0.
                        return serviceVersion.intValue() >= 0;
                    }
                }
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("ServiceVersionManager", "isServiceSupportByReadDeviceIdFromDB() Exception ", e);
            }
            MotoDesktopLog.debug("ServiceVersionManager", "isServiceSupportByReadDeviceIdFromDB() false");
            return false;
        }
        // With no stored versions, only type 2 devices accept the listed ids; every other case
        // returns false.
        if (isDeviceTypeWatch) {
            if (minVersion == 15) {
                return true;
            }
            if (minVersion == 1 || minVersion == 3 || minVersion == 13 || minVersion == 20 || minVersion == 2 || minVersion == 26) {
                return true;
            }
        }
        MotoDesktopLog.debug("ServiceVersionManager", "isServiceSupportByReadDeviceIdFromDB() false");
        return false;
    }

    /**
     * Replaces any existing default. For example, putDefaultVersion(18, 2) overwrites the initial
     * 1 under "18".
     */
    public void putDefaultVersion(int serviceId, int version) {
        String serviceStr = String.valueOf(serviceId);
        this.supportedVersions.put(serviceStr, Integer.valueOf(version));
    }
}
