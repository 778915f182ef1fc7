package com.motorola.mobiledesktop;

public final class SerializerHolder9 {

    /**
     * Returns the static Holder9Serializer instance, so no new serializer object is made.
     */
    public final KSerializer2 serializer() {
        return Holder9Serializer.instance;
    }
}
