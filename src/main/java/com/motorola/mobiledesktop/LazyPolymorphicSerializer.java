/*
 * Polymorphic serializer for one base class whose descriptor is built on first request instead of
 * in the constructor. The lazy holder uses PUBLICATION mode, so concurrent first calls may each
 * run the initializer, but all callers then see the single published descriptor. toString reports
 * the plain PolymorphicSerializer form with the base class.
 */
package com.motorola.mobiledesktop;

import kotlin.reflect.KClass;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.AbstractPolymorphicSerializer;

public final class LazyPolymorphicSerializer extends AbstractPolymorphicSerializer {

    public final KClass baseClass;
    /**
     * Held as Object and cast back to Lazy in getDescriptor.
     */
    public final Object lazyDescriptor;

    public LazyPolymorphicSerializer(KClass baseClass) {
        super();
        Intrinsics.checkNotNullParameter(baseClass, "baseClass");
        this.baseClass = baseClass;
        this.lazyDescriptor = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyInitializer2(this, 20));
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return (SerialDescriptor) ((Lazy) this.lazyDescriptor).getValue();
    }

    @Override
    public final KClass getBaseClass() {
        return this.baseClass;
    }

    @Override
    public final String toString() {
        return "kotlinx.serialization.PolymorphicSerializer(baseClass: " + this.baseClass + ")";
    }
}
