package com.motorola.mobiledesktop;

import android.content.Context;
import android.util.Log;

import com.motorola.leanbacklauncher.Hilt_LeanbackLauncherApplication;
import com.motorola.leanbacklauncher.database.MllContactsDatabase_Impl;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Contact reads and writes, all routed through one process-wide ConfigCallback and
 * RoomQueryHelper.performBlocking.
 */
public final class MllContactsRepository {

    public final ConfigCallback repository;

    /**
     * Double-checked locking on sharedPool: the second null check stops two racing constructors
     * from each building an instance. The holder is built from the application context because it
     * lives on in a static field beyond any caller.
     */
    public MllContactsRepository(Hilt_LeanbackLauncherApplication context) {
        Intrinsics.checkNotNullParameter(context, "context");
        TypeUtils2 typeUtils2 = ConfigCallback.sharedPool;
        ConfigCallback instance = ConfigCallback.sharedInstance;
        if (instance == null) {
            synchronized (typeUtils2) {
                instance = ConfigCallback.sharedInstance;
                if (instance == null) {
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    instance = new ConfigCallback(applicationContext);
                    ConfigCallback.sharedInstance = instance;
                }
            }
        }
        this.repository = instance;
    }

    public final void deleteContact(Request mllContactsEntity) {
        Intrinsics.checkNotNullParameter(mllContactsEntity, "mllContactsEntity");
        ConfigCallback sharedStateHolder2 = this.repository;
        StateHolder4 stateHolder4 = (StateHolder4) sharedStateHolder2.target;
        DeviceStateCache deviceStateCache = (DeviceStateCache) stateHolder4.value;
        // getClass() acts only as a null check and throws NullPointerException if the cached value
        // is missing.
        deviceStateCache.getClass();
        // Entity contents reach the log only on dev builds.
        if (BuildFlags.isDevBuild) {
            StringBuilder sb = new StringBuilder("delete: ");
            sb.append(mllContactsEntity);
            Log.d((String) deviceStateCache.cacheHolder, sb.toString());
        }
        ContactDao contactsHolder = (ContactDao) deviceStateCache.store;
        contactsHolder.getClass();
        // Selector 0 here and 1 in insertContact; the rest of the path is shared.
        DispatchAdapter dispatchAdapter = new DispatchAdapter(contactsHolder, mllContactsEntity, 0);
        RoomQueryHelper.performBlocking((MllContactsDatabase_Impl) contactsHolder.database, false, true, dispatchAdapter);
    }

    public final List getAllContacts() {
        DeviceStateCache deviceStateCache = (DeviceStateCache) ((StateHolder4) this.repository.target).value;
        deviceStateCache.getClass();
        if (BuildFlags.isDevBuild) {
            Log.d((String) deviceStateCache.cacheHolder, "getAllMllContacts");
        }
        DatabaseQueryFunction queryBlock = new DatabaseQueryFunction(10);
        return (List) RoomQueryHelper.performBlocking((MllContactsDatabase_Impl) ((ContactDao) deviceStateCache.store).database, true, false, queryBlock);
    }

    /**
     * Whether the launcher's empty contacts view shows: true while no contact is stored.
     */
    public final boolean getContactsVisibility() {
        return getAllContacts().isEmpty();
    }

    /**
     * lookUp must be non-null and goes unchanged into the query block.
     */
    public final List searchContacts(String lookUp) {
        Intrinsics.checkNotNullParameter(lookUp, "lookUp");
        ConfigCallback sharedStateHolder2 = this.repository;
        StateHolder4 stateHolder4 = (StateHolder4) sharedStateHolder2.target;
        DeviceStateCache deviceStateCache = (DeviceStateCache) stateHolder4.value;
        deviceStateCache.getClass();
        if (BuildFlags.isDevBuild) {
            Log.d((String) deviceStateCache.cacheHolder, "getAllMllContacts");
        }
        ContactDao contactsHolder = (ContactDao) deviceStateCache.store;
        contactsHolder.getClass();
        DbOperation lookupQueryBlock = new DbOperation(lookUp, 20);
        return (List) RoomQueryHelper.performBlocking((MllContactsDatabase_Impl) contactsHolder.database, true, false, lookupQueryBlock);
    }

    public final void insertContact(Request mllContactsEntity) {
        ConfigCallback sharedStateHolder2 = this.repository;
        StateHolder4 stateHolder4 = (StateHolder4) sharedStateHolder2.target;
        DeviceStateCache deviceStateCache = (DeviceStateCache) stateHolder4.value;
        deviceStateCache.getClass();
        if (BuildFlags.isDevBuild) {
            StringBuilder sb = new StringBuilder("insert: ");
            sb.append(mllContactsEntity);
            Log.d((String) deviceStateCache.cacheHolder, sb.toString());
        }
        ContactDao contactsHolder = (ContactDao) deviceStateCache.store;
        contactsHolder.getClass();
        DispatchAdapter dispatchAdapter = new DispatchAdapter(contactsHolder, mllContactsEntity, 1);
        RoomQueryHelper.performBlocking((MllContactsDatabase_Impl) contactsHolder.database, false, true, dispatchAdapter);
    }

}
