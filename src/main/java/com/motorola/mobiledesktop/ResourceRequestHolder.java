package com.motorola.mobiledesktop;

/**
 * Holds one request; the reference is fixed at construction.
 */
public final class ResourceRequestHolder {
    public final WallpaperAdapter request;

    public ResourceRequestHolder(WallpaperAdapter request) {
        this.request = request;
    }
}
