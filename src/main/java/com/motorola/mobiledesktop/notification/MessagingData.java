/*
 * Extends the basic notification payload with MessagingStyle details: the conversation's user, its
 * title, and each message with its sender name. init first fills the inherited fields through
 * SimpleData.init, then rebuilds a Notification.Builder from the posted notification to read its
 * style. If the builder cannot be rebuilt, every messaging field becomes empty. If the style is
 * not MessagingStyle, the fields stay null. toString appends these fields to the inherited text,
 * passing message text and sender names through Utils.maskString.
 */
package com.motorola.mobiledesktop.notification;

import android.app.Notification;
import android.app.Person;
import android.content.Context;
import android.content.pm.PackageManager;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;

import java.util.ArrayList;
import java.util.List;

// MessagingStyle notification
public class MessagingData extends SimpleData {
	private static final String TAG = "MessagingData";
    public String person_name;
    public String person_icon;
    public String conversation_title;
    /**
     * Parallel to message_persons: index i in each list belongs to the same message.
     */
    public ArrayList<String> messages;
    public ArrayList<String> message_persons;

	@Override
	public void init(Context context, StatusBarNotification sbn) {
        super.init(context, sbn);
        Notification notification = sbn.getNotification();
        if (notification == null) {
            MotoDesktopLog.info(TAG, "notification is null");
            return;
        }
        Notification.Builder builder = null;
        try {
            // recoverBuilder can throw for notifications it cannot rebuild, and the catch then
            // sets empty values instead of leaving the fields null.
            builder = Notification.Builder.recoverBuilder(context, notification);
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable(TAG, "MessagingData init: ", e);
            person_name = "";
            person_icon = "";
            conversation_title = "";
            messages = new ArrayList<>();
            message_persons = new ArrayList<>();
            return;
        }

        if (builder != null && builder.getStyle() instanceof Notification.MessagingStyle) {
            Notification.MessagingStyle linkStyle = (Notification.MessagingStyle) builder.getStyle();
            Person person = linkStyle.getUser();
            if (person != null) {
                person_name = SimpleData.CharSequenceToStr(person.getName());
                try {
                    // The icon is loaded against the posting app's package context. If that
                    // package is not found, person_icon stays null while person_name is already
                    // set.
                    Context apkContext = context.createPackageContext(package_name, 0);
                    person_icon = JsonImageData.IconToBase64(apkContext, person.getIcon());
                } catch (PackageManager.NameNotFoundException e) {
                    MotoDesktopLog.warnWithThrowable(TAG, "NameNotFoundException: ", e);
                }
            }

            conversation_title = SimpleData.CharSequenceToStr(linkStyle.getConversationTitle());
            //messages
            List<Notification.MessagingStyle.Message> MessageList = linkStyle.getMessages();
            // An absent or empty message list leaves both messages and message_persons null.
            if((MessageList != null) && (MessageList.size() > 0)) {
                // Both lists are sized for every message, but messages with empty text are skipped
                // below, so the lists can end up shorter. For example, three messages where one
                // has no text give two entries in each list.
                messages = new ArrayList<>((MessageList.size()));
                message_persons = new ArrayList<>((MessageList.size()));
                for(Notification.MessagingStyle.Message message : MessageList) {
                    // A sender name is added only alongside a kept message, which keeps the two
                    // lists the same length. A message without a sender person gets "" at its
                    // index.
                    if (!TextUtils.isEmpty(message.getText())) {
                        messages.add(SimpleData.CharSequenceToStr(message.getText()));
                        if (message.getSenderPerson() != null) {
                            message_persons.add(SimpleData.CharSequenceToStr(message.getSenderPerson().getName()));
                        } else {
                            message_persons.add("");
                        }
                    }
                }
            }
        }
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString())
            .append(",person_name:")
			.append(person_name)
			.append(",people_icon:")
			.append(TextUtils.isEmpty(person_icon) ? "none" : person_icon.substring(0,1))
			.append(",conversation_title:")
			.append(conversation_title)
			.append(",messages:")
			.append((messages == null || messages.isEmpty()) ? "null" : Utils.maskString(messages.toString()))
			.append(",message_names:");
		return LogFormatter2.appendAndBuild(sb,
				(message_persons == null || message_persons.isEmpty()) ? "null" : Utils.maskString(message_persons.toString()),
				"}");
	}
}
