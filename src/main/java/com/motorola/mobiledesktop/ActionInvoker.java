package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;

/**
 * Binds callback into a statement through one of owner's factories: kind 0 uses setFactory, any
 * other kind uses listFactory. The argument must be a DbConnection, and the result is always
 * null.
 */
public final class ActionInvoker implements Function1 {
    public final int kind;
    public final PackageMode callback;
    public final AppDao owner;

    public ActionInvoker(final AppDao owner, final PackageMode callback, int i) {
        this.kind = i;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object invoke(final Object o) {
        AppDao owner = this.owner;
        PackageMode callback = this.callback;
        switch (this.kind) {
            case 0:
                owner.setFactory.handle((DbConnection) o, callback);
                return null;
            default:
                owner.listFactory.insert((DbConnection) o, callback);
                return null;
        }
    }
}
