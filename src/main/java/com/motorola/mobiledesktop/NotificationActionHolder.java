package com.motorola.mobiledesktop;

import android.app.PendingIntent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Gathers one mirrored notification action (title, intent, reply inputs) before it is turned into
 * a NotificationAction: no icon, empty extras, and generated replies and user interface allowed,
 * as NotificationCompat.Action.Builder(icon, title, intent) starts.
 */
public final class NotificationActionHolder {
    public Object icon;
    public final CharSequence title;
    public final PendingIntent intent;
    public final Bundle extras;
    public ArrayList remoteInputs;
    public boolean allowGeneratedReplies;
    public boolean showsUserInterface;

    public NotificationActionHolder(CharSequence title, PendingIntent intent) {
        this.icon = null;
        this.title = title;
        this.intent = intent;
        this.extras = new Bundle();
        this.allowGeneratedReplies = true;
        this.showsUserInterface = true;
    }
}
