package com.motorola.mobiledesktop;

import kotlin.Lazy;

public final class SerializerHolder18 {
    public final KSerializer2 serializer() {
        // Reads the shared lazy value; the cast assumes it holds a KSerializer2.
        return (KSerializer2)((Lazy)SerializableModel.cachedSerializer).getValue();
    }
}
