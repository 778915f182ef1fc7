package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.readyforassist.appstream.AppStreamManager$CacheRunningAppData;

import java.util.function.Predicate;

/**
 * Picks the running streamed apps of one device from AppStreamManager.runningApps. Kind 0 keeps
 * that device's apps whose window is hidden, kind 1 those shown, and kind 2 all of them.
 */
public final class AppMatchPredicate implements Predicate<AppStreamManager$CacheRunningAppData> {
    public final String deviceId;
    public final int kind;

    public AppMatchPredicate(String deviceId, int kind) {
        this.deviceId = deviceId;
        this.kind = kind;
    }

    @Override
    public boolean test(AppStreamManager$CacheRunningAppData data) {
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
