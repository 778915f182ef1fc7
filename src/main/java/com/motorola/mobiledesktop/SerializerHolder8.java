package com.motorola.mobiledesktop;

public final class SerializerHolder8 {
    /**
     * Always returns the same shared serializer instance.
     */
    public final KSerializer2 serializer() {
        return ResourceUpdatedNotificationParamsSerializer.INSTANCE;
    }
}
