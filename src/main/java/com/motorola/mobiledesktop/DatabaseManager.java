package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.db.AppDatabase;

/**
 * Process-wide owner of the encrypted app database (logs as "DBManager"). getInstance builds the
 * database once, on the first call, from the application context; callers reach the DAOs through
 * database (an AppDatabase) and run their queries on it. context is the application context the
 * database was opened with (AppInitTask deletes EncryptR4.db through it when the file turns out
 * not to be a database).
 */
public final class DatabaseManager {
    public static volatile DatabaseManager instance;
    public final Object context;
    public final Object database;

    public DatabaseManager(Context context) {
        Context appContext = context.getApplicationContext();
        this.context = appContext;
        this.database = AppDatabase.buildDatabase(appContext);
    }

    public static DatabaseManager getInstance(Context context) {
        DatabaseManager manager = instance;
        if (manager == null) {
            synchronized (DatabaseManager.class) {
                manager = instance;
                if (manager == null) {
                    MotoDesktopLog.debug("DBManager", "create DatabaseManager");
                    manager = new DatabaseManager(context);
                    instance = manager;
                }
            }
        }
        return manager;
    }
}
