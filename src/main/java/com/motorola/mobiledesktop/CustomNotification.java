package com.motorola.mobiledesktop;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * A notification under a method the protocol does not name itself (io.modelcontextprotocol
 * CustomNotification): the method is required, params may be absent. Written from
 * CustomNotificationSerializer, its only user, which reads method and params and builds it from the
 * seen mask.
 */
@Serializable
public final class CustomNotification implements ProtocolMessage2 {
    public final SubscribeMethod method;
    public final NotificationParams params;

    /**
     * Deserialization constructor: bit 0 of seen marks method (required), bit 1 params; params
     * whose bit is clear becomes null.
     */
    public CustomNotification(int seen, NotificationParams params, SubscribeMethod method) {
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, CustomNotificationSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.method = method;
        this.params = (seen & 2) == 0 ? null : params;
    }

    public CustomNotification(SubscribeMethod method, NotificationParams params) {
        this.method = method;
        this.params = params;
    }

    @Override
    public final SubscribeMethod getMethod() {
        return this.method;
    }

    @Override
    public final NotificationParams getParams() {
        return this.params;
    }
}
