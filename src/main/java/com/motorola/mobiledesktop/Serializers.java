package com.motorola.mobiledesktop;

public final class Serializers {
    public static final Serializers INSTANCE = new Serializers();

    /**
     * Every call returns the same shared ContentSerializer.SERIALIZER.
     */
    public final KSerializer2 serializer() {
        return ContentSerializer.SERIALIZER;
    }
}
