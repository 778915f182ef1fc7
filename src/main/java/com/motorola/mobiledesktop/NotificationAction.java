/*
 * Describes one notification action: its icon, title, PendingIntent, extras and remote inputs,
 * plus flags for showing UI and allowing generated replies. The icon can be kept as a resource id
 * and built later by getIcon.
 */
package com.motorola.mobiledesktop;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {
    public IconCompat icon;
    public int iconResId;
    public final PendingIntent actionIntent;
    public boolean allowGeneratedReplies;
    public final Bundle extras;
    public final CharSequence title;
    public final RemoteInputFactory[] remoteInputs;
    public final boolean showsUserInterface;

    public NotificationAction(int i, String str, PendingIntent pendingIntent) {
        // A zero id means no icon. Any other id becomes a resource icon with a null resource and
        // an empty package. Extras start empty and both flags are true.
        this(i != 0 ? IconCompat.createWithResource(null, "", i) : null, str, pendingIntent, new Bundle(), null, null, true, true);
    }

    public NotificationAction(IconCompat iconCompat, CharSequence charSequence, PendingIntent pendingIntent, Bundle bundle, RemoteInputFactory[] remoteInputFactoryArr, RemoteInputFactory[] remoteInputFactoryArr2, boolean showsUserInterface, boolean allowGeneratedReplies) {
        this.allowGeneratedReplies = true;
        this.icon = iconCompat;
        if (iconCompat != null) {
            int i = iconCompat.mType;
            // An mType of -1 means the type has to be fetched through getType(). Type 2 is a
            // resource icon, and its id is cached so getIcon can rebuild the icon.
            if ((i == -1 ? iconCompat.getType() : i) == 2) {
                this.iconResId = iconCompat.getResId();
            }
        }
        this.title = NotificationBuilder.limitLength(charSequence);
        this.actionIntent = pendingIntent;
        // A null bundle is replaced with an empty one, so extras is never null.
        this.extras = bundle == null ? new Bundle() : bundle;
        this.remoteInputs = remoteInputFactoryArr;
        this.showsUserInterface = showsUserInterface;
        this.allowGeneratedReplies = allowGeneratedReplies;
    }

    public final IconCompat getIcon() {
        // Builds the icon at most once: after the first build, icon is no longer null. An
        // iconResId of 0 leaves the result null.
        if (this.icon == null && this.iconResId != 0) {
            this.icon = IconCompat.createWithResource(null, "", this.iconResId);
        }
        return this.icon;
    }
}
