/*
 * Phone notification wrapper whose payload is a MessagingData built from the posted notification.
 */
package com.motorola.mobiledesktop.notification;

import android.content.Context;
import android.service.notification.StatusBarNotification;

public class MessagingNotificationData extends BasePhoneNotificationData {
	@Override
	public SimpleData generateDataClass(Context context, StatusBarNotification sbn) {
		data = new MessagingData();
		data.init(context, sbn);
		return data;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{")
			 .append(super.toString())
             .append(",")
			 .append(data.toString())
			 .append("}");
		return sb.toString();
	}
}
