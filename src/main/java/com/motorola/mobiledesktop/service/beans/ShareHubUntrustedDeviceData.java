package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

/**
 * The trust relationship between ShareHubUIService and ShareHubClient.
 */
public class ShareHubUntrustedDeviceData extends BaseServiceData {
    /**
     * False until setData is called.
     */
    private boolean mUntrusted;

    public ShareHubUntrustedDeviceData(String ver, int cmd) {
        super(ver, cmd);
    }

    public boolean isUnTrusted() {
        return mUntrusted;
    }

    /**
     * Sets whether the device is untrusted.
     *
     * @param untrusted true if the device is untrusted
     */
    public void setData(boolean untrusted) {
        mUntrusted = untrusted;
    }

    @Override
    public String toString() {
        // Puts quotes around every value, including cmd and the boolean.
        return "ShareHubUntrustedDeviceData {ver='" + this.getVer()
                + "', cmd='" + this.getCmd()
                + "', untrusted='" + mUntrusted + "'}";
    }
}
