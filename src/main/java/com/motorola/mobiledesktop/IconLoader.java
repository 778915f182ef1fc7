package com.motorola.mobiledesktop;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.util.LruCache;

/**
 * Turns app icons into bitmaps of the launcher icon size for the app lists (recent apps, app
 * stream). Icons of other users carry the user badge. Results are cached per component or
 * package, user and target SDK.
 */
public final class IconLoader {
    public static Context appContext;
    public static int iconSize;
    public static final LruCache<String, Bitmap> cache = new LruCache<>(200);

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        iconSize = activityManager != null ? activityManager.getLauncherLargeIconSize() : 0;
        if (iconSize <= 0) {
            iconSize = Math.round(48 * appContext.getResources().getDisplayMetrics().density);
        }
        cache.evictAll();
    }

    public static Bitmap loadIconByComponent(Context context, ComponentName componentName, Drawable icon, int targetSdkVersion, UserHandle user) {
        return load(context, componentName.flattenToShortString(), icon, targetSdkVersion, user);
    }

    public static Bitmap loadIconByPackage(Context context, String packageName, Drawable icon, int targetSdkVersion, UserHandle user) {
        return load(context, packageName, icon, targetSdkVersion, user);
    }

    private static Bitmap load(Context context, String key, Drawable icon, int targetSdkVersion, UserHandle user) {
        if (icon == null) {
            return null;
        }
        if (appContext == null) {
            init(context);
        }
        String cacheKey = key + "/" + user.hashCode() + "/" + targetSdkVersion;
        Bitmap cached = cache.get(cacheKey);
        if (cached != null) {
            return cached;
        }
        Drawable badged = appContext.getPackageManager().getUserBadgedIcon(icon, user);
        Bitmap bitmap = toBitmap(badged, iconSize);
        cache.put(cacheKey, bitmap);
        return bitmap;
    }

    private static Bitmap toBitmap(Drawable drawable, int size) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap source = ((BitmapDrawable) drawable).getBitmap();
            if (source != null && source.getWidth() == size && source.getHeight() == size) {
                return source;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return bitmap;
    }
}
