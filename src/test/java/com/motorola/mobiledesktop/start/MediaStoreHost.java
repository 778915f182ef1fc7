package com.motorola.mobiledesktop.start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;

/**
 * Host: the device's media store, its files table as the media scanner fills it for the shared storage's files
 * (registered under "media"; the start registers it for its PC's shared folder, ProgramStart.startPc).
 */
public class MediaStoreHost extends ContentProvider {
    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, _size INTEGER,"
                + " date_modified INTEGER, mime_type TEXT, media_type INTEGER, relative_path TEXT)");
        return true;
    }

    public void scan(File file) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        // the type its name tells (a .pdf, a .jpg), text when it tells none; a picture is an image, anything else a document
        String type = URLConnection.guessContentTypeFromName(file.getName());
        boolean picture = type != null && type.startsWith("image/");
        row.put(MediaStore.MediaColumns.MIME_TYPE, type != null ? type : "text/plain");
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, picture ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                : MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT);
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, (picture ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_DOCUMENTS) + "/");
        db.insert("files", null, row);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // the images collection (external/images/media) holds the pictures only
        if (uri.getPathSegments().contains("images")) {
            selection = (selection == null ? "" : "(" + selection + ") AND ") + "media_type = " + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        }
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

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
}
