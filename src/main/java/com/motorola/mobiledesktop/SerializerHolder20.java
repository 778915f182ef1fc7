package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder20 {

    /**
     * Every call returns the same shared PromptReferenceSerializer.INSTANCE.
     */
    public final KSerializer serializer() {
        return PromptReferenceSerializer.INSTANCE;
    }
}
