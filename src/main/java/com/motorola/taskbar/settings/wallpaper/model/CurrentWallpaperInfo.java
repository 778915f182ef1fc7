package com.motorola.taskbar.settings.wallpaper.model;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import com.motorola.mobiledesktop.ImageSource;

import java.io.InputStream;

/**
 * The wallpaper set now on the home screen (which = WallpaperManager.FLAG_SYSTEM) or the lock
 * screen (FLAG_LOCK); WallpaperInfoPair holds one of each. Its image is read from WallpaperManager.
 */
public class CurrentWallpaperInfo extends WallpaperInfo {
    public final int which;

    public CurrentWallpaperInfo(int which) {
        this.which = which;
    }

    @Override
    public ImageSource getImageSource(Context context) {
        return load(context);
    }

    @Override
    public ImageSource load(Context context) {
        return new CurrentWallpaperImage(context.getApplicationContext(), this.which);
    }

    /** The current wallpaper's file as WallpaperManager hands it out. */
    public static final class CurrentWallpaperImage extends ImageSource {
        public final Context context;
        public final int which;

        public CurrentWallpaperImage(Context context, int which) {
            this.context = context;
            this.which = which;
        }

        @Override
        public void loadInto(Context context, ImageView imageView) {
            Bitmap bitmap = null;
            InputStream stream = openStream();
            if (stream != null) {
                try (InputStream in = stream) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (java.io.IOException e) {
                    bitmap = null;
                }
            }
            if (bitmap != null) {
                com.bumptech.glide.Glide.with(context).load(bitmap).into(imageView);
                return;
            }
            Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
            com.bumptech.glide.Glide.with(context).load(drawable).into(imageView);
        }

        @Override
        public InputStream openStream() {
            try {
                ParcelFileDescriptor file = WallpaperManager.getInstance(this.context).getWallpaperFile(this.which);
                return file == null ? null : new ParcelFileDescriptor.AutoCloseInputStream(file);
            } catch (SecurityException e) {
                return null;
            }
        }
    }
}
