package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;

/**
 * Mode 0 inserts argument through the owner's list factory; any other mode passes it to the set
 * factory. invoke always returns null, and obj must be a DbConnection.
 */
public final class ClassInvoker implements Function1 {
    public final AppDao owner;
    public final ImageEntity argument;

    public ClassInvoker(AppDao appDao, ImageEntity imageEntity, int mode) {
        this.mode = mode;
        this.owner = appDao;
        this.argument = imageEntity;
    }

    public final int mode;

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                owner.listFactory.insert((DbConnection) obj, argument);
                break;
            default:
                DbConnection statementFactory = (DbConnection) obj;
                owner.setFactory.handle(statementFactory, argument);
                break;
        }
        return null;
    }
}
