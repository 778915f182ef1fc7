/*
 * Collects the expanded title, summary and full body text of a big-text notification from its
 * extras, on top of the fields that SimpleData.init fills.
 */
package com.motorola.mobiledesktop.notification;

import android.app.Notification;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.motorola.mobiledesktop.Utils;

public class BigTextData extends SimpleData {
    public String expand_tile;
    public String expand_summary;
    public String big_text;

    @Override
    public void init(Context context, StatusBarNotification statusBarNotification) {
        super.init(context, statusBarNotification);
        Notification notification = statusBarNotification.getNotification();
        // Each field is set only when its key is present, so a missing key leaves that field null.
        if (notification.extras.containsKey("android.title.big")) {
            expand_tile = CharSequenceToStr(notification.extras.getCharSequence("android.title.big"));
        }
        if (notification.extras.containsKey("android.summaryText")) {
            expand_summary = CharSequenceToStr(notification.extras.getCharSequence("android.summaryText"));
        }

        if (notification.extras.containsKey("android.bigText")) {
            big_text = CharSequenceToStr(notification.extras.getCharSequence("android.bigText"));
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(super.toString());
        sb.append(",expand_tile:").append(expand_tile);
        sb.append(",expand_summary:").append(expand_summary);
        // The body goes through Utils.maskString before printing; the title and summary do not.
        sb.append(",big_text:").append(Utils.maskString(big_text));
        sb.append("}");
        return sb.toString();
    }
}
