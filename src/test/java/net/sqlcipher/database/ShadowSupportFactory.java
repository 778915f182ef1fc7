package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.motorola.mobiledesktop.sqlciphernative.SqlCipherOpenHelperStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** SQLCipher's Room open helper factory, done by the stand-in SqlCipherOpenHelperStandIn (stubs/) over SQLite. */
@Implements(SupportFactory.class)
public class ShadowSupportFactory {

    @Implementation
    protected SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return SqlCipherOpenHelperStandIn.create(configuration);
    }
}
