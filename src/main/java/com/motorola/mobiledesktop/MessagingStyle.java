package com.motorola.mobiledesktop;

import android.app.Notification;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * The messaging style of NotificationBuilder (as NotificationCompat.MessagingStyle): the user the
 * conversation belongs to, an optional conversation title and the messages in order.
 */
public final class MessagingStyle extends NotificationStyle2 {
    public final NotificationSender user;
    public CharSequence conversationTitle;
    public final ArrayList<NotificationMessage> messages = new ArrayList<>();

    public MessagingStyle(NotificationSender user) {
        this.user = user;
    }

    @Override
    public final void applyStyle(AppInfoBinding binding) {
        Notification.MessagingStyle style = new Notification.MessagingStyle(PersonConverter.toPerson(this.user));
        style.setConversationTitle(this.conversationTitle);
        for (NotificationMessage message : this.messages) {
            NotificationSender sender = message.sender;
            style.addMessage(MessagingStyleHelper.createMessage(message.text, message.timestamp,
                    sender == null ? null : PersonConverter.toPerson(sender)));
        }
        style.setBuilder((Notification.Builder) binding.builder);
    }

    @Override
    public final String getTemplateName() {
        return "androidx.core.app.NotificationCompat$MessagingStyle";
    }

    /**
     * Adds the user, the title and the messages under the keys NotificationCompat writes.
     */
    @Override
    public final void populateBundle(Bundle extras) {
        super.populateBundle(extras);
        extras.putCharSequence("android.selfDisplayName", this.user.name);
        extras.putParcelable("android.messagingStyleUser", MessagingStyleHelper.asParcelable(PersonConverter.toPerson(this.user)));
        if (this.conversationTitle != null) {
            extras.putCharSequence("android.conversationTitle", this.conversationTitle);
        }
        if (!this.messages.isEmpty()) {
            extras.putParcelableArray("android.messages", NotificationMessage.toBundleArray(this.messages));
        }
    }
}
