package com.motorola.mobiledesktop;

import kotlin.Lazy;

public final class SerializerHolder12 {

    /**
     * Reads the serializer through the lazy holder in SerializableModel.cachedSerializer.
     */
    public final KSerializer2 serializer() {
        return (KSerializer2) ((Lazy) SerializableModel.cachedSerializer).getValue();
    }
}
