package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.checkinSDK.database.CheckinDatabase;

public final class CheckinStoreHolder {
    public final CheckinStore store;

    public CheckinStoreHolder(Context context) {
        // The application context is used so the database holds no reference to a shorter-lived
        // context.
        Context applicationContext = context.getApplicationContext();
        CheckinDatabase database = CheckinDatabase.INSTANCE;
        // When no shared instance exists yet, one is built under CheckinDatabase.LOCK and
        // published to INSTANCE for later holders.
        if (database == null) {
            synchronized (CheckinDatabase.LOCK) {
                DatabaseBuilder builder = DatabaseBuilders.create(
                        applicationContext.getApplicationContext(), CheckinDatabase.class,
                        "checkin_database");
                builder.optionEnabled = true;
                database = (CheckinDatabase) builder.build();
                CheckinDatabase.INSTANCE = database;
            }
        }
        CheckinDao dao = database.checkinDao();
        CheckinStore checkinStore = new CheckinStore();
        checkinStore.dao = dao;
        // The tag is the simple class name "CheckinStore".
        checkinStore.tag = CheckinStore.class.getSimpleName();
        store = checkinStore;
    }
}
