/*
 * Builds the plain payload for a posted notification: the posting package, its app label, the
 * small icon as Base64, title, text, priority and optional progress. init reads all of these from
 * the StatusBarNotification and its extras. Subclasses such as MessagingData call init first and
 * then add their own fields. toString produces the data:{... text that subclasses extend, and
 * leaves that brace open.
 */
package com.motorola.mobiledesktop.notification;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.motorola.mobiledesktop.Utils;

// SimpleNotification
public class SimpleData {
	public String apk_icon;
	public String apk_name;
	public String package_name;

	public String title;
	public String content;
	public int priority;
	public ProgressData progress;

	/**
	 * Null and empty input both map to "", so fields filled through this method are never null.
	 */
	public static String CharSequenceToStr(CharSequence s) {
		return TextUtils.isEmpty(s) ? "" : s.toString();
	}

	public void init(Context context, StatusBarNotification sbn) {
		// sbn, its notification and the notification's extras are used without checks, so all of
		// them must be non-null.
		Notification notification = sbn.getNotification();
		package_name = sbn.getPackageName();
		apk_name = loadHeaderAppName(context, package_name);
		try {
			// If the package cannot be found, the stack trace is printed and apk_icon stays null,
			// but the remaining fields are still filled.
			Context apkContext = context.createPackageContext(package_name, 0);
			apk_icon = JsonImageData.IconToBase64(apkContext, notification.getSmallIcon());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		//title
		title = CharSequenceToStr(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
		//content
		content = CharSequenceToStr(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		//progress
		if (notification.extras.containsKey(Notification.EXTRA_PROGRESS_MAX)) {
			progress = new ProgressData();
			progress.max = notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX);
			progress.current = notification.extras.getInt(Notification.EXTRA_PROGRESS);
			if (notification.extras.containsKey(Notification.EXTRA_PROGRESS_INDETERMINATE)) {
				progress.indeterminate = notification.extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE);
			}
		}
		priority = notification.priority;
	}
	
	public String loadHeaderAppName(Context context, String pkg) {
		PackageManager packageManager = context.getPackageManager();
		CharSequence headerName = null;
		// An empty package name falls back to this app's own label.
		if (TextUtils.isEmpty(pkg)) {
			headerName = packageManager.getApplicationLabel(context.getApplicationInfo());
		} else {
			try {
				headerName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(pkg,PackageManager.GET_META_DATA));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		// A lookup failure and an empty label both give null, never an empty string.
		if (TextUtils.isEmpty(headerName)) {
			headerName = null;
		}
		return (null != headerName) ? String.valueOf(headerName) : null;

	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("data:{apk_icon:")
			.append(TextUtils.isEmpty(apk_icon) ? "none" : apk_icon.substring(0,1))
			.append(",apk_name:")
			.append(apk_name)
			.append(",package_name:")
			.append(package_name)
            .append(",title:")
			.append(title)
			.append(",content:")
			.append(Utils.maskString(content))
			.append(",priority:")
			.append(priority)
			.append(",progress:")
			.append(progress != null ? progress.toString() : "null");
		return sb.toString();
	}
}
