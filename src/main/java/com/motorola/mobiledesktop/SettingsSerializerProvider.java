/*
 * Returns the same SubscribeRequestParamsSerializer.INSTANCE on every call.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SettingsSerializerProvider {
    public final KSerializer serializer() {
        return SubscribeRequestParamsSerializer.INSTANCE;
    }
}
