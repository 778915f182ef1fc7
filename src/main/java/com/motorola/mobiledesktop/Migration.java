/*
 * Bridges Room's migrate callback to a connection-based path. migrate wraps the database in a
 * SupportConnection for migrate2, which unwraps a wrapped database and passes it to
 * migrateDatabase. Subclasses must override migrateDatabase or migrate2, because the default
 * migrateDatabase throws.
 */
package com.motorola.mobiledesktop;

import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.Intrinsics;

public abstract class Migration extends androidx.room.migration.Migration {
    /**
     * Copies of the versions given to Room's constructor.
     */
    public final int startVersion;
    public final int endVersion;

    public Migration(int n, int n2) {
        super(n, n2);
        startVersion = n;
        endVersion = n2;
    }

    /**
     * Room's call on the database it opened: the step runs on a connection over that database.
     */
    @Override
    public void migrate(SupportSQLiteDatabase database) {
        migrate2(new RoomQueryHelper.SupportConnection(database));
    }

    /**
     * Only a SqlConnectionWrapper reaches migrateDatabase; any other connection type throws
     * NotImplementedError.
     */
    public void migrate2(DbConnection dbConnection) {
        Intrinsics.checkNotNullParameter(dbConnection, "connection");
        if (dbConnection instanceof SqlConnectionWrapper) {
            DatabaseConnection delegate = ((SqlConnectionWrapper) dbConnection).db;
            this.migrateDatabase(delegate);
            return;
        }
        throw new NotImplementedError("Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.",
                0);
    }

    public void migrateDatabase(DatabaseConnection supportSQLiteDatabase) {
        Intrinsics.checkNotNullParameter(supportSQLiteDatabase, "db");
        throw new NotImplementedError("Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function.",
                0);
    }
}
