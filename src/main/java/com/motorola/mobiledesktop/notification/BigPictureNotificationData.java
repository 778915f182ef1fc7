/*
 * Pairs the shared phone notification fields with a BigPictureData payload that generateDataClass
 * builds and fills.
 */
package com.motorola.mobiledesktop.notification;

import android.content.Context;
import android.service.notification.StatusBarNotification;

public class BigPictureNotificationData extends BasePhoneNotificationData {

    @Override
    public SimpleData generateDataClass(Context context, StatusBarNotification statusBarNotification) {
        data = new BigPictureData();
        data.init(context, statusBarNotification);
        return data;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // data is dereferenced here, so generateDataClass must have run before this is called.
        sb.append("{").append(super.toString()).append(",").append(data.toString()).append("}");
        return sb.toString();
    }
}
