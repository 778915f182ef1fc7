package com.motorola.mobiledesktop;

public final class JsonArraySerializers {
    /**
     * Always returns the shared JSON array serializer instance.
     */
    public final KSerializer2 serializer() {
        return JsonArraySerializer.INSTANCE;
    }
}
