/*
 * Image source that Glide can load for a live wallpaper's thumbnail. loadInto asks Glide for a
 * Drawable from this object, with a white placeholder and a cross-fade. openStream supplies the
 * bytes by encoding the thumbnail as PNG. loadAsync hands the work and the callback to a
 * WallpaperAsyncTask on AsyncTask's thread pool, while the rect and callback variants call back at
 * once with null.
 */
package com.motorola.mobiledesktop;

import android.app.WallpaperInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import kotlin.jvm.functions.Function1;

public final class WallpaperThumbnailLoader extends ImageSource {
    public final Context appContext;
    public final WallpaperInfo source;

    public WallpaperThumbnailLoader(Context contextParam, WallpaperInfo wallpaperInfo) {
        this.source = wallpaperInfo;
        // The application context is kept rather than the given one, so holding this loader does
        // not keep an activity alive.
        Context context = contextParam.getApplicationContext();
        this.appContext = context;
    }

    public void loadAsync(int i, int i2, Function1 invoker2) {
        // The width and height arguments are ignored.
        new WallpaperAsyncTask(this, this.source, invoker2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public void loadFromRect(Rect rect, int i, int i2, Function1 invoker2) {
        invoker2.invoke(null);
    }

    public void loadWithCallback(Function1 invoker2) {
        invoker2.invoke(null);
    }

    @Override
    public void loadInto(Context context, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).as(Drawable.class).load(this).apply(LockedOptions.getLockedInstance().placeholder(new ColorDrawable(Color.WHITE))).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    /**
     * The raw bytes the loader's fetcher reads: the live wallpaper's thumbnail as PNG, or an empty
     * stream when it has none.
     */
    @Override
    public InputStream openStream() {
        Drawable thumbnail = this.source.loadThumbnail(this.appContext.getPackageManager());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only BitmapDrawable thumbnails are encoded, so other drawable types also yield the empty
        // stream; PNG is lossless, so the quality value 100 has no effect.
        if (thumbnail instanceof BitmapDrawable) {
            ((BitmapDrawable) thumbnail).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }
}
