package com.motorola.mobiledesktop;

public final class RecordSerializerProvider {
    /**
     * Always returns the same shared serializer instance, never a new one.
     */
    public final KSerializer2 serializer() {
        return RecordSerializer.INSTANCE;
    }
}
