/*
 * Setup message for ws, always version "1.0" and command 3, carrying a device, ports, fingerprint,
 * token and policies. Callers create it empty and fill it through setters, and the getters return
 * the stored references as they are.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;
import com.motorola.readyforassist.connectivity.bean.Device;

import java.util.List;
import java.util.Map;

/**
 * Class to init ws at Client side
 */
public class WsSetupData extends BaseServiceData {

    private static final String VERSION = "1.0";

    private static final int CMD_SETUP = 3;

    /**
     * Typed as the readyforassist Device, while setDevice accepts the mobiledesktop Device and
     * converts it.
     */
    private Device device;

    private int existPort;

    /** Fingerprint */
    private String fp;

    /**
     * Each list element maps a key to a list of strings. setPolicies stores the caller's list
     * itself.
     */
    private List<Map<String, List<String>>> policies;

    private int port;

    /** Token */
    private String token;

    public WsSetupData() {
        super(VERSION, CMD_SETUP);
    }

    public Device getDevice() {
        return device;
    }

    public int getExistPort() {
        return existPort;
    }

    public String getFp() {
        return fp;
    }

    public List<Map<String, List<String>>> getPolicies() {
        return policies;
    }

    public int getPort() {
        return port;
    }

    public String getToken() {
        return token;
    }

    /**
     * Set Device related info.
     * @param device Real device info
     */
    public void setDevice(com.motorola.mobiledesktop.connectivity.bean.Device device) {
        // Builds a new readyforassist Device from the argument, so the stored object is not the
        // one passed in.
        this.device = new Device(device);
    }

    public void setExistPort(int existPort) {
        this.existPort = existPort;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public void setPolicies(List<Map<String, List<String>>> policieList) {
        this.policies = policieList;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // existPort is not printed, and token and fp are printed in full.
        return "WsSetupData{" +
                   "port=" + port +
                   ", fp='" + fp + '\'' +
                   ", token='" + token + '\'' +
                   ", policies=" + policies +
                   ", device=" + device +
                   "}";
    }
}
