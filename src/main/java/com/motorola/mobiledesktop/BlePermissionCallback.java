/*
 * Receives the result of a Bluetooth permission request for IotNearbyDeviceActivity and logs
 * whether the activity now holds Bluetooth permissions.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.iot.ui.IotNearbyDeviceActivity;

import java.util.Map;

public final class BlePermissionCallback implements ResultCallback3 {
    public final IotNearbyDeviceActivity activity;

    public BlePermissionCallback(IotNearbyDeviceActivity iotNearbyDeviceActivity) {
        this.activity = iotNearbyDeviceActivity;
    }

    @Override
    public void accept2(Object result) {
        Map map = (Map) result;
        IotNearbyDeviceActivity activity = this.activity;
        // The logged flag comes from asking BleUtils about the activity, so it reflects the
        // permissions held now and not only those just granted.
        MotoDesktopLog.info("IotNearbyDeviceActivity", "Ble permissions are allowed:" + BleUtils.hasBluetoothPermissions(activity));
    }
}
