/*
 * kotlinx.serialization serializer for kotlin.Nothing, a type that has no values. serialize and
 * deserialize both always throw SerializationException, so getDescriptor is the only call that
 * returns. INSTANCE is the shared instance, and DESCRIPTOR is the library's
 * NothingSerialDescriptor.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.NothingSerialDescriptor;

public final class NothingSerializer implements KSerializer {
    public static final NothingSerializer INSTANCE = new NothingSerializer();
    public static final NothingSerialDescriptor DESCRIPTOR = NothingSerialDescriptor.INSTANCE;

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // The value is null-checked first, so a null value fails with Kotlin's null-parameter
        // exception instead of the SerializationException below.
        Intrinsics.checkNotNullParameter((Void) obj, "value");
        throw new SerializationException("'kotlin.Nothing' cannot be serialized");
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new SerializationException("'kotlin.Nothing' does not have instances");
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
}
