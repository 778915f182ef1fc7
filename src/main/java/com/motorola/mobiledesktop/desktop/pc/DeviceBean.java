/*
 * Extends a discovered ReadyForDevice with the connection and transfer state kept for it, such as
 * where it was found, its IP address, channel and display ids, and transfer progress. Three
 * constructors build it from a ReadyForDevice, with or without a source tag, or from a
 * RemoteClient. getRemoteClient turns it back into a RemoteClient with the identity fields copied.
 */
package com.motorola.mobiledesktop.desktop.pc;

import com.motorola.mobiledesktop.LogFormatter2;

import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.LogFormatter3;
import com.motorola.mobiledesktop.mdns.NsdReadyForDevice;

import java.util.ArrayList;

public class DeviceBean extends ReadyForDevice {

    /**
     * The copying constructors start it at "-1", and only the untagged ReadyForDevice constructor
     * keeps that value; the no-argument constructor leaves it null.
     */
    public String source;
    public String ip;

    public int state;

    public String requestId;

    /** For a file transfer row: bytes done so far, bytes in all, and the folder the files go to. */
    public long completedSize;
    public long totalSize;
    public String parentFolder;

    public int fexId;
    public int channelId;
    public int displayId;
    public String token;
    public boolean paired;
    public long lastUpdateTime;

    public long lastSeenTime;

    /**
     * Every constructor except the no-argument one creates it empty; that one leaves it null.
     */
    public ArrayList pendingItems;

    /**
     * Whether file transfer rows show this device's brand logo and name: set for devices found
     * through the share-union (file exchange alliance) advert, the one that carries a brand code.
     */
    public boolean showBrand;

    /**
     * All base fields and the discovery timestamp are copied from rfd; ip is filled only when rfd
     * is an NsdReadyForDevice, otherwise it stays null.
     */
    public DeviceBean(ReadyForDevice rfd, String src) {
        super(rfd.getDeviceId(), rfd.getDeviceIdBytes(), rfd.getDeviceName(), rfd.isFullName(),
                rfd.getCapabilities(), rfd.getDeviceType(), rfd.getDeviceOs(), rfd.getBluetoothAddress(),
                rfd.getVersion(), rfd.isFileExAlliance(), rfd.getBrand());
        // The "-1" default is overwritten with src a few lines later, so this constructor always
        // ends with the caller's value.
        this.source = "-1";
        this.pendingItems = new ArrayList<>();
        this.setTimestamp(rfd.getTimestamp());
        this.showBrand = rfd.isFileExAlliance();
        this.source = src;
        if(rfd instanceof NsdReadyForDevice) {
            String ip = ((NsdReadyForDevice)rfd).hostIp;
            this.ip = ip;
        }
    }

    /**
     * Same copying as the tagging constructor, but source stays "-1".
     */
    public DeviceBean(ReadyForDevice rfd) {
        super(rfd.getDeviceId(), rfd.getDeviceIdBytes(), rfd.getDeviceName(), rfd.isFullName(),
                rfd.getCapabilities(), rfd.getDeviceType(), rfd.getDeviceOs(), rfd.getBluetoothAddress(),
                rfd.getVersion(), rfd.isFileExAlliance(), rfd.getBrand());
        this.source = "-1";
        this.pendingItems = new ArrayList<>();
        this.setTimestamp(rfd.getTimestamp());
        this.showBrand = rfd.isFileExAlliance();
        if(rfd instanceof NsdReadyForDevice) {
            String ip = ((NsdReadyForDevice)rfd).hostIp;
            this.ip = ip;
        }
    }

    /**
     * Only id, name, capabilities and ip come from the client; the remaining base fields get
     * false, zero or null, the timestamp is the construction time, and showBrand stays false.
     */
    public DeviceBean(RemoteClient rc, int cap, String source) {
        super(rc.getDeviceId(), rc.getDeviceName(), false, cap,
                (short) 0, (short) 0, null, 0, false,
                0);
        this.source = "-1";
        this.pendingItems = new ArrayList<>();
        this.setTimestamp(System.currentTimeMillis());
        this.source = source;
        this.ip = rc.getIp();
    }

    /**
     * Leaves every field at its Java default, including a null source and pendingItems.
     */
    public DeviceBean() {
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DeviceBean{");
        sb.append("source=");
        sb.append(source);
        sb.append(", mIp=");
        sb.append(ip);
        sb.append(", state=");
        sb.append(state);
        sb.append(", requestId=");
        sb.append(requestId);
        sb.append(", channelId=");
        sb.append(channelId);
        sb.append(", displayId=");
        sb.append(displayId);
        sb.append(", fexId=");
        sb.append(fexId);
        sb.append(", device:");
        return LogFormatter2.appendAndBuild(sb, super.toString(), "}\n");
    }

    /**
     * Copies identity, Bluetooth address, source, ip, OS, type and capabilities; state, ids, token
     * and transfer fields are not carried over.
     */
    public final RemoteClient getRemoteClient() {
        RemoteClient rc = new RemoteClient();
        rc.setDeviceId(this.getDeviceId());
        rc.setDeviceName(this.getDeviceName());
        rc.setBleAddress(this.getBluetoothAddress());
        rc.setSource(source);

        rc.setIp(ip);

        rc.setOs(this.getDeviceOs());
        rc.setType(this.getDeviceType());
        rc.setCap(this.getCapabilities());
        return rc;
    }
}
