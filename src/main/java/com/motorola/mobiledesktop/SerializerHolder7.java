package com.motorola.mobiledesktop;

public final class SerializerHolder7 {
    /**
     * Returns the shared singleton on every call; no new instance is ever created.
     */
    public final KSerializer2 serializer() {
        return SerializerInstance7.INSTANCE;
    }
}
