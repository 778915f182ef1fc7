/*
 * Supplies the concrete setup for CheckinDatabase. It creates an invalidation tracker that watches
 * checkin_table, and a schema callback that serves as the open helper. It declares no
 * auto-migrations and no required auto-migration specs, and it lists SharedResourceHolder as
 * needing no type converters. getCheckinDao builds a single SharedResourceHolder on first use and
 * caches it, so every later call returns that same instance.
 */
package com.motorola.checkinSDK.database;

import com.motorola.mobiledesktop.AppsInvalidationTracker;
import com.motorola.mobiledesktop.AbstractHandler;
import com.motorola.mobiledesktop.DatabaseSchemaCallback;
import com.motorola.mobiledesktop.SharedResourceHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CheckinDatabase_Impl extends CheckinDatabase {
  /**
   * Volatile so a thread that reads it outside the lock in getCheckinDao sees a fully built
   * holder, not a half-published reference.
   */
  public volatile SharedResourceHolder _checkinDao;

  @Override
  public final AppsInvalidationTracker createInvalidationTracker() {
    final HashMap tableMap = new HashMap<>(0);
    final HashMap viewMap = new HashMap<>(0);
    return new AppsInvalidationTracker(this, tableMap, viewMap, "checkin_table");
  }

  @Override
  public final AbstractHandler createOpenHelper() {
    return new DatabaseSchemaCallback(this);
  }

  @Override
  public final List createAutoMigrations(final LinkedHashMap autoMigrationSpecs) {
    final List migrations = new ArrayList<>();
    return migrations;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final Set _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the DAO class with an empty list, meaning it requires no type converters.
    _typeConvertersMap.put(SharedResourceHolder.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final SharedResourceHolder getCheckinDao() {
    if (_checkinDao != null) {
      return _checkinDao;
    } else {
      // The null check is repeated under the lock because two threads can both pass the first
      // check; only the first to enter creates the holder.
      synchronized(this) {
        if(_checkinDao == null) {
          _checkinDao = new SharedResourceHolder(this);
        }
        return _checkinDao;
      }
    }
  }
}
