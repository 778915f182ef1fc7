/*
 * Forwards a two-argument invoke to a PropertyInvoker held lazily by a ReflectedProperty, and
 * reports that property as its reflected callable.
 */
package com.motorola.mobiledesktop;

import kotlin.Lazy;
import kotlin.Unit;

public final class PropertyInvoker extends FunctionLambda implements ComposedListener {
    public final ReflectedProperty property;

    public PropertyInvoker(ReflectedProperty property) {
        super();
        this.property = property;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The getter must be a kotlin Lazy whose value is a PropertyInvoker, otherwise this throws
        // ClassCastException. The first getValue computes that value and later calls reuse it.
        // Whatever call returns is dropped, and Unit is returned.
        PropertyInvoker propertyInvoker = (PropertyInvoker) ((Lazy) this.property.getter).getValue();
        propertyInvoker.call(obj, obj2);
        return Unit.INSTANCE;
    }

    @Override
    public final CallableRef getReflected() {
        return this.property;
    }
}
