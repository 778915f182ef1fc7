package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

/**
 * The companion object of BlobResourceContents: hands out its serializer.
 */
public final class BlobResourceContentsCompanion {
    /**
     * Every call returns the same BlobResourceContentsSerializer.INSTANCE object.
     */
    public final KSerializer serializer() {
        return BlobResourceContentsSerializer.INSTANCE;
    }
}
