/*
 * Returns the single shared ItemSerializer instance as a kotlinx KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class ItemSerializers {
    public final KSerializer serializer() {
        return ItemSerializer.INSTANCE;
    }
}
