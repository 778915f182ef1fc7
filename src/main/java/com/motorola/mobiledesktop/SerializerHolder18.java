package com.motorola.mobiledesktop;

public final class SerializerHolder18 {
    public final KSerializer2 serializer() {
        // Reads the shared lazy value; the cast assumes it holds a KSerializer2.
        return (KSerializer2)((LazyValue)SerializableModel.cachedSerializer).getValue();
    }
}
