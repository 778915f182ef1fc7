/*
 * A Kotlin Function1 that runs one DAO write for a GameModeEntity on the DbConnection passed to
 * invoke: kind 0 calls the dao's serviceHandler.handle, and any other kind calls
 * clientHandler.insert.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;

public final class ServiceCallback2 implements Function1 {
    public final int kind;
    public final AppDao owner;
    public final GameModeEntity handler;

    public ServiceCallback2(AppDao dao, GameModeEntity entity, int n) {
        this.kind = n;
        this.owner = dao;
        this.handler = entity;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.kind;
        AppDao dao = this.owner;
        GameModeEntity entity = this.handler;
        // The cast happens before the switch, so a non-DbConnection argument fails for every kind;
        // invoke always returns null.
        DbConnection connection = (DbConnection)object;
        switch (n) {
            default: {
                dao.clientHandler.insert(connection, entity);
                return null;
            }
            case 0: 
        }
        dao.serviceHandler.handle(connection, entity);
        return null;
    }
}
