/*
 * Zero-argument function whose invoke picks an action by kind: kind 0 returns the scope found in
 * the owner's parent registry, creating one with NotificationState.DEFAULT when none is found, and
 * any other kind returns wy3.a(owner, false).
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;

public final class ProviderThunk implements Function0 {
    public final int kind;
    public final ma5 owner;

    public ProviderThunk(ma5 owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LambdaOwner lambdaOwner = this.owner;
                Scope scope = lambdaOwner.getParent().getRegistry().findScope();
                if (scope == null) {
                    return ActivityHelper.createScope(lambdaOwner.getParent().getRegistry(), NotificationState.DEFAULT);
                }
                return scope;
            default:
                return wy3.a(this.owner, false);
        }
    }
}
