package com.motorola.mobiledesktop;

public final class SerializerProvider11 {
    public final KSerializer2 serializer() {
        // Always returns the single shared ResolutionSerializer instance.
        return ResolutionSerializer.INSTANCE;
    }
}
