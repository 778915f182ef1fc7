/*
 * A wallpaper entry titled "On Device wallpaper" that carries the list of on-device wallpapers and
 * a current selection.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public class OnDeviceWallpaperItem extends WallpaperItemBase {
    public final boolean mSelectable;
    public Object selectedWallpaper;
    public final ArrayList wallpapers;

    public OnDeviceWallpaperItem(ArrayList arrayList) {
        super("On Device wallpaper", "on_device_wallpaper");
        this.mSelectable = true;
        this.wallpapers = arrayList;
    }

    @Override
    public final boolean isSelectable() {
        // Always true, since mSelectable is final and the constructor sets it to true.
        return this.mSelectable;
    }
}
