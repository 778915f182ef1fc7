package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider6 {
    /**
     * Every call returns the same shared SerializerHolder2 instance.
     */
    public final KSerializer serializer() {
        return SerializerHolder2.INSTANCE;
    }
}
