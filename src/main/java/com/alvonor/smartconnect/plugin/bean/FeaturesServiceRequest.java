/*
 * Pairs a payload of any type D and a device id with the version and command that BaseServiceData
 * keeps; data and deviceId stay null until their setters run.
 */
package com.alvonor.smartconnect.plugin.bean;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

public class FeaturesServiceRequest<D> extends BaseServiceData {

    private D          data;
    private String     deviceId;

    public FeaturesServiceRequest(String ver, int cmd) {
        super(ver, cmd);
    }

    public D getData() {
        return this.data;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setData(D data) {
        this.data = data;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BaseServiceData{");
        sb.append("ver='").append(getVer()).append('\'');
        sb.append(", cmd=").append(this.getCmd());
        sb.append(", deviceId=").append(this.deviceId);
        // The payload is printed through its own toString, or as null when unset.
        sb.append(", data=").append(this.data);
        sb.append('}');
        return sb.toString();
    }

}
