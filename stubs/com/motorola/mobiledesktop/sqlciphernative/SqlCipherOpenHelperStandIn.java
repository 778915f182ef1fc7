package com.motorola.mobiledesktop.sqlciphernative;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * Stands in for the native library "sqlcipher" (net.zetetic:android-database-sqlcipher, a device binary) behind
 * SQLCipher's Room open helper (net.sqlcipher.database.SupportFactory / SupportHelper): the database Room names in
 * its configuration is opened with the platform's SQLite (on the host, Robolectric's real SQLite), with the same
 * name, schema callback and version handling. Encryption is part of the native library and is not rebuilt: no
 * passphrase is applied and the file is plain SQLite.
 */
public final class SqlCipherOpenHelperStandIn {

    private SqlCipherOpenHelperStandIn() {
    }

    /** The open helper SupportFactory.create hands Room for this configuration. */
    public static SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
