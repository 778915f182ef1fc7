package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * The companion object of PromptArgument: hands out its serializer.
 */
public final class SerializerProvider13 {
    /**
     * Every call returns the same SerializerInstance2.INSTANCE object.
     */
    public final KSerializer serializer() {
        return SerializerInstance2.INSTANCE;
    }
}
