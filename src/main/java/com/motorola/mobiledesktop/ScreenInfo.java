package com.motorola.mobiledesktop;

/**
 * Where PanelService anchors its tooltip: a display id and a rectangle on that display in pixels
 * (DisplayUtils.getScreenInfo fills it).
 */
public final class ScreenInfo {
    public final int displayId;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ScreenInfo(int displayId, int left, int top, int right, int bottom) {
        this.displayId = displayId;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        return "ScreenInfo{displayId=" + displayId + ", [" + left + "," + top + "][" + right + "," + bottom + "]}";
    }
}
