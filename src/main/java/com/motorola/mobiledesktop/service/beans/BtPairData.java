/*
 * Service message payload pairing a Bluetooth MAC string with an integer status, built on
 * BaseServiceData. Values are fixed at construction, since the class has no setters.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

public class BtPairData extends BaseServiceData {
    private String mac;
    private int status;

    /**
     * Leaves mac null and status 0. The four-argument form is the one that carries an actual MAC
     * and status.
     */
    public BtPairData(String ver, int serviceId) {
        super(ver, serviceId);
        this.mac = null;
    }

    public BtPairData(String ver, int serviceId, String mac, int status) {
        super(ver, serviceId);
        this.mac = mac;
        this.status = status;
    }

    public String getMac() {
        return mac;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "BtPairData{" +
                "ver='" + getVer() + '\'' +
                ", cmd='" + getCmd() + '\'' +
                ", mac='" + mac + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
