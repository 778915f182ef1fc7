/*
 * Returns the one shared serializer object for CreateMessageRequest.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class CreateMessageRequestCompanion {
    public final KSerializer serializer() {
        return CreateMessageRequestSerializer.INSTANCE;
    }
}
