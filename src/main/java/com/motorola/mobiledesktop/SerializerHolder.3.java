/*
 * Returns the serializer held by IconTheme's Lazy, which creates it on first access.
 */
package com.motorola.mobiledesktop;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) IconTheme.lazy).getValue();
    }
}
