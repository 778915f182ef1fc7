/*
 * Singleton that returns the shared JsonRpcResultSerializer instance whenever a serializer is
 * requested.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanion5 {

    public static final SerializerCompanion5 INSTANCE = new SerializerCompanion5();

    public final KSerializer serializer() {
        return JsonRpcResultSerializer.INSTANCE;
    }
}
