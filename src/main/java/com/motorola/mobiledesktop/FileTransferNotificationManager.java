/*
 * Posts the phone-side file transfer notifications: a heads-up prompt with accept and deny buttons
 * for an incoming transfer, and progress, success and failure notifications driven by a numeric
 * state. One instance per process comes from getInstance, and its constructor makes sure the
 * "FileTransfer" channel exists and registers a receiver for the save and share actions. The
 * static methods keep no state of their own. Callers pass in maps keyed by requestId that record
 * whether a failure was already shown and which notification callback belongs to each transfer.
 */
package com.motorola.mobiledesktop;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.lenovo.hec.vault.utils.NotificationUtils;
import com.motorola.cn.shareunion.ShareMainService;
import com.motorola.mobiledesktop.files.pc2phone.FileConnectionConfirmActivity;

import java.util.concurrent.ConcurrentHashMap;

public final class FileTransferNotificationManager {
    /**
     * Application context, so the singleton never holds on to an activity.
     */
    public final Context appContext;
    public final String channelId;
    public final NotificationManager notificationManager;
    /**
     * Written once under the class lock in getInstance; volatile so other threads see a fully
     * built instance in the unlocked first check.
     */
    public static volatile FileTransferNotificationManager instance;

    public FileTransferNotificationManager(Context context) {
        EventDispatchReceiver notificationActionReceiver = new EventDispatchReceiver(this, 17);
        this.appContext = context.getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) this.appContext.getSystemService("notification");
        // The channel is created only when it is missing; once it exists, its settings are left as
        // they are.
        if (notificationManager.getNotificationChannel("FileTransfer") == null) {
            Context context2 = this.appContext;
            NotificationChannel notificationChannelM = new NotificationChannel("FileTransfer", context2.getString(R.string.ntf_channel_file_transfer_updates), 4);
            notificationChannelM.enableVibration(true);
            notificationChannelM.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, new AudioAttributes.Builder().setUsage(5).build());
            notificationManager.createNotificationChannel(notificationChannelM);
        }
        this.channelId = "FileTransfer";
        this.notificationManager = (NotificationManager) this.appContext.getSystemService("notification");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.motorola.mobiledesktop.action_file_save");
        intentFilter.addAction("com.motorola.mobiledesktop.action_file_share");
        // Passes the internal permission and the not-exported flag with the save and share filter;
        // each new instance registers again, so getInstance builds just one.
        ReceiverCompat.registerReceiver(this.appContext, notificationActionReceiver, intentFilter, "com.motorola.mobiledesktop.permission.INTERNAL", null, Context.RECEIVER_NOT_EXPORTED);
    }

    public final void cancelPhone2PcFileTransfer(String requestId) {
        // The id is derived from the request: for "a" the hash is 97, giving 202, and the sum
        // wraps on overflow like any int. The same formula must be used wherever this notification
        // is posted, or cancel matches nothing.
        int iHashCode = requestId.hashCode() + 105;
        LogUtil.debug(iHashCode, "cancelPhone2PcFileTransfer notificationId ", "FileTransferNotificationManager");
        this.notificationManager.cancel(iHashCode);
    }

    /**
     * Chooses how a notification action is delivered. requestCode keeps PendingIntents with the
     * same target apart, because intents that differ only in extras count as equal.
     */
    public final PendingIntent createActionIntent(int requestCode, String action, String shareUnionAction) {
        boolean requiresOverlayCheck = FeatureFlags.requiresOverlayCheck;
        Context context = this.appContext;
        if (requiresOverlayCheck && !MobileDesktopApplication.instance.hasActivities()) {
            // Without the overlay permission, open the action as an activity instead of the service
            if (((AppOpsManager) context.getSystemService("appops")).unsafeCheckOpNoThrow("android:system_alert_window", android.os.Process.myUid(), context.getPackageName()) != 0) {
                // This intent names only an action and no component, so the system resolves it to
                // whatever activity handles that action.
                Intent intent = new Intent(action);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return PendingIntent.getActivity(context, requestCode, intent, 201326592);
            }
        }
        // Default path: the shareUnionAction extra tells ShareMainService what to do.
        Intent intent2 = new Intent(context, (Class<?>) ShareMainService.class);
        intent2.putExtra("com.motorola.cn.shareunion.action", shareUnionAction);
        return PendingIntent.getService(context, requestCode, intent2, 201326592);
    }

    /**
     * Builds one layout for the incoming-transfer prompt, where expanded picks which description
     * view is visible. Accept and deny both open FileConnectionConfirmActivity with the same
     * extras. They differ in extra_notification_action (1 for accept, 2 for deny) and in request
     * code (0 and 1), which keeps their PendingIntents separate.
     */
    public final RemoteViews buildReceiveRemoteViews(String deviceDeviceName, String requestId, String shareUnionMission, boolean expanded, boolean isWorkAsRfa) {
        RemoteViews remoteViews = new RemoteViews(this.appContext.getPackageName(), R.layout.view_receive_file_transfer_dialog);
        remoteViews.setTextViewText(R.id.title_tv, String.format(this.appContext.getResources().getString(R.string.file_exchange_title), deviceDeviceName));
        remoteViews.setTextViewText(R.id.content_tv, String.format(this.appContext.getResources().getString(R.string.file_exchange_des), deviceDeviceName));
        remoteViews.setTextViewText(R.id.content_big_tv, String.format(this.appContext.getResources().getString(R.string.file_exchange_des), deviceDeviceName));
        int i2 = R.id.accept_tv;
        Context context = this.appContext;
        Intent intent1 = new Intent(context, (Class<?>) FileConnectionConfirmActivity.class);
        intent1.putExtra("extra_device_name", deviceDeviceName);
        intent1.putExtra("extra_request_id", requestId);
        intent1.putExtra("extra_work_as_rfa", isWorkAsRfa);
        intent1.putExtra("extra_share_union_mission", shareUnionMission);
        intent1.putExtra("extra_notification_action", 1);
        intent1.setFlags(402653184);
        // setPackage restricts the intent to this app.
        intent1.setPackage(context.getPackageName());
        remoteViews.setOnClickPendingIntent(i2, PendingIntent.getActivity(context, 0, intent1, 201326592));
        // Exactly one of the two text views shows.
        remoteViews.setViewVisibility(R.id.content_big_tv, expanded ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(R.id.content_tv, expanded ? View.GONE : View.VISIBLE);
        remoteViews.setViewVisibility(R.id.buttonGroupLl, View.VISIBLE);
        int i3 = R.id.deny_tv;
        Context context2 = this.appContext;
        Intent intent12 = new Intent(context2, (Class<?>) FileConnectionConfirmActivity.class);
        intent12.putExtra("extra_device_name", deviceDeviceName);
        intent12.putExtra("extra_request_id", requestId);
        intent12.putExtra("extra_work_as_rfa", isWorkAsRfa);
        intent12.putExtra("extra_share_union_mission", shareUnionMission);
        intent12.putExtra("extra_notification_action", 2);
        intent12.setFlags(402653184);
        intent12.setPackage(context2.getPackageName());
        remoteViews.setOnClickPendingIntent(i3, PendingIntent.getActivity(context2, 1, intent12, 201326592));
        return remoteViews;
    }

    /**
     * Double-checked lazy creation: the unlocked check skips the lock once the instance is built,
     * and the locked one stops two threads from both constructing it and registering receivers
     * twice.
     */
    public static FileTransferNotificationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FileTransferNotificationManager.class) {
                if (instance == null) {
                    instance = new FileTransferNotificationManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Posts under the fixed id 102, so a new incoming request replaces any prompt still showing.
     * The collapsed layout (expanded false) serves as the heads-up view and the expanded one as
     * the big view. Title and text are also set as plain strings passed through limitLength.
     */
    public final void showReceiveFileTransferNormalHun(String deviceDes, String requestId, boolean isWorkAsRfa, String shareUnionMission) {
        MotoDesktopLog.debug("FileTransferNotificationManager", "showReceiveFileTransferNormalHUN notificationId:102");
        RemoteViews remoteViewsBuildReceiveRemoteViews = buildReceiveRemoteViews(deviceDes, requestId, shareUnionMission, false, isWorkAsRfa);
        RemoteViews remoteViewsBuildReceiveRemoteViews2 = buildReceiveRemoteViews(deviceDes, requestId, shareUnionMission, true, isWorkAsRfa);
        NotificationBuilder notificationBuilder = new NotificationBuilder(this.appContext, this.channelId);
        notificationBuilder.notification.icon = R.drawable.ic_ready_for_icon_single_color;
        notificationBuilder.setStyle(new DecoratedCustomViewStyle());
        notificationBuilder.headsUpContentView = remoteViewsBuildReceiveRemoteViews;
        notificationBuilder.bigContentView = remoteViewsBuildReceiveRemoteViews2;
        notificationBuilder.contentTitle = NotificationBuilder.limitLength(String.format(this.appContext.getResources().getString(R.string.file_exchange_title), deviceDes));
        notificationBuilder.contentText = NotificationBuilder.limitLength(String.format(this.appContext.getResources().getString(R.string.file_exchange_des), deviceDes));
        notificationBuilder.setDefaults(-1);
        notificationBuilder.priority = 2;
        notificationBuilder.visibility = 1;
        Notification notificationBuild = notificationBuilder.build2();
        this.notificationManager.notify(102, notificationBuild);
        String tag = Utils.TAG;
        // Wakes the screen so the heads-up notification is visible
        ((PowerManager) this.appContext.getSystemService("power")).newWakeLock(805306394, "screen_lock").acquire(0L);
    }

    /**
     * Maps a transfer state to a notification. State 1 resets the failure flag and shows progress
     * at 0, 3 updates progress, and 5 clears the flag and swaps progress for success. States 4 and
     * 6 show the failure notification, and any other state does nothing.
     */
    public static void showFileTransferNotification(MobileDesktopApplication appContext, String requestId, int notificationId, int state, long size, long totalSize, int completedFiles, ConcurrentHashMap<String, Boolean> concurrentHashMap) {
        if (TextUtils.isEmpty(requestId)) {
            MotoDesktopLog.warnNoDetail("FileTransferNotificationManager", "showFileTransferNotification: requestId is empty");
            return;
        }
        LogUtil.logDisplayResolution(state, completedFiles, "showFileTransferNotification() state: ", ", totalCount: ", "FileTransferNotificationManager");
        if (state == 1) {
            concurrentHashMap.put(requestId, Boolean.FALSE);
            NotificationUtils.INSTANCE.showFileTransferProgressNotification(appContext, notificationId, 0, completedFiles);
            return;
        }
        if (state == 3) {
            // Percent of bytes sent, clamped to 0..100, and 0 when totalSize is not positive: size
            // 250 of 1000 gives 25, and size 1200 of 1000 is capped at 100.
            int iMax = Math.max(0, Math.min(100, totalSize > 0 ? (int) ((size * 100.0d) / totalSize) : 0));
            NotificationUtils.INSTANCE.showFileTransferProgressNotification(appContext, notificationId, iMax, completedFiles);
        } else {
            if (state != 4) {
                if (state == 5) {
                    concurrentHashMap.remove(requestId);
                    NotificationUtils.INSTANCE.cancelFileTransferProgressNotification(notificationId);
                    NotificationUtils.INSTANCE.showFileTransferSuccessNotification(appContext, notificationId, completedFiles);
                    return;
                }
                if (state != 6) {
                    return;
                }
            }
            // Both 4 and 6 reach here; the map entry makes the failure notification show once per
            // requestId until state 1 or 5 resets it.
            if (Boolean.TRUE.equals(concurrentHashMap.get(requestId))) {
                LogUtil.appendIntAndLog("Failure notification already shown for requestId: ", requestId, "FileTransferNotificationManager");
                return;
            }
            concurrentHashMap.put(requestId, Boolean.TRUE);
            NotificationUtils.INSTANCE.cancelFileTransferProgressNotification(notificationId);
            NotificationUtils.INSTANCE.showTransferFailedNotification(appContext, notificationId);
        }
    }

    /**
     * Tablet-only wrapper around showFileTransferNotification that also keeps one notification
     * callback per requestId in callbackMap and installs it on NotificationUtils. On other devices
     * it does nothing.
     */
    public static void showNotificationOnTablet(MobileDesktopApplication appContext, String requestId, int notificationId, int state, long size, long totalSize, int completedFiles, Integer channelId, ConcurrentHashMap<String, Boolean> failureShownMap, ConcurrentHashMap callbackMap, SendFilesCallback2 sendFilesCallback2) {
        if (TextUtils.isEmpty(requestId)) {
            MotoDesktopLog.warnNoDetail("FileTransferNotificationManager", "showNotificationOnTablet: requestId is empty");
            return;
        }
        if (Utils.isTablet(appContext)) {
            // Without a channelId only states 4 and 6 still go through, so failures are reported
            // even then.
            if (channelId == null && state != 6 && state != 4) {
                LogUtil.debug(state, "channelId is null, skipping notification for state: ", "FileTransferNotificationManager");
                return;
            }
            showFileTransferNotification(appContext, requestId, notificationId, state, size, totalSize, completedFiles, failureShownMap);
            if (state == 1) {
                // computeIfAbsent reuses the existing callback when state 1 repeats for the same
                // requestId, so it is created just once.
                NotificationUtils.NtfEventCallback callback = (NotificationUtils.NtfEventCallback) callbackMap.computeIfAbsent(requestId, new DispatchingFunction(sendFilesCallback2, appContext, requestId, callbackMap));
                NotificationUtils.INSTANCE.setFileTransferNtfCallback(callback);
            }
            if (state == 6) {
                // State 6 drops this request's callback and clears the single callback slot; state
                // 5 leaves both in place.
                callbackMap.remove(requestId);
                NotificationUtils.INSTANCE.setFileTransferNtfCallback(null);
            }
        }
    }
}
