/*
 * Property reference with no bound receiver, built from an owner class, a name and a signature.
 * computeReflected asks ReflectionAccess.factory for the property object. Descriptor, getter and
 * delegate lookups forward to the object returned by getReflected. Both get and invoke call that
 * getter with the receiver as the only argument.
 */
package com.motorola.mobiledesktop;

public final class PropertyReferenceImpl extends ReflectedBase implements ScreenShareSession, DescribedSource {
    @Override
    public final ReflectableFunction computeReflected() {
        return ReflectionAccess.factory.property(this);
    }

    @Override
    public final PropertyDescriptor getDescriptor() {
        return ((ScreenShareSession) getReflected()).getDescriptor();
    }

    @Override
    public final PropertyGetter getGetter() {
        return ((ScreenShareSession) getReflected()).getGetter();
    }

    public PropertyReferenceImpl(Class owner, String name, String signature) {
        // Passes NO_RECEIVER to the base, so the receiver has to be supplied on every get call.
        super(ReferenceDefaults.NO_RECEIVER, owner, name, signature, 0);
    }

    @Override
    public final Object get(Object obj) {
        PropertyGetter getter = getGetter();
        Object[] args = {obj};
        // The getter receives a one-element array holding just the receiver.
        return ((ReflectedCallable) getter).call(args);
    }

    @Override
    public final Object getDelegate(Object obj) {
        return ((ScreenShareSession) getReflected()).getDelegate(obj);
    }

    @Override
    public final Object invoke(Object obj) {
        return get(obj);
    }
}
