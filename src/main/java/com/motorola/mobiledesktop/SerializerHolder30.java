/*
 * Supplies the single RootsListChangedNotificationSerializer INSTANCE as its KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder30 {
    public final KSerializer serializer() {
        return RootsListChangedNotificationSerializer.INSTANCE;
    }
}
