package com.motorola.mobiledesktop;

public final class SerializerProvider8 {
    /**
     * Every call returns the same shared CustomNotificationSerializer instance.
     */
    public final KSerializer2 serializer() {
        return CustomNotificationSerializer.INSTANCE;
    }
}
