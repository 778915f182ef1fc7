package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;

import java.util.List;
import java.util.function.Predicate;

/**
 * Keeps the companion app entries meant for this device: kind 0 requires the entry's OS list to
 * name the device type (AndroidPad / AndroidPhone) and its region, when set, to name the region.
 */
public final class RegionFilter implements Predicate<Object> {
    public final String deviceType;
    public final String region;
    public final int kind;

    public RegionFilter(String deviceType, String region, int kind) {
        this.deviceType = deviceType;
        this.region = region;
        this.kind = kind;
    }

    @Override
    public boolean test(Object obj) {
        CompanionAppInfo info = (CompanionAppInfo) obj;
        List<String> os = info.getOs();
        if (os == null || !os.contains(this.deviceType)) {
            return false;
        }
        return TextUtils.isEmpty(info.getRegion()) || info.getRegion().contains(this.region);
    }
}
