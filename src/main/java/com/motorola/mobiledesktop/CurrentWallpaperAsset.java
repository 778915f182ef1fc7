package com.motorola.mobiledesktop;

/**
 * The current wallpaper as a file: its path and size (AssetModelLoaderFactory kind 3 keys it by
 * both, so a changed file at the same path loads again).
 */
public final class CurrentWallpaperAsset {
    public final String path;
    public final long size;

    public CurrentWallpaperAsset(String path, long size) {
        this.path = path;
        this.size = size;
    }
}
