package com.motorola.mobiledesktop;

import kotlin.Lazy;

public final class SerializerHolder {
    public final KSerializer2 serializer() {
        // The value is read on every call, and the cast throws ClassCastException if the lazy
        // value is not a KSerializer2.
        return (KSerializer2) ((Lazy) IconTheme.lazy).getValue();
    }
}
