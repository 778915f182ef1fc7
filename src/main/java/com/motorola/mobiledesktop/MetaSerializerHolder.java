/*
 * Hands out the shared ResourceLinkSerializer instance on every call.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class MetaSerializerHolder {

    public final KSerializer serializer() {
        return ResourceLinkSerializer.INSTANCE;
    }
}
