package com.motorola.mobiledesktop;

import android.content.Context;

import androidx.room.Room;

import com.motorola.leanbacklauncher.database.MllContactsDatabase;

/**
 * The process-wide source of the launcher's contacts store: the contact DAO of the
 * "mll_contacts_database" Room database and the log tag its users log under. Built once from the
 * application context (MllContactsRepository) and shared.
 */
public final class ContactsDataSource {
    public static final Object LOCK = new Object();
    public static volatile ContactsDataSource instance;

    public final ContactDao dao;
    public final String tag;

    public ContactsDataSource(Context context) {
        Context applicationContext = context.getApplicationContext();
        MllContactsDatabase database = MllContactsDatabase.instance;
        if (database == null) {
            synchronized (MllContactsDatabase.class) {
                database = MllContactsDatabase.instance;
                if (database == null) {
                    // The launcher reads the contacts on the main thread (AppsViewModel.updateContactsState on
                    // viewModelScope), so the database allows it.
                    database = Room.databaseBuilder(applicationContext, MllContactsDatabase.class, "mll_contacts_database")
                            .allowMainThreadQueries().build();
                    MllContactsDatabase.instance = database;
                }
            }
        }
        this.dao = database.getContactDao();
        this.tag = "DC_".concat(CodecOptions.getTag());
    }

    /** The shared instance; the first call builds it from the application context. */
    public static ContactsDataSource getInstance(Context context) {
        ContactsDataSource source = instance;
        if (source == null) {
            synchronized (LOCK) {
                source = instance;
                if (source == null) {
                    source = new ContactsDataSource(context.getApplicationContext());
                    instance = source;
                }
            }
        }
        return source;
    }
}
