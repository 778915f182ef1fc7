/*
 * Wraps a descriptor in a property descriptor whose own descriptor is built on the first
 * getDescriptor call and reused after that.
 */
package com.motorola.mobiledesktop;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

public final class DeserializedPropertyDescriptor
        extends PropertyDescriptorBase
        implements DescribedSource {
    public final Object lazyDescriptor;

    public DeserializedPropertyDescriptor(VisitorContext container, DescriptorInfo descriptor) {
        super(container, descriptor);
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        // With PUBLICATION mode, concurrent first calls may each run the initializer, but the
        // first finished result is stored and returned to every caller.
        this.lazyDescriptor = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyInitializer2(this, 23));
    }

    @Override
    public final ExtendedListener2 getDescriptor() {
        return (PropertyFunction3) ((MutablePropertyReference) this.lazyDescriptor).getValue();
    }
}
