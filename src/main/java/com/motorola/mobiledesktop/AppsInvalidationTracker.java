package com.motorola.mobiledesktop;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Map;
import java.util.Set;

/**
 * The invalidation tracker of the tree's Room databases: Room's tracker over the tables a
 * database lists, keeping the list so that the database can clear those tables.
 */
public class AppsInvalidationTracker extends InvalidationTracker {
    public final RoomDatabase database;
    public final String[] tableNames;

    public AppsInvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap, Map<String, Set<String>> viewTables, String... tableNames) {
        super(database, shadowTablesMap, viewTables, tableNames);
        this.database = database;
        this.tableNames = tableNames;
    }
}
