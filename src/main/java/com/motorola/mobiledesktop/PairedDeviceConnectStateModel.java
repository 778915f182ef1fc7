/*
 * Serializable record of a paired device's state: ids, name, two found flags, and numeric type,
 * OS, version and network fields, all public and mutable. isFound combines the two flags, and
 * equals compares every field except is3rd. hashCode uses a smaller set of fields, so equal models
 * still hash alike.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;
import java.util.Objects;

public final class PairedDeviceConnectStateModel implements Serializable {
    public String deviceId;
    public String realDeviceId;
    public String deviceName;
    public boolean discoveryFound;
    public boolean wsFound;
    public int type;
    public int scType;
    public int os;
    public long verCode;
    public int is3rd;
    public int networkType;

    public final boolean isFound() {
        // True when either flag is set; for example, discoveryFound false and wsFound true gives
        // true.
        return this.discoveryFound || this.wsFound;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required, so null or any other type is never equal.
        if (obj == null || PairedDeviceConnectStateModel.class != obj.getClass()) {
            return false;
        }
        PairedDeviceConnectStateModel pairedDeviceConnectStateModel = (PairedDeviceConnectStateModel) obj;
        // Strings go through Objects.equals, so two null ids compare equal. os, verCode and
        // networkType are compared as boxed values, which gives the same result as comparing the
        // primitives.
        if (this.discoveryFound == pairedDeviceConnectStateModel.discoveryFound && this.wsFound == pairedDeviceConnectStateModel.wsFound && this.type == pairedDeviceConnectStateModel.type && this.scType == pairedDeviceConnectStateModel.scType && Objects.equals(this.deviceId, pairedDeviceConnectStateModel.deviceId) && Objects.equals(this.realDeviceId, pairedDeviceConnectStateModel.realDeviceId) && Objects.equals(this.deviceName, pairedDeviceConnectStateModel.deviceName) && Integer.valueOf(this.os).equals(Integer.valueOf(pairedDeviceConnectStateModel.os)) && Long.valueOf(this.verCode).equals(Long.valueOf(pairedDeviceConnectStateModel.verCode))) {
            return Integer.valueOf(this.networkType).equals(Integer.valueOf(pairedDeviceConnectStateModel.networkType));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // scType, networkType and is3rd are left out. This keeps hashCode consistent with equals,
        // because equal models still agree on every hashed field.
        return Objects.hash(this.deviceId, this.realDeviceId, this.deviceName, Boolean.valueOf(this.discoveryFound), Boolean.valueOf(this.wsFound), Integer.valueOf(this.type), Integer.valueOf(this.os), Long.valueOf(this.verCode));
    }

    @Override
    public final String toString() {

        // String fields are quoted, and a null one prints as 'null'.
        StringBuilder stringBuilder = new StringBuilder("PairedDeviceConnectStateModel{deviceId='");
        String deviceId = this.deviceId;
        stringBuilder.append(deviceId);
        stringBuilder.append("', realDeviceId='");
        stringBuilder.append(this.realDeviceId);
        stringBuilder.append("', deviceName='");
        stringBuilder.append(this.deviceName);
        stringBuilder.append("', discoveryFound=");
        stringBuilder.append(this.discoveryFound);
        stringBuilder.append(", wsFound=");
        stringBuilder.append(this.wsFound);
        stringBuilder.append(", type=");
        stringBuilder.append(this.type);
        stringBuilder.append(", scType=");
        stringBuilder.append(this.scType);
        stringBuilder.append(", os=");
        stringBuilder.append(this.os);
        stringBuilder.append(", verCode=");
        stringBuilder.append(this.verCode);
        stringBuilder.append(", is3rd=");
        stringBuilder.append(this.is3rd);
        stringBuilder.append(", networkType=");
        stringBuilder.append(this.networkType);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
