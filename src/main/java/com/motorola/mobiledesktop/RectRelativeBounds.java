/*
 * Single shared instance of this NotificationChannelHelper subclass, built with the value 21.
 */
package com.motorola.mobiledesktop;

public final class RectRelativeBounds extends NotificationChannelHelper {
    public static final RectRelativeBounds INSTANCE = new RectRelativeBounds(21);

    public RectRelativeBounds(int i) {
        super(i);
    }
}
