/*
 * Media notifications carry only the common SimpleData fields. init adds nothing, and toString
 * only appends a closing brace.
 */
package com.motorola.mobiledesktop.notification;

import android.content.Context;
import android.service.notification.StatusBarNotification;

public class MediaData extends SimpleData {

    @Override
    public void init(Context context, StatusBarNotification statusBarNotification) {
        super.init(context, statusBarNotification);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(super.toString());
        sb.append("}");
        return sb.toString();
    }
}
