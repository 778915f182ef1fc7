/*
 * Message for the web preview plugin, always versioned "1.0". Its errorCode stays 0 unless the
 * two-argument constructor or setSetErrorCode supplies one.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

/**
 * Simple message for web preview plugin
 */
public class WebViewData extends BaseServiceData {

    public static final int CMD_OPEN_CLIP_PREVIEW = 49;

    public static final int CMD_ERROR_CODE = 99;
    private int errorCode;


    private static final String VERSION = "1.0";

    public WebViewData(int cmd) {
        super(VERSION, cmd);
    }

    public WebViewData(int cmd, int errorCode) {
        super(VERSION, cmd);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setSetErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        // Embeds the base class's own toString, then appends errorCode.
        return "WebViewData{" + super.toString() + ", errorCode=" + errorCode + '}';
    }
}
