/*
 * Implements AppsDatabase over four tables: app_table, mode_table, image_table and
 * game_mode_table. It supplies an invalidation tracker over those tables and a
 * DatabaseSchemaCallback open helper. It declares no auto-migrations, no required auto-migration
 * specs and an empty converter list for AppDao. It lazily creates one AppDao per database
 * instance.
 */
package com.motorola.moto_features_library.app.database;

import com.motorola.mobiledesktop.AbstractHandler;
import com.motorola.mobiledesktop.AppDao;
import com.motorola.mobiledesktop.AppsInvalidationTracker;
import com.motorola.mobiledesktop.DatabaseSchemaCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppsDatabase_Impl extends AppsDatabase {

    public volatile AppDao _appDao;

    @Override
    public final void initAllTables() {
        // The same four names are passed to the invalidation tracker below; a table added to one
        // list has to be added to the other.
        String[] tableNames = {"app_table", "mode_table", "image_table", "game_mode_table"};
        // Both thread checks run before performClear touches any table.
        assertNotMainThread();
        assertNotSuspendingTransaction();
        performClear(false, tableNames);
    }

    @Override
    public final AppsInvalidationTracker createInvalidationTracker() {
        return new AppsInvalidationTracker(this, new HashMap(0), new HashMap(0), "app_table", "mode_table", "image_table", "game_mode_table");
    }

    @Override
    public final AbstractHandler createOpenHelper() {
        return new DatabaseSchemaCallback(this);
    }

    @Override
    public final List createAutoMigrations(LinkedHashMap linkedHashMap) {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // AppDao is registered with an empty converter list rather than left out of the map.
        hashMap.put(AppDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // com.motorola.moto_features_library.app.database.AppsDatabase
    public final AppDao appDao() {
        AppDao appDao;
        // Fast path without locking; because the field is volatile, a non-null read here sees a
        // fully constructed AppDao.
        if (this._appDao != null) {
            return this._appDao;
        }
        synchronized (this) {
            // Re-checked under the lock so two threads that both saw null still create only one
            // AppDao.
            if (this._appDao == null) {
                this._appDao = new AppDao(this);
            }
            appDao = this._appDao;
        }
        return appDao;
    }
}
