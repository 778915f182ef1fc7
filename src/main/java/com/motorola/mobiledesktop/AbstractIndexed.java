/*
 * Abstract base that adds nothing of its own; its constructor forwards the int to
 * NotificationChannelHelper.
 */
package com.motorola.mobiledesktop;

public abstract class AbstractIndexed extends NotificationChannelHelper {
    public AbstractIndexed(int i) {
        super(i);
    }
}
