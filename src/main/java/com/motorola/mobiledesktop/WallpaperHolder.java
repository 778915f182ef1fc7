package com.motorola.mobiledesktop;

import com.motorola.taskbar.settings.WallpaperFragment;

/**
 * Holds a strong reference, so the fragment stays reachable as long as this holder is.
 */
public final class WallpaperHolder {
    public final WallpaperFragment fragment;

    public WallpaperHolder(WallpaperFragment fr) {
        this.fragment = fr;
    }
}
