/*
 * Collects the expanded title, summary and individual lines of an inbox-style notification,
 * converting each line to a String. This runs after SimpleData.init has filled the common fields.
 */
package com.motorola.mobiledesktop.notification;

import android.app.Notification;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.motorola.mobiledesktop.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class InboxData extends SimpleData {
    public String expand_tile;
    public String expand_summary;
    public ArrayList<String> line_text;

    @Override
    public void init(Context context, StatusBarNotification statusBarNotification) {
        super.init(context, statusBarNotification);

        Notification notification = statusBarNotification.getNotification();
        if (notification.extras.containsKey("android.title.big")) {
            expand_tile = CharSequenceToStr(notification.extras.getCharSequence("android.title.big"));
        }

        if (notification.extras.containsKey("android.summaryText")) {
            expand_summary = CharSequenceToStr(notification.extras.getCharSequence("android.summaryText"));
        }

        // line_text stays null when the key is missing or when the array is null or empty; it is
        // never set to an empty list.
        if (!notification.extras.containsKey("android.textLines")) {
            return;
        }
        ArrayList<CharSequence> temp = null;
        CharSequence[] csqT = notification.extras.getCharSequenceArray("android.textLines");
        if (csqT != null && csqT.length > 0) {
            temp = new ArrayList<>(Arrays.asList(csqT));
        }


        if (temp != null && temp.size() > 0) {
            // Sized to the line count and kept in the extras' order, so three lines give a
            // three-element list in the same order.
            line_text = new ArrayList<>(temp.size());
            for (CharSequence csq : temp) {
                line_text.add(CharSequenceToStr(csq));
            }
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(super.toString());
        sb.append(",expand_tile:").append(expand_tile);
        sb.append(",expand_summary:").append(expand_summary);
        // The joined lines are passed through Utils.maskString before printing.
        sb.append(",line_text:").append(line_text != null ? Utils.maskString(line_text.toString()) : "null");
        sb.append("}");
        return sb.toString();
    }

}
