package com.motorola.mobiledesktop;

/**
 * The picker's "pick your own photo" category (WallpaperAsyncTask mode 3 publishes it before the
 * on-device wallpapers). It holds no wallpapers of its own, so WfdDeviceQuery kind 1 leaves it
 * out of the wallpaper grid.
 */
public final class PhotoWallpaperItem extends WallpaperItemBase {
    public PhotoWallpaperItem(String title, String id) {
        super(title, id);
    }

    @Override
    public final boolean isSelectable() {
        return true;
    }
}
