/*
 * A Kotlin no-argument function object that stores an index given at construction; invoking it
 * returns Unit.INSTANCE for every index, including values outside 0 to 6, so the index never
 * changes the result.
 */
package com.lenovo.hec.vault.views.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class ApiInvoker implements Function0 {
    /**
     * Read only by invoke, where every case and the default return the same value.
     */
    public final int apiIndex;

    public ApiInvoker(int i) {
        this.apiIndex = i;
    }

    @Override
    public final Object invoke() {
        switch (this.apiIndex) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
