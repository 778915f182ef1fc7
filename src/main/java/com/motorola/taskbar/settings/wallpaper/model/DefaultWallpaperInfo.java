package com.motorola.taskbar.settings.wallpaper.model;

import android.content.Context;
import android.content.res.Resources;

import com.motorola.mobiledesktop.ImageSource;
import com.motorola.mobiledesktop.ResourceImage;

/**
 * The system's default wallpaper (the framework's default_wallpaper drawable). type is the kind
 * the picker gives it (WallpaperAsyncTask mode 3 sets 8).
 */
public class DefaultWallpaperInfo extends WallpaperInfo {
    public int type;

    @Override
    public ImageSource getImageSource(Context context) {
        return load(context);
    }

    @Override
    public ImageSource load(Context context) {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("default_wallpaper", "drawable", "android");
        return id == 0 ? null : new ResourceImage(system, id);
    }
}
