package com.motorola.mobiledesktop;

public final class SerializerHolder12 {

    /**
     * Reads the serializer through the lazy holder in SerializableModel.cachedSerializer.
     */
    public final KSerializer2 serializer() {
        return (KSerializer2) ((LazyValue) SerializableModel.cachedSerializer).getValue();
    }
}
