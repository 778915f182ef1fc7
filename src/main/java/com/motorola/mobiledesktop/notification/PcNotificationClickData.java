/*
 * Carries only the base notification fields, and toString wraps their text in braces.
 */
package com.motorola.mobiledesktop.notification;

import com.motorola.mobiledesktop.LogFormatter2;

public final class PcNotificationClickData extends BaseNotificationData {
    @Override
    public String toString() {
        return LogFormatter2.appendAndBuild(new StringBuilder("{"), super.toString(), "}");
    }
}
