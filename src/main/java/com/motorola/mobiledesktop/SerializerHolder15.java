/*
 * Returns DeviceResultSerializer.INSTANCE as the KSerializer on every call.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder15 {
    public final KSerializer serializer() {
        return DeviceResultSerializer.INSTANCE;
    }
}
