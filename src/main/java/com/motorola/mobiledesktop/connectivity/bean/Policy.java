/*
 * Holds three optional strings, usb, wfd and wifi, and reports how many of them are set.
 */
package com.motorola.mobiledesktop.connectivity.bean;

import android.text.TextUtils;

public class Policy {
    private String usb;

    private String wfd;

    private String wifi;

    /**
     * Counts the non-empty fields, treating null and "" alike as absent. For example, usb="a",
     * wfd=null and wifi="b" gives 0+1, then no increment, then 1+1 = 2. The result is always
     * between 0 and 3.
     */
    public int getCapSize() {
        int i = (!TextUtils.isEmpty(this.usb) ? 1 : 0);
        if (!TextUtils.isEmpty(this.wfd)) {
            i++;
        }
        return (!TextUtils.isEmpty(this.wifi) ? i + 1 : i);
    }

    public String getUsb() {
        return this.usb;
    }

    public String getWfd() {
        return this.wfd;
    }

    public String getWifi() {
        return this.wifi;
    }

    public void setUsb(String usb) {
        this.usb = usb;
    }

    public void setWfd(String wfd) {
        this.wfd = wfd;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }
}
