package com.motorola.mobiledesktop;

public final class SerializableCompanion {
    public final DataSerializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
