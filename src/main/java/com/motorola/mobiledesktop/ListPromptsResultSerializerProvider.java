/*
 * Returns the shared ListPromptsResultSerializer instance, so callers can reach that serializer
 * through this provider.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class ListPromptsResultSerializerProvider {
    public final KSerializer serializer() {
        return ListPromptsResultSerializer.INSTANCE;
    }
}
