/*
 * String-valued type whose kotlinx serialization is handled by MethodSerializer, exposed through
 * Companion.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.Serializable;

@Serializable(with = MethodSerializer.class)
public interface SubscribeMethod {
    SerializerSingleton Companion = SerializerSingleton.INSTANCE;

    String getValue();
}
