/*
 * Gathers notification settings in mutable fields and in a Notification whose flags, defaults and
 * timestamp it edits directly, then build2 produces the final Notification. build2 wraps this
 * builder in an AppInfoBinding, lets the style apply itself to that binding, and builds through
 * the binding's Notification.Builder. It then overrides the content view and lets the style add
 * its extras.
 */
package com.motorola.mobiledesktop;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;

public final class NotificationBuilder {
    public int color;
    
    public RemoteViews contentView;
    public RemoteViews bigContentView;
    public RemoteViews headsUpContentView;
    
    public final Context context;
    
    public final ArrayList extraActions;
    public final ArrayList pendingActions;
    public IconCompat largeIcon;
    public Bundle extras;
    
    public PendingIntent contentIntent;
    public final Notification notification;

    public final ArrayList actions;
    public final ArrayList people;

    public int number;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public NotificationStyle2 style;
    public long timestamp;
    /** Milliseconds after which the posted notification is cancelled; 0 keeps it. */
    public long timeoutAfter;
    public PendingIntent deleteIntent;
    public int priority;
    public int progress;
    public int progressMax;
    public final boolean allowed;
    public CharSequence subText;
    public boolean showWhen;
    public String channelId;
    public String groupKey;
    public boolean groupSummary;
    public boolean localOnly;
    public boolean indeterminate;
    public int visibility;

    public final void setAutoCancel(boolean autoCancel) {
        // 16 is Notification.FLAG_AUTO_CANCEL, which removes the notification when the user taps
        // it.
        setFlag(16, autoCancel);
    }

    public final void setContentText(String text) {
        this.contentText = limitLength(text);
    }

    public final void setContentTitle(String title) {
        this.contentTitle = limitLength(title);
    }

    public final void setDefaults(int defaults) {
        Notification notification = this.notification;
        notification.defaults = defaults;
        // Bit 4 is DEFAULT_LIGHTS; requesting it also sets flag 1 (FLAG_SHOW_LIGHTS), which stays
        // set even if later defaults drop the lights bit.
        if ((defaults & 4) != 0) {
            notification.flags |= 1;
        }
    }

    public final void setFlag(int mask, boolean enabled) {
        Notification notification = this.notification;
        if (enabled) {
            notification.flags |= mask;
        } else {
            // mask ^ -1 is the bitwise complement of mask, so only its bits clear; for example,
            // flags 17 with mask 16 leave 1.
            notification.flags &= mask ^ -1;
        }
    }

    public final void setStyle(NotificationStyle2 style) {
        if (this.style != style) {
            this.style = style;
            // Linking the style back and then recursing stops on the second call, because
            // this.style already equals style, so builder and style end up pointing at each other.
            if (style.builder != this) {
                style.builder = this;
                setStyle(style);
            }
        }
    }

    // Truncates the text to at most 5120 characters
    public static CharSequence limitLength(CharSequence charSequence) {
        return (charSequence == null || charSequence.length() <= 5120) ? charSequence : charSequence.subSequence(0, 5120);
    }

    public final void addAction(NotificationAction action) {
        this.actions.add(action);
    }

    public final Notification build2() {
        AppInfoBinding binding = new AppInfoBinding(this);
        NotificationBuilder owner = (NotificationBuilder) binding.owner;
        NotificationStyle2 style = owner.style;
        if (style != null) {
            // Runs before build() so any changes the style makes to the binding are part of the
            // built Notification.
            style.applyStyle(binding);
        }
        Notification result = ((Notification.Builder) binding.builder).build();

        RemoteViews remoteViews = owner.contentView;
        if (remoteViews != null) {
            // A custom content view replaces the one set by the platform builder; when it is null,
            // the built one stays.
            result.contentView = remoteViews;
        }
        if (style != null) {
            style.getClass();
        }

        Bundle bundle;
        if (style != null && (bundle = result.extras) != null) {
            // Extras are added after building and are skipped when the built Notification has no
            // extras bundle.
            style.populateBundle(bundle);
        }
        return result;
    }

    public NotificationBuilder(Context context, String channelId) {
        this.actions = new ArrayList();
        this.people = new ArrayList();
        this.extraActions = new ArrayList();
        this.showWhen = true;
        this.localOnly = false;
        this.color = 0;
        this.visibility = 0;
        Notification notification = new Notification();
        this.notification = notification;
        this.context = context;
        this.channelId = channelId;
        // The timestamp defaults to when the builder was created.
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        this.priority = 0;
        this.pendingActions = new ArrayList();
        this.allowed = true;
    }
}
