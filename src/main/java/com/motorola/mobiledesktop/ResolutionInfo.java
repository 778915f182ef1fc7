package com.motorola.mobiledesktop;

import java.io.Serializable;

/**
 * One screen-share resolution: size and frame rate, as recommended by the decoder capacity or
 * offered by the peer (ScreenShareConfig), and listed in the resolution dialog (it travels in the
 * resolution Bundle's "setList", hence Serializable).
 */
public final class ResolutionInfo implements Serializable {
    public int width;
    public int height;
    public int fps;

    public ResolutionInfo(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    @Override
    public String toString() {
        return "ResolutionInfo{width=" + this.width + ", height=" + this.height + ", fps=" + this.fps + '}';
    }
}
