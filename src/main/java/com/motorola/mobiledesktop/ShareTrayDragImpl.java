/*
 * Adapts share-tray clip records for dragging, treating each ClipRecord's content as a file path.
 * When that file exists, it is exposed through a FileProvider content URI; otherwise the record's
 * stored uri string is used. Type 0 marks plain text, and isLocal requires type 1.
 * resolveMediaUris copies each clip whose display name is not yet resolved into a new MediaStore
 * image row and records that row's URI. For each such name it also schedules a TaskDispatcher3 on
 * a single background thread.
 */
package com.motorola.mobiledesktop;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ShareTrayDragImpl extends FileDragBase {
    /**
     * One scheduler thread, shared by all resolveMediaUris calls, runs the delayed TaskDispatcher3
     * jobs one at a time.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    @Override
    public final String getClipText(Object clip) {
        ClipRecord clipData = (ClipRecord) clip;
        return clipData.content;
    }

    @Override
    public final String getDisplayName(Object clip) {
        ClipRecord clipData = (ClipRecord) clip;
        // Returns the whole path string, not only the file name; for example "a/b.png" yields
        // "a/b.png".
        String name = new File(clipData.content).getPath();
        return name;
    }

    @Override
    public final int getSize(Object clip) {
        ClipRecord clipData = (ClipRecord) clip;
        return 0;
    }

    @Override
    public final Uri getContentUri(Object clip) {
        ClipRecord clipData = (ClipRecord) clip;
        Uri parse;
        File file = new File(clipData.content);
        // An existing file takes precedence over the stored uri, and with neither, null is
        // returned. getUriForFile throws IllegalArgumentException if the authority or path is not
        // covered by the app's FileProvider configuration. A null content throws
        // NullPointerException from the File constructor.
        if (file.exists()) {
            parse = FileProvider.getUriForFile(MobileDesktopApplication.instance, "com.motorola.mobiledesktop.files", file);

            MotoDesktopLog.debug("ShareTrayClipboardDragImpl", "getThumbnailUriFromFile : " + parse);
        } else if (!TextUtils.isEmpty(clipData.uri)) {
            parse = Uri.parse(clipData.uri);
        } else {
            return null;
        }
        return parse;
    }

    @Override
    public final Uri getSourceUri(Object clip) {
        ClipRecord clipData = (ClipRecord) clip;
        Uri parse;
        File file = new File(clipData.content);
        // Same resolution as getContentUri, without the debug log.
        if (file.exists()) {
            parse = FileProvider.getUriForFile(MobileDesktopApplication.instance, "com.motorola.mobiledesktop.files", file);
        } else if (!TextUtils.isEmpty(clipData.uri)) {
            parse = Uri.parse(clipData.uri);
        } else {
            return null;
        }
        return parse;
    }

    @Override
    public final boolean isPreviewable(Object clip) {
        ClipRecord clipData = (ClipRecord) clip;
        // True only when content does not name an existing file.
        return !new File(clipData.content).exists();
    }

    @Override
    public final boolean isDraggable(Object clip) {
        ClipRecord clipData = (ClipRecord) clip;
        return true;
    }

    @Override
    public final boolean isLocal(Object clip) {
        ClipRecord clipData = (ClipRecord) clip;
        // Example: type 1 with a missing file but a non-empty uri counts as local, while type 0
        // never does.
        return clipData.type == 1 && (new File(clipData.content).exists() || !TextUtils.isEmpty(clipData.uri));
    }

    @Override
    public final boolean isPlainText(Object clip) {
        ClipRecord clipData = (ClipRecord) clip;
        return clipData.type == 0;
    }

    @Override
    public final boolean isSelectable(Object clip) {
        ClipRecord clipData = (ClipRecord) clip;
        return false;
    }

    @Override
    public final void resolveMediaUris(Map displayNameToClip, HashMap resolvedUriMap) {
        // Names already in resolvedUriMap are skipped, so the map serves as both the set of
        // finished names and the output.
        for (String displayName : (Set<String>) displayNameToClip.keySet()) {
            if (!resolvedUriMap.containsKey(displayName)) {
                ContentResolver contentResolver = MobileDesktopApplication.instance.getContentResolver();
                ContentValues values = new ContentValues();
                values.put("_display_name", displayName);
                values.put("mime_type", getMimeType((ClipRecord) displayNameToClip.get(displayName)));
                values.put("relative_path", Environment.DIRECTORY_PICTURES);
                // is_pending 1 keeps the new row hidden from other apps until the copy finishes
                // and the flag is reset to 0.
                values.put("is_pending", 1);
                // insert may return null. In that case nothing is copied or put in the map, but
                // the log and the scheduled task below still run with null.
                Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                String path = new File(((ClipRecord) displayNameToClip.get(displayName)).content).getPath();
                // Copying needs both a row URI and a non-empty path, with the path taken from
                // content as in getDisplayName.
                if (!(insert == null || TextUtils.isEmpty(path))) {
                    try (OutputStream outputStream = contentResolver.openOutputStream(insert);
                            InputStream inputStream = Files.newInputStream(Paths.get(path))) {
                        // The file is copied in 20 KiB chunks until read returns -1.
                        byte[] bArr = new byte[20480];
                        while (true) {
                            int read = inputStream.read(bArr);
                            if (read == -1) {
                                break;
                            }
                            outputStream.write(bArr, 0, read);
                        }
                        outputStream.flush();
                        values.clear();
                        // Clearing values drops the earlier columns, so this update only changes
                        // is_pending.
                        values.put("is_pending", Integer.valueOf(0));
                        contentResolver.update(insert, values, null, null);
                        resolvedUriMap.put(displayName, insert);
                    } catch (IOException e) {
                        // If the copy fails, the half-written row is deleted. No map entry is
                        // written for it.
                        contentResolver.delete(insert, null, null);
                        MotoDesktopLog.warn("ShareTrayClipboardDragImpl", "io stream error: " + Arrays.toString(e.getStackTrace()));
                    }
                }
                MotoDesktopLog.debug("ShareTrayClipboardDragImpl", "findMediaStoreUri, no uri exist,  by insert: " + insert);
                // Scheduled 30 seconds later for each unresolved name, whether the copy succeeded,
                // failed or was skipped.
                this.executor.schedule(new TaskDispatcher3(insert, 4), 30, TimeUnit.SECONDS);
            }
        }
    }
}
