package com.motorola.mobiledesktop;

/**
 * A wallpaper category of the taskbar wallpaper picker (WallpaperAsyncTask publishes them,
 * ChannelCallback.addCategory collects them): its title and id, and whether it can be selected.
 * WfdDeviceQuery kind 0 keeps the selectable ones.
 */
public abstract class WallpaperItemBase {
    public final String title;
    public final String id;

    public WallpaperItemBase(String title, String id) {
        this.title = title;
        this.id = id;
    }

    public abstract boolean isSelectable();
}
