/*
 * Exposes the single PromptSerializer instance as a kotlinx KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider9 {
    public final KSerializer serializer() {
        return PromptSerializer.INSTANCE;
    }
}
