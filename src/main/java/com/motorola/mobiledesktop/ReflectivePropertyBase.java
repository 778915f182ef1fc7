/*
 * Abstract property whose invocation reads the property itself and whose getter and delegate
 * lookups are passed on to a reflected counterpart made by ReflectionSupport's factory in
 * computeReflected.
 */
package com.motorola.mobiledesktop;

public abstract class ReflectivePropertyBase extends ReflectedBase implements Accessor {
    @Override
    public Object invoke(Object globalScope) {
        // Invoking the property gives the same result as reading it with the given scope.
        return get(globalScope);
    }

    @Override
    public ReflectableProperty computeReflected() {
        return ReflectionSupport.factory.propertyOf(this);
    }

    @Override
    public CombinedCallback getGetter() {
        // The reflected object is cast to Accessor, so a counterpart of any other type throws
        // ClassCastException.
        return ((Accessor)getReflected()).getGetter();
    }

    @Override
    public Object getDelegate(Object globalScope) {
        return ((Accessor)getReflected()).getDelegate(globalScope);
    }

    public ReflectivePropertyBase(Object owner, Class container, String name, String signature, int descPlusOne) {
        super(owner, container, name, signature, descPlusOne);
    }
}
