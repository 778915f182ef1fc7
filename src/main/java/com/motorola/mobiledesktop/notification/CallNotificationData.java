/*
 * Pairs the shared phone notification fields with a CallData payload that generateDataClass builds
 * and fills.
 */
package com.motorola.mobiledesktop.notification;

import android.content.Context;
import android.service.notification.StatusBarNotification;

public class CallNotificationData extends BasePhoneNotificationData {

    @Override
    public SimpleData generateDataClass(Context context, StatusBarNotification statusBarNotification) {
        data = new CallData();
        data.init(context, statusBarNotification);
        return data;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // data is dereferenced here, so generateDataClass must have run first.
        sb.append("{").append(super.toString()).append(",").append(data.toString()).append("}");
        return sb.toString();
    }
}
