/*
 * Listens for system notifications and hands each posted or removed one to HostServiceConnector's
 * handler as a Message, with what 0 for posted and 1 for removed. onListenerConnected must run
 * first. It sets connected, stores the connector in notifier for the callbacks to use, registers
 * this service as its listener, pushes the allowed package list and subscribes settingsObserver
 * for refreshes. onListenerDisconnected clears the flag, unsubscribes and detaches the listener.
 * Posted notifications carry a SHOWN flag computed from InstantSharingManager's package list.
 */
package com.motorola.mobiledesktop.notification;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.motorola.mobiledesktop.DelayedRemoteTask;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.HostServiceConnector;
import com.motorola.mobiledesktop.InstantSharingManager;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MotorolaSettingsCompat;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.WrappedContext;
import com.motorola.smartconnect.iotstatus.AppInitProvider;
import com.syteza.continuity.board.util.BoardUtils;

import java.util.ArrayList;
import java.util.Iterator;

import motorola.core_services.app.MotoNotificationHelper;

/**
 * @see android.service.notification.NotificationListenerService
 */
public class NotificationMonitorService extends NotificationListenerService {

	private static final String TAG = "NotificationMonitorService";

	public static final int DEFAULT_FLAG = 0;

	/**
	 * True only between onListenerConnected and onListenerDisconnected. updateAllowedPackages
	 * returns early while it is false.
	 */
	public boolean connected = false;

	public HostServiceConnector notifier;

	/** Update the allowed packages for this app. */
	public final void updateAllowedPackages() {
		if (!connected) {
			MotoDesktopLog.warnNoDetail(TAG, "Skip updateAllowedPackages, service is not connected.");
			return;
		}

		ArrayList<String> output = new ArrayList<String>();

		InstantSharingManager ism = InstantSharingManager.getInstance(this);
		// The comma-separated list comes from the app's own shared preferences when
		// FeatureFlags.useLocalPrefs is set, and otherwise from a global setting under the same
		// key.
		String alloweds = FeatureFlags.useLocalPrefs ?
			ism.appContext.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getString("ready_for_show_notification_list", "") :
			MotorolaSettingsCompat.getGlobalString(ism.appContext.getContentResolver(), "ready_for_show_notification_list");

		// With an empty or missing list, setAllowedPackages is not called at all.
		if (!TextUtils.isEmpty(alloweds)) {
			// Each entry that is not excluded is kept, together with its mapped service if it has
			// one and that service is not excluded. For example, "a,b" where b is excluded and a
			// maps to service s yields [a, s].
			for (String item : alloweds.split(",")) {
				if (!notifier.isExcluded(item)) {
					output.add(item);
					String service = (String) InstantSharingManager.serviceByPackage.get(item);
					// Also allow the service mapped to this package.
					if (!TextUtils.isEmpty(service) && !notifier.isExcluded(service)) {
						output.add(service);
					}
				}
			}

			String defaultValue = Utils.defaultStringValue;
			// The list is pushed only when BoardUtils.isMotoDevice() returns true. Any Throwable
			// from the helper is logged and swallowed.
			if (BoardUtils.isMotoDevice()) {
				try {
					MotoNotificationHelper.setAllowedPackages(this, output);
				} catch (Throwable t) {
					MotoDesktopLog.errorWithThrowable(TAG, "Failed to set allowed packages", t);
				}
			}
		}
	}

	@Override
	public final void onListenerConnected() {
        MotoDesktopLog.info(TAG, "onListenerConnected sNeedDisableNtfService:" + AppInitProvider.notifyServiceDisabled);
		super.onListenerConnected();
		connected = true;
		notifier = HostServiceConnector.getInstance(this);
		notifier.listener = this;
		// When AppInitProvider flagged the service as disabled, the flag is cleared here. If
		// Utils.shouldBeNonPersistent also holds, the listener is detached again and a
		// DelayedRemoteTask is posted to the main thread. updateAllowedPackages below still runs
		// in every case.
		if (AppInitProvider.notifyServiceDisabled) {
			AppInitProvider.notifyServiceDisabled = false;
			if (Utils.shouldBeNonPersistent(this)) {
				if (notifier != null) {
					notifier.listener = null;
				}
				new Handler(Looper.getMainLooper()).post(new DelayedRemoteTask(this, 26));
			}
		}
		updateAllowedPackages();
		InstantSharingManager.getInstance(this).addRefreshTarget(settingsObserver);
	}

	@Override
	public final void onListenerDisconnected() {
		MotoDesktopLog.info(TAG, "onListenerDisconnected");
		super.onListenerDisconnected();
		connected = false;
		InstantSharingManager.getInstance(this).removeRefreshTarget(settingsObserver);
		if (notifier != null) {
			notifier.listener = null;
		}
	}

	// Registered with InstantSharingManager while the listener is connected.
	public final WrappedContext settingsObserver = new WrappedContext(this, 0);

	@Override
	public final void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
		if (sbn == null) {
			return;
		}
		Notification notification = sbn.getNotification();
		MotoDesktopLog.debug(TAG, "onNotificationPosted: " + sbn.getPackageName());

		// Because && binds tighter than ||, a notification is dropped when its package is
		// excluded, when it is null, or when it is a group summary (group set and
		// FLAG_GROUP_SUMMARY on) without a full-screen intent.
		if (notifier.isExcluded(sbn.getPackageName()) || notification == null || notification.getGroup() != null
				&& ((notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0 )
				&& notification.fullScreenIntent == null) {
			MotoDesktopLog.info(TAG, "onNotificationPosted hide: " + notification);
			return;
		}

		boolean isScNotification = false;
		// Only notifications posted by this app itself are checked for the sc_sync_notification
		// extra. Those with the extra set to true are dropped below and never forwarded.
		if (notification != null && notification.extras != null) {
			String pkg = sbn.getPackageName();
			String myPkg = getPackageName();
			if (myPkg.equals(pkg)) {
				isScNotification = notification.extras.getBoolean("sc_sync_notification", false);
			}
		}

		MiscUtils.logConcatBool("notificationFromScSync:", TAG, isScNotification);
		if (isScNotification) {
			MotoDesktopLog.info(TAG, "onNotificationPosted hide: " + notification);
			return;
		}

		MotoDesktopLog.info(TAG, "onNotificationPosted: " + notification);

		HostServiceConnector connector = notifier;
		String packageName = sbn.getPackageName();
		boolean shown = false;
		// The package list is read under the connector's lock. shown becomes true only when
		// notifications are enabled, the package name is non-empty and some non-empty list entry
		// equals the package or its mapped service. The message is still sent when shown is false.
		synchronized (connector) {
			InstantSharingManager manager = InstantSharingManager.getInstance((Context) connector.context);
			// Shown when the package or its mapped service is in the shown list.
			if (manager.ntfEnabled && !TextUtils.isEmpty(packageName)) {
				String service = (String) InstantSharingManager.serviceByPackage.get(packageName);
				Iterator iterator = manager.notificationPackages.iterator();
				while (iterator.hasNext()) {
					String item = (String) iterator.next();
					if (!TextUtils.isEmpty(item) && (item.equals(packageName) || item.equals(service))) {
						shown = true;
						break;
					}
				}
			}
		}
		// The full StatusBarNotification and the ranking map go into the bundle, and the handler
		// receives them under what 0.
		Message message = ((Handler) connector.handler).obtainMessage();
		message.what = 0;
		Bundle bundle = new Bundle(2);
		bundle.putParcelable("notification", sbn);
		bundle.putParcelable("ranking_map", rankingMap);
		bundle.putBoolean("SHOWN", shown);
		message.setData(bundle);
		message.setAsynchronous(false);
		message.sendToTarget();
	}

	@Override
	public final void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap, int reason) {
		if (sbn == null) {
			return;
		}
		MotoDesktopLog.info(TAG, "onNotificationRemoved: " + sbn.getNotification() + " reason= " + reason);

		// A removal forwards only the notification key and the reason, under what 1, not the
		// notification itself.
		Message message = ((Handler) notifier.handler).obtainMessage();
		message.what = 1;
		Bundle bundle = new Bundle();
		bundle.putString("notification_key", sbn.getKey());
		bundle.putInt("reason", reason);
		message.setData(bundle);
		message.setAsynchronous(false);
		message.sendToTarget();
	}

}
