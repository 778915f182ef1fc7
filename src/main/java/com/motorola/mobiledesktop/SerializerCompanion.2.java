package com.motorola.mobiledesktop;

import kotlin.Lazy;

public final class SerializerCompanion {
    /**
     * Looks the serializer up in the static LazyValue on every call instead of keeping it.
     */
    public final DataSerializer serializer() {
        return (DataSerializer) ((Lazy) SerializerCache.lazySerializer).getValue();
    }
}
