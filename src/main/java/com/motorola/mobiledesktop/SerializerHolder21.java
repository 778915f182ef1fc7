package com.motorola.mobiledesktop;

public final class SerializerHolder21 {

    /**
     * Always returns the single shared UnsubscribeRequestSerializer.INSTANCE.
     */
    public final oa5 serializer() {
        return UnsubscribeRequestSerializer.INSTANCE;
    }
}
