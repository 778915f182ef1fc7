/*
 * Adds a type, the action list and a style-specific SimpleData payload. Each subclass's
 * generateDataClass builds that payload, stores it in data and returns it.
 */
package com.motorola.mobiledesktop.notification;

import android.content.Context;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

public abstract class BasePhoneNotificationData extends BaseNotificationData {
    public int type;

    public ArrayList<ActionData> actions;
    public SimpleData data;

    public abstract SimpleData generateDataClass(Context context, StatusBarNotification statusBarNotification);


    @Override
    public String toString() {
        // data is not printed here; the subclasses append it.
        final StringBuilder sb = new StringBuilder(super.toString());
        sb.append(",type:").append(type).append(",");
        sb.append("actions:").append(actions != null ? actions.toString() : "null");
        return sb.toString();
    }
}
