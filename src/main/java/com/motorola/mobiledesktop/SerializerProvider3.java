package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider3 {
    /**
     * Returns SerializerInstance.INSTANCE, the same object on every call.
     */
    public final KSerializer serializer() {
        return SerializerInstance.INSTANCE;
    }
}
