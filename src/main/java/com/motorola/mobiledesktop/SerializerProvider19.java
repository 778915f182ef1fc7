package com.motorola.mobiledesktop;

public final class SerializerProvider19 {
    /**
     * Returns the same static instance on every call.
     */
    public final KSerializer2 serializer() {
        return xu7.a;
    }
}
