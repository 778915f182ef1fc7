/*
 * Works out which runtime permissions and system switches the app needs and checks them against
 * the current grants. The constructor fixes the permission lists from the API level and whether
 * the device has telephony. Each query asks the application context afresh, so results follow
 * grants the user changes later. getSwitchStates builds an ordered switch map, and
 * requestNextDisabledSwitch walks such a map to prompt for the first switch not marked on.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.motorola.mobiledesktop.service.HotspotServiceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class PermissionAndSwitchChecker extends BluetoothToggler {
    public final String[] requiredPermissions = PermissionsProvider.buildRequiredPermissions();
    public final String[] corePermissions;
    public final String[] optionalPermissions = PermissionsProvider.buildOptionalPermissions();
    /**
     * Chosen once in the constructor: camera and audio always, SMS, phone-state and contacts only
     * with telephony, and notification and image-media permissions only from API 33 on.
     */
    public final String[] sdkPermissions;
    /**
     * Required permissions followed by the SDK-dependent ones, in that order. Example: with
     * telephony on API 33 this is the required list plus eight more entries.
     */
    public final String[] allPermissions;

    public PermissionAndSwitchChecker() {
        super(2);
        if (Build.VERSION.SDK_INT <= 32) { // Android 12L
            if (!Utils.hasTelephony(MobileDesktopApplication.instance)) {
                this.sdkPermissions = new String[]{
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO"};
            } else {
                this.sdkPermissions = new String[]{
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO",
                        "android.permission.READ_PHONE_STATE",
                        "android.permission.READ_SMS",
                        "android.permission.SEND_SMS",
                        "android.permission.READ_CONTACTS"};
            }
        } else {
            if (!Utils.hasTelephony(MobileDesktopApplication.instance)) {
                this.sdkPermissions = new String[]{
                        "android.permission.POST_NOTIFICATIONS",
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO",
                        "android.permission.READ_MEDIA_IMAGES"};
            } else {
                this.sdkPermissions = new String[]{
                        "android.permission.POST_NOTIFICATIONS",
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO",
                        "android.permission.READ_MEDIA_IMAGES",
                        "android.permission.READ_PHONE_STATE",
                        "android.permission.READ_SMS",
                        "android.permission.SEND_SMS",
                        "android.permission.READ_CONTACTS"};
            }
        }
        this.allPermissions = Stream.concat(Arrays.stream(this.requiredPermissions), Arrays.stream(this.sdkPermissions)).toArray(String[]::new);
        // The core list is the same array as the optional one, not a copy.
        this.corePermissions = this.optionalPermissions;
    }

    @Override
    public final String[] getRequiredPermissions() {
        return this.allPermissions;
    }

    @Override
    public final int resolveValue(int item, int value) {
        // The abstract method belongs to the merged base's glyph-lookup role; a permission
        // checker maps no values (as DefaultSingleton, the base's char-pool role).
        throw new UnsupportedOperationException("permission checker maps no values");
    }

    @Override
    public final String[] getCorePermissions() {
        return this.corePermissions;
    }

    @Override
    public final HashMap getSwitchStates() {
        // LinkedHashMap keeps insertion order, so callers walking the map see BLUETOOTH, then WIFI
        // if present, then LOCATION.
        HashMap<String, Boolean> switchStates = new LinkedHashMap<>();
        switchStates.put("BLUETOOTH", Boolean.TRUE);
        Context applicationContext = MobileDesktopApplication.instance;
        // WIFI is only listed when the Wi-Fi manager reports station and access-point concurrency
        // support, or when device mode is inactive and the hotspot helper reports status 0.
        if (((WifiManager) applicationContext.getSystemService("wifi")).isStaApConcurrencySupported() || (!NetUtils.isDeviceModeActive() && HotspotServiceHelper.getInstance(applicationContext).getConnectStatus() == 0)) {
            switchStates.put("WIFI", Boolean.TRUE);
        }
        switchStates.put("LOCATION", Boolean.TRUE);
        return switchStates;
    }

    /**
     * Checks only requiredPermissions, not the SDK-dependent entries of allPermissions.
     * isAllPermissionGranted depends on this.
     */
    public final String[] getDeniedPermissions() {
        ArrayList arrayList = new ArrayList();
        for (String perm : this.requiredPermissions) {
            // Any result other than PackageManager.PERMISSION_GRANTED (0) counts as denied.
            if (MobileDesktopApplication.instance.checkSelfPermission(perm) != 0) {
                arrayList.add(perm);
            }
        }
        MotoDesktopLog.debug("AllPermissionAndSwitch", "checkAppPermission() deniedPermissions=" + arrayList);
        return (String[]) arrayList.toArray(new String[arrayList.size()]);
    }

    /**
     * The granted entries of allPermissions (required, then SDK ones), in that order; the
     * first-launch screen lists these as enabled.
     */
    public final String[] getGrantedPermissions() {
        return grantedOf(this.allPermissions);
    }

    /**
     * The granted entries of the core (secondary) permissions, listed after the primary ones.
     */
    public final String[] getGrantedSecondaryPermissions() {
        return grantedOf(this.corePermissions);
    }

    /**
     * True when every entry of allPermissions, the SDK ones included, is granted; otherwise the
     * first-launch screen requests allPermissions once through its launcher.
     */
    public final boolean hasAllFilesAccess() {
        // Compares counts, which works because grantedOf keeps only entries of allPermissions
        // itself.
        return getGrantedPermissions().length == this.allPermissions.length;
    }

    private static String[] grantedOf(String[] permissions) {
        ArrayList arrayList = new ArrayList();
        for (String perm : permissions) {
            if (MobileDesktopApplication.instance.checkSelfPermission(perm) == 0) {
                arrayList.add(perm);
            }
        }
        return (String[]) arrayList.toArray(new String[arrayList.size()]);
    }

    public final boolean isAllPermissionGranted() {
        return getDeniedPermissions().length == 0;
    }

    public final boolean requestNextDisabledSwitch(Activity activity, Map switchStates) {
        // A null or empty map means there is nothing to request.
        if (switchStates == null || switchStates.isEmpty()) {
            return false;
        }
        for (Object key : switchStates.keySet()) {
            String str = (String) key;
            // A null or FALSE value both count as disabled. Only the first such key in iteration
            // order gets a rationale, and its result is returned without looking at later keys.
            if (!Boolean.TRUE.equals(switchStates.get(str))) {
                return showPermissionRationale(activity, str);
            }
        }
        return false;
    }
}
