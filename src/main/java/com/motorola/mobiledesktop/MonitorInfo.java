/*
 * Immutable record of a display's width and height and its physical width and height; toString
 * prints all four.
 */
package com.motorola.mobiledesktop;

public final class MonitorInfo {
    public final int width;
    public final int height;
    public final int phyWidth;
    public final int phyHeight;

    /**
     * The arguments are assigned in order: w, h, pw and ph become width, height, phyWidth and
     * phyHeight.
     */
    public MonitorInfo(int w, int h, int pw, int ph) {
        this.width = w;
        this.height = h;
        this.phyWidth = pw;
        this.phyHeight = ph;
    }

    @Override
    public final String toString() {
        return "MonitorInfo{width=" + this.width + ", height=" + this.height + ", phyWidth=" + this.phyWidth + ", phyHeight=" + this.phyHeight + '}';
    }
}
