package com.motorola.mobiledesktop;

import android.os.ParcelUuid;
import android.text.TextUtils;

import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.mobiledesktop.iot.bean.IotDeviceInfo;
import com.motorola.readyforassist.appstream.AppStreamManager$CacheRunningAppData;
import com.motorola.readyforassist.appstream.beans.StreamData;

import java.util.List;
import java.util.function.Predicate;

/**
 * Matches list entries against one captured value; kind picks the pair compared.
 * 2: an audio-focus app entry of a running streamed app (same package);
 * 10: a stored ecosystem device record with the given device id;
 * 11: a stored ecosystem device record of a dashboard tile (same device id);
 * 20: an IoT device entry listing the given SDP UUID;
 * 21: a companion app entry with the same package as the given one;
 * 22: an IoT device entry with the same SKU as the given one.
 */
public final class EqualsFilter implements Predicate<Object> {
    public final Object target;
    public final int kind;

    public EqualsFilter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean test(Object obj) {
        switch (this.kind) {
            case 2:
                return TextUtils.equals(((StreamData.WebRTCSyncableAudioData.AppInfo) obj).pkgName,
                        ((AppStreamManager$CacheRunningAppData) this.target).pkg);
            case 10:
                return TextUtils.equals(((EcosystemDevice) obj).deviceId, (String) this.target);
            case 11:
                return TextUtils.equals(((EcosystemDevice) obj).deviceId, ((DashboardDeviceAdapter) this.target).deviceId);
            case 20:
                List<String> sdpUuids = ((IotDeviceInfo) obj).getSdpUuid();
                if (sdpUuids == null) {
                    return false;
                }
                String uuid = ((ParcelUuid) this.target).toString();
                for (String sdpUuid : sdpUuids) {
                    if (uuid.equalsIgnoreCase(sdpUuid)) {
                        return true;
                    }
                }
                return false;
            case 21:
                return TextUtils.equals(((CompanionAppInfo) obj).getPkgName(), ((CompanionAppInfo) this.target).getPkgName());
            case 22:
                return TextUtils.equals(((IotDeviceInfo) obj).getSku(), ((IotDeviceInfo) this.target).getSku());
            default:
                throw new IllegalStateException("EqualsFilter kind " + this.kind);
        }
    }
}
