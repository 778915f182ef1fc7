package com.motorola.mobiledesktop;

public final class CustomNotificationSerializerAccessor {
    /**
     * Returns the shared EmptyResultSerializer instance, the same object on every call.
     */
    public final KSerializer2 serializer() {
        return EmptyResultSerializer.INSTANCE;
    }
}
