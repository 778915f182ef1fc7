/*
 * Returns the shared PaginatedRequestParamsSerializer instance on every serializer call.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerFactory {
    public final KSerializer serializer() {
        return PaginatedRequestParamsSerializer.INSTANCE;
    }
}
