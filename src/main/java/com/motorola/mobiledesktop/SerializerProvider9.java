package com.motorola.mobiledesktop;

public final class SerializerProvider9 {
    /**
     * Always returns the shared PromptSerializer.INSTANCE. No new serializer is built per call.
     */
    public final KSerializer2 serializer() {
        return PromptSerializer.INSTANCE;
    }
}
