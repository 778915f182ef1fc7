package com.motorola.mobiledesktop;

public final class SerializerAccess {
    /**
     * Returns the same shared instance on every call.
     */
    public final KSerializer2 serializer() {
        return SerializerInstances.INSTANCE;
    }
}
