/*
 * Returns the serializer kept in Holder9Serializer.instance, the same shared field on every call.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder9 {

    public final KSerializer serializer() {
        return Holder9Serializer.instance;
    }
}
