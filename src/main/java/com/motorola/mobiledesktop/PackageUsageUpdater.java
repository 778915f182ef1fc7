/*
 * Records one use of an app in app_table: it adds one to the counter and sets the last-used time
 * on the row matching the package and user id. It runs as a function over a database connection,
 * binds the three values to one prepared statement, and closes that statement on both the success
 * and failure paths.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;

public final class PackageUsageUpdater implements Function1 {
    public final String packageName;
    public final int userId;
    public final long lastUsedTime;

    public PackageUsageUpdater(long lastUsedTime, String packageName, int userId) {
        this.lastUsedTime = lastUsedTime;
        this.packageName = packageName;
        this.userId = userId;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            DbConnection statementFactory = (DbConnection) obj;
            DbStatement sQLiteStatementWrapper = statementFactory.prepare("UPDATE app_table SET counter = counter + 1 , last_used_time = ? WHERE package_name = ? and userid =?");
            try {
                sQLiteStatementWrapper.bindLong(1, this.lastUsedTime);
                final String str2 = this.packageName;
                // A null package is bound as SQL NULL, and because package_name = NULL is never
                // true in SQL, no row is updated in that case.
                if (str2 == null) {
                    sQLiteStatementWrapper.bindNull(2);
                } else {
                    sQLiteStatementWrapper.bindText(2, str2);
                }
                sQLiteStatementWrapper.bindLong(3, this.userId);
                // A single step runs the update; if no row matches, nothing is inserted and no
                // error is raised.
                sQLiteStatementWrapper.step();
            } catch (Throwable e) {
                sQLiteStatementWrapper.close();
                throw e;
            }
            sQLiteStatementWrapper.close();
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
