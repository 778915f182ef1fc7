package com.motorola.mobiledesktop;

import androidx.core.graphics.drawable.IconCompat;

/**
 * The person behind a messaging-style notification or one of its messages; PersonConverter turns
 * it into a system Person and back.
 */
public final class NotificationSender {
    public CharSequence name;
    public IconCompat icon;
    public String uri;
    public String key;
    public boolean bot;
    public boolean important;
}
