package com.motorola.mobiledesktop;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

public final class SerializerCompanion {
    /**
     * Looks the serializer up in the static LazyValue on every call instead of keeping it.
     */
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) SerializerCache.lazySerializer).getValue();
    }
}
