package com.motorola.mobiledesktop;

public final class SerializerProvider {
    public final KSerializer2 serializer() {
        // Holds no state; every call yields the shared RecordSerializer.INSTANCE.
        return RecordSerializer.INSTANCE;
    }
}
