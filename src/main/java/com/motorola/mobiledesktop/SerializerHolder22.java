package com.motorola.mobiledesktop;

public final class SerializerHolder22 {
    /**
     * Always returns the same shared ResourceListChangedSerializer instance.
     */
    public final KSerializer2 serializer() {
        return ResourceListChangedSerializer.INSTANCE;
    }
}
