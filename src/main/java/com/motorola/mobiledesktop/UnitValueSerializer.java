/*
 * Serializes kotlin.Unit by delegating to an ObjectSerializer named "kotlin.Unit", which encodes
 * it as an object with no fields. The descriptor is the delegate's own, so both sides agree on
 * that shape.
 */
package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ObjectSerializer;

public final class UnitValueSerializer implements KSerializer {
    public static final UnitValueSerializer INSTANCE = new UnitValueSerializer();
    public final ObjectSerializer delegate = new ObjectSerializer("kotlin.Unit", Unit.INSTANCE);

    @Override
    public final void serialize(Encoder valueEncoder2, Object obj) {
        Unit unitValue = (Unit) obj;
        // A null value fails the Kotlin null check before the delegate sees it.
        Intrinsics.checkNotNullParameter(unitValue, "value");
        this.delegate.serialize(valueEncoder2, unitValue);
    }

    @Override
    public final Object deserialize(Decoder decoder2) {
        // The delegate still reads the encoded structure, so the decoder moves past it. Its result
        // is dropped, and the shared Unit.INSTANCE is returned.
        this.delegate.deserialize(decoder2);
        return Unit.INSTANCE;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.delegate.getDescriptor();
    }
}
