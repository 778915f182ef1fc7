package com.motorola.mobiledesktop;

public final class SerializerHolder15 {
    /**
     * Always returns the shared DeviceResultSerializer.INSTANCE and never creates a new
     * serializer.
     */
    public final KSerializer2 serializer() {
        return DeviceResultSerializer.INSTANCE;
    }
}
