package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.mobiledesktop.iot.bean.IotDeviceInfo;
import com.motorola.mobiledesktop.iot.bean.IotPairingRequest;
import com.motorola.mobiledesktop.iot.bean.IotProviderBean;
import com.motorola.readyforassist.appstream.AppStreamManager$CacheRunningAppData;

import java.util.function.Predicate;

/**
 * Picks the running streamed apps of one device from AppStreamManager.runningApps. Kind 0 keeps
 * that device's apps whose window is hidden, kind 1 those shown, and kind 2 all of them.
 * The other kinds match by the key given: 17 a queued IoT pairing request's MAC, 18 a companion
 * app's package name, 19 and 20 an IoT device entry's SKU, 23 an IotDeviceType's package name.
 */
public final class AppMatchPredicate implements Predicate<Object> {
    public final String deviceId;
    public final int kind;

    public AppMatchPredicate(String deviceId, int kind) {
        this.deviceId = deviceId;
        this.kind = kind;
    }

    @Override
    public boolean test(Object obj) {
        switch (this.kind) {
            case 17:
                return TextUtils.equals(this.deviceId, ((IotPairingRequest) obj).getMac());
            case 18:
                return TextUtils.equals(this.deviceId, ((CompanionAppInfo) obj).getPkgName());
            case 19:
            case 20:
                return TextUtils.equals(this.deviceId, ((IotDeviceInfo) obj).getSku());
            case 22:
                // Keeps the IoT provider entries of every other package.
                return !TextUtils.equals(this.deviceId, ((IotProviderBean) obj).getPkgName());
            case 23:
                return TextUtils.equals(this.deviceId, ((IotDeviceType) obj).packageName);
        }
        AppStreamManager$CacheRunningAppData data = (AppStreamManager$CacheRunningAppData) obj;
        if (!TextUtils.equals(this.deviceId, data.deviceId)) {
            return false;
        }
        switch (this.kind) {
            case 0:
                return !data.appInfo.isVisible();
            case 1:
                return data.appInfo.isVisible();
            default:
                return true;
        }
    }
}
