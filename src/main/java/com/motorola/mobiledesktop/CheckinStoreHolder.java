/*
 * Builds a CheckinStore on the DAO of one process-wide Room database. The database is created
 * lazily the first time any holder is constructed, using double-checked locking on
 * CheckinDatabase.lock.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.checkinSDK.database.CheckinDatabase;

public final class CheckinStoreHolder {
    public final CheckinStore store;

    public CheckinStoreHolder(Context context) {
        Context applicationContext = context.getApplicationContext();
        CheckinDatabase database = CheckinDatabase.instance;
        // When no shared instance exists yet, one is built under CheckinDatabase.lock and
        // published to instance for later holders.
        if (database == null) {
            synchronized (CheckinDatabase.lock) {
                // Read again inside the lock, so that two threads that both saw null build only
                // one database.
                database = CheckinDatabase.instance;
                if (database == null) {
                    androidx.room.RoomDatabase.Builder<CheckinDatabase> builder = androidx.room.Room.databaseBuilder(
                            applicationContext.getApplicationContext(), CheckinDatabase.class,
                            "checkin_database");
                    // Without this setting, Room throws when a DAO query runs on the main thread.
                    builder.allowMainThreadQueries();
                    database = builder.build();
                    CheckinDatabase.instance = database;
                }
            }
        }
        SharedResourceHolder dao = database.getCheckinDao();
        CheckinStore checkinStore = new CheckinStore();
        checkinStore.dao = dao;
        // The tag is always the simple class name, "CheckinStore".
        checkinStore.tag = CheckinStore.class.getSimpleName();
        store = checkinStore;
    }
}
