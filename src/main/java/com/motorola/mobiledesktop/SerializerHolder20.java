package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder20 {

    /**
     * Every call returns the same shared SerializerInstance.INSTANCE.
     */
    public final KSerializer serializer() {
        return SerializerInstance.INSTANCE;
    }
}
