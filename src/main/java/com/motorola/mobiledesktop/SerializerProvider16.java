package com.motorola.mobiledesktop;

public final class SerializerProvider16 {
    /**
     * Every call returns the same shared instance.
     */
    public final KSerializer2 serializer() {
        return GeneratedSerializer16.INSTANCE;
    }
}
