package com.motorola.mobiledesktop;

public final class SerializerHolder30 {
    /**
     * Always returns the shared RootsListChangedNotificationSerializer instance.
     */
    public final KSerializer2 serializer() {
        return RootsListChangedNotificationSerializer.INSTANCE;
    }
}
