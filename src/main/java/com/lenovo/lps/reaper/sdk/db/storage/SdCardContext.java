/*
 * A Context wrapper that, when a database directory is set, puts database files in that directory
 * instead of the app's default database folder and opens them through SQLiteDatabase directly.
 * With no directory, every call goes to the wrapped context. getDatabasePath creates the directory
 * and an empty file when needed. It returns null when external storage is not mounted and the
 * directory is not under /data/data/, or when the file cannot be created.
 */
package com.lenovo.lps.reaper.sdk.db.storage;

import com.motorola.mobiledesktop.LogFormatter2;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.motorola.mobiledesktop.LogFormatter3;

import java.io.File;
import java.io.IOException;

public class SdCardContext extends ContextWrapper {

    public SdCardContext(Context base) {
        super(base);
    }

    /**
     * Null leaves every database call to the wrapped context.
     */
    private String dbDirectory;

    public void setDbDirectory(String _dbDirectory) {
        this.dbDirectory = _dbDirectory;
    }

    @Override
    public File getDatabasePath(String name) {
        if (dbDirectory == null) {
            return super.getDatabasePath(name);
        }
        File result = null;
        // A path under /data/data/ is accepted even when external storage is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || dbDirectory.startsWith("/data/data/")) {
            File pathFile = new File(dbDirectory);
            if (!pathFile.exists()) {
                // mkdirs creates any missing parent levels too, and its result is ignored. If the
                // directory cannot be created, createNewFile below throws and null is returned.
                pathFile.mkdirs();
            }
            String sdDBPath = LogFormatter2.appendAndBuild(new StringBuilder(), dbDirectory, name);
            File sdDB = new File(sdDBPath);
            boolean res = false;
            // An existing file is returned as is; otherwise an empty file is created, so the path
            // exists before SQLite opens it.
            if (!sdDB.exists()) {
                try {
                    res = sdDB.createNewFile();
                } catch (IOException e) {
                    // a failed creation leaves res false, so null is returned
                }
            } else {
                res = true;
            }
            if (res) {
                result = sdDB;
            }
        } else {
            Log.e("SD Card Management:", "SD not exist, please add a SD Card");
        }
        return result;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
            SQLiteDatabase.CursorFactory factory) {
        if (this.dbDirectory == null) {
            return super.openOrCreateDatabase(name, mode, factory);
        } else {
            // In this branch mode is not used, and the path passed in may be null.
            return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
        }
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
            SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        if (this.dbDirectory == null) {
            return super.openOrCreateDatabase(name, mode, factory, errorHandler);
        } else {
            // getPath is called on the returned File, so the null cases of getDatabasePath raise
            // an exception here instead of being passed on.
            return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
        }
    }
}
