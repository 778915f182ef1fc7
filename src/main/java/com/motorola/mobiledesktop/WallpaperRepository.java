package com.motorola.mobiledesktop;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.motorola.taskbar.settings.wallpaper.model.WallpaperInfo;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The taskbar wallpaper picker's view model (WallpaperFragment.getWallpaperViewModel). It fetches
 * the wallpaper categories (WallpaperAsyncTask mode 3, each one collected by a ChannelCallback on
 * this repository through addCategory) and publishes the full list on categoryState when the fetch
 * is done (ChannelCallback.flushCategories). wallpaperPersister sets a picked wallpaper
 * (RoomQueryHelper.applyWallpaper): the one the wallpaper injector (DataSourceFactory.observer)
 * builds, or one on this application's WallpaperManager when no injector is set.
 */
public final class WallpaperRepository extends AndroidViewModel {
    public final Application application;
    public final ArrayList categories = new ArrayList();
    public final MutableLiveData categoryState = new MutableLiveData();
    public BitmapCropperHolder wallpaperPersister;
    public ContextHolder2 categoryProvider;

    public WallpaperRepository(Application application) {
        super(application);
        this.application = application;
        CachedBleDeviceManager injector = DataSourceFactory.observer;
        if (injector != null) {
            this.wallpaperPersister = (BitmapCropperHolder) new ServiceFactorySupplier(injector, 0).get();
        } else {
            // The cropper slot is only null-checked; the persister works through the helper's
            // WallpaperManager.
            this.wallpaperPersister = new BitmapCropperHolder(new WallpaperHelper(application), new ValueSupplierFunction(0));
        }
    }

    /** Fetches the categories again; the result arrives on categoryState. */
    public void fetchCategories() {
        this.categories.clear();
        this.categoryProvider = new ContextHolder2(this.application, new MultiStrategyHelper(15));
        PluginUiController receiver = new PluginUiController(new ChannelCallback(this, 25), this.categoryProvider);
        new WallpaperAsyncTask(receiver, this.application, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Applies a wallpaper of the grid (ActionClickListener3 kind 4): its full image is read off the
     * main thread, scaled to the display (WallpaperAsyncTask mode 2) and set through the persister
     * (CropAndSaveTask). A wallpaper that cannot be read is not applied.
     */
    public static void applyWallpaper(BitmapCropperHolder persister, FragmentActivity activity, WallpaperInfo wallpaper) {
        ImageSource source = wallpaper.load(activity);
        if (source == null) {
            return;
        }
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = source.openStream()) {
                bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                android.util.Log.w("WallpaperRepository", "Unable to read wallpaper " + wallpaper, e);
            }
            Bitmap decoded = bitmap;
            activity.runOnUiThread(() -> new WallpaperAsyncTask(decoded, new Rect(0, 0, size.x, size.y), new CropperParams(persister, wallpaper)).execute(new kotlin.Unit[0]));
        }).start();
    }
}
