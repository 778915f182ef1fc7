package com.motorola.mobiledesktop;

public final class SerializerProvider {
    /**
     * Every call returns the same shared instance.
     */
    public final ValueSerializer serializer() {
        return ProvidedSerializer.INSTANCE;
    }
}
