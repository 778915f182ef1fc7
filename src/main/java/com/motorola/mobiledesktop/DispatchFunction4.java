/*
 * Function that takes a database connection and applies the stored entity to it through one of the
 * holder's two factories, chosen by kind. It always returns null.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;

public final class DispatchFunction4 implements Function1 {
    public final int kind;
    public final SharedResourceHolder holder;
    public final CheckinEntity entity;

    public DispatchFunction4(SharedResourceHolder holder, CheckinEntity entity, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        // The argument must be a DbConnection. Kind 0 inserts through params, and every other kind
        // goes to the handle method of store.
        DbConnection dbConnection = (DbConnection)obj;
        switch (i) {
            case 0:
                ((ListFactory)this.holder.params).insert(dbConnection, this.entity);
                return null;
            default:
                ((SetFactory)this.holder.store).handle(dbConnection, this.entity);
                return null;
        }
    }
}
