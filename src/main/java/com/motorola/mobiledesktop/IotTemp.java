package com.motorola.mobiledesktop;

import java.io.Serializable;

/**
 * One iot_temp row: a Bluetooth mac and the companion-app uuids found for it, joined with ";"
 * (IotDeviceManager.saveToIotTempDb writes it; the ActionConsumer sync splits it again).
 */
public final class IotTemp implements Serializable {
    public final String mac;
    public final String uuids;

    public IotTemp(String mac, String uuids) {
        this.mac = mac;
        this.uuids = uuids;
    }

    @Override
    public final String toString() {
        return LogFormatter2.appendAndBuild(new StringBuilder("IotTempDevice{mac='").append(this.mac).append("', uuids='"), this.uuids, "'}");
    }
}
