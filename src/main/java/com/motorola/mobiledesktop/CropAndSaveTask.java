package com.motorola.mobiledesktop;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.motorola.taskbar.settings.wallpaper.model.WallpaperInfo;

/**
 * The last step of applying a picked wallpaper: sets the cropped and scaled bitmap as the
 * wallpaper (home and lock screen) through the persister's WallpaperManager, off the main thread.
 */
public final class CropAndSaveTask extends AsyncTask<Void, Void, Boolean> {
    public final BitmapCropperHolder holder;
    public final WallpaperInfo wallpaperInfo;
    public final Bitmap bitmap;

    public CropAndSaveTask(BitmapCropperHolder holder, WallpaperInfo wallpaperInfo, Bitmap bitmap) {
        this.holder = holder;
        this.wallpaperInfo = wallpaperInfo;
        this.bitmap = bitmap;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        WallpaperManager wallpaperManager = this.holder.bitmapLoader.wallpaperManager;
        try {
            int id = wallpaperManager.setBitmap(this.bitmap, null, true);
            return Boolean.valueOf(id != 0);
        } catch (Exception e) {
            Log.e("CropAndSaveTask", "Unable to set wallpaper " + this.wallpaperInfo, e);
            return Boolean.FALSE;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        Log.i("CropAndSaveTask", "Wallpaper set: " + result);
    }
}
