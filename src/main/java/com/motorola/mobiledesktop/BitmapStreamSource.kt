package com.motorola.mobiledesktop

import android.graphics.BitmapFactory
import android.graphics.Point
import android.media.ExifInterface
import android.util.Log
import java.io.IOException
import java.io.InputStream

/**
 * A wallpaper picker image read from a stream (BitmapLoadTask's decode mode): the subclass opens
 * the stream; the EXIF orientation and the stored size are read from fresh streams.
 */
abstract class BitmapStreamSource {

    /** A new stream of the image, or null when it cannot be opened. */
    abstract fun openInputStream(): InputStream?

    /** The EXIF orientation tag of the image; ORIENTATION_NORMAL when it has none or cannot be read. */
    open fun getExifOrientation(): Int {
        val inputStream = openInputStream() ?: return ExifInterface.ORIENTATION_NORMAL
        try {
            return ExifInterface(inputStream).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL,
            )
        } catch (e: IOException) {
            Log.w(TAG, "Couldn't read stream to get exif orientation", e)
            return ExifInterface.ORIENTATION_NORMAL
        } finally {
            closeStream(inputStream, "Error closing the input stream used to read exif orientation")
        }
    }

    /** The stored width (x) and height (y) of the image, or null when it cannot be decoded. */
    open fun getImageSize(): Point? {
        val inputStream = openInputStream() ?: return null
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeStream(inputStream, null, options)
        closeStream(inputStream, "Error closing the input stream used to calculate the image's raw dimensions")
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null
        }
        return Point(options.outWidth, options.outHeight)
    }

    companion object {
        private const val TAG = "BitmapStreamSource"

        @JvmStatic
        fun closeStream(inputStream: InputStream, errorMessage: String) {
            try {
                inputStream.close()
            } catch (e: IOException) {
                Log.e(TAG, errorMessage, e)
            }
        }

        /** Clockwise degrees that bring an image with this EXIF orientation upright. */
        @JvmStatic
        fun getRotationDegrees(exifOrientation: Int): Int = when (exifOrientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }
}
