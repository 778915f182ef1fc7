/*
 * Notification message with optional params and a method that defaults to
 * RequestMethods.NotificationsRootsListChanged; both are exposed through the ProtocolMessage2
 * getters. Equality and hashing look only at params, so two notifications with equal params are
 * equal even if their methods differ.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

@CustomSerializer
public final class RootsListChangedNotification implements ProtocolMessage2 {
    public static final SerializerHolder30 Companion = new SerializerHolder30();
    public final SubscribeMethod method;
    public final GenericNotificationParams params;

    /**
     * Bit 0 of i marks params as present and bit 1 marks the method. A cleared bit replaces that
     * argument with null params or the default method. Example: i = 0 gives null params and
     * RequestMethods.NotificationsRootsListChanged, whatever was passed in.
     */
    public RootsListChangedNotification(int i, GenericNotificationParams params, SubscribeMethod valueHolder3) {
        if ((i & 1) == 0) {
            params = null;
        }
        this.params = params;
        if ((i & 2) == 0) {
            valueHolder3 = RequestMethods.NotificationsRootsListChanged;
        }
        this.method = valueHolder3;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RootsListChangedNotification)) {
            return false;
        }
        return Intrinsics.areEqual(this.params, ((RootsListChangedNotification) other).params);
    }

    @Override
    public SubscribeMethod getMethod() {
        return this.method;
    }

    @Override
    public NotificationParams getParams() {
        return this.params;
    }

    @Override
    public int hashCode() {
        GenericNotificationParams params = this.params;
        // Null params hash to 0. This stays consistent with equals, where two null params compare
        // equal through Intrinsics.areEqual.
        if (params == null) {
            return 0;
        }
        return params.hashCode();
    }

    @Override
    public String toString() {
        return "RootsListChangedNotification(params=" + this.params + ")";
    }
}
