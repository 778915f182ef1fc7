package com.motorola.mobiledesktop;

public final class SerializerHolder32 {
    /**
     * Every call returns the same shared PromptListChangedSerializer.INSTANCE.
     */
    public final KSerializer2 serializer() {
        return PromptListChangedSerializer.INSTANCE;
    }
}
