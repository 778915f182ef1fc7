/*
 * Always returns the shared PromptListChangedSerializer.INSTANCE as the KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder32 {
    public final KSerializer serializer() {
        return PromptListChangedSerializer.INSTANCE;
    }
}
