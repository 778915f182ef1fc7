package com.motorola.mobiledesktop.start;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * A host class: Android's wallpaper service as WallpaperManager.getDrawable reads it (the current home-screen
 * wallpaper). Robolectric keeps the wallpaper set with setBitmap but has no service behind getDrawable; here it
 * answers with that bitmap, and with null (no default wallpaper on this host) before one is set.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerHost extends ShadowWallpaperManager {

    @Implementation
    protected Drawable getDrawable() {
        Bitmap wallpaper = getBitmap(WallpaperManager.FLAG_SYSTEM);
        return wallpaper == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
    }
}
