/*
 * Notification with optional params whose method defaults to
 * RequestMethods.NotificationsPromptsListChanged. The second constructor takes a presence bitmask:
 * bit value 1 marks params as supplied and bit value 2 the method, and each absent field takes its
 * default. For seen = 2, params is null and method is the argument. equals and hashCode look only
 * at params, so two notifications with equal params but different methods are equal.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

@CustomSerializer
public final class PromptListChangedNotification implements PolymorphicBase {
    public final GenericNotificationParams params;
    public final SubscribeMethod method;

    public PromptListChangedNotification() {
        this.params = null;
        this.method = RequestMethods.NotificationsPromptsListChanged;
    }

    public PromptListChangedNotification(int seen, GenericNotificationParams some, SubscribeMethod method) {
        if ((seen & 1) == 0) {
            this.params = null;
        } else {
            this.params = some;
        }

        if ((seen & 2) == 0) {
            this.method = RequestMethods.NotificationsPromptsListChanged;
        } else {
            this.method = method;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PromptListChangedNotification)) {
            return false;
        } else {
            PromptListChangedNotification s = (PromptListChangedNotification) o;
            return Intrinsics.areEqual(this.params, s.params);
        }
    }

    @Override
    public final int hashCode() {
        return null == this.params ? 0 : this.params.hashCode();
    }

    @Override
    public final String toString() {
        return "PromptListChangedNotification(params=" + this.params + ")";
    }

    @Override
    public final SubscribeMethod getMethod() {
        return this.method;
    }

    @Override
    public final NotificationParams getParams() {
        return this.params;
    }

    public static final SerializerHolder32 Companion = new SerializerHolder32();
}
