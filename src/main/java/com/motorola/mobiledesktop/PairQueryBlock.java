package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;

/**
 * A paired_device write block run through RoomQueryHelper.performBlocking; kind picks the
 * statement. Kind 2 renames a paired device: first is the new deviceName, second the real device
 * id (the table's deviceId key).
 */
public final class PairQueryBlock implements Function1 {
    public final String first;
    public final String second;
    public final int kind;

    public PairQueryBlock(String first, String second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object connection) {
        if (this.kind != 2) {
            throw new IllegalStateException("no paired_device block for kind " + this.kind);
        }
        DbStatement statement = ((DbConnection) connection).prepare("UPDATE paired_device SET deviceName = ? WHERE deviceId = ?");
        try {
            if (this.first == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, this.first);
            }
            if (this.second == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, this.second);
            }
            statement.step();
            return null;
        } finally {
            statement.close();
        }
    }
}
