/*
 * Hands out the shared BlobResourceContentsSerializer instance on each serializer() call.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder16 {

    public final KSerializer serializer() {
        return BlobResourceContentsSerializer.INSTANCE;
    }
}
