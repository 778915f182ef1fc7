/*
 * Holds one notification message with its text, time, optional sender and an extras bundle, and
 * flattens lists of them into Bundle arrays.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;

import java.util.ArrayList;

public final class NotificationMessage {
    public final CharSequence text;
    public final long timestamp;
    public final Bundle extras = new Bundle();
    public final NotificationSender sender;

    public NotificationMessage(CharSequence text, long timestamp, NotificationSender sender) {
        this.text = text;
        this.timestamp = timestamp;
        this.sender = sender;
    }

    /**
     * Returns an array in list order with one Bundle per message; an empty list gives an empty
     * array. The text key and both sender keys are written only when those values are non-null.
     */
    public static Bundle[] toBundleArray(ArrayList<NotificationMessage> messages) {
        Bundle[] bundles = new Bundle[messages.size()];
        int N = messages.size();
        for (int i = 0; i < N; i++) {
            NotificationMessage pMessage = messages.get(i);
            Bundle bundle = new Bundle();
            CharSequence charSequence = pMessage.text;
            if (charSequence != null) {
                bundle.putCharSequence("text", charSequence);
            }
            bundle.putLong("time", pMessage.timestamp);
            NotificationSender notificationSender = pMessage.sender;
            if (notificationSender != null) {
                bundle.putCharSequence("sender", notificationSender.name);
                // The sender is stored twice: its name as plain text and a parcelable person built
                // from it.
                bundle.putParcelable("sender_person", MessagingStyleHelper.asParcelable(PersonConverter.toPerson(notificationSender)));
            }
            Bundle extras = pMessage.extras;
            if (extras != null) {
                bundle.putBundle("extras", extras);
            }
            bundles[i] = bundle;
        }
        return bundles;
    }
}
