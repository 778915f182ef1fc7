package com.motorola.mobiledesktop;

public final class SerializerHolder11 {
    /**
     * Always returns the one shared ReadResourceResultSerializer instance.
     */
    public final KSerializer2 serializer() {
        return ReadResourceResultSerializer.INSTANCE;
    }
}
