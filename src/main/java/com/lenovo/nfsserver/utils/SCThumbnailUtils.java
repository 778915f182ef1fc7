/*
 * Produces JPEG thumbnail bytes for an image or video file, choosing the kind from the path's
 * extension. The public getThumbnail clamps the quality index to 0..2 and runs the work on a fresh
 * single-thread executor. It returns null after a 10-second timeout or on any failure.
 * buildThumbnail first asks MediaStore for the system thumbnail of the indexed file, and only when
 * none is found does it decode and scale the file itself. The quality index picks the maximum side
 * length and the JPEG score from two parallel arrays.
 */
package com.lenovo.nfsserver.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Size;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SCThumbnailUtils {
    private static final String TAG = SCThumbnailUtils.class.getSimpleName();
    private static final int THUMBNAIL_TIMEOUT = 10; // Timeout for thumbnail generation (seconds)

    private static final Set<String> IMAGE_EXTENSIONS = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "webp", "bmp", "heic"
    ));
    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "avi", "mkv", "mov", "flv", "3gp", "webm", "wmv", "mpeg", "mpg"
    ));

    /**
     * Indexed by quality together with qualityCompressScore; both need an entry for each of 0, 1
     * and 2 because getThumbnail clamps quality to that range.
     */
    private static final int[] qualityMaxSideLens = {
            500,
            500,
            1024,
    };
    private static final int[] qualityCompressScore = {
            50,
            60,
            60,
    };

    public enum FileType {
        IMAGE,
        VIDEO,
        UNKNOWN
    }

    /**
     * try system thumbnail
     */
    private static Bitmap getThumbnail(Context context, String path, FileType type, int quality) {
        Uri collection = null;
        String[] projection = {MediaStore.MediaColumns._ID};

        Bitmap thumbnail = null;
        if (type == FileType.IMAGE) {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (type == FileType.VIDEO) {
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            return null;
        }

        // Matches rows whose DATA column equals the exact path; only the first row is used.
        Cursor cursor = context.getContentResolver().query(collection,
                projection, MediaStore.Images.Media.DATA + "=?",
                new String[]{path}, null);
        if(cursor == null) {
            LogUtils.i("TAG", "procedureREADTHUMBNAIL query error ");
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(
                        cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                Uri fileUri = ContentUris.withAppendedId(collection, id);
                thumbnail = context.getContentResolver().loadThumbnail(fileUri,
                        new Size(512,512), null);
            } else {
                LogUtils.i("TAG", "procedureREADTHUMBNAIL query error ");
            }
        } catch (Exception e) {
            LogUtils.i("TAG", "procedureREADTHUMBNAIL getThumb error " + e);
            return null;
        } finally {
            // Runs even when the catch returns, so the cursor is closed on every path once the
            // query has succeeded.
            cursor.close();
        }

        return thumbnail;
    }

    /**
     * generate thumbnail with timeout protection
     */
    public static byte[] getThumbnail(Context context,
                                   String sourcePath,
                                   int quality)  {
        // Out-of-range values fall back to 1; for example, quality 5 becomes 1, which means max
        // side 500 and JPEG score 60.
        quality = quality < 0 || quality > 2 ? 1 : quality;
        FileType fileType = getFileType(sourcePath);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        final int thumbQuality = quality;
        // Each call creates its own executor and shuts it down in finally. Shutdown does not
        // interrupt a task that timed out, so that task runs to completion and its bytes are
        // discarded.
        Future<byte[]> future = executor.submit(() -> generateThumbnail(fileType, context, sourcePath, thumbQuality));

        try {
            // Exceptions from generation arrive wrapped in ExecutionException and land in the
            // generic catch below.
            return future.get(THUMBNAIL_TIMEOUT, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            LogUtils.w(TAG, "procedureREADTHUMBNAIL Thumbnail generation timed out", e);
            return null;
        } catch (Exception e) {
            LogUtils.e(TAG, "procedureREADTHUMBNAIL getThumbnail error!", e);
            return null;
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Wraps buildThumbnail so any throwable, checked or not, passes through rethrow unchanged
     * instead of being wrapped.
     */
    public static byte[] generateThumbnail(FileType fileType,
                                        Context context,
                                        String sourcePath,
                                        int quality) {
        try {
            return buildThumbnail(fileType, context, sourcePath, quality);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Scales so the longer side fits maxSideLen and never upscales. For example, 4000x3000 with
     * 500 gives 0.125 and a 500x375 target, while 400x300 gives 1.0.
     */
    private static float calculateScaleRatio(int width,
                                             int height,
                                             int maxSideLen) {
        int maxSide = Math.max(width, height);
        float widthRatio = maxSide > maxSideLen  ? (float) maxSideLen/maxSide : 1.0f;
        return widthRatio;
    }

    private static byte[] compressBitmap(Bitmap bitmap, int quality) {
        ByteArrayOutputStream outPutStream = new ByteArrayOutputStream();
        // quality must be 0..2 here; system thumbnails are compressed with the same score as
        // scaled ones.
        bitmap.compress(Bitmap.CompressFormat.JPEG, qualityCompressScore[quality], outPutStream);
        return outPutStream.toByteArray();
    }

    private static byte[] createScaledImageThumbnail(String sourcePath, int quality) {
        int maxSideLen = qualityMaxSideLens[quality];
        // get original image size, 1. avoid OOM 2. scale ratio
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);

        int origWidth = options.outWidth;
        int origHeight = options.outHeight;
        float ratio = calculateScaleRatio(origWidth, origHeight, maxSideLen);

        // calculate width, height after scale
        int targetWidth = (int) (origWidth * ratio);
        int targetHeight = (int) (origHeight * ratio);
        LogUtils.i(TAG, "procedureREADTHUMBNAIL createScaledImageThumbnail " + targetWidth + "  " + targetHeight);

        try {
            // Any failure while creating or compressing the bitmap is caught and returns null.
            Bitmap bitmap = ThumbnailUtils.createImageThumbnail(new File(sourcePath), new Size(targetWidth ,targetHeight), null);
            return compressBitmap(bitmap, quality);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] createScaledVideoThumbnail(String sourcePath, int quality) {
        int maxSideLen = qualityMaxSideLens[quality];
        // try-with-resources releases the retriever on both success and failure.
        try (MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever()) {
            mediaMetadataRetriever.setDataSource(sourcePath);
            String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            // Missing width or height metadata makes parseInt throw, and the catch then returns
            // null.
            int origWidth = Integer.parseInt(width);
            int origHeight = Integer.parseInt(height);
            float ratio = calculateScaleRatio(origWidth, origHeight, maxSideLen);


            // calculate width, height after scale
            int targetWidth = (int) (origWidth * ratio);
            int targetHeight = (int) (origHeight * ratio);
            LogUtils.i(TAG, "procedureREADTHUMBNAIL createScaledVideoThumbnail " + targetWidth + "  " + targetHeight);

            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(new File(sourcePath), new Size(targetWidth ,targetHeight), null);
            return compressBitmap(bitmap, quality);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the lowercased text after the last dot, so "/a/B.JPG" gives "jpg". A null path or
     * one without a dot gives an empty string, which matches neither extension set and yields
     * UNKNOWN.
     */
    private static String getFileExtension(String path) {
        if (path == null || path.lastIndexOf(".") == -1) {
            return "";
        }
        return path.substring(path.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
    }
    private static FileType getFileType(String path) {
        String extension = getFileExtension(path);
        if (IMAGE_EXTENSIONS.contains(extension)) {
            return FileType.IMAGE;
        } else if (VIDEO_EXTENSIONS.contains(extension)) {
            return FileType.VIDEO;
        } else {
            return FileType.UNKNOWN;
        }
    }

    /**
     * Images and videos follow the same order: the MediaStore thumbnail if one loads, otherwise a
     * thumbnail scaled from the file itself. UNKNOWN returns null.
     */
    private static byte[] buildThumbnail(FileType fileType,
                                         Context context,
                                         String sourcePath,
                                         int quality) throws Exception {
        if (fileType == FileType.IMAGE) {
            Bitmap bitmap = getThumbnail(context, sourcePath, fileType, quality);
            if (bitmap != null) {
                return compressBitmap(bitmap, quality);
            }

            return createScaledImageThumbnail(sourcePath, quality);
        } else if (fileType == FileType.VIDEO) {
            Bitmap bitmap = getThumbnail(context, sourcePath, fileType, quality);
            if (bitmap != null) {
                return compressBitmap(bitmap, quality);
            }

            return createScaledVideoThumbnail(sourcePath, quality);
        } else {
            return null;
        }
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler requires no throws
        // clause there. The RuntimeException return type lets callers write throw rethrow(...), so
        // the compiler sees the method end at that point.
        throw (T) thrown;
    }
}
