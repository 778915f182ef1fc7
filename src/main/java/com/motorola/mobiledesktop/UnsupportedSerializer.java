package com.motorola.mobiledesktop;

/**
 * Reports the wrapped serializer as its only child. Every other operation, including
 * getDescriptor, throws IllegalStateException.
 */
public final class UnsupportedSerializer implements GeneratedSerializer {
    public final KSerializer2 serializer;

    public UnsupportedSerializer(KSerializer2 kSerializer2) {
        this.serializer = kSerializer2;
    }

    @Override
    public final KSerializer2[] childSerializers() {
        return new KSerializer2[] { serializer };
    }

    @Override
    public final Object deserialize(Decoder2 decoder2) {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final void serialize(ValueEncoder2 valueEncoder2, Object obj) {
        throw new IllegalStateException("unsupported");
    }
}
