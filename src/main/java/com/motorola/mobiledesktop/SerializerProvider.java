package com.motorola.mobiledesktop;

public final class SerializerProvider {
    /**
     * Always returns the same shared ListResourcesRequestSerializer instance.
     */
    public final KSerializer2 serializer() {
        return ListResourcesRequestSerializer.INSTANCE;
    }
}
