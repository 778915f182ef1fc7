package com.motorola.mobiledesktop;

import java.util.Date;

import kotlin.jvm.functions.Function1;

/**
 * Reads the app_table row of one package and user on the connection RoomQueryHelper hands to
 * invoke, as an AppUsageEntity, or null when there is no such row.
 */
public final class AppLookupOp implements Function1 {
    public final AppDao owner;
    public final String packageName;
    public final int userId;

    public AppLookupOp(AppDao owner, String packageName, int userId) {
        this.owner = owner;
        this.packageName = packageName;
        this.userId = userId;
    }

    @Override
    public final Object invoke(Object obj) {
        // Columns in table order: package_name, userId, category, last_used_time, counter,
        // install_time (epoch milliseconds, nullable).
        DbStatement statement = ((DbConnection) obj).prepare("SELECT `package_name`,`userId`,`category`,`last_used_time`,`counter`,`install_time` FROM app_table WHERE package_name = ? and userid =? LIMIT 1");
        try {
            if (this.packageName == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, this.packageName);
            }
            statement.bindLong(2, this.userId);
            if (!statement.step()) {
                return null;
            }
            return new AppUsageEntity(statement.getText(0), (int) statement.getLong(1), (int) statement.getLong(2),
                    statement.getLong(3), (int) statement.getLong(4),
                    statement.isNull(5) ? null : new Date(statement.getLong(5)));
        } finally {
            statement.close();
        }
    }
}
