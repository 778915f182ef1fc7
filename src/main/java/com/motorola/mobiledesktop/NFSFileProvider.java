/*
 * Serves a peer device's NFS share to the share hub as a ContentProvider and sends change notices
 * about it. Category queries and document opens run on NFSHelper.prividerExecutor, and the caller
 * waits at most 10 seconds for them. Documents are handed out as proxy file descriptors built from
 * a lazily created StorageManager and Handler. loadFiles and includeFile turn NFS listings and
 * attributes into cursor rows. The two notify methods parse JSON from the peer, map category names
 * to ids through categoryMap, and call notifyChange on CATEGORY_AUTHORITY URIs whose query
 * parameters carry the row data; they reach a ContentResolver only once context is set.
 */
package com.motorola.mobiledesktop;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import com.emc.ecs.nfsclient.nfs.io.Nfs3File;
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSFileAttribute;
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSFileOperator;
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper;
import com.lenovo.hec.lenovoextend.nfsclientlib.PFDCallback;
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils;
import com.syteza.continuity.board.util.Constants;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NFSFileProvider extends ContentProvider {
    private static final String LOG_TAG = "NFSFileProvider";

    // The one provider the share hub notifies through (FileStationManager gives it its context).
    public static final NFSFileProvider instance = new NFSFileProvider();

    /**
     * Set by onCreate. While it is null, the notify methods still build and log their URIs but
     * skip notifyChange.
     */
    public Context context;

    // Category name -> category type id
    public final Object categoryMap;

    // The StorageManager and the Handler the proxy file descriptors of openDocument are served with
    public final Lazy storageManager;

    public final Lazy handler;

    /**
     * Builds the eight-entry category map and two lazies from SystemServiceFactory variants 0 and
     * 1. Each lazy is evaluated on its first getValue(), so nothing is created until openDocument
     * needs it.
     */
    public NFSFileProvider() {
        Pair[] pairs = new Pair[8];
        pairs[0] = new Pair("recent", Constants.CATEGORY_TYPE_RECENT);
        pairs[1] = new Pair("images", Constants.CATEGORY_TYPE_IMAGE);
        pairs[2] = new Pair("videos", Constants.CATEGORY_TYPE_VIDEO);
        pairs[3] = new Pair("documents", Constants.CATEGORY_TYPE_DOCUMENTS);
        pairs[4] = new Pair("audios", Constants.CATEGORY_TYPE_AUDIO);
        pairs[5] = new Pair("downloads", Constants.CATEGORY_TYPE_DOWNLOADS);
        pairs[6] = new Pair("all", Constants.CATEGORY_TYPE_FILES);
        pairs[7] = new Pair("photos", Constants.CATEGORY_TYPE_GALLERY);
        // Keys are the category names the peer sends in JSON; toCategoryIds looks them up here,
        // and names not listed map to nothing.
        categoryMap = MapsKt.mapOf(pairs);
        storageManager = LazyKt.lazy(new SystemServiceFactory(this, 0));
        handler = LazyKt.lazy(new SystemServiceFactory(this, 1));
    }

    @Override
    public boolean onCreate() {
        // Kept so the notify methods can reach a ContentResolver.
        context = getContext();
        return true;
    }

    // The share hub's category query (method 0, SharehubFilesUtils.requestFilesByCategory2): the rows of one category
    // of the peer's NFS share, filled by DocumentQueryTask's category body.
    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        // Without a projection the cursor gets the twelve media columns listed here. The cursor is
        // returned even when no rows were added.
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{Constants.COLUMN_MEDIA_FILE_ID, "_data",
                "last_modified", "date_added", "_display_name", "_size", "mime_type", "document_id", Constants.COLUMN_MEDIA_THUMBNAIL,
                Constants.COLUMN_MEDIA_LIVE_PHOTO, Constants.COLUMN_MEDIA_CLOUD_PHOTO, Constants.COLUMN_MEDIA_SNAPSHOT_PHOTO});
        // Only method 0 fills rows. A null bundle, or any other method value (a missing one reads
        // as -1), returns the empty cursor.
        if (queryArgs != null && queryArgs.getInt(Constants.CATEGORY_PARAMS_METHOD, -1) == 0) {
            try {
                // Blocks the calling thread for up to 10000 ms. A timeout or a failure of the task
                // is only logged, and the cursor is returned as it stands.
                CompletableFuture.supplyAsync(new DocumentQueryTask(this, uri, queryArgs, cursor, 1), NFSHelper.prividerExecutor).get(10000, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                LogUtils.e(LOG_TAG, "query error! " + uri, e);
            }
        }
        return cursor;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The packed bundle holds only the SQL selection, arguments and sort order, or is null
        // when all three are null. It sets no category method, so this path gives an empty cursor.
        return query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), null);
    }

    // A document of the peer's share (the files tab's ACTION_VIEW of getDocumentUri, the rows' thumbnailUri), opened on
    // prividerExecutor as SelectFileProvider opens its documents; a failure or a 10 s wait gives no file.
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // getDocumentId reads the id segment of a DocumentsContract document URI. It throws
        // IllegalArgumentException for URIs of any other shape, and that happens before the try.
        String documentId = DocumentsContract.getDocumentId(uri);
        try {
            // openDocument runs on the executor so that the 10000 ms limit applies. Its
            // UncheckedIOException arrives wrapped in an ExecutionException, and like a timeout it
            // ends as FileNotFoundException.
            return CompletableFuture.supplyAsync(() -> openDocument(documentId, mode), NFSHelper.prividerExecutor).get(10000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, "openDocument error! " + documentId, e);
            throw new FileNotFoundException("openDocument failed: " + documentId);
        }
    }

    // The document's bytes through a proxy file descriptor whose PFDCallback reads them from the peer's NFS share.
    public final ParcelFileDescriptor openDocument(String documentId, String mode) {
        PFDCallback callback;
        if (documentId == null) {
            LogUtils.i("NFSFileProvider", "getCallBacks failed, documentId is null");
            callback = null;
        } else {
            LogUtils.i("NFSFileProvider", "openDocument documentId=" + documentId + ", mode=" + mode);
            // The thumbnail test comes first. Ids ending in .suffix_thm open as "thumbnail"
            // whatever the mode, so "a/b.jpg.suffix_thm" gets a thumbnail callback. Ids ending in
            // .ios_snapshot_img opened with exactly "r" use "ios_zero_file_r". Every other id
            // keeps the caller's mode.
            callback = documentId.endsWith(".suffix_thm") ? new PFDCallback(documentId, "thumbnail")
                    : documentId.endsWith(".ios_snapshot_img") && "r".equals(mode)
                    ? new PFDCallback(documentId, "ios_zero_file_r") : new PFDCallback(documentId, mode);
        }
        try {
            // parseMode turns the mode string ("r", "w", "rw" and so on) into the flag bits
            // openProxyFileDescriptor needs, and an unknown mode throws IllegalArgumentException.
            // The callback's reads and writes are delivered on the Handler's thread.
            return ((StorageManager) storageManager.getValue())
                    .openProxyFileDescriptor(ParcelFileDescriptor.parseMode(mode), callback,
                    (Handler) handler.getValue());
        } catch (IOException e) {
            // Wrapped unchecked so the lambda in openFile can call this method; openFile turns it
            // into FileNotFoundException.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * insert, delete and update change nothing: insert returns null and the other two report 0
     * rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Appends one row per entry of an NFS directory listing, each built by includeFile. The
     * listing call is bounded by 10000 ms, and a null listing adds no rows. A failure on one entry
     * is logged and the loop goes on, so the remaining entries still load.
     */
    public static final void loadFiles(NFSFileProvider provider, MatrixCursor result, Nfs3File fileToList) {
        LogUtils.i(LOG_TAG, "loadFiles " + (fileToList != null ? fileToList.getAbsolutePath() : null));
        List<Nfs3File> remoteFiles = NFSFileOperator.INSTANCE.getFileListingWithTimeout(fileToList, 10000L);
        LogUtils.i(LOG_TAG, String.valueOf(remoteFiles));
        if (remoteFiles != null) {
            Iterator<Nfs3File> it = remoteFiles.iterator();
            while (it.hasNext()) {
                Nfs3File file = it.next();
                try {
                    String path = file.getAbsolutePath();
                    includeFile(result, file, path);
                } catch (Exception e) {
                    LogUtils.e(LOG_TAG, "loadFiles  error!", e);
                }
            }
        }
    }

    // Turns a Windows path like "C:\dir" into "/C/dir"
    public static String normalizePath(String roughPath) {
        // Null and empty paths are returned unchanged.
        if (roughPath == null || roughPath.length() == 0) {
            return roughPath;
        }
        // Only a leading drive letter is rewritten, and $1 keeps that letter. So "C:\dir\a.txt"
        // becomes "/C\dir\a.txt" here, then "/C/dir/a.txt" once the backslashes are swapped on the
        // next line. A path with no drive prefix skips this step.
        String oldStr = Pattern.compile("^([A-Za-z]):").matcher(roughPath).replaceFirst("/$1");
        String newStr = StringReplacer.replace(oldStr, '\\', '/');
        return newStr;
    }

    public static void includeFile(MatrixCursor result, Nfs3File fileToList, String path) throws IOException {
        String displayName;
        long lastModifiedTime;
        long fileLength;
        String mimeType;
        try {
            NFSFileAttribute attribute = NFSFileOperator.INSTANCE.getFileAttributeWithTimeout(fileToList, 10000L);
            displayName = attribute.getName();
            lastModifiedTime = attribute.getLastModified();
            fileLength = attribute.getLength();
            mimeType = attribute.getMimeType();
        } catch (Throwable e) {
            LogUtils.e(LOG_TAG, "includeFile() with: documentId = " + path + "  error " + e);
            mimeType = "*/*";
            displayName = "error name";
            lastModifiedTime = 0L;
            fileLength = 0L;
        }
        MatrixCursor.RowBuilder row = result.newRow();
        if (fileToList.isDirectory()) {
            row.add("document_id", path);
            row.add("_size", 0);
            row.add("_display_name", displayName);
            row.add("last_modified", Long.valueOf(lastModifiedTime));
            row.add("mime_type", DocumentsContract.Document.MIME_TYPE_DIR);
            row.add("flags", 1518);
        } else {
            row.add("document_id", path);
            row.add("_size", Long.valueOf(fileLength));
            row.add("_display_name", displayName);
            row.add("last_modified", Long.valueOf(lastModifiedTime));
            row.add("mime_type", mimeType);
            row.add("flags", 1486);
        }
    }

    /**
     * Turns a JSON array of category names into a comma-separated list of ids through categoryMap.
     * Unknown names are dropped. A null or empty input, or an array with no known name, gives
     * "-1". For example, ["images","foo","videos"] gives the image id and the video id joined by
     * one comma. Text that is not a JSON array throws JSONException.
     */
    public final String toCategoryIds(String categories) throws JSONException {
        if (TextUtils.isEmpty(categories)) {
            return "-1";
        }
        JSONArray jsonArray = new JSONArray(categories);
        StringBuilder idBuilder = new StringBuilder();
        int length = jsonArray.length();
        int i = 0;
        while (i < length) {
            Integer item = (Integer) ((Map) categoryMap).get(jsonArray.get(i));
            if (item != null) {
                // The comma goes only between ids, never before the first one.
                if (idBuilder.length() > 0) {
                    idBuilder.append(",");
                }
                idBuilder.append(item.intValue());
            }
            i++;
        }
        String string = idBuilder.length() > 0 ? idBuilder.toString() : "-1";
        return string;
    }

    /**
     * Notifies observers of the category authority that a device's share data is ready. The
     * categories field of msg is mapped to ids and placed, with the notify method and device id,
     * on a document URI with an empty id. If msg is not JSON, JSONException is thrown before
     * anything is sent.
     */
    public final void notifySmartShareDataReady(String deviceId, String msg) throws UnsupportedEncodingException, JSONException {
        JSONObject json = new JSONObject(msg);
        Uri uri = DocumentsContract.buildDocumentUri(Constants.CATEGORY_AUTHORITY, "").buildUpon().appendQueryParameter(Constants.NOTIFY_METHOD, Constants.NOTIFY_DATA_READY).appendQueryParameter("deviceId", deviceId).appendQueryParameter(Constants.CATEGORY_PARAMS_CATEGORY, toCategoryIds(json.optString(Constants.CATEGORY_PARAMS_CATEGORIES))).build();
        // The URI is decoded only to make the log line readable; the URI that is sent stays
        // encoded.
        LogUtils.i(LOG_TAG, "notifySmartShareDataReady, uriWithParameter: " + URLDecoder.decode(uri.toString(), "UTF-8"));
        Context context = this.context;
        ContentResolver it = context != null ? context.getContentResolver() : null;
        if (it != null) {
            it.notifyChange(uri, null);
        }
    }

    /**
     * Turns a peer's list of file changes into batched notifyChange calls. The device must have a
     * root document id in NFSHelper.nfsRootDeviceMap, and msg must have a non-empty items string;
     * otherwise the method logs and returns. Each item becomes a URI whose document id is the root
     * id plus the item's path, with the row's fields as query parameters.
     */
    public final void notifyUiFilesUpdated(String deviceId, String msg) throws UnsupportedEncodingException, JSONException {
        String rootDocumentId = NFSHelper.nfsRootDeviceMap.get(deviceId);
        if (rootDocumentId == null) {
            LogUtils.e(LOG_TAG, "Failed to notify UI, rootDocumentId is null, deviceId: ".concat(deviceId));
            return;
        }
        String items = new JSONObject(msg).optString("items");
        if (TextUtils.isEmpty(items)) {
            LogUtils.e(LOG_TAG, "Failed to notify UI, items is null, deviceId: " + deviceId + ", msg: " + msg);
            return;
        }
        JSONArray fileArray = new JSONArray(items);
        // Grouped by notify flag: 4 insert, 8 update, 16 delete
        ArrayList<Uri> deletedUriList = new ArrayList<>();
        ArrayList<Uri> insertedUriList = new ArrayList<>();
        ArrayList<Uri> updatedUriList = new ArrayList<>();
        int length = fileArray.length();
        int i = 0;
        while (i < length) {
            // Each element is read as a string and parsed as a JSON object. Empty elements are
            // skipped.
            String file = fileArray.getString(i);
            if (!TextUtils.isEmpty(file)) {
                JSONObject json = new JSONObject(file);
                String categories = toCategoryIds(json.optString(Constants.CATEGORY_PARAMS_CATEGORY));
                // A missing flags value reads as 0. Such an item, like any flag other than 4, 8 or
                // 16, still gets a URI built and logged, but that URI is never sent.
                int flag = json.optInt("flags", 0);
                String relativePath = json.optString("path", "null");
                // Only paths that begin with a drive letter, a colon and a slash or backslash are
                // normalized. With root id "root" and path "D:\x\y.jpg", the document id becomes
                // "root/D/x/y.jpg".
                if (relativePath != null && Pattern.compile("^[A-Za-z]:[\\\\/].*").matcher(relativePath).matches()) {
                    relativePath = normalizePath(relativePath);
                }
                Uri baseAppUri = DocumentsContract.buildDocumentUri(Constants.CATEGORY_AUTHORITY, rootDocumentId + relativePath);
                String documentId = rootDocumentId + relativePath;
                // Deletes, and any other flag, carry only the category, method, file id, path,
                // name, document id and device. Inserts and updates also carry the modify date,
                // size, type, a thumbnail id (document id plus THUMBNAIL_SUFFIX) and the live,
                // cloud and snapshot marks, with text defaults for absent keys.
                Uri notifyUri = (flag != 4 && flag != 8) ? baseAppUri.buildUpon().appendQueryParameter(Constants.CATEGORY_PARAMS_CATEGORY, categories).appendQueryParameter(Constants.NOTIFY_METHOD, Constants.NOTIFY_FILES_UPDATE).appendQueryParameter(Constants.COLUMN_MEDIA_FILE_ID, json.optString("fileId")).appendQueryParameter("_data", relativePath).appendQueryParameter("_display_name", json.optString("name")).appendQueryParameter("document_id", documentId).appendQueryParameter("deviceId", deviceId).build() : baseAppUri.buildUpon().appendQueryParameter(Constants.CATEGORY_PARAMS_CATEGORY, categories).appendQueryParameter(Constants.NOTIFY_METHOD, Constants.NOTIFY_FILES_UPDATE).appendQueryParameter(Constants.COLUMN_MEDIA_FILE_ID, json.optString("fileId", "null")).appendQueryParameter("_data", relativePath).appendQueryParameter("last_modified", json.optString("modifyDate", "0")).appendQueryParameter("_display_name", json.optString("name", "null")).appendQueryParameter("_size", json.optString("fileSize", "0")).appendQueryParameter("mime_type", json.optString("type", "null")).appendQueryParameter("document_id", documentId).appendQueryParameter(Constants.COLUMN_MEDIA_THUMBNAIL, documentId + Constants.THUMBNAIL_SUFFIX).appendQueryParameter(Constants.COLUMN_MEDIA_LIVE_PHOTO, json.optString("isLive", "0")).appendQueryParameter(Constants.COLUMN_MEDIA_CLOUD_PHOTO, json.optString("iCloud", "0")).appendQueryParameter(Constants.COLUMN_MEDIA_SNAPSHOT_PHOTO, json.optString("isSnapshot", "0")).appendQueryParameter("deviceId", deviceId).build();
                if (flag == 4) {
                    insertedUriList.add(notifyUri);
                }
                if (flag == 8) {
                    updatedUriList.add(notifyUri);
                }
                if (flag == 16) {
                    deletedUriList.add(notifyUri);
                }
                LogUtils.i(LOG_TAG, "notify UI flags: " + flag + ", uri: " + URLDecoder.decode(notifyUri.toString(), "UTF-8"));
            }
            i++;
        }
        // Each non-empty group goes out in one notifyChange call whose flags value matches
        // ContentResolver.NOTIFY_INSERT, NOTIFY_UPDATE or NOTIFY_DELETE. Inserts are sent first,
        // then updates, then deletes.
        if (!insertedUriList.isEmpty()) {
            Context context = this.context;
            ContentResolver it = context != null ? context.getContentResolver() : null;
            if (it != null) {
                it.notifyChange(insertedUriList, null, 4);
            }
        }
        if (!updatedUriList.isEmpty()) {
            Context context2 = this.context;
            ContentResolver it2 = context2 != null ? context2.getContentResolver() : null;
            if (it2 != null) {
                it2.notifyChange(updatedUriList, null, 8);
            }
        }
        if (!deletedUriList.isEmpty()) {
            Context context3 = this.context;
            ContentResolver it3 = context3 != null ? context3.getContentResolver() : null;
            if (it3 != null) {
                it3.notifyChange(deletedUriList, null, 16);
            }
        }
    }
}
