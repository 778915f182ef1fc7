/*
 * Holds a QR code string, with cmd fixed at 9 and ver at "0".
 */
package com.alvonor.smartconnect.plugin.bean;

public class QrCodeData {
    private int cmd = 9;
    private String qrCodeStr;
    private String ver = "0";

    public QrCodeData(String qrCodeStr) {
        this.qrCodeStr = qrCodeStr;
    }
}
