/*
 * Reads the system wallpaper file through WallpaperManager, but only once READ_MEDIA_IMAGES is
 * granted. The constructor fetches the manager once, and loadWallpaper returns a
 * ParcelFileDescriptor or null.
 */
package com.motorola.mobiledesktop;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperHelper {
    public final Context context;
    public final WallpaperManager wallpaperManager;

    public WallpaperHelper(Context context2) {
        this.context = context2;
        // checkNotNull throws at construction if the service is unavailable.
        Object systemService = context2.getSystemService(WallpaperManager.class);
        Intrinsics.checkNotNull(systemService);
        this.wallpaperManager = (WallpaperManager) systemService;
    }

    public final ParcelFileDescriptor loadWallpaper(int i) {
        ParcelFileDescriptor result = null;
        // 0 is PackageManager.PERMISSION_GRANTED; without the permission the method skips the call
        // and returns null.
        if (this.context.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == 0) {
            try {
                result = this.wallpaperManager.getWallpaperFile(i);
            } catch (Exception e) {
                Log.e("WallpaperMgrCompatVN", "Exception on getWallpaperFile", e);
            }
        }
        return result;
    }
}
