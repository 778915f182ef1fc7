/*
 * Returns the KSerializer held lazily in SerializableModel.cachedSerializer, created on first
 * access.
 */
package com.motorola.mobiledesktop;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

public final class SerializerHolder18 {
    public final KSerializer serializer() {
        return (KSerializer)((Lazy)SerializableModel.cachedSerializer).getValue();
    }
}
