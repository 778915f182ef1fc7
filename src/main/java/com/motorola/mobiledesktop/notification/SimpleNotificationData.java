/*
 * Phone notification wrapper whose payload is a plain SimpleData built by generateDataClass.
 */
package com.motorola.mobiledesktop.notification;

import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.motorola.mobiledesktop.LogFormatter2;

public class SimpleNotificationData extends BasePhoneNotificationData {
	@Override
	public SimpleData generateDataClass(Context context, StatusBarNotification sbn) {
		data = new SimpleData();
		data.init(context, sbn);
		return data;
	}

	@Override
	public String toString() {
		StringBuilder sb =  new StringBuilder();
		sb.append("{")
			.append(super.toString())
            .append(",");
		// Unlike the messaging wrapper, this toString tolerates a null data and hands null to
		// LogFormatter2.appendAndBuild.
		return LogFormatter2.appendAndBuild(sb, data != null ? data.toString() : null, "}");
	}
}
