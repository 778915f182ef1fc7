/*
 * Holds a package name, an id and a Notification. toString prints the first two plus a tag that is
 * always the literal "null", and omits the notification.
 */
package com.motorola.mobiledesktop;

import android.app.Notification;

public final class NotifyTask {
    public final int id;
    public final Notification notification;
    public final String packageName;

    public NotifyTask(String str, int i, Notification notification) {
        this.packageName = str;
        this.id = i;
        this.notification = notification;
    }

    @Override
    public final String toString() {
        StringBuilder v = new StringBuilder().append("NotifyTask[");
        v.append("packageName:").append(this.packageName).append(", ");
        v.append("id:").append(this.id).append(", ");
        v.append("tag:").append("null").append("]");
        return v.toString();
    }
}
