/*
 * Returns the shared CompleteRequestParamsSerializer instance whenever a serializer is requested.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class TypeSerializerProvider {

    public final KSerializer serializer() {
        return CompleteRequestParamsSerializer.INSTANCE;
    }
}
