package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider6 {
    /**
     * Every call returns the same shared CallToolRequestParamsSerializer instance.
     */
    public final KSerializer serializer() {
        return CallToolRequestParamsSerializer.INSTANCE;
    }
}
