package com.motorola.mobiledesktop;

public final class ListPromptsResultSerializerProvider {
    /**
     * Always returns the same shared ListPromptsResultSerializer instance.
     */
    public final KSerializer serializer() {
        return ListPromptsResultSerializer.INSTANCE;
    }
}
