/*
 * Returns the KSerializer held in SerializableModel's lazy cache; the Lazy creates it on first
 * access.
 */
package com.motorola.mobiledesktop;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

public final class SerializerHolder12 {

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) SerializableModel.cachedSerializer).getValue();
    }
}
