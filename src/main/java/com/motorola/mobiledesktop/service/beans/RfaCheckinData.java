/*
 * Checkin message with version and command from the base, plus autoDownload, fingerprint, lang,
 * panic, port, serviceId and token. The class has only getters for these fields, so they keep
 * their defaults unless set reflectively.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

/**
 * Checkin data from/to RFA
 */
public class RfaCheckinData extends BaseServiceData {

    private boolean autoDownload;

    private String fingerprint;

    private String lang;

    private String panic;

    private int port;

    private int serviceId;

    private String token;

    public RfaCheckinData(String ver, int cmd) {
        super(ver, cmd);
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getLang() {
        return lang;
    }

    public String getPanic() {
        return panic;
    }

    public int getPort() {
        return port;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getToken() {
        return token;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    @Override
    public String toString() {
        // Prints only lang, ver and cmd. Token, fingerprint and the other fields are left out.
        return "RfaCheckinData{" +
                "lang='" + lang + '\''+
                ", ver='" + this.getVer() + '\''+
                ", cmd=" + this.getCmd() +
                '}';
    }
}
