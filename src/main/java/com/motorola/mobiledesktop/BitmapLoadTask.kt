/*
 * Loads a bitmap on a background thread and hands it to the topLevelUi callback on the main
 * thread, with loadMode choosing the source. Mode 0 asks the session provider's wallpaper manager
 * for a built-in drawable at width by height and returns its bitmap. Any other mode decodes from a
 * BitmapStreamSource: it reads the EXIF orientation, swaps the target size for quarter turns,
 * downsamples by a power of two, decodes, then rotates upright.
 */
package com.motorola.mobiledesktop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.media.ExifInterface
import android.os.AsyncTask

class BitmapLoadTask(
    private val bitmapSource: Any,
    private var width: Int,
    private var height: Int,
    private val topLevelUi: Function1<Any?, Any?>,
    private val loadMode: Int,
) : AsyncTask<Any?, Any?, Any?>() {
    /**
     * loadMode 0 expects bitmapSource to be a BuiltInIconTarget, and any other mode expects a
     * BitmapStreamSource; the casts throw otherwise. The returned Bitmap, or null, is what
     * onPostExecute receives.
     */
    override fun doInBackground(vararg params: Any?): Any? {
        when (loadMode) {
            0 -> {
                val helper = DataSourceFactory.observer!!.getSessionProvider()
                val drawable = helper.wallpaperManager
                    .getBuiltInDrawable(width, height, true, 0.5f, 0.5f, (bitmapSource as BuiltInIconTarget).resourceId)
                helper.wallpaperManager.forgetLoadedWallpaper()
                return (drawable as BitmapDrawable).bitmap
            }
            else -> {
                val channel = bitmapSource as BitmapStreamSource
                // The orientation is read before decoding so that the swap below changes the
                // sample-size target.
                val orientation = channel.getExifOrientation()
                // A quarter-turned image swaps the requested width and height
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90
                    || orientation == ExifInterface.ORIENTATION_ROTATE_270
                ) {
                    val temp = width
                    width = height
                    height = temp
                }
                val inputStream = channel.openInputStream()
                if (inputStream != null) {
                    val options = BitmapFactory.Options()
                    val imageSize = channel.getImageSize()
                    if (imageSize != null) {
                        val totalWidth = imageSize.x
                        val totalHeight = imageSize.y
                        val reqWidth = width
                        val reqHeight = height
                        // Largest power of two that keeps the decoded image at least the requested size
                        var inSampleSize = 1
                        var halfHeight = totalHeight / 2
                        var halfWidth = totalWidth / 2
                        // For a 4000x3000 image and a 1000x750 target, the halves are 2000x1500,
                        // so the size goes 1, 2, 4; then 2000/4 = 500 is below 1000, the loop
                        // stops at 4, and the decode comes out at 1000x750. An image smaller than
                        // the target keeps 1.
                        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                            inSampleSize = inSampleSize shl 1
                        }
                        options.inSampleSize = inSampleSize
                        options.inPreferredConfig = Bitmap.Config.HARDWARE
                        var bitmap = BitmapFactory.decodeStream(inputStream, null, options)
                        BitmapStreamSource.closeStream(
                            inputStream,
                            "Error closing the input stream used to decode the full bitmap",
                        )
                        val rotation = BitmapStreamSource.getRotationDegrees(orientation)
                        // The rotated copy replaces the decoded bitmap, so the callback receives
                        // it already upright.
                        if (rotation > 0 && bitmap != null) {
                            val matrix = Matrix().apply { setRotate(rotation.toFloat()) }
                            bitmap = Bitmap.createBitmap(
                                bitmap!!,
                                0, 0, bitmap.width, bitmap.height,
                                matrix, false,
                            )
                        }
                        return bitmap
                    }
                    // Reached only when getImageSize returned null: the stream is closed without
                    // decoding, and the task yields null.
                    BitmapStreamSource.closeStream(
                        inputStream,
                        "Error closing the input stream used to decode the full bitmap",
                    )
                }
                return null
            }
        }
    }

    override fun onPostExecute(result: Any?) {
        // Mode 0 casts to a non-null Bitmap and throws on null; stream mode may pass null on to
        // the callback.
        when (loadMode) {
            0 -> {
                val bitmap = result as Bitmap
                topLevelUi.invoke(bitmap)
            }
            else -> {
                val optimizedWallpaper = result as Bitmap?
                topLevelUi.invoke(optimizedWallpaper)
            }
        }
    }
}
