/*
 * Gives kotlinx serialization this type's serializer by returning the shared
 * LoggingMessageParamsSerializer.INSTANCE.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class LoggingMessageParams {
    public final KSerializer serializer() {
        return LoggingMessageParamsSerializer.INSTANCE;
    }
}
