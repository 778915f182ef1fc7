package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

/**
 * The server's notifications/tools/list_changed notification (io.modelcontextprotocol
 * ToolListChangedNotification): params may be absent, method defaults to
 * NotificationsToolsListChanged. Written after its sibling PromptListChangedNotification, for
 * ToolListChangedNotificationSerializer, which builds it from the seen mask.
 */
@CustomSerializer
public final class ToolListChangedNotification implements PolymorphicBase {
    public final GenericNotificationParams params;
    public final SubscribeMethod method;

    public ToolListChangedNotification() {
        this.params = null;
        this.method = RequestMethods.NotificationsToolsListChanged;
    }

    /**
     * Bit 0 of seen marks params as present and bit 1 marks method.
     */
    public ToolListChangedNotification(int seen, GenericNotificationParams params, SubscribeMethod method) {
        this.params = (seen & 1) == 0 ? null : params;
        this.method = (seen & 2) == 0 ? RequestMethods.NotificationsToolsListChanged : method;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ToolListChangedNotification)) {
            return false;
        }
        return Intrinsics.areEqual(this.params, ((ToolListChangedNotification) o).params);
    }

    @Override
    public final int hashCode() {
        return this.params == null ? 0 : this.params.hashCode();
    }

    @Override
    public final String toString() {
        return "ToolListChangedNotification(params=" + this.params + ")";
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
