package com.motorola.mobiledesktop;

public final class EntitySerializerHolder {
    /**
     * Always returns the same shared serializer instance, whatever the holder.
     */
    public final KSerializer2 serializer() {
        return UnsubscribeRequestParamsSerializer.INSTANCE;
    }
}
