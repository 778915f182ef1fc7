/*
 * Static helpers that pass a Person on as a Parcelable and build a notification
 * MessagingStyle.Message from text, a time and a sender.
 */
package com.motorola.mobiledesktop;

import android.app.Notification;
import android.app.Person;
import android.os.Parcelable;

public abstract class MessagingStyleHelper {
    public static Parcelable asParcelable(Person person) {
        return person;
    }

    public static Notification.MessagingStyle.Message createMessage(CharSequence charSequence, long time, Person person) {
        return new Notification.MessagingStyle.Message(charSequence, time, person);
    }
}
