/*
 * A deferred connection opener: invoke() opens a connection on the held ConfigCallback for the
 * given string, and kind 0 also makes that connection read-only before returning it.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;

public final class DatabaseQueryInvoker implements Function0 {

    public final int kind;
    public final ConfigCallback database;
    public final String sql;


    public DatabaseQueryInvoker(ConfigCallback mcpToolManager, String str, int i) {
        this.kind = i;
        this.database = mcpToolManager;
        this.sql = str;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                DbConnection openDatabase = this.database.openConnection(this.sql);
                SqlHelper.doExecSQL(openDatabase, "PRAGMA query_only = 1");
                return openDatabase;
            default:
                return this.database.openConnection(this.sql);
        }
    }
}
