package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

import java.util.ArrayList;

/**
 * The nearby display currently connecting or in use, as the display controller posts it to its
 * connection live data: the display, its display mode (1 desktop), its resolution text and the
 * resolutions it offers. While the display is only connecting, just the display is set.
 */
public final class InUseDisplay {
    public MotoWifiDisplay display;
    public int mode;
    public String resolution;
    public ArrayList resolutionList;

    @Override
    public String toString() {
        return "InUseDisplay{display=" + this.display + ", mode=" + this.mode + ", resolution="
                + this.resolution + ", resolutionList=" + this.resolutionList + '}';
    }
}
