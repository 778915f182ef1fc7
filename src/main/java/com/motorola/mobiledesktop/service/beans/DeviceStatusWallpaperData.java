/*
 * Holds a wallpaper string and its md5 value as service data whose version and command are fixed
 * at construction. Setters fill both fields, and toString builds a log line from them.
 */
package com.motorola.mobiledesktop.service.beans;

import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;
import com.motorola.mobiledesktop.StringUtils4;

public class DeviceStatusWallpaperData extends BaseServiceData {
    private String md5;
    private String wallpaper;

    public DeviceStatusWallpaperData() {
        // Passes version "1" and command 2 to the base class, and toString reads them back through
        // getVer and getCmd.
        super("1", 2);
    }

    public String getWallpaper() {
        return this.wallpaper;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DeviceStatusWallpaperData{ver='");
        sb.append(getVer());
        sb.append("', cmd=");
        sb.append(getCmd());
        sb.append(", md5=");
        sb.append(this.md5);
        sb.append(", wallpaper=");
        // Only whether a wallpaper is present is logged, not its content
        return StringUtils4.appendBool(sb, "} ", !TextUtils.isEmpty(this.wallpaper));
    }
}
