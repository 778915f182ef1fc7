package com.motorola.mobiledesktop;

import com.motorola.taskbar.settings.WallpaperFragment;

/**
 * The wallpaper grid's host callback (WallpaperAdapter binds it into each row's click, which
 * ActionClickListener3 kind 4 turns into applying that wallpaper through the fragment's
 * WallpaperRepository).
 */
public final class WallpaperPickerPresenter {
    public final WallpaperFragment fragment;

    public WallpaperPickerPresenter(WallpaperFragment fragment) {
        this.fragment = fragment;
    }
}
