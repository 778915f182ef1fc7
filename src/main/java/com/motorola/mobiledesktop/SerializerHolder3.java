package com.motorola.mobiledesktop;

public final class SerializerHolder3 {
    /**
     * Returns the shared ToolSerializer.INSTANCE, the same object on every call.
     */
    public final KSerializer2 serializer() {
        return ToolSerializer.INSTANCE;
    }
}
