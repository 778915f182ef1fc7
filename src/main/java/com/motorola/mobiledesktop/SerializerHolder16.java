package com.motorola.mobiledesktop;

public final class SerializerHolder16 {

    /**
     * Always returns the shared BlobResourceContentsSerializer.INSTANCE.
     */
    public final KSerializer2 serializer() {
        return BlobResourceContentsSerializer.INSTANCE;
    }
}
