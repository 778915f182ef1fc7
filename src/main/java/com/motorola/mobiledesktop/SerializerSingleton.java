/*
 * Shared single instance whose serializer method returns MethodSerializer.instance on every call.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerSingleton {
    public static final SerializerSingleton INSTANCE = new SerializerSingleton();

    public final KSerializer serializer() {
        return MethodSerializer.instance;
    }
}
