/*
 * Hands out the LoggerHolder kept by LoggerHolder's lazy helper; instances carry no state, so
 * every constructor is empty.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LazyValueHolder3 {
    public final LoggerHolder currentValue() {
        return (LoggerHolder) LoggerHolder.getLazyHelper().getValue();
    }

    private LazyValueHolder3() {
    }

    public LazyValueHolder3(DefaultConstructorMarker defaultArgsMarker) {
        this();
    }

    public LazyValueHolder3(int i) {
    }
}
