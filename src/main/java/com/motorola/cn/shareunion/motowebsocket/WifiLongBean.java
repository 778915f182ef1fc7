/*
 * Creates a fresh 2048-bit RSA key pair and two dates when constructed, and keeps them with
 * setters for replacing each one.
 */
package com.motorola.cn.shareunion.motowebsocket;


import java.io.Serializable;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;

public class WifiLongBean implements Serializable {
    private KeyPair keyPair;
    private Date previewTime;
    private Date afterTime;

    public WifiLongBean() throws NoSuchAlgorithmException {
        initData();
    }

    private void initData() throws NoSuchAlgorithmException {
        // If no RSA provider exists, NoSuchAlgorithmException propagates out of the constructor;
        // key generation is slow and blocks the constructing thread.
        KeyPairGenerator instance = KeyPairGenerator.getInstance("RSA");
        instance.initialize(2048);
        this.keyPair = instance.genKeyPair();
        Calendar calendar = Calendar.getInstance();
        // For example, an object built at noon on day D gets previewTime at noon on D minus one
        // day and afterTime at noon ten years after that, both in the default time zone.
        calendar.add(Calendar.DATE, -1);
        this.previewTime = calendar.getTime();
        calendar.add(Calendar.YEAR, 10);
        this.afterTime = calendar.getTime();
    }

    public Date getAfterTime() {
        return this.afterTime;
    }

    public KeyPair getKeyPair() {
        return this.keyPair;
    }

    public Date getPreviewTime() {
        return this.previewTime;
    }

    public void setAfterTime(Date date) {
        this.afterTime = date;
    }

    public void setKeyPair(KeyPair keyPair) {
        this.keyPair = keyPair;
    }

    public void setPreviewTime(Date date) {
        this.previewTime = date;
    }
}
