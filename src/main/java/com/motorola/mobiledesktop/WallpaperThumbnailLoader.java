package com.motorola.mobiledesktop;

import android.app.WallpaperInfo;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import kotlin.jvm.functions.Function1;

/**
 * Thumbnail loader for a live wallpaper. It keeps only the application context, so no Activity is
 * retained.
 */
public final class WallpaperThumbnailLoader extends NotificationChannelHelper {
    public final Context appContext;
    public final WallpaperInfo source;

    public WallpaperThumbnailLoader(Context contextParam, WallpaperInfo wallpaperInfo) {
        super(4);
        this.source = wallpaperInfo;
        Context context = contextParam.getApplicationContext();
        this.appContext = context;
    }

    @Override
    public void loadAsync(int i, int i2, Function1 invoker2) {
        // Loads on the shared AsyncTask pool. Both size arguments are ignored.
        new WallpaperAsyncTask(this, this.source, invoker2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public void loadFromRect(Rect rect, int i, int i2, Function1 invoker2) {
        // Rect-based loading is not supported; the callback always receives null.
        invoker2.invoke(null);
    }

    @Override
    public void loadWithCallback(Function1 invoker2) {
        ((ResultCallback) invoker2).invoke(null);
    }

    @Override
    public void loadIntoImageView(Context context, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).as(Drawable.class).load(this).apply(LockedOptions.getLockedInstance().placeholder(new ColorDrawable(Color.WHITE))).withTransition(CacheConfig.createDefault()).intoView(imageView);
    }
}
