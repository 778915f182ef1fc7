/*
 * Serializable notification carrying params and a method that defaults to
 * NotificationsResourcesUpdated. equals, hashCode and toString read only params, so two instances
 * with equal params but different methods compare equal.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ResourceUpdatedNotification implements PolymorphicBase {
    public static final ResourceUpdatedNotificationCompanion Companion = new ResourceUpdatedNotificationCompanion();
    public final ResourceUpdatedNotificationParams params;
    public final SubscribeMethod method;

    /**
     * Serializer constructor. Bit 0 of seenFields marks params present and is required; bit 1
     * marks method. For example, 1 keeps the default method, 3 keeps the decoded method, and 2
     * throws a missing-field exception.
     */
    public ResourceUpdatedNotification(int seenFields, ResourceUpdatedNotificationParams params, SubscribeMethod method) {
        if (1 != (seenFields & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1, ResourceUpdatedNotificationSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.params= params;
        if((seenFields & 2) == 0){
            this.method = RequestMethods.NotificationsResourcesUpdated;
        }else{
            this.method=method;
        }
    }

    public ResourceUpdatedNotification(ResourceUpdatedNotificationParams params) {
        this.params = params;
        this.method= RequestMethods.NotificationsResourcesUpdated;
    }

    @Override
    public final SubscribeMethod getMethod() {
        return this.method;
    }

    @Override
    public final NotificationParams getParams() {
        return this.params;
    }

    @Override
    public final int hashCode() {
        // Hashes params only, matching equals.
        return getParams().hashCode();
    }

    @Override
    public final String toString() {
        return "ResourceUpdatedNotification(params=" + getParams() + ')';
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResourceUpdatedNotification)) {
            return false;
        }
        return Intrinsics.areEqual(getParams(), ((ResourceUpdatedNotification) other).getParams());
    }
}
