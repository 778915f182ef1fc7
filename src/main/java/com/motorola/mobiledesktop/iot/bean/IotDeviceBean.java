/*
 * Combines a device address with its companion app info and IoT device info, plus an optional name
 * and a status string that stays mutable. Instances cross component boundaries as Parcelables. The
 * display name and the minimum companion version are derived by consulting both nested objects.
 */
package com.motorola.mobiledesktop.iot.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.motorola.mobiledesktop.AddressMasker;
import com.motorola.mobiledesktop.ParcelCreatorFactory;

public class IotDeviceBean implements Parcelable {

    public static final Parcelable.Creator<IotDeviceBean> CREATOR = new ParcelCreatorFactory(18);
    private String mac;
    private CompanionAppInfo companionAppInfo;
    private IotDeviceInfo iotDeviceInfo;
    private String deviceName;

    private String status;

    /**
     * Reads in exactly the order writeToParcel writes. Each nested object is read with its own
     * class's loader, so its CREATOR can be found.
     */
    public IotDeviceBean(Parcel parcel) {
        this.mac = parcel.readString();
        this.companionAppInfo = parcel.readParcelable(CompanionAppInfo.class.getClassLoader());
        this.iotDeviceInfo = parcel.readParcelable(IotDeviceInfo.class.getClassLoader());
        this.deviceName = parcel.readString();
        this.status = parcel.readString();
    }

    public IotDeviceBean(String mac, CompanionAppInfo companionAppInfo, IotDeviceInfo iotDeviceInfo, String deviceName, String status) {
        this.mac = mac;
        this.companionAppInfo = companionAppInfo;
        this.iotDeviceInfo = iotDeviceInfo;
        this.deviceName = deviceName;
        this.status = status;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return mac;
    }

    public CompanionAppInfo getCompanionInfo() {
        return this.companionAppInfo;
    }

    /**
     * A non-empty explicit name wins, then the device model. The result is null when there is no
     * name and no IoT device info.
     */
    public String getDeviceName() {
        if (!TextUtils.isEmpty(deviceName)) {
            return deviceName;
        }
        if(iotDeviceInfo != null) {
            return this.iotDeviceInfo.getModel();
        }
        return null;
    }

    public IotDeviceInfo getIotInfo() {
        return this.iotDeviceInfo;
    }

    /**
     * Takes the larger of the two minimum versions, with a missing side counting as 0. For
     * example, companion 5 and device 7 gives 7, and no companion with device 3 gives 3.
     */
    public long getMinCaVersion(Context context) {
        long companionAppInfoMinVersion = this.companionAppInfo == null ? 0L : this.companionAppInfo.getMinVersion();
        long iotVersion = this.iotDeviceInfo != null ? this.iotDeviceInfo.getMinCaVersion(context) : 0L;
        return Math.max(companionAppInfoMinVersion, iotVersion);
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // The address is masked, and the nested objects appear through their own toString output.
        return "IotInfoBean{" +
                "mac='" + AddressMasker.getMetaInfoStr(mac) + '\'' + "\n" +
                ", companionAppInfo='" + companionAppInfo + '\'' + "\n" +
                ", iotDeviceInfo='" + this.iotDeviceInfo + '\'' + "\n" +
                ", deviceName='" + deviceName + '\'' + "\n" +
                ", status='" + status + '\'' + "\n" +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeParcelable(companionAppInfo, flags);
        dest.writeParcelable(iotDeviceInfo, flags);
        dest.writeString(deviceName);
        dest.writeString(status);
    }
}
