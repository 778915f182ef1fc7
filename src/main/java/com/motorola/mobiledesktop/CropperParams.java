package com.motorola.mobiledesktop;

import com.motorola.taskbar.settings.wallpaper.model.WallpaperInfo;

/**
 * What the scale step of an applied wallpaper (WallpaperAsyncTask mode 2) hands on to the save
 * step (CropAndSaveTask): the persister that sets it and the wallpaper being set.
 */
public final class CropperParams {
    public final Object cropperHolder;
    public final Object wallpaperInfo;

    public CropperParams(BitmapCropperHolder cropperHolder, WallpaperInfo wallpaperInfo) {
        this.cropperHolder = cropperHolder;
        this.wallpaperInfo = wallpaperInfo;
    }
}
