package com.motorola.mobiledesktop;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room callback AppDatabase.buildDatabase adds to the EncryptR4.db builder: it logs when the
 * database file is created and each time it is opened.
 */
public final class DatabaseCallback extends RoomDatabase.Callback {
    public DatabaseCallback() {
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        MotoDesktopLog.info("AppDatabase_R4", "onCreate version:" + db.getVersion());
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        MotoDesktopLog.info("AppDatabase_R4", "onOpen version:" + db.getVersion());
    }
}
