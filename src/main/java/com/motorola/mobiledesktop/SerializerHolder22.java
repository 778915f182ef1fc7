/*
 * Supplies the singleton ResourceListChangedSerializer as a kotlinx KSerializer.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder22 {
    public final KSerializer serializer() {
        return ResourceListChangedSerializer.INSTANCE;
    }
}
