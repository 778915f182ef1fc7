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
    /** Insert adapter (image_table and mode_table rows; the entity picks the table). */
    public final ListFactory listFactory;
    /** Update adapter of the same rows. */
    public final SetFactory setFactory;
    /** Insert adapter of game_mode_table rows. */
    public final ListFactory clientHandler;
    /** Update adapter of game_mode_table rows. */
    public final SetFactory serviceHandler;

    public AppDao(Object database) {
        this.database = database;
        this.listFactory = new ListFactory(12);
        this.setFactory = new SetFactory(12);
        this.clientHandler = new ListFactory(12);
        this.serviceHandler = new SetFactory(12);
    }
}
