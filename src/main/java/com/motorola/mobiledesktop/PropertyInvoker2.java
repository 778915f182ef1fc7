/*
 * Wraps a LazyDescriptorProperty as a one-argument Kotlin function. invoke resolves the property's
 * lazy setter, which is itself a PropertyInvoker2, calls it with the argument and returns Unit.
 */
package com.motorola.mobiledesktop;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PropertyInvoker2 extends Lambda implements Function1 {
    public final LazyDescriptorProperty property;

    public PropertyInvoker2(LazyDescriptorProperty property) {
        // An arity of 1 matches Function1.
        super(1);
        // A null property is rejected here rather than at the first call.
        Intrinsics.checkNotNull(property, "property");
        this.property = property;
    }

    @Override
    public final Object invoke(Object obj) {
        LazyDescriptorProperty lazyDescriptorProperty = this.property;
        ((PropertyInvoker2) ((Lazy) lazyDescriptorProperty.setter).getValue()).call(obj);
        return Unit.INSTANCE;
    }

    @Override
    public final CallableMember getCallable() {
        return this.property;
    }
}
