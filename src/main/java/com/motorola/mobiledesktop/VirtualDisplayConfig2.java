/*
 * Value holder that describes a virtual display to create: its name, pixel size, density, mode,
 * output Surface, projection rectangle and two flags. toString produces a readable form for
 * logging.
 */
package com.motorola.mobiledesktop;

import android.graphics.Rect;
import android.view.Surface;

public final class VirtualDisplayConfig2 {
    public final int densityDpi;
    public final int displayMode;
    public final boolean displayRotation;
    public final int height;
    public final String name;
    public final boolean pcIme;
    /**
     * Rect is mutable, so the final modifier fixes only this reference, not the rectangle's
     * bounds.
     */
    public final Rect projectionRect;
    public final Surface surface;
    public final int width;

    /**
     * Every argument is stored as given, without range or null checks.
     */
    public VirtualDisplayConfig2(String name, int width, int height, int densityDpi, int displayMode, Surface surface, Rect projectionRect, boolean displayRotation, boolean pcIme) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.densityDpi = densityDpi;
        this.displayMode = displayMode;
        this.surface = surface;
        this.projectionRect = projectionRect;
        this.displayRotation = displayRotation;
        this.pcIme = pcIme;
    }

    @Override
    public final String toString() {
        // Produces text like VirtualDisplayConfig{name='main', width=1920, ..., pcIme=false}, with
        // only the name quoted.
        StringBuilder sb = new StringBuilder("VirtualDisplayConfig{name='");
        sb.append(this.name);
        sb.append("', width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", densityDpi=");
        sb.append(this.densityDpi);
        sb.append(", displayMode=");
        sb.append(this.displayMode);
        sb.append(", surface=");
        sb.append(this.surface);
        sb.append(", projectionRect=");
        sb.append(this.projectionRect);
        sb.append(", displayRotation=");
        sb.append(this.displayRotation);
        sb.append(", pcIme=");
        return MiscUtils.appendBoolAndChar(sb, this.pcIme, '}');
    }
}
