/*
 * Carries a display message with version and command from the base, in one of two forms: a
 * resolution pair plus quality, or a DisplayData.DisplayInfo object. Each constructor sets one
 * form and leaves the other at 0 or null until a setter fills it. Nothing keeps the two forms
 * consistent with each other.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

/**
 * class RdpDisplayData
 */
public class RdpDisplayData extends BaseServiceData {

    private int resolutionX;

    private int resolutionY;

    private int quality;

    private DisplayData.DisplayInfo displayInfo;

    /**
     * constructor: public RdpDisplayData(ver, cmd, resolution.x, resolution.y, quality);
     */
    public RdpDisplayData(String ver, int cmd, int resolutionX, int resolutionY, int quality) {
        super(ver, cmd);
        this.resolutionX = resolutionX;
        this.resolutionY = resolutionY;
        this.quality = quality;
    }

    public RdpDisplayData(String ver, int cmd, DisplayData.DisplayInfo displayInfo) {
        super(ver, cmd);
        // resolutionX, resolutionY and quality stay 0 here, so callers of those getters cannot
        // tell an unset value from a real zero.
        this.displayInfo = displayInfo;
    }

    public DisplayData.DisplayInfo getDisplayInfo() {
        return this.displayInfo;
    }

    public int getQuality() {
        return quality;
    }

    public int getResolutionX() {
        return resolutionX;
    }

    public int getResolutionY() {
        return resolutionY;
    }

    public void setDisplayInfo(DisplayData.DisplayInfo mDisplayInfo) {
        this.displayInfo = mDisplayInfo;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setResolutionX(int resolutionX) {
        this.resolutionX = resolutionX;
    }

    public void setResolutionY(int resolutionY) {
        this.resolutionY = resolutionY;
    }

    @Override
    public String toString() {
        // Includes ver and cmd through the base getters. A null displayInfo prints as null.
        return  "RdpDisplayData{" +
                "ver=" + this.getVer() +
                ", cmd=" + this.getCmd() +
                ", resolutionX=" + resolutionX +
                ", resolutionY=" + resolutionY +
                ", quality=" + quality +
                ", displayInfo=" + displayInfo +
                "}";
    }
}
