/*
 * Serializable holder describing a remote device: two identifiers, a nonce id, a display name, a
 * key, a timestamp, pairing and clip-sharing values, and service versions.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;

/**
 * realDeviceId and sn are fixed at construction, while the other public fields stay mutable.
 * toString lists every field except clipAutoShare.
 */
public final class RemoteDevice implements Serializable {

    public final String realDeviceId;

    public final String sn;

    public String nonceDeviceId;

    public String deviceName;

    public String secretKey;

    public long time;

    public int paired;

    public int clipAutoShare;

    public String serviceVersions;

    /**
     * Every field other than the two identifiers keeps its Java default, null or 0, until
     * assigned.
     */
    public RemoteDevice(String str, String str2) {
        this.realDeviceId = str;
        this.sn = str2;
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("RemoteDevice{realDeviceId='");
        sb2.append(this.realDeviceId);
        sb2.append("', sn='");
        sb2.append(this.sn);
        sb2.append("', nonceDeviceId='");
        sb2.append(this.nonceDeviceId);
        sb2.append("', deviceName='");
        sb2.append(this.deviceName);
        sb2.append("', secretKey='");
        sb2.append(this.secretKey);
        sb2.append("', time=");
        sb2.append(this.time);
        sb2.append(", paired=");
        sb2.append(this.paired);
        sb2.append(", serviceVersions=");
        // The last field and the closing brace are written through StringUtils3.appendWithSuffix.
        return StringUtils3.appendWithSuffix(sb2, this.serviceVersions, '}');
    }
}
