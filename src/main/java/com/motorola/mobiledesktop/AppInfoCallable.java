package com.motorola.mobiledesktop;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A database step run through RoomQueryHelper.performBlocking; invoke gets the DbConnection.
 * Kind 11: first is an SQL statement with one "?" per element of second (a list of strings),
 * bound in order, stepped once (KeyHasher.deleteIotDevices).
 * Kind 12: first is a DAO holding its insertion adapter (KeyHasher of the iot_device table, adapter
 * in second; FileExSendCallback of the iot_temp table, adapter in client), second the entity
 * inserted through it.
 */
public final class AppInfoCallable implements Function1 {
    public final Object first;
    public final Object second;
    public final int kind;

    public AppInfoCallable(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DbConnection connection = (DbConnection) obj;
        switch (this.kind) {
            case 11:
                DbStatement statement = connection.prepare((String) this.first);
                try {
                    List args = (List) this.second;
                    for (int i = 0; i < args.size(); i++) {
                        String arg = (String) args.get(i);
                        if (arg == null) {
                            statement.bindNull(i + 1);
                        } else {
                            statement.bindText(i + 1, arg);
                        }
                    }
                    statement.step();
                    return null;
                } finally {
                    statement.close();
                }
            default:
                Object adapter = this.first instanceof KeyHasher
                        ? ((KeyHasher) this.first).second
                        : this.first instanceof DownstreamConfig
                        ? ((DownstreamConfig) this.first).listener
                        : ((FileExSendCallback) this.first).client;
                ((ListFactory) adapter).insert(connection, this.second);
                return null;
        }
    }
}
