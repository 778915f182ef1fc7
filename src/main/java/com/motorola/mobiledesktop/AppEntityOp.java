package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;

/**
 * Writes one app_table row (AppUsageEntity) of the apps database on the connection RoomQueryHelper
 * hands to invoke: kind 0 inserts it (aborting on an existing package_name/userId key, which
 * ObjectHolder's insert catches and retries as kind 1), any other kind updates the row with that
 * key. Returns null.
 */
public final class AppEntityOp implements Function1 {
    public final AppDao owner;
    public final AppUsageEntity entity;
    public final int kind;

    public AppEntityOp(AppDao owner, AppUsageEntity entity, int kind) {
        this.owner = owner;
        this.entity = entity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        DbConnection connection = (DbConnection) obj;
        AppUsageEntity entity = this.entity;
        DbStatement statement;
        int next;
        if (this.kind == 0) {
            statement = connection.prepare("INSERT OR ABORT INTO `app_table` (`package_name`,`userId`,`category`,`last_used_time`,`counter`,`install_time`) VALUES (?,?,?,?,?,?)");
            statement.bindText(1, entity.packageName);
            statement.bindLong(2, entity.userId);
            next = 3;
        } else {
            statement = connection.prepare("UPDATE OR ABORT `app_table` SET `category` = ?,`last_used_time` = ?,`counter` = ?,`install_time` = ? WHERE `package_name` = ? AND `userId` = ?");
            next = 1;
        }
        try {
            statement.bindLong(next, entity.category);
            statement.bindLong(next + 1, entity.lastUsedTime);
            statement.bindLong(next + 2, entity.counter);
            // install_time is nullable; the Date is stored as its epoch milliseconds.
            if (entity.installTime == null) {
                statement.bindNull(next + 3);
            } else {
                statement.bindLong(next + 3, entity.installTime.getTime());
            }
            if (this.kind != 0) {
                statement.bindText(5, entity.packageName);
                statement.bindLong(6, entity.userId);
            }
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }
}
