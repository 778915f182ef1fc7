package com.motorola.taskbar.settings.wallpaper.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

import com.motorola.mobiledesktop.ImageSource;
import com.motorola.mobiledesktop.ResourceImage;

/**
 * A wallpaper shipped as a drawable of an app (the preload_wallpapers_array entries WallpaperAsyncTask
 * mode 3 lists): resId is the full image, thumbnailResId its "_small" twin, both in packageName.
 */
public class AppResourceWallpaperInfo extends WallpaperInfo {
    public String packageName;
    public int thumbnailResId;
    public int resId;
    public Resources resources;

    private Resources getResources(Context context) {
        if (this.resources == null) {
            try {
                this.resources = context.getPackageManager().getResourcesForApplication(this.packageName);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppResource", "Hosting app package not found: " + this.packageName);
            }
        }
        return this.resources;
    }

    @Override
    public ImageSource getImageSource(Context context) {
        Resources res = getResources(context);
        return res == null ? null : new ResourceImage(res, this.thumbnailResId);
    }

    @Override
    public ImageSource load(Context context) {
        Resources res = getResources(context);
        return res == null ? null : new ResourceImage(res, this.resId);
    }
}
