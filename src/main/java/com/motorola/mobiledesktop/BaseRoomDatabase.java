package com.motorola.mobiledesktop;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Base of the tree's four Room databases (AppDatabase, AppsDatabase, CheckinDatabase,
 * MllContactsDatabase). Their generated subclasses are written in the newer form, where the
 * schema is handled by an AbstractHandler working on a DbConnection; this class carries that form
 * over onto the served Room runtime: the open helper's delegate forwards each step to the
 * subclass's handler over a connection on the SupportSQLiteDatabase Room opened.
 */
public abstract class BaseRoomDatabase extends RoomDatabase {

    /** The handler that creates, drops, validates and opens this database's tables. */
    public abstract AbstractHandler createOpenHelper();

    /** Automatic migrations of the subclass; none unless it lists them. */
    public List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList();
    }

    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        AbstractHandler handler = createOpenHelper();
        // The subclass's automatic migrations join the builder's migrations, so Room finds a path
        // through them when the stored version is older.
        for (Object migration : createAutoMigrations(new LinkedHashMap())) {
            if (migration instanceof Migration) {
                configuration.migrationContainer.addMigrations((Migration) migration);
            }
        }
        // The handler's name and description are the schema's identity hash and legacy hash.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new HandlerDelegate(this, handler), (String) handler.name, (String) handler.description);
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    /**
     * Called by the handler when the database is open: keeps the opened database and sets up the
     * invalidation tracker's triggers on it.
     */
    public void initConnection(DbConnection connection) {
        SupportSQLiteDatabase db = supportDatabase(connection);
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override
    public void clearAllTables() {
        initAllTables();
    }

    /** Deletes every row of the tables the invalidation tracker watches. */
    public void initAllTables() {
        assertNotMainThread();
        InvalidationTracker tracker = getInvalidationTracker();
        performClear(false, tracker instanceof AppsInvalidationTracker ? ((AppsInvalidationTracker) tracker).tableNames : new String[0]);
    }

    /**
     * Deletes every row of the given tables in one transaction (foreign keys checked only at its
     * end when the schema has any), then checkpoints the write-ahead log and, outside a
     * transaction, compacts the file.
     */
    public void performClear(boolean hasForeignKeys, String... tableNames) {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            if (hasForeignKeys) {
                db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            for (String tableName : tableNames) {
                // Table names are the schema's own constants; SQLite takes no parameter for them.
                db.execSQL("DELETE FROM `" + tableName + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /** The SupportSQLiteDatabase under a connection the delegate handed to a handler. */
    public static SupportSQLiteDatabase supportDatabase(DbConnection connection) {
        return ((RoomQueryHelper.SupportConnection) connection).getDb();
    }

    /** Room's open-helper delegate, forwarding each step to the tree's handler. */
    static final class HandlerDelegate extends RoomOpenHelper.Delegate {
        final BaseRoomDatabase database;
        final AbstractHandler handler;

        HandlerDelegate(BaseRoomDatabase database, AbstractHandler handler) {
            super(handler.state);
            this.database = database;
            this.handler = handler;
        }

        @Override
        protected void createAllTables(SupportSQLiteDatabase db) {
            handler.begin(new RoomQueryHelper.SupportConnection(db));
        }

        @Override
        protected void dropAllTables(SupportSQLiteDatabase db) {
            handler.end(new RoomQueryHelper.SupportConnection(db));
            if (database.mCallbacks != null) {
                for (RoomDatabase.Callback callback : database.mCallbacks) {
                    callback.onDestructiveMigration(db);
                }
            }
        }

        @Override
        protected void onCreate(SupportSQLiteDatabase db) {
            handler.process(new RoomQueryHelper.SupportConnection(db));
            if (database.mCallbacks != null) {
                for (RoomDatabase.Callback callback : database.mCallbacks) {
                    callback.onCreate(db);
                }
            }
        }

        @Override
        protected void onOpen(SupportSQLiteDatabase db) {
            handler.flush(new RoomQueryHelper.SupportConnection(db));
            if (database.mCallbacks != null) {
                for (RoomDatabase.Callback callback : database.mCallbacks) {
                    callback.onOpen(db);
                }
            }
        }

        @Override
        protected void onPreMigrate(SupportSQLiteDatabase db) {
            handler.reset(new RoomQueryHelper.SupportConnection(db));
        }

        @Override
        protected void onPostMigrate(SupportSQLiteDatabase db) {
            handler.close(new RoomQueryHelper.SupportConnection(db));
        }

        @Override
        protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            return handler.createHandle(new RoomQueryHelper.SupportConnection(db));
        }
    }
}
