/*
 * Supplies two permission arrays, chosen by Android version and feature flags when the object is
 * built, plus an ordered map of switches that should be on, to the BluetoothToggler base it
 * extends. The required list follows SDK_INT alone. The other list, returned as the core
 * permissions, is empty when connectivity is disabled or the core manager is not ready.
 * resolveValue is not supported.
 */
package com.motorola.mobiledesktop;

import android.os.Build;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class PermissionsProvider extends BluetoothToggler {
    /**
     * Read on each getSwitchStates call, so setting it after construction drops WIFI from the next
     * map.
     */
    public boolean noWifi = false;
    public String[] requiredPermissions;
    public String[] optionalPermissions;

    public PermissionsProvider() {
        super(2);
        // Both arrays are fixed at construction from the SDK level and flags at that moment and
        // are returned as stored, so a caller writing into one changes it for every later call.
        requiredPermissions = buildRequiredPermissions();
        optionalPermissions = buildOptionalPermissions();
        new SecureRandom().nextInt(2147483647);
    }

    /**
     * The same arrays; the tag goes to the base (2 picks a random request code, the pairing
     * screens' 0 and 1 keep 0).
     */
    public PermissionsProvider(int i) {
        super(i);
        requiredPermissions = buildRequiredPermissions();
        optionalPermissions = buildOptionalPermissions();
    }

    @Override
    public final String[] getRequiredPermissions() {
        return requiredPermissions;
    }

    @Override
    public final String[] getCorePermissions() {
        // The core list is the array built by buildOptionalPermissions.
        return optionalPermissions;
    }

    @Override
    public final HashMap getSwitchStates() {
        // Insertion order is kept: BLUETOOTH, then WIFI when present, then LOCATION, each mapped
        // to TRUE.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("BLUETOOTH", Boolean.TRUE);
        if (!noWifi) {
            linkedHashMap.put("WIFI", Boolean.TRUE);
        }
        linkedHashMap.put("LOCATION", Boolean.TRUE);
        return linkedHashMap;
    }

    @Override
    public final int resolveValue(int item, int value) {
        // The glyph-substitution role of the shared base; a permission checker maps no values.
        throw new UnsupportedOperationException("permission checker maps no values");
    }

    public static String[] buildOptionalPermissions() {
        // With connectivityDisabled set the core manager is never fetched; either condition yields
        // an empty array.
        if (FeatureFlags.connectivityDisabled || !MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance)
                .ready)
            return new String[0];
        // T is tested first: T gives nearby Wi-Fi plus Bluetooth connect, below S gives fine
        // location alone, and S without T gives fine location plus Bluetooth connect.
        return FeatureFlags2.isAtLeastT
                ? new String[]{"android.permission.NEARBY_WIFI_DEVICES", "android.permission.BLUETOOTH_CONNECT"}
                : !FeatureFlags2.isAtLeastS
                ? new String[]{"android.permission.ACCESS_FINE_LOCATION"}
                : new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_CONNECT"};
    }

    public static String[] buildRequiredPermissions() {
        int sdkInt = Build.VERSION.SDK_INT;
        // For example, SDK 31 falls in the 31 to 32 band and gets four entries, fine location and
        // the three Bluetooth ones; 33 and above swaps location for nearby Wi-Fi devices.
        return sdkInt <= 30
                ? new String[]{"android.permission.ACCESS_FINE_LOCATION"}
                : sdkInt <= 32
                ? new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE"}
                : new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.NEARBY_WIFI_DEVICES"};
    }
}
