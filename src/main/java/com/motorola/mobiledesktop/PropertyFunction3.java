/*
 * Three-argument Kotlin function bound to a non-null property: each call takes the value of the
 * property's lazy descriptor, casts it to PropertyFunction3, passes on the three arguments through
 * its call method, and returns Unit.
 */
package com.motorola.mobiledesktop;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class PropertyFunction3 extends ma5
        implements Function3 {

    public final e95 property;

    public PropertyFunction3(e95 property) {
        super();
        Intrinsics.checkNotNullParameter(property, "property");
        this.property = property;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ((PropertyFunction3) ((Lazy) property
                .lazyDescriptor).getValue()).call(p1, p2, p3);
        return Unit.INSTANCE;
    }

    @Override
    public final na5 getProperty() {
        return property;
    }
}
