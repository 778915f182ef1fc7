package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SecondarySerializerFactory {
    /**
     * Every call returns the same SecondarySerializer.INSTANCE object.
     */
    public final KSerializer serializer() {
        return SecondarySerializer.INSTANCE;
    }
}
