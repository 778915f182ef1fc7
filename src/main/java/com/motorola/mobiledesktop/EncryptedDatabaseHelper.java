/*
 * Opens SQLCipher-backed databases, optionally loading SQLCipher's native libraries first, and
 * wraps raw SQLCipher database handles in SQLCipherDatabase.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public final class EncryptedDatabaseHelper extends SQLiteOpenHelper {
    public EncryptedDatabaseHelper(Context context, String name, int version, boolean loadLibraries) {
        // Passes null as the cursor factory.
        super(context, name, null, version);
        // loadLibs must have run before any SQLCipher database is used, so pass false only when it
        // already ran.
        if (loadLibraries) {
            SQLiteDatabase.loadLibs(context);
        }
    }

    public static SQLCipherDatabase wrap(SQLiteDatabase sQLiteDatabase) {
        return new SQLCipherDatabase(sQLiteDatabase);
    }
}
