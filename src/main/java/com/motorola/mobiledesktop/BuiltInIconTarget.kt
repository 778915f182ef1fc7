package com.motorola.mobiledesktop

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

/**
 * A wallpaper picker asset backed by a built-in wallpaper resource id. The picker's asset base
 * class is absent here, so its four operations stand as plain members.
 */
class BuiltInIconTarget(context: Context, id: Int) {

    val resourceId: Int

    var app: DeviceSession? = null
    var size: Point? = null


    init {
        this.resourceId = id
        context.applicationContext
    }


    fun loadInto(context: Context, view: ImageView) {
        // The DeviceSession is created on first load and reused afterwards.
        if (app == null) {
            val applicationContext = context.getApplicationContext()
            this.app = DeviceSession(applicationContext, resourceId)
        }
        com.bumptech.glide.Glide.with(context).`as`(Drawable::class.java)
            .load(app)
            .apply(RequestOptions.centerCropTransform().placeholder(ColorDrawable(-1)))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(view)
    }


    fun measureAsync(width: Int, height: Int, listener: Function1<Any?, Any?>) {
        // Each task runs on THREAD_POOL_EXECUTOR, so several measure or decode calls may run in
        // parallel.
        BitmapLoadTask(this, width, height, listener, 0).executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls<Void>(0)
        )
    }


    fun decodeRegion(region: Rect, width: Int, height: Int, listener: Function1<Any?, Any?>) {
        WallpaperAsyncTask(this, region, listener)
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls<Void>(0))
    }


    fun decodeFull(listener: Function1<Any?, Any?>) {
        // listener must be a PointCallback, or DimensionsTask's cast throws ClassCastException.
        DimensionsTask(this, listener, 0)
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOf<Void>())

    }

    companion object {
        // Size of the built-in wallpaper bitmap, computed once and cached on the target.
        @JvmStatic
        fun getBuiltInSize(target: BuiltInIconTarget): Point {
            val point = target.size
            if (point != null) {
                return point
            }
            // Throws if DataSourceFactory.observer is null.
            val cachedBleDeviceManager = DataSourceFactory.observer!!
            val builtInDrawable = cachedBleDeviceManager.getSessionProvider().wallpaperManager
                .getBuiltInDrawable(target.resourceId) as BitmapDrawable
            val bitmap = builtInDrawable.getBitmap()
            val point2 = Point(bitmap.width, bitmap.height)
            target.size = point2
            return point2
        }
    }
}
