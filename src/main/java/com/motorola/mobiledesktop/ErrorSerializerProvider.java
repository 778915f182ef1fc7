/*
 * Returns the shared ErrorSerializer instance as the KSerializer for the error type.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class ErrorSerializerProvider {
    public final KSerializer serializer() {
        return ErrorSerializer.INSTANCE;
    }
}
