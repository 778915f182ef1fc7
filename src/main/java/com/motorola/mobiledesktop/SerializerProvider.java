/*
 * Returns the shared ListResourcesRequestSerializer instance on every call.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider {
    public final KSerializer serializer() {
        return ListResourcesRequestSerializer.INSTANCE;
    }
}
