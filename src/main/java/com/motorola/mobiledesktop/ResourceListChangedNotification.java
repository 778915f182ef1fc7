/*
 * Serializable notification for resource-list changes. params is optional. method defaults to
 * NotificationsResourcesListChanged unless the seen-bitmask constructor receives another value.
 * equals, hashCode and toString use params only, so method never affects comparison or text
 * output.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.Serializable;

import kotlin.jvm.internal.Intrinsics;

@Serializable
public final class ResourceListChangedNotification implements PolymorphicBase {
    public static final SerializerHolder22 Companion = new SerializerHolder22();

    public final GenericNotificationParams params;

    public final SubscribeMethod method;

    /**
     * Default form: no params and the fixed notification method.
     */
    public ResourceListChangedNotification() {
        this.params = null;
        this.method = RequestMethods.NotificationsResourcesListChanged;
    }

    /**
     * Bit 1 of seen marks params as present and bit 2 marks method. seen = 1 keeps the given
     * params and uses the default method; seen = 0 gives the same state as the no-argument
     * constructor.
     */
    public ResourceListChangedNotification(int seen, GenericNotificationParams params, SubscribeMethod valueHolder3) {
        this.params = (seen & 1) == 0 ? null : params;
        if ((seen & 2) == 0) {
            this.method = RequestMethods.NotificationsResourcesListChanged;
        } else {
            this.method = valueHolder3;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResourceListChangedNotification)) {
            return false;
        }
        ResourceListChangedNotification resourceListChangedNotification = (ResourceListChangedNotification) other;
        return Intrinsics.areEqual(this.params, resourceListChangedNotification.params);
    }

    @Override // com.motorola.mobiledesktop.PolymorphicBase
    public final SubscribeMethod getMethod() {
        return this.method;
    }

    @Override // com.motorola.mobiledesktop.PolymorphicBase
    public final NotificationParams getParams() {
        return this.params;
    }

    @Override
    public final int hashCode() {
        GenericNotificationParams params = this.params;
        // A null params hashes to 0, in line with equals treating two null params as equal.
        return params == null ? 0 : params.hashCode();
    }

    @Override
    public final String toString() {
        return "ResourceListChangedNotification(params=" + this.params + ")";
    }
}
