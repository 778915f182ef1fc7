/*
 * Supplies a value for its holder on each invoke: kind 0 wraps the holder in a new ProducedValue,
 * and any other kind calls the holder as a Kotlin callable with its own arguments. Nothing is
 * cached.
 */
package com.motorola.mobiledesktop;

import kotlin.reflect.KCallable;

import kotlin.jvm.functions.Function0;

public final class LazyValueSupplier2 implements Function0 {
    public final int kind;
    public final ViewModelHolder owner;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ProducedValue(this.owner);
            default:
                KCallable kCallable = this.owner;
                return kCallable.callBy(kCallable.getArgs(), null);
        }
    }

    public LazyValueSupplier2(ViewModelHolder viewModelHolder, int i) {
        this.kind = i;
        this.owner = viewModelHolder;
    }
}
