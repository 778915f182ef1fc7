package com.motorola.mobiledesktop;

import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Pair;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;

/**
 * Matches AI search file items against the file-category codes of AIFileCategoriesFragment.
 */
public abstract class FileUtils4 {

    /**
     * Category codes (AIFileCategoriesFragment): 0 all, 1 images, 2 videos, 3 audio, 4 documents,
     * 6 downloads, 7 folders. Item types (AIPluginOutputFileItem): 1 folder, 2 picture, 3 video,
     * 4 audio, 5 document, 6 archive; the item category 1 marks the downloads folder.
     */
    public static boolean matchesCategory(AIPluginOutputBean.AIPluginOutputFileItem item, int category) {
        switch (category) {
            case 0:
                return true;
            case 1:
                return item.getType() == AIPluginOutputBean.AIPluginOutputFileItem.FILE_TYPE_PICTURE;
            case 2:
                return item.getType() == AIPluginOutputBean.AIPluginOutputFileItem.FILE_TYPE_VIDEO;
            case 3:
                return item.getType() == AIPluginOutputBean.AIPluginOutputFileItem.FILE_TYPE_AUDIO;
            case 4:
                return item.getType() == AIPluginOutputBean.AIPluginOutputFileItem.FILE_TYPE_DOCUMENT;
            case 6:
                return item.getCategory() == AIPluginOutputBean.AIPluginOutputFileItem.FILE_TYPE_FOLDER_DOWNLOADS;
            case 7:
                return item.getType() == AIPluginOutputBean.AIPluginOutputFileItem.FILE_TYPE_DIRECTORY;
            default:
                return false;
        }
    }

    /** The column getDataColumn reads: the file path of a media row. */
    public static final String[] QUERY_PROJECTION = {"_data"};

    /**
     * The _data column (file path) of the first row the uri yields for the selection, or null when
     * there is none or the query fails.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, QUERY_PROJECTION, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            MotoDesktopLog.debug("FileUtils", "getDataColumn - exception:" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The display name (first) and size in bytes (second) the uri's provider reports; the name
     * falls back to the last segment of the uri's path, the size to 0. For a uri the provider
     * cannot answer, the file at the uri's path is asked. FilesSendPrepareModel names its cache
     * copy after first.
     */
    public static Pair<String, Long> getFileInfo(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String displayName = cursor.getString(0);
                long size = cursor.isNull(1) ? 0L : cursor.getLong(1);
                if (TextUtils.isEmpty(displayName)) {
                    displayName = uri.getLastPathSegment();
                }
                if (TextUtils.isEmpty(displayName)) {
                    displayName = "unknown_" + System.currentTimeMillis();
                }
                return new Pair<>(displayName, Math.max(size, 0L));
            }
        } catch (Exception e) {
            MotoDesktopLog.debug("FileUtils", "getFileInfo - exception:" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        java.io.File file = new java.io.File(String.valueOf(uri.getPath()));
        return new Pair<>(file.getName(), file.length());
    }

    /**
     * A file received into shared storage (FileTransferHandler, pc-to-phone download of
     * FileExServiceHelper) is made known to the media store by scanning its path, so gallery and
     * file apps list it (reading: the name is all the callers show; the batch scan after the loop
     * covers the same paths for the assist twin, which has no per-file call).
     */
    public static void registerFile(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        android.media.MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Clears every EXIF attribute whose tag name contains "GPS" (the ExifInterface TAG_ fields,
     * the same scan that tells whether a file holds GPS data) and saves the file. Failures are
     * only logged; the file then keeps its tags.
     */
    public static void removeGpsExif(String filePath) {
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            for (java.lang.reflect.Field field : ExifInterface.class.getFields()) {
                String name = field.getName();
                if (!TextUtils.isEmpty(name) && name.startsWith("TAG")) {
                    String exifTag = field.get(ExifInterface.class).toString();
                    if (exifInterface.getAttribute(exifTag) != null && exifTag.contains("GPS")) {
                        exifInterface.setAttribute(exifTag, null);
                    }
                }
            }
            exifInterface.saveAttributes();
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("FileUtils", "removeGpsExif() ", e);
        }
    }

    /**
     * The file path behind a content uri (FileUtils.getPath, as ScanTask2 kind 24 resolves a shared
     * image): a documents-provider uri of the primary external volume, of the media provider
     * (images/video/audio by _id) or of the downloads provider (the Download folder plus the
     * display name); any other uri by its _data column. Null when none of them answers.
     */
    public static String resolvePath(Context context, Uri uri) {
        if (android.provider.DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] split = android.provider.DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return android.os.Environment.getExternalStorageDirectory() + java.io.File.separator + split[1];
                }
                return null;
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String[] split = android.provider.DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                Uri collection = "image".equals(type) ? android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "video".equals(type) ? android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(type) ? android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
                return split.length > 1 ? getDataColumn(context, collection, "_id=?", new String[]{split[1]}) : null;
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String displayName = null;
                android.database.Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                    }
                } catch (Exception e) {
                    MotoDesktopLog.debug("FileUtils", "getDisplayNameColumn - exception:" + e.toString());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return displayName == null ? null : android.os.Environment.getExternalStorageDirectory() + "/Download/" + displayName;
            }
            return null;
        }
        return getDataColumn(context, uri, null, null);
    }
}
