package com.lenovo.hec.vault.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.util.Base64
import com.lenovo.hec.vault.data.FileType
import java.io.ByteArrayOutputStream

/**
 * Thumbnails of shared pictures and videos: made from the file, kept and sent as Base64 JPEG text,
 * and turned back into bitmaps for the panel.
 */
object ThumbnailUtil {
    private const val TAG = "ThumbnailUtil"

    /** Edge length, in pixels, of the thumbnails made here. */
    private const val THUMB_SIZE = 256
    private const val JPEG_QUALITY = 80

    /** The bitmap of a Base64 thumbnail; null for empty or undecodable text. */
    @JvmStatic
    fun getThumbnailBitmap(base64: String?): Bitmap? {
        if (base64.isNullOrEmpty()) {
            return null
        }
        return try {
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            FSLog.e(TAG, "getThumbnailBitmap: bad base64", throwable = e)
            null
        }
    }

    /** A thumbnail of the picture or video at path; null for other types or unreadable files. */
    @JvmStatic
    fun getThumbnailBitmap(path: String?, fileType: Int): Bitmap? {
        if (path.isNullOrEmpty()) {
            return null
        }
        return when (fileType) {
            FileType.Image.value -> createImgThumb(path, THUMB_SIZE, THUMB_SIZE)
            FileType.Video.value -> createVideoThumb(path)
            else -> null
        }
    }

    /** The thumbnail of the file at path as Base64 JPEG text; "" when none can be made. */
    @JvmStatic
    fun getThumbnailBaseStr(path: String?, fileType: Int): String {
        val bitmap = getThumbnailBitmap(path, fileType) ?: return ""
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * Decodes the picture at path scaled down by a power of two to at least width x height, then
     * crops it to exactly that size around the centre.
     */
    @JvmStatic
    fun createImgThumb(path: String, width: Int, height: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            FSLog.w(TAG, "createImgThumb: not a picture: $path")
            return null
        }
        var sampleSize = 1
        while (bounds.outWidth / (sampleSize * 2) >= width && bounds.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val bitmap = BitmapFactory.decodeFile(path, options) ?: return null
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
    }

    @Suppress("DEPRECATION")
    private fun createVideoThumb(path: String): Bitmap? {
        val frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND) ?: return null
        return ThumbnailUtils.extractThumbnail(frame, THUMB_SIZE, THUMB_SIZE, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
    }
}
