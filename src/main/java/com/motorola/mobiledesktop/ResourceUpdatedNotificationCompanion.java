package com.motorola.mobiledesktop;

import kotlinx.serialization.KSerializer;

public final class ResourceUpdatedNotificationCompanion {
    /**
     * Returns the shared ResourceUpdatedNotificationSerializer.INSTANCE on every call.
     */
    public final KSerializer serializer() {
        return ResourceUpdatedNotificationSerializer.INSTANCE;
    }
}
