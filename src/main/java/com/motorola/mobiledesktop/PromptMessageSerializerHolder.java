/*
 * Hands out the shared PromptMessageSerializer singleton as a kotlinx serialization KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class PromptMessageSerializerHolder {
    public final KSerializer serializer() {
        return PromptMessageSerializer.INSTANCE;
    }
}
