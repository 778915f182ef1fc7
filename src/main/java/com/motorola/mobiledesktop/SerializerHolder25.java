package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder25 {

    /**
     * Every call returns the same shared SerializerProvider.INSTANCE.
     */
    public final KSerializer serializer() {
        return SerializerProvider.INSTANCE;
    }
}
