package com.motorola.mobiledesktop;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import com.motorola.clouddrive.server.data.FileNode;

import java.io.File;
import java.util.ArrayList;

/**
 * Handler of LocalFileSystem's category store (ChainedSignatureHelper kind 9) on the file system's
 * thread. Message 1 carries a FileNodeEntry: LocalFileSystem.onStart sends one per category and the
 * entry's MediaStore observer (SettingsChangeObserver kind 10) sends one on every change. It reloads
 * that category's files from MediaStore into the entry: its children (read-only file nodes) and the
 * name -> MediaStore id map getFileId reads.
 */
public final class EntryHandler extends Handler {
    /** Thirty days in milliseconds: the span the recent-files category covers. */
    public static final long RECENT_SPAN_MS = 2592000000L;
    public final ChainedSignatureHelper store;
    public final int kind;

    public EntryHandler(ChainedSignatureHelper store, Looper looper, int kind) {
        super(looper);
        this.store = store;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        FileNodeEntry entry = (FileNodeEntry) msg.obj;
        // A message still queued after onStop cleared the handler is dropped.
        if (this.store.primary != this) {
            return;
        }
        Uri uri = ChainedSignatureHelper.getContentUri(entry.index);
        if (uri == null) {
            return;
        }
        Bundle queryArgs = new Bundle();
        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.MediaColumns.DATE_MODIFIED});
        queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
        // Categories are kept as ordinal plus one: 4 documents and 5 recent files both read the
        // Files collection, so they are narrowed here; the per-type collections are taken whole.
        int ordinal = StringUtils4.ordinalOf(entry.index);
        if (ordinal == 4) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, MediaStore.Files.FileColumns.MEDIA_TYPE + " = ?");
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                    new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT)});
        } else if (ordinal == 5) {
            // DATE_MODIFIED is in seconds.
            long since = (System.currentTimeMillis() - RECENT_SPAN_MS) / 1000;
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION,
                    MediaStore.Files.FileColumns.DATE_MODIFIED + " >= ? AND " + MediaStore.Files.FileColumns.MEDIA_TYPE + " != ?");
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                    new String[]{String.valueOf(since), String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_NONE)});
        }
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA};
        ArrayList nodes = new ArrayList();
        ArrayList names = new ArrayList();
        ArrayList ids = new ArrayList();
        Context context = (Context) this.store.tertiary;
        try (Cursor cursor = context.getContentResolver().query(uri, projection, queryArgs, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(1);
                    String path = cursor.getString(2);
                    // The view is flat: a second file of the same name keeps the first one.
                    if (name == null || path == null || names.contains(name)) {
                        continue;
                    }
                    FileNode node = new FileNode(name, new File(path));
                    node.addExtAttributes(FileNode.FILE_EXT_ATTRIBUTE_READ_ONLY);
                    nodes.add(node);
                    names.add(name);
                    ids.add(String.valueOf(cursor.getLong(0)));
                }
            }
        } catch (RuntimeException e) {
            MotoDesktopLog.warnWithThrowable("LocalFileSystem", "query " + entry.name + " failed", e);
            return;
        }
        // Readers copy the children under the same lock, so they never see a half-filled entry.
        synchronized (entry.children) {
            entry.children.clear();
            entry.children.addAll(nodes);
            entry.childrenByName.clear();
            for (int i = 0; i < names.size(); i++) {
                entry.childrenByName.put(names.get(i), ids.get(i));
            }
        }
    }
}
