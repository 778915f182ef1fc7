package com.motorola.mobiledesktop;

public final class JsonNullSerializerHolder {
    /**
     * Returns the same m32.INSTANCE on every call.
     */
    public final KSerializer2 serializer() {
        return m32.INSTANCE;
    }
}
