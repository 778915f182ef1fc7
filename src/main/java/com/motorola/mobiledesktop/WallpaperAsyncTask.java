/*
 * Runs one of five wallpaper background jobs on an AsyncTask, chosen by the constructor that sets
 * the mode: rendering a built-in wallpaper to fit a rect, cropping a bitmap, scaling a cropped
 * bitmap before saving it, gathering wallpaper categories, or loading a live wallpaper's
 * thumbnail. doInBackground does the work off the main thread, onProgressUpdate feeds categories
 * to the UI controller as they are found (mode 3 only), and onPostExecute hands the result to the
 * stored callback or to the next step. The three Object fields hold different types per mode, so
 * each branch casts them to match the constructor that set them.
 */
package com.motorola.mobiledesktop;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.motorola.taskbar.settings.wallpaper.model.AppResourceWallpaperInfo;
import com.motorola.taskbar.settings.wallpaper.model.DefaultWallpaperInfo;

import java.util.ArrayList;
import java.util.Arrays;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperAsyncTask extends AsyncTask {
    // Selects which task this instance runs; set by the constructor used.
    public final int mode;
    /**
     * Holds the callback in modes 0, 1 and 4, the bitmap to scale in mode 2, and the repository in
     * mode 3; it is the only field reassigned after construction, when mode 2 replaces the bitmap
     * with its scaled copy.
     */
    public Object payload;
    public final Object input;
    public final Object source;

    @Override
    public final Object doInBackground(Object[] params) {
        boolean scaled = false;
        Object inputValue = this.input;
        Object sourceValue = this.source;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter((Void[]) params, "unused");
                BuiltInIconTarget target = (BuiltInIconTarget) sourceValue;
                Point size = BuiltInIconTarget.getBuiltInSize(target);
                Rect rect = (Rect) inputValue;
                Intrinsics.checkNotNullParameter(rect, "rect");
                // Position of the rect inside the full size as fractions; 0.5 centres it.
                int rectLeft = rect.left;
                int rightMargin = size.x - rect.right;
                // With size.x 1080 and a rect from 0 to 540, rightMargin is 540 and the factor is
                // 0/540 = 0. A rect from 100 to 980 gives 100/200 = 0.5. A rect spanning the full
                // width makes the sum zero, so 0.5 is used instead of dividing by zero.
                float widthFactor = rectLeft + rightMargin == 0 ? 0.5f : ((float) rectLeft) / (rightMargin + (float) rectLeft);
                int rectTop = rect.top;
                int bottomMargin = size.y - rect.bottom;
                float heightFactor;
                if (rectTop + bottomMargin != 0) {
                    heightFactor = ((float) rectTop) / (bottomMargin + (float) rectTop);
                } else {
                    heightFactor = 0.5f;
                }
                CachedBleDeviceManager observer = DataSourceFactory.observer;
                Intrinsics.checkNotNull(observer);
                WallpaperHelper provider = observer.getSessionProvider();
                // The wallpaper manager renders the built-in drawable at the rect's width and
                // height, with the two factors as horizontal and vertical alignment. The result is
                // cast to BitmapDrawable, and a null result fails the check below.
                BitmapDrawable drawable = (BitmapDrawable) provider.wallpaperManager.getBuiltInDrawable(rect.width(), rect.height(), false, widthFactor, heightFactor, target.getResourceId());
                Intrinsics.checkNotNull(drawable);
                Bitmap bitmap = drawable.getBitmap();
                Intrinsics.checkNotNullExpressionValue(bitmap, "getBitmap(...)");
                return bitmap;
            case 1:
                Intrinsics.checkNotNullParameter((Void[]) params, "unused");
                Bitmap original = (Bitmap) sourceValue;
                // A null source bitmap yields null, which onPostExecute still passes to the
                // callback. Otherwise the rect's area is copied out; for example, a rect
                // (10,20)-(110,220) gives a 100x200 bitmap.
                return original == null ? null : Bitmap.createBitmap(original, ((Rect) inputValue).left, ((Rect) inputValue).top, ((Rect) inputValue).width(), ((Rect) inputValue).height());
            case 2:
                Intrinsics.checkNotNullParameter((Unit[]) params, "params");
                // If payload is null, or scaling runs out of memory, the result is false and
                // payload keeps its previous value. onPostExecute then starts no save.
                if (this.payload != null) {
                    try {
                        this.payload = Bitmap.createScaledBitmap((Bitmap) this.payload, ((Rect) inputValue).width(), ((Rect) inputValue).height(), true);
                        scaled = true;
                    } catch (OutOfMemoryError e) {
                        Log.w("DefaultBitmapCropper", "Not enough memory to fit the final cropped and scaled bitmap to size", e);
                    }
                }
                return Boolean.valueOf(scaled);
            case 3:
                Intrinsics.checkNotNullParameter((Void[]) params, "voids");
                // The photo entry is published before the slower lookups, so it reaches the
                // controller ahead of the on-device list.
                publishProgress(new WallpaperItemBase[]{new PhotoWallpaperItem("My photo wallpaper", "my_photo_wallpaper")});
                ArrayList wallpapers = new ArrayList();
                ((WallpaperRepository) this.payload).getClass();
                DefaultWallpaperInfo defaultInfo = new DefaultWallpaperInfo();
                defaultInfo.type = 8;
                wallpapers.add(defaultInfo);
                Context ctx = (Context) sourceValue;
                Intrinsics.checkNotNullParameter(ctx, "ctx");
                CachedBleDeviceManager host = DataSourceFactory.observer;
                Intrinsics.checkNotNull(host);
                host.getSessionProvider();
                host.createBleCallback();
                wallpapers.addAll(new ArrayList());
                CachedBleDeviceManager host2 = DataSourceFactory.observer;
                Intrinsics.checkNotNull(host2);
                host2.createBleCallback();
                wallpapers.addAll(new ArrayList());
                ApplicationInfo hostAppInfo = ctx.getApplicationInfo();
                Intrinsics.checkNotNullExpressionValue(hostAppInfo, "getApplicationInfo(...)");
                ArrayList resourceWallpapers = new ArrayList();
                try {
                    // Resources are read for the host app's own package. If the package manager
                    // cannot find it, the catch below only logs, and the list is still published
                    // without resource wallpapers.
                    Resources resources = ctx.getPackageManager().getResourcesForApplication(hostAppInfo);
                    Intrinsics.checkNotNullExpressionValue(resources, "getResourcesForApplication(...)");
                    String[] stringArray = resources.getStringArray(com.motorola.taskbar.guide.R.array.preload_wallpapers_array);
                    Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
                    for (String baseName : stringArray) {
                        int resId = resources.getIdentifier(baseName, "drawable", hostAppInfo.packageName);
                        int thumbnailResId = resources.getIdentifier(baseName + "_small", "drawable", hostAppInfo.packageName);
                        // getIdentifier returns 0 for a missing name, so a base name is kept only
                        // when both it and its "_small" thumbnail exist as drawables. For example,
                        // "beach" needs both beach and beach_small.
                        if (!(resId == 0 || thumbnailResId == 0)) {
                            String packageName = hostAppInfo.packageName;
                            Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
                            AppResourceWallpaperInfo resourceInfo = new AppResourceWallpaperInfo();
                            resourceInfo.packageName = packageName;
                            resourceInfo.thumbnailResId = thumbnailResId;
                            resourceInfo.resId = resId;
                            resourceWallpapers.add(resourceInfo);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("AppResource", "Hosting app package not found");
                }
                wallpapers.addAll(resourceWallpapers);
                // Everything collected goes out as a single on-device item, published after the
                // photo item.
                publishProgress(new WallpaperItemBase[]{new OnDeviceWallpaperItem(wallpapers)});
                return null;
            default:
                Intrinsics.checkNotNullParameter((Void[]) params, "unused");
                // A thumbnail that is not a BitmapDrawable, including a null one, yields null for
                // the callback.
                PackageManager packageManager = ((WallpaperThumbnailLoader) sourceValue).appContext.getPackageManager();
                Drawable thumbnail = ((WallpaperInfo) inputValue).loadThumbnail(packageManager);
                return thumbnail instanceof BitmapDrawable ? ((BitmapDrawable) thumbnail).getBitmap() : null;
        }
    }

    @Override
    public void onProgressUpdate(Object[] progress) {
        switch (this.mode) {
            case 3:
                WallpaperItemBase[] values = (WallpaperItemBase[]) progress;
                Intrinsics.checkNotNullParameter(values, "values");
                super.onProgressUpdate(Arrays.copyOf(values, values.length));
                // Each published item is added both to the callback as a category and to the
                // controller's item list, in the order it was published.
                for (WallpaperItemBase value : values) {
                    PluginUiController controller = (PluginUiController) this.input;
                    controller.getClass();
                    Intrinsics.checkNotNullParameter(value, "category");
                    ((ChannelCallback) controller.callback).addCategory(value);
                    ((ContextHolder2) controller.uwbDevices).items.add(value);
                }
                return;
            default:
                super.onProgressUpdate(progress);
                return;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 0:
                Bitmap bitmap = (Bitmap) result;
                Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                ((Function1) this.payload).invoke((Object) bitmap);
                return;
            case 1:
                ((Function1) this.payload).invoke((Object) (Bitmap) result);
                return;
            case 2:
                // The unboxing relies on mode 2's doInBackground always returning a Boolean.
                boolean succeeded = (Boolean) result;
                CropperParams cropperParams = (CropperParams) this.source;
                if (succeeded) {
                    Bitmap scaledBitmap = (Bitmap) this.payload;
                    Intrinsics.checkNotNull(scaledBitmap);
                    cropperParams.getClass();
                    // Saving runs as a separate task that gets the scaled bitmap together with the
                    // holder and wallpaper info kept in the cropper params.
                    new CropAndSaveTask((BitmapCropperHolder) cropperParams.cropperHolder, (com.motorola.taskbar.settings.wallpaper.model.WallpaperInfo) cropperParams.wallpaperInfo, scaledBitmap).execute(new Void[0]);
                    return;
                } else {
                    cropperParams.getClass();
                    return;
                }
            case 3:
                // Runs after every category has been published: the callback flushes the
                // categories and the item holder's loading flag is set to true.
                PluginUiController controller = (PluginUiController) this.input;
                ((ChannelCallback) controller.callback).flushCategories();
                ((ContextHolder2) controller.uwbDevices).loading = true;
                return;
            default:
                ((Function1) this.payload).invoke((Object) (Bitmap) result);
                return;
        }
    }

    /**
     * Mode 0 renders the built-in wallpaper of target at the rect's size, then passes the bitmap
     * to resource on the main thread.
     */
    public WallpaperAsyncTask(BuiltInIconTarget target, Rect rect, Function1 resource) {
        this.mode = 0;
        this.source = target;
        this.input = rect;
        this.payload = resource;
    }

    /**
     * Mode 1 crops rect out of bitmap and passes the crop, or null for a null bitmap, to resource.
     */
    public WallpaperAsyncTask(Bitmap bitmap, Rect rect, Function1 resource) {
        this.mode = 1;
        this.source = bitmap;
        this.input = rect;
        this.payload = resource;
    }

    /**
     * Mode 2 stores the bitmap in payload rather than source because doInBackground swaps it for
     * the scaled copy.
     */
    public WallpaperAsyncTask(Bitmap bitmap, Rect rect, CropperParams cropperParams) {
        this.mode = 2;
        this.payload = bitmap;
        this.input = rect;
        this.source = cropperParams;
    }

    /**
     * Mode 4 uses the platform WallpaperInfo, unlike the model WallpaperInfo carried in
     * CropperParams. A null mInfo throws here rather than inside the background work.
     */
    public WallpaperAsyncTask(WallpaperThumbnailLoader loader, WallpaperInfo mInfo, Function1 callback) {
        this.mode = 4;
        Intrinsics.checkNotNullParameter(mInfo, "mInfo");
        this.source = loader;
        this.input = mInfo;
        this.payload = callback;
    }

    /**
     * Mode 3 keeps the application context rather than the one passed in, so the task holds no
     * reference to the caller's own context while it reads resources and the package manager.
     */
    public WallpaperAsyncTask(PluginUiController controller, Context context, WallpaperRepository wallpapers) {
        this.mode = 3;
        Intrinsics.checkNotNullParameter(context, "context");
        this.input = controller;
        this.payload = wallpapers;
        context = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        this.source = context;
    }
}
