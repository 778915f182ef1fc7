package com.motorola.mobiledesktop;

public final class SerializerHolder4 {
    /**
     * Returns the shared Serializer4 instance, never a new one.
     */
    public final oa5 serializer() {
        return Serializer4.INSTANCE;
    }
}
