package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;

/**
 * Reports the wrapped serializer as its only child. Every other operation, including
 * getDescriptor, throws IllegalStateException.
 */
public final class UnsupportedSerializer implements GeneratedSerializer {
    public final KSerializer serializer;

    public UnsupportedSerializer(KSerializer kSerializer2) {
        this.serializer = kSerializer2;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[] { serializer };
    }

    @Override
    public final Object deserialize(Decoder decoder2) {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final void serialize(Encoder valueEncoder2, Object obj) {
        throw new IllegalStateException("unsupported");
    }
}
