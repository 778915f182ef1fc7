/*
 * Returns the single shared CompleteRequestSerializer instance as a kotlinx KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class PropertySerializers {
    public final KSerializer serializer() {
        return CompleteRequestSerializer.INSTANCE;
    }
}
