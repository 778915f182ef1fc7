package com.motorola.mobiledesktop;

public final class SettingsSerializerProvider {
    /**
     * Every call returns the same shared INSTANCE, and nothing new is built.
     */
    public final oa5 serializer() {
        return SubscribeRequestParamsSerializer.INSTANCE;
    }
}
