package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder31 {
    /**
     * Always returns the same shared ElicitRequestParamsSerializer instance.
     */
    public final KSerializer serializer() {
        return ElicitRequestParamsSerializer.INSTANCE;
    }
}
