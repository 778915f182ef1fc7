package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder25 {

    /**
     * Every call returns the same shared NumberIdSerializer.INSTANCE.
     */
    public final KSerializer serializer() {
        return NumberIdSerializer.INSTANCE;
    }
}
