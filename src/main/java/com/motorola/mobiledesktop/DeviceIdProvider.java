package com.motorola.mobiledesktop;

import android.content.Context;

/**
 * Hands this phone's real device id (the one stored at pairing, Utils.getRealDeviceId) to a
 * RealIdCallback on the asking service's behalf.
 */
public class DeviceIdProvider {
    public static void requestRealDeviceId(Context context, int serviceId, RealIdCallback callback) {
        String realDeviceId = Utils.getRealDeviceId(context);
        MotoDesktopLog.debug("DeviceIdProvider", "requestRealDeviceId serviceId:" + serviceId);
        callback.onRealDeviceId(realDeviceId);
    }
}
