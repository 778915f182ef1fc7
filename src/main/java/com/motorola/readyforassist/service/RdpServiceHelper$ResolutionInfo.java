/*
 * Mutable holder for a quality value and an X/Y resolution, used as the payload type that
 * RdpServiceHelper$4 parses from JSON.
 */
package com.motorola.readyforassist.service;

import com.motorola.mobiledesktop.ProviderUtils;

public class RdpServiceHelper$ResolutionInfo {
    public int quality;
    public int resolutionX;
    public int resolutionY;

    public RdpServiceHelper$ResolutionInfo(int quality, int resolutionX, int resolutionY) {
        this.quality = quality;
        this.resolutionX = resolutionX;
        this.resolutionY = resolutionY;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ResolutionInfo{");
        sb.append("quality=");
        sb.append(this.quality);
        sb.append(", ");
        sb.append("resolutionX=");
        sb.append(this.resolutionX);
        sb.append(", ");
        sb.append("resolutionY=");
        // The builder, which holds the text up to "resolutionY=", is passed with resolutionY and
        // '}' to ProviderUtils.appendIntChar, which finishes the string.
        return ProviderUtils.appendIntChar(sb, this.resolutionY, '}');
    }
}
