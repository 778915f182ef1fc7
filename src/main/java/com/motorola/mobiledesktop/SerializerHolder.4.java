package com.motorola.mobiledesktop;

public final class SerializerHolder {
    /**
     * Always returns the shared ModelSerializer.INSTANCE; no new serializer is made per call.
     */
    public final ValueSerializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
