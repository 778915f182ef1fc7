package com.motorola.mobiledesktop;

public final class SerializerProvider3 {
    /**
     * Returns SerializerInstance.INSTANCE, the same object on every call.
     */
    public final oa5 serializer() {
        return SerializerInstance.INSTANCE;
    }
}
