/*
 * Extends the discovered-device record with fields resolved from a network service discovery
 * entry: service name, host addresses, port-like number, version details, type and fingerprint.
 * All are public mutable fields.
 */
package com.motorola.mobiledesktop.mdns;

import com.motorola.bleservice.device.discovery.ReadyForDevice;

import java.util.Arrays;

public class NsdReadyForDevice extends ReadyForDevice {
    public String nsdServiceName;
    public String[] hostIps;
    public String hostIp;
    public int post;
    public String hostName;
    public String appVer;
    public long verCode;
    public String verName;
    public int scType;
    /** The "fp" attribute of the NSD record. */
    public String fingerprint;

    @Override
    public final String toString() {
        // Prints most fields and then the superclass text; hostName and fingerprint are left out.
        final StringBuilder sb = new StringBuilder();
        sb.append("NsdReadyForDevice{");
        sb.append("nsdServiceName=").append(nsdServiceName);
        sb.append(", hostIps=").append(Arrays.toString(hostIps));
        sb.append(", hostIp=").append(hostIp);
        sb.append(", post=").append(post);
        sb.append(", appVer=").append(appVer);
        sb.append(", verCode=").append(verCode);
        sb.append(", verName=").append(verName);
        sb.append(", scType=").append(scType);
        sb.append(", device:").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
