/*
 * Mutable holder for two wallpaper infos, one for the home screen and one for the lock screen.
 */
package com.motorola.mobiledesktop;

import com.motorola.taskbar.settings.wallpaper.model.CurrentWallpaperInfo;

public final class WallpaperInfoPair {
    public CurrentWallpaperInfo homeWallpaper;
    public CurrentWallpaperInfo lockWallpaper;
}
