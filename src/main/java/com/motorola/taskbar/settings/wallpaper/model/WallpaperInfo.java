package com.motorola.taskbar.settings.wallpaper.model;

import android.content.Context;

import com.motorola.mobiledesktop.ImageSource;

/**
 * One wallpaper of the taskbar wallpaper picker. getImageSource gives the small image the
 * picker's grid shows (WallpaperAdapter), load the full image that is applied; load gives null
 * when the wallpaper cannot be read, and the picker then leaves it out (WallpaperStreamFunction
 * kind 2).
 */
public abstract class WallpaperInfo {
    public abstract ImageSource getImageSource(Context context);

    public abstract ImageSource load(Context context);
}
