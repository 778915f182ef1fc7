package com.motorola.mobiledesktop;

public final class SerializerCompanion {
    /**
     * Looks the serializer up in the static LazyValue on every call instead of keeping it.
     */
    public final DataSerializer serializer() {
        return (DataSerializer) ((LazyValue) SerializerCache.lazySerializer).getValue();
    }
}
