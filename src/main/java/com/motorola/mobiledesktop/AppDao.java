package com.motorola.mobiledesktop;

/**
 * The Room DAO of the apps database (AppsDatabase.appDao()): app_table, mode_table, image_table and
 * game_mode_table. Its queries and writes are the op classes (DatabaseQueryTask, DbStatementTask,
 * DbOperation, ClassInvoker, ActionInvoker, ServiceCallback2, ...), which ObjectHolder (kind 3) runs
 * through RoomQueryHelper on database; each op reads the database and this DAO's adapters from here.
 */
public final class AppDao {
    /** The AppsDatabase_Impl this DAO was made by; callers cast it back. */
    public final Object database;

    public AppDao(Object database) {
        this.database = database;
    }
}
