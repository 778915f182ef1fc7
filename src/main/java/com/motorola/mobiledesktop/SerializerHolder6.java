/*
 * Hands out the shared ListResourcesResultSerializer instance as a KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder6 {
    public final KSerializer serializer() {
        return ListResourcesResultSerializer.INSTANCE;
    }
}
