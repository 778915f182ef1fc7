/*
 * Every method reads the data source's DAO, logs only when BuildFlags.isDevBuild is set, and hands
 * the DAO's database plus a query or write block to RoomQueryHelper.performBlocking. Reads pass
 * (true, false) as the two flags and cast the result to a raw List. Writes pass (false, true) and
 * discard the result. Delete and insert differ only in the last DispatchAdapter argument, 0 or 1.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.util.Log;

import com.motorola.leanbacklauncher.Hilt_LeanbackLauncherApplication;
import com.motorola.leanbacklauncher.database.MllContactsDatabase_Impl;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Contact reads and writes, all routed through one process-wide ContactsDataSource and
 * RoomQueryHelper.performBlocking.
 */
public final class MllContactsRepository {

    /**
     * Holds the log tag and DAO that every method below reads; assigned once in the constructor.
     */
    public final ContactsDataSource dataSource;

    /**
     * The data source is shared process-wide and built from the application context, because it
     * lives on in a static field beyond any caller.
     */
    public MllContactsRepository(Hilt_LeanbackLauncherApplication context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.dataSource = ContactsDataSource.getInstance(context);
    }

    /**
     * Wraps the DAO and entity in a DispatchAdapter with selector 0 and runs it as a write; the
     * entity must be non-null, which is checked before any logging.
     */
    public final void deleteContact(MllContact mllContactsEntity) {
        Intrinsics.checkNotNullParameter(mllContactsEntity, "mllContactsEntity");
        ContactsDataSource deviceStateCache = this.dataSource;
        // getClass() throws NullPointerException here if the data source is null, before anything
        // is logged.
        deviceStateCache.getClass();
        if (BuildFlags.isDevBuild) {
            StringBuilder sb = new StringBuilder("delete: ");
            sb.append(mllContactsEntity);
            Log.d(deviceStateCache.tag, sb.toString());
        }
        ContactDao contactsHolder = deviceStateCache.dao;
        contactsHolder.getClass();
        DispatchAdapter dispatchAdapter = new DispatchAdapter(contactsHolder, mllContactsEntity, 0);
        RoomQueryHelper.performBlocking((MllContactsDatabase_Impl) contactsHolder.database, false, true, dispatchAdapter);
    }

    /**
     * Runs a DatabaseQueryFunction with selector 10 as a read and returns its result as a raw List
     * without checking element types.
     */
    public final List getAllContacts() {
        ContactsDataSource deviceStateCache = this.dataSource;
        deviceStateCache.getClass();
        if (BuildFlags.isDevBuild) {
            Log.d(deviceStateCache.tag, "getAllMllContacts");
        }
        DatabaseQueryFunction queryBlock = new DatabaseQueryFunction(10);
        return (List) RoomQueryHelper.performBlocking((MllContactsDatabase_Impl) (deviceStateCache.dao).database, true, false, queryBlock);
    }

    /**
     * Whether the launcher's empty contacts view shows: true while no contact is stored.
     */
    public final boolean getContactsVisibility() {
        // Loads every contact just to test for emptiness, so its cost grows with the number of
        // stored contacts.
        return getAllContacts().isEmpty();
    }

    public final List searchContacts(String lookUp) {
        Intrinsics.checkNotNullParameter(lookUp, "lookUp");
        ContactsDataSource deviceStateCache = this.dataSource;
        deviceStateCache.getClass();
        if (BuildFlags.isDevBuild) {
            Log.d(deviceStateCache.tag, "getAllMllContacts");
        }
        ContactDao contactsHolder = deviceStateCache.dao;
        contactsHolder.getClass();
        // lookUp, checked non-null above, goes into a DbOperation with selector 20 that is run as
        // a read.
        DbOperation lookupQueryBlock = new DbOperation(lookUp, 20);
        return (List) RoomQueryHelper.performBlocking((MllContactsDatabase_Impl) contactsHolder.database, true, false, lookupQueryBlock);
    }

    /**
     * Follows the same path as deleteContact, using DispatchAdapter selector 1 in place of 0.
     */
    public final void insertContact(MllContact mllContactsEntity) {
        ContactsDataSource deviceStateCache = this.dataSource;
        deviceStateCache.getClass();
        if (BuildFlags.isDevBuild) {
            StringBuilder sb = new StringBuilder("insert: ");
            sb.append(mllContactsEntity);
            Log.d(deviceStateCache.tag, sb.toString());
        }
        ContactDao contactsHolder = deviceStateCache.dao;
        contactsHolder.getClass();
        DispatchAdapter dispatchAdapter = new DispatchAdapter(contactsHolder, mllContactsEntity, 1);
        RoomQueryHelper.performBlocking((MllContactsDatabase_Impl) contactsHolder.database, false, true, dispatchAdapter);
    }

}
