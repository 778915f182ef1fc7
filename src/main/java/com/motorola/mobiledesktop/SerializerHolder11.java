/*
 * Returns the shared serializer instance for read-resource results.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder11 {
    public final KSerializer serializer() {
        return ReadResourceResultSerializer.INSTANCE;
    }
}
