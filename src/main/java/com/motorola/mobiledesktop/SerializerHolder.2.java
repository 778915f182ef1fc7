package com.motorola.mobiledesktop;

public final class SerializerHolder {
    /**
     * Always returns the shared PromptMessageSerializer instance.
     */
    public final KSerializer serializer() {
        return PromptMessageSerializer.INSTANCE;
    }
}
