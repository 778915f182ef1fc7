/*
 * Returns the shared AnnotationsSerializer instance, so callers obtain it through this provider
 * rather than by naming the serializer object.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class AnnotationsSerializerProvider {
    public final KSerializer serializer() {
        return AnnotationsSerializer.INSTANCE;
    }
}
