package com.motorola.mobiledesktop;

public final class SerializerHolder6 {
    /**
     * Always returns the shared INSTANCE field, never a new serializer.
     */
    public final KSerializer2 serializer() {
        return PreviewViewSerializer.INSTANCE;
    }
}
