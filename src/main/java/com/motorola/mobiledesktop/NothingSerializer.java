package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

/**
 * Serializer for a type with no values. deserialize always throws SerializationException, and
 * serialize ends in one too.
 */
public final class NothingSerializer implements KSerializer2 {
    public static final NothingSerializer INSTANCE = new NothingSerializer();
    public static final NothingSerialDescriptor DESCRIPTOR = NothingSerialDescriptor.INSTANCE;

    @Override
    public final void serialize(ValueEncoder2 encoder, Object obj) {
        Intrinsics.checkNotNullParameter((Void) obj, "value");
        throw new SerializationException("'kotlin.Nothing' cannot be serialized");
    }

    @Override
    public final Object deserialize(Decoder2 decoder) {
        throw new SerializationException("'kotlin.Nothing' does not have instances");
    }

    @Override
    public final AnnotatedDeclaration getDescriptor() {
        return DESCRIPTOR;
    }
}
