/*
 * Immutable holder for a client desktop layout. Width, height, scale and x and y offsets are set
 * once in the constructor and read through getters, in the same order as the parameters of
 * RdpServerManager.resizeClientDesktop.
 */
package com.motorola.mobiledesktop;

public class RdpResolution {
    private int mWidth;
    private int mHeight;
    private float mScale;
    private int mOffsetX;
    private int mOffsetY;

    public RdpResolution(int width, int height, float scale,
            int offsetX, int offsetY) {
        this.mWidth = width;
        this.mHeight = height;
        this.mScale = scale;
        this.mOffsetX = offsetX;
        this.mOffsetY = offsetY;
    }
    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public float getScale() {
        return mScale;
    }

    public int getOffsetX() {
        return mOffsetX;
    }

    public int getOffsetY() {
        return mOffsetY;
    }

}
