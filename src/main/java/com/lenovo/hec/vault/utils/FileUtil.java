/*
 * Copies, names, inspects and deletes files for drag-and-drop sharing. Content URIs are copied
 * into a per-transfer subfolder of a cache folder on external storage. URIs from the two
 * authorities in Constants are downloaded through FileSaveTask; other URIs are streamed through
 * the content resolver, and images then have their GPS EXIF tags removed. getUriFileInfo supplies
 * the display name and size used both to build a cache path and later to decide which cached
 * copies may be deleted. The shared isStopCacheFile flag lets another thread abort a copy in
 * progress, and deleteCompleteCachedFile runs its deletions on a three-thread pool.
 */
package com.lenovo.hec.vault.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.lenovo.hec.lenovoextend.nfsclientlib.FileSaveTask;
import com.lenovo.hec.vault.DragDropApplication;
import com.lenovo.hec.vault.data.FileData;
import com.lenovo.hec.vault.data.FileSource;
import com.lenovo.nfsserver.filemanagement.ContentListener;
import com.syteza.continuity.board.util.Constants;
import com.syteza.continuity.board.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class FileUtil {
    public static final String TAG = "FileUtil";
    /**
     * Preference key and file name read together by getDeviceIdFromSp.
     */
    private static String PREFERENCE_KEY_DEVICE_ID = "device_id";
    private static String PREFERENCE_NAME_MOBILE_DESKTOP = "mobile_desktop";
    public static final String TEMP_ADD_TO_SHAREHUB_FOLDER = "ShareHub";
    /**
     * Column order matters: getUriFileInfo reads the display name at index 0 and the size at index
     * 1.
     */
    private static final String[] sFileProjection = new String[]{
            OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE
    };

    /**
     * Checked on every chunk by writeToLocal; once set, every later copy fails until
     * setStopCacheFile(false) is called.
     */
    public static AtomicBoolean isStopCacheFile = new AtomicBoolean(false);

    /**
     * Three worker threads; within this class only deleteCompleteCachedFile submits work to it.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Copies the whole source channel. Example: total 10, first transfer moves 4, so size becomes
     * 6 and the next offset is 10 - 6 = 4.
     */
    public static void copyFile(FileChannel source, FileChannel destination) throws IOException {
        long total = source.size();
        long size = total;
        // transferTo does not move the source position, so the offset is derived from what is left
        while (size > 0) {
            long count = source.transferTo(total - size, size, destination);
            size -= count;
        }
    }

    /**
     * Chooses the thumbnail source by the URI's MIME type: images are decoded from the given file
     * path at 256x256, videos from the URI; an unknown type or any exception gives null.
     */
    public static Bitmap getThumbnail(Context context, Uri uri, String path) {
        try {
            if (isImageFile(context, uri)) {
                Bitmap b = ThumbnailUtil.createImgThumb(path, 256, 256);
                if (b != null) {
                    LogUtils.e(TAG, "image bitmap size:" + b.getByteCount() + ", " + b.getWidth() + "x" + b.getHeight());
                }
                return b;
            } else if (isVideoFile(context, uri)) {
                return getVideoThumbnail(context, uri);
            } else {
                LogUtils.e(TAG, "wrong type to get thumbnail");
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static void copyFile(FileInputStream fileInputStream, FileOutputStream fileoutputStream) throws IOException {
        try (final FileChannel sourceChannel = fileInputStream.getChannel(); final FileChannel destinationChannel = fileoutputStream.getChannel()) {
            copyFile(sourceChannel, destinationChannel);
        }
    }

    /**
     * Uses a 5 KB buffer and leaves both streams open, so the caller must close them; only the
     * output is flushed.
     */
    public static void copyFile(InputStream inputStream, OutputStream outputStream) throws IOException {
        final byte[] buffer = new byte[5 * 1024];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
        outputStream.flush();
    }

    /**
     * Same type dispatch as the path variant, but images come from the MediaStore micro thumbnail
     * looked up by the row id from getFileId.
     */
    public static Bitmap getThumbnail(Context context, Uri uri) {
        try {
            if (isImageFile(context, uri)) {
                return getImageThumbnail(context, uri);
            } else if (isVideoFile(context, uri)) {
                return getVideoThumbnail(context, uri);
            } else {
                LogUtils.e(TAG, "wrong type to get thumbnail");
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Both files are opened and closed here; an existing destination is overwritten.
     */
    public static void copyFile(File sourceFile, File destinationFile) throws IOException {
        try (FileInputStream fis = new FileInputStream(sourceFile); FileOutputStream fos = new FileOutputStream(destinationFile)) {
            copyFile(fis, fos);
        }
    }

    /**
     * Returns the cached copy's path, null if a remote download throws, or an empty string for
     * other failures. The URI host names the subfolder, falling back to the current time in
     * milliseconds when the host is empty.
     */
    public static String copyFilesToAppCacheByUri(Uri sourceUri, boolean isImg, Context context) {
        String systemTime = sourceUri.getHost();
        if (TextUtils.isEmpty(systemTime)) {
            systemTime = String.valueOf(System.currentTimeMillis());
        }
        File cacheFolder = new File(getCommonShareHubCacheFolderPath());
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }

        // deleteCompleteCachedFile rebuilds this same folder from uri.getHost(), so only copies
        // stored under a host-named folder can be found there.
        File cacheSubFolder = new File(getCommonShareHubCacheFolderPath() + "/" + systemTime);
        if (!cacheSubFolder.exists()) {
            cacheSubFolder.mkdirs();
        }

        File cacheFile = null;
        final String authority = sourceUri.getAuthority();
        // For the two remote authorities the file name is the last segment of the document id,
        // e.g. "a/b/c.txt" gives "c.txt"; an id without '/' is used whole.
        if (Constants.CATEGORY_AUTHORITY.equals(authority) || Constants.NFS_CLIENTLIB_AUTHORITY.equals(authority)) {
            try {
                final String sourceDocumentId = DocumentsContract.getDocumentId(sourceUri);
                LogUtils.d(TAG, "DragAndDrop copyFilesToAppCacheByUri documentId:" + sourceDocumentId);
                final FileSaveTask saveTask = new FileSaveTask(context, null);
                String fileName = sourceDocumentId.substring(sourceDocumentId.lastIndexOf("/") + 1);
                return saveTask.saveFileSync(sourceDocumentId, fileName, cacheSubFolder.getPath());
            } catch (Exception ex) {
                LogUtils.e(TAG, "DragAndDrop copyFilesToAppCacheByUri download remote failed! uri:" + sourceUri, ex);
                return null;
            }
        } else {
            try {
                DragDropApplication application = DragDropApplication.INSTANCE;
                // Name and path come from the application's context, not from the context
                // parameter.
                UriFileInfo fileInfo = getUriFileInfo(application.getContext(), sourceUri);
                cacheFile = new File(getCommonShareHubCacheFolderPath() + "/" + systemTime + "/" + fileInfo.displayName);
                final String canonicalPathExpect = cacheFile.getCanonicalPath();
                final String canonicalDir = cacheSubFolder.getCanonicalPath();
                // Canonical paths catch names that resolve outside the subfolder; for example a
                // display name of ".." survives normalizeFileName but resolves to the parent
                // folder and is rejected.
                if (!canonicalPathExpect.startsWith(canonicalDir)) {
                    LogUtils.e(TAG, "copyFilesToAppCacheByUri cacheFile's path is not on expected directory, so don't execute save action." + " cacheFile.getPath(): "+ cacheFile.getPath());
                    return "";
                }
                // Deleting and recreating guarantees an empty file before writing; failure here
                // returns an empty string.
                try {
                    if (cacheFile.exists()) {
                        cacheFile.delete();
                    }
                    cacheFile.createNewFile();
                } catch (IOException e1) {
                    LogUtils.e(TAG, "copyFilesToAppCacheByUri create folder fail ", e1);
                    return "";
                }
                LogUtils.d(TAG, "copyFilesToAppCacheByUri() start");
                long start = System.currentTimeMillis() / 1000;
                // writeToLocal closes the opened input stream through its buffered wrapper.
                writeToLocal(cacheFile, application.getContext().getContentResolver().openInputStream(sourceUri));
                // GPS removal rewrites the cached copy in place after the copy finishes; its own
                // errors are only logged.
                if (isImg) {
                    saveExifWithoutGPS(cacheFile.getPath());
                }

                long time = System.currentTimeMillis() / 1000 - start;
                LogUtils.d(TAG, "copyFilesToAppCacheByUri() end, cost: " + time);
            } catch (Exception ex) {
                LogUtils.d(TAG, "copyFilesToAppCacheByUri() exception ", ex);
                // Any failure, including a stop requested through isStopCacheFile, removes the
                // partial copy.
                if (cacheFile != null && cacheFile.exists() && cacheFile.isFile()) {
                    cacheFile.delete();
                }
                return "";
            }
            return cacheFile.getPath();
        }
    }

    /**
     * Scans public ExifInterface fields whose names start with "TAG", reads each static value as a
     * tag name, and clears every present tag whose name contains "GPS"; saveAttributes then
     * rewrites the file. Errors are logged and swallowed.
     */
    private static void saveExifWithoutGPS(final String filePath) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            Field[] fields = ExifInterface.class.getFields();
            for (int i = 0; i < fields.length; i++) {
                String attrName = fields[i].getName();
                if (!TextUtils.isEmpty(attrName) && attrName.startsWith("TAG")) {
                    // The fields are static, so the object passed to get is ignored.
                    final String attribute = fields[i].get(ExifInterface.class).toString();
                    if (exif.getAttribute(attribute) != null && attribute.contains("GPS")) {
                        exif.setAttribute(attribute, null);
                    }
                }
            }
            exif.saveAttributes();
        } catch (Exception e) {
            LogUtils.e(TAG, "saveExifWithoutGPS() ", e);
        }
    }

    /**
     * Same reflective scan as saveExifWithoutGPS, returning true at the first present GPS tag and
     * false when none is found or reading fails.
     */
    public static boolean isFileContainGPS(final String filePath) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            Field[] fields = ExifInterface.class.getFields();
            for (int i = 0; i < fields.length; i++) {
                String attrName = fields[i].getName();
                if (!TextUtils.isEmpty(attrName) && attrName.startsWith("TAG")) {
                    final String attribute = fields[i].get(ExifInterface.class).toString();
                    if (exif.getAttribute(attribute) != null && attribute.contains("GPS")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "isFileContainGPS() ", e);
        }
        return false;
    }

    /**
     * Returns immediately; the deletions run later on the pool. A cached file is removed only when
     * its length reaches the size reported for its URI, so a shorter, partly written copy stays; a
     * reported size of 0 lets any existing copy be removed.
     */
    public static void deleteCompleteCachedFile(ArrayList<Uri> fileUris) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (fileUris != null && fileUris.size() > 0) {
                    for (Uri uri : fileUris) {
                        try {
                            UriFileInfo fileInfo = getUriFileInfo(DragDropApplication.INSTANCE.getContext(), uri);
                            // Path built exactly as copyFilesToAppCacheByUri builds it, so it
                            // matches only if getUriFileInfo returns the same display name both
                            // times.
                            File file = new File(getCommonShareHubCacheFolderPath() + "/" + uri.getHost() + "/" + fileInfo.displayName);
                            if (file.exists() && fileInfo.size <= file.length()) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG, "deleteSharehubCachedFile() ", e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Keeps only the last path segment, then replaces forbidden characters. Example:
     * "dir\\sub\\a:b.txt" becomes "dir/sub/a:b.txt", then "a:b.txt", then "a_b.txt".
     */
    public static String normalizeFileName(String name) {
        String normalizedName = name;
        if (name.contains("\\") || name.contains("/")) {
            normalizedName = name.replaceAll("\\\\+", "/");
            int index = normalizedName.lastIndexOf('/');
            if (index != -1) {
                normalizedName = normalizedName.substring(index + 1);
            }
        }

        return formatFileName(normalizedName);
    }

    public static String formatFileName(String name) {

        // Each of \ / : * ? " < > | becomes an underscore.
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /**
     * The flag is checked after each read and before its write, so the chunk read when a stop is
     * requested is never written. Reading stops on a result of 0 or -1.
     */
    private static void writeToLocal(File destination, InputStream input) throws IOException {
        try (BufferedInputStream bis = new BufferedInputStream(input); BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destination));) {
            byte[] buffer = new byte[1024 * 1024]; // 1M
            int offset;
            while ((offset = bis.read(buffer)) > 0) {
                if(isStopCacheFile.get()) {
                    throw new IOException("writeToLocal interrupted by isStopCacheFile");
                }
                bos.write(buffer, 0, offset);
            }
        }
    }

    public static void setStopCacheFile(boolean isStop) {
        isStopCacheFile.set(isStop);
    }

    /**
     * A missing parent folder returns the target unchanged. Otherwise numbering starts at 2: if
     * "a.txt" exists the result is "a(2).txt", then "a(3).txt"; a name without extension gives
     * "a(2)".
     */
    public static File getNonDuplicateFile(File targetFile) {
        File parentFile = targetFile.getParentFile();
        if (!parentFile.exists()) {
            return targetFile;
        }
        String[] strings = splitFileName(targetFile.getName());
        String fileName = strings[0];
        String extension = TextUtils.isEmpty(strings[1]) ? "" : "." + strings[1];
        File resultFile = targetFile;
        int seedNumber = 1;
        while (resultFile.exists()) {
            resultFile = new File(parentFile, fileName + "(" + ++seedNumber + ")" + extension);
            if (seedNumber == Integer.MAX_VALUE) {
                fileName += seedNumber + 81;
            }
        }

        return resultFile;
    }

    public static String getExtensionName(String filename) {
        String[] strings = splitFileName(filename);
        return strings[1];
    }

    /**
     * Splits at the last dot: "archive.tar.gz" gives ["archive.tar", "gz"], ".bashrc" gives ["",
     * "bashrc"], and a name with no dot gives [name, ""].
     */
    public static String[] splitFileName(String fileName) {
        String name = fileName;
        String extension = "";
        int i = fileName.lastIndexOf(".");
        if (i != -1) {
            name = fileName.substring(0, i);
            extension = fileName.substring(i + 1);
        }
        return new String[]{name, extension};
    }

    /**
     * Reads the stored device id from private preferences, returning the given default when none
     * was saved.
     */
    public static String getDeviceIdFromSp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME_MOBILE_DESKTOP, Context.MODE_PRIVATE);
        String value = preferences.getString(PREFERENCE_KEY_DEVICE_ID, "moto");
        return value.toString();
    }

    /**
     * Every cache path in this class is built from this external-storage folder.
     */
    public static final String getCommonShareHubCacheFolderPath() {
        return Environment.getExternalStorageDirectory() + "/" + TEMP_ADD_TO_SHAREHUB_FOLDER;
    }

    /**
     * Check if a path is within the given directory.
     * File.getCanonicalPath() is used in this function to get the correct path with the symbolic
     * links being translated.
     */
    public static boolean isPathInDirectory(File dir, String path) {
        // Null directory, null path or empty path all count as outside.
        if (dir == null || path == null || path.isEmpty()) {
            return false;
        }
        try {
            String dirPath = dir.getCanonicalPath();
            String canonicalPath = new File(path).getCanonicalPath();

            // The trailing separator stops sibling prefixes matching: without it dir "/a/b" would
            // accept "/a/bc/x". With it, the directory path itself, "/a/b", is not counted as
            // inside.
            if (!dirPath.endsWith(File.separator)) {
                dirPath += File.separator;
            }

            return canonicalPath.startsWith(dirPath);
        } catch (IOException e) {
            LogUtils.e(TAG, "isPathInDirectory ", e);
            return false;
        }
    }

    /**
     * For local sources it first stops content listening on the file and on its parent folder. A
     * file is deleted only when its path contains the cache folder name and its name equals the
     * FileData name. The try wraps the whole loop, so one exception skips all remaining items.
     */
    public static void deleteSharehubCachedFile(List<FileData> fileDatas) {

        if (fileDatas != null && fileDatas.size() > 0) {
            try {
                for (FileData fdata : fileDatas) {
                    if (fdata.getFileSource() == FileSource.Local.getValue()) {
                        if (ContentListener.isListeningDragFiles(fdata.getFilePath())) {
                            ContentListener.removeListenDragFile(fdata.getFilePath());
                        }
                        // Parent folder is everything before the last '/'; a path with no '/'
                        // throws here, which the outer catch logs.
                        String dragPath = fdata.getFilePath().substring(0, fdata.getFilePath().lastIndexOf("/"));
                        LogUtils.i(TAG, "deleteSharehubCachedFile PATH: " + dragPath);
                        ContentListener.stopListening(dragPath);
                    }
                    if (!TextUtils.isEmpty(fdata.getFilePath()) && fdata.getFilePath().contains(TEMP_ADD_TO_SHAREHUB_FOLDER)) {
                        File file = new File(fdata.getFilePath());
                        if (file.exists() && file.isFile() && file.getName().equals(fdata.getFileName())) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "deleteSharehubCachedFile() ", e);
            }
        }
    }

    /**
     * Depth-first: contents are removed before their directory; if listFiles returns null the
     * directory is left untouched.
     */
    public static void deleteDirs(File dirFile) {
        if (dirFile != null && dirFile.exists() && dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile())
                        file.delete();
                    else if (file.isDirectory())
                        deleteDirs(file);
                }
                dirFile.delete();
            }
        }
    }

    /**
     * Takes the frame nearest a sync point, scaled to fit 256x256; any exception leaves the result
     * null, and the retriever is released in every case.
     */
    private static Bitmap getVideoThumbnail(Context context, Uri uri) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, uri);
            // A negative time lets the retriever pick a representative frame itself.
            bitmap = retriever.getScaledFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, 256, 256);
            LogUtils.e(TAG, "video bitmap size:" + bitmap.getByteCount() + ", " + bitmap.getWidth() + "x" + bitmap.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * True only when the content resolver reports a MIME type beginning with "video/"; a null type
     * gives false.
     */
    public static boolean isVideoFile(Context context, final Uri sourceUri) {
        String type = getFileMimeType(context, sourceUri);
        if (type == null || !type.startsWith("video/")) {
            return false;
        }

        return true;
    }

    /**
     * A plain substring test on the whole URI string, so either authority appearing anywhere in it
     * counts.
     */
    public static boolean isNfsUri(final String sourceUri) {
        if (sourceUri == null) {
            return false;
        }

        if (sourceUri.contains(Constants.CATEGORY_AUTHORITY) || sourceUri.contains(Constants.NFS_CLIENTLIB_AUTHORITY)) {
            return true;
        }

        return false;
    }

    public static boolean isImageFile(Context context, final Uri sourceUri) {
        if (sourceUri == null) {
            return false;
        }
        String type = getFileMimeType(context, sourceUri);
        if (type != null && type.startsWith("image/")) {
            return true;
        }
        return false;
    }

    /**
     * Null when the provider reports no type, which the image and video checks treat as neither.
     */
    public static String getFileMimeType(Context context, Uri sourceUri) {
        ContentResolver cr = context.getContentResolver();
        String type = cr.getType(sourceUri);
        return type;
    }

    /**
     * If getFileId finds no row, -1 is passed to MediaStore as the id.
     */
    public static Bitmap getImageThumbnail(Context context, Uri uri) {
        ContentResolver cr = context.getContentResolver();
        long fileId = getFileId(cr, uri);
        return MediaStore.Images.Thumbnails.getThumbnail(cr, fileId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
    }

    /**
     * Returns -1 when the query gives no cursor or no rows; only the first row is read.
     */
    public static long getFileId(ContentResolver cr, Uri uri) {
        long fileId = -1;
        Cursor cursor = cr.query(uri, new String[]{MediaStore.Images.ImageColumns._ID}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                fileId = cursor.getLong(idIndex);
            }
            cursor.close();
        }
        return fileId;
    }

    /**
     * A missing file reports 0, the same as an empty one.
     */
    public static long getFileLength(String path) {
        File f = new File(path);
        if (f.exists()) {
            return f.length();
        }
        return 0;
    }

    /**
     * Get the desired details of a local or remote file from its URI.
     */
    public static UriFileInfo getUriFileInfo(final Context context, final Uri uri) {
        // Prefers the provider's name and size columns; if the query throws or returns no row it
        // falls back to treating the URI path as a local file, and returns null only when that
        // fallback throws.
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    uri, sFileProjection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String displayName = cursor.getString(0);
                long size = cursor.getLong(1);

                // Without a display name, the last segment of the URI path is used.
                if (TextUtils.isEmpty(displayName)) {
                    final String path = uri.getPath();
                    displayName = path;
                    int index = displayName.lastIndexOf('/');
                    if (index != -1) {
                        displayName = displayName.substring(index + 1);
                    }
                }

                // A size of 0 or less is retried from the asset file descriptor, whose length can
                // itself be unknown.
                if (size <= 0) {
                    AssetFileDescriptor fd = null;
                    try {
                        fd = context.getContentResolver().openAssetFileDescriptor(uri, "r", null);
                        if (fd != null) {
                            size = fd.getLength();
                        }
                    } finally {
                        if (fd != null) {
                            fd.close();
                        }
                    }
                }

                if (size < 0) {
                    // An unknown size is reported as 0.
                    size = 0;
                }

                if (TextUtils.isEmpty(displayName)) {
                    displayName = "unknown_" + System.currentTimeMillis();
                }

                UriFileInfo result = new UriFileInfo();
                // Only names from the provider are normalized; the file fallback below uses
                // File.getName as is.
                result.displayName = FileUtil.normalizeFileName(displayName);
                result.size = size;
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        try {
            // A URI without a path makes this constructor throw, which returns null; a missing
            // file yields size 0.
            File file = new File(uri.getPath());
            UriFileInfo result = new UriFileInfo();
            result.displayName = file.getName();
            result.size = file.length();
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Plain holder for the two values filled by getUriFileInfo.
     */
    public static class UriFileInfo {
        public String displayName;
        public long size;
    }

}
