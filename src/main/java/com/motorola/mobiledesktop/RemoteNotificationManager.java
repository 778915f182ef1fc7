/*
 * Mirrors notifications that arrive from a connected device onto the local notification shade, and
 * turns user interaction with them back into events for that device. Each posted notification gets
 * an id derived from the device id and the notification key, and that id also serves as the
 * request code of its PendingIntents. Taps, actions, replies, blocks and dismissals fire
 * broadcasts to this app, which the receiver registered in the constructor listens for.
 * sendNotificationEvent turns such an intent into a NotificationTransferData sent to the device.
 * notificationIdsByKey records the ids posted per real device id, and cancelNotification removes
 * ids from it.
 */
package com.motorola.mobiledesktop;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.graphics.drawable.IconCompat;

import com.motorola.mobiledesktop.notification.CallData;
import com.motorola.mobiledesktop.notification.ProgressData;
import com.motorola.mobiledesktop.notification.SimpleData;
import com.motorola.readyforassist.beans.AppInfo;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.bean.NotificationTransferData;
import com.motorola.readyforassist.connectivity.bean.PhoneNotificationData;
import com.motorola.readyforassist.service.AppStreamHelper;
import com.motorola.readyforassist.service.NotificationServiceHelper;
import com.motorola.readyforassist.service.RfaListServiceHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RemoteNotificationManager {
    /**
     * Shared object, created on the first call to getInstance.
     */
    public static RemoteNotificationManager instance;
    /**
     * Keyed by the real device id; each set holds the notification ids posted for that device and
     * not yet cancelled through cancelNotification.
     */
    public final ConcurrentHashMap<String, Set<Integer>> notificationIdsByKey = new ConcurrentHashMap<>();
    public final Context context;
    public final NotificationManager notificationManager;
    public final ExecutorService executor;

    public RemoteNotificationManager(Context context) {
        // The receiver is created with this manager and kind 5, and is then registered below for
        // the six internal actions.
        MultiActionReceiver receiver = new MultiActionReceiver(this, 5);
        // Keeps the application context so that the long-lived singleton does not hold on to a
        // shorter-lived context.
        this.context = context.getApplicationContext();
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A single worker thread, so any tasks given to it run one at a time in submission order.
        this.executor = Executors.newSingleThreadExecutor();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.motorola.mobiledesktop.CONTENT_NOTIFICATION_CLICK");
        filter.addAction("com.motorola.mobiledesktop.ACTION_NOTIFICATION_CLICK");
        filter.addAction("com.motorola.mobiledesktop.REMOTE_INPUT_CLICK");
        filter.addAction("com.motorola.mobiledesktop.CONTENT_NOTIFICATION_FULL_SCREEN");
        filter.addAction("com.motorola.mobiledesktop.ACTION_BLOCK_NOTIFICATION_CLICK");
        filter.addAction("com.motorola.mobiledesktop.NOTIFICATION_DELETE_CLICK_LOCAL");
        // The receiver is not exported and requires the internal permission, so it receives the
        // PendingIntent broadcasts this class builds, which all carry this app's package.
        ReceiverCompat.registerReceiver(this.context, receiver, filter, "com.motorola.mobiledesktop.permission.INTERNAL", null, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Double-checked creation under the class lock. The context matters only on the first call;
     * later calls return the existing object and ignore the argument.
     */
    public static RemoteNotificationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteNotificationManager.class) {
                if (instance == null) {
                    instance = new RemoteNotificationManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The sum wraps on int overflow. The same key and device always give the same id, so posting
     * again replaces the earlier notification. Different pairs can still produce equal sums.
     */
    public static int getNotificationId(String notifyKey, String deviceId) {
        AssistLog.logInfo("RemoteNotificationManager", "getNotificationId key:" + notifyKey + " realID:" + deviceId);
        return deviceId.hashCode() + notifyKey.hashCode();
    }

    /**
     * Returns "" when either argument is empty, no list is cached or no entry matches. Among
     * matching entries a userId 0 entry wins at once; otherwise the last match wins. For example,
     * entries (pkg, user 10, path a) and (pkg, user 0, path b) give b, while a lone user 10 entry
     * gives a.
     */
    public final String getAppIconPath(String pkg, String deviceId) {
        String iconPath = "";
        if (!(TextUtils.isEmpty(pkg) || TextUtils.isEmpty(deviceId))) {
            List<AppInfo> cachedList = RfaListServiceHelper.getInstance(this.context).getCachedApList(deviceId);
            if (cachedList != null) {
                for (AppInfo app : cachedList) {
                    if (app.pkg.equals(pkg)) {
                        iconPath = app.iconPath;
                    }
                    // An entry of the main user wins over other users' entries
                    if (app.pkg.equals(pkg) && app.userId == 0) {
                        iconPath = app.iconPath;
                        break;
                    }
                }
            }
            MiscUtils.logConcat("getAppIconPath:", iconPath, "RemoteNotificationManager");
        }
        return iconPath;
    }

    /**
     * Uses the notification id as the request code, and FLAG_UPDATE_CURRENT, so a later delete
     * intent for the same id replaces the extras of the earlier one. The content and block intents
     * share this request code but use different actions, so they stay separate PendingIntents.
     */
    public final PendingIntent createDeleteIntent(DeviceBean bean, int notificationId) {
        Intent intent = new Intent("com.motorola.mobiledesktop.NOTIFICATION_DELETE_CLICK_LOCAL").setPackage(this.context.getPackageName());
        intent.putExtra("server", bean);
        intent.putExtra("notification_id", notificationId);
        return PendingIntent.getBroadcast(this.context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final PendingIntent createContentIntent(DeviceBean bean, String notifyKey, int notificationId, SimpleData data) {
        Intent intent = new Intent("com.motorola.mobiledesktop.CONTENT_NOTIFICATION_CLICK").setPackage(this.context.getPackageName());
        intent.putExtra("server", bean);
        intent.putExtra("notify_key", notifyKey);
        intent.putExtra("pkg_name", data.package_name);
        intent.putExtra("app_name", data.apk_name);
        return PendingIntent.getBroadcast(this.context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The request code is the notification id plus the action id, so each action of one
     * notification gets its own PendingIntent. For example, id 1000 with actions 1 and 2 uses
     * request codes 1001 and 1002.
     */
    public final PendingIntent createActionIntent(DeviceBean bean, int notificationId, String notifyKey, PhoneNotificationData.ActionData actionData) {
        Intent intent = new Intent("com.motorola.mobiledesktop.ACTION_NOTIFICATION_CLICK").setPackage(this.context.getPackageName());
        intent.putExtra("server", bean);
        intent.putExtra("action_id", actionData.action_id);
        intent.putExtra("notify_key", notifyKey);
        return PendingIntent.getBroadcast(this.context, notificationId + actionData.action_id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final PendingIntent createBlockIntent(DeviceBean bean, int notificationId, String packageName) {
        Intent intent = new Intent("com.motorola.mobiledesktop.ACTION_BLOCK_NOTIFICATION_CLICK").setPackage(this.context.getPackageName());
        intent.putExtra("server", bean);
        intent.putExtra("pkg_name", packageName);
        intent.putExtra("notification_id", notificationId);
        return PendingIntent.getBroadcast(this.context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Records the id under the device before posting. The put also stores a new set when none
     * existed. notify with an id that is already shown replaces that notification.
     */
    public final void postNotification(DeviceBean bean, int notificationId, Notification notification) {
        Set<Integer> ids = this.notificationIdsByKey.get(bean.getRealDeviceId());
        if (ids != null) {
            ids.add(notificationId);
        } else {
            ids = new HashSet<>();
            ids.add(notificationId);
        }
        this.notificationIdsByKey.put(bean.getRealDeviceId(), ids);
        this.notificationManager.notify(notificationId, notification);
    }

    /**
     * Nothing is posted when the builder comes back null, which happens for notifications of this
     * app's own package.
     */
    public final void postSimpleNotification(DeviceBean bean, PhoneNotificationData notificationData, SimpleData data) {
        AssistLog.logInfo("RemoteNotificationManager", "postSimpleNotification notificationData:" + notificationData);
        AssistLog.logInfo("RemoteNotificationManager", "postSimpleNotification data:" + data);
        int notificationId = getNotificationId(notificationData.key, bean.getRealDeviceId());
        NotificationBuilder builder = buildSimpleNotification(bean, notificationData, data, notificationId);
        if (builder != null) {
            postNotification(bean, notificationId, builder.build2());
        }
    }

    /**
     * Returns null only when the package name equals this app's package; an empty package name is
     * still mirrored.
     */
    public final NotificationBuilder buildSimpleNotification(DeviceBean bean, PhoneNotificationData notificationData, SimpleData data, int notificationId) {
        // Notifications of this app itself are not mirrored
        if (TextUtils.isEmpty(data.package_name) || !data.package_name.equals(this.context.getPackageName())) {
            // The channel is created before the builder uses its id, because on newer Android
            // versions a notification on a missing channel is not shown.
            NotificationChannelHelper.createNotificationsFromPhoneChannel(this.context);
            NotificationBuilder builder = new NotificationBuilder(this.context, "NotificationsFromPhone");
            String text = data.content;
            StringBuffer stringBuffer = new StringBuffer(text != null ? text : "");
            String deviceName = bean.getDeviceName();
            PendingIntent contentIntent = createContentIntent(bean, notificationData.key, notificationId, data);
            builder.contentTitle = NotificationBuilder.limitLength(data.title);
            builder.notification.icon = R.drawable.ic_sc1_black;
            builder.contentText = NotificationBuilder.limitLength(data.content);
            builder.contentIntent = contentIntent;
            // With this flag, updates posted under the same id do not sound or vibrate again.
            builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
            PendingIntent deleteIntent = createDeleteIntent(bean, notificationId);
            builder.notification.deleteIntent = deleteIntent;
            // The sub text is the device name and the app name joined by a space.
            builder.subText = NotificationBuilder.limitLength(deviceName + " " + data.apk_name);
            String iconPath = getAppIconPath(data.package_name, bean.getRealDeviceId());
            // Notification types 3 and 6 never get a large icon, even when a cached icon file
            // exists.
            if (!(notificationData.type == 3 || notificationData.type == 6)) {
                if (!TextUtils.isEmpty(iconPath)) {
                    // decodeFile returns null for a missing or unreadable file; in that case the
                    // icon is left out and the notification is still built.
                    Bitmap bitmap = BitmapFactory.decodeFile(iconPath);
                    if (bitmap != null) {
                        // Icon of type 1 holds a bitmap
                        IconCompat icon = IconCompat.createWithBitmap(bitmap);
                        builder.largeIcon = icon;
                    }
                }
            }
            if (!(notificationData.actions == null || notificationData.actions.size() <= 0)) {
                for (PhoneNotificationData.ActionData actionData : notificationData.actions) {
                    AssistLog.logInfo("RemoteNotificationManager", "actionData:" + actionData);
                    String actionName = actionData.action_name;
                    // An action without a name gets a generated label, for example action id 4
                    // becomes "action_4".
                    if (TextUtils.isEmpty(actionName)) {
                        actionName = "action_" + actionData.action_id;
                    }
                    // Reply actions are dropped on Quest devices and only logged; plain actions
                    // are kept on every device.
                    if (!actionData.remote_input || !CommonUtils.isQuestDevice()) {
                        NotificationActionHolder actionBuilder;
                        if (actionData.remote_input) {
                            String notifyKey = notificationData.key;
                            Intent remote_intent = new Intent("com.motorola.mobiledesktop.REMOTE_INPUT_CLICK").setPackage(this.context.getPackageName());
                            remote_intent.putExtra("server", bean);
                            remote_intent.putExtra("action_id", actionData.action_id);
                            remote_intent.putExtra("notify_key", notifyKey);
                            // The reply PendingIntent must be mutable so the system can add the
                            // typed reply to it. It shares its request code with
                            // createActionIntent's scheme but uses a different action, so the two
                            // stay distinct.
                            PendingIntent remote_pendingIntent = PendingIntent.getBroadcast(this.context, actionData.action_id + notificationId, remote_intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                            actionBuilder = new NotificationActionHolder(actionName, remote_pendingIntent);
                            HashSet<String> allowedDataTypes = new HashSet<>();
                            Bundle inputExtras = new Bundle();
                            // No choices gives null, which leaves free text only; otherwise the
                            // choices are offered as fixed reply options.
                            CharSequence[] choices = (actionData.choices == null || actionData.choices.size() <= 0) ? null : actionData.choices.toArray(new CharSequence[0]);
                            RemoteInputFactory remoteInput = new RemoteInputFactory(choices, inputExtras, allowedDataTypes);
                            if (actionBuilder.remoteInputs == null) {
                                actionBuilder.remoteInputs = new ArrayList<>();
                            }
                            actionBuilder.remoteInputs.add(remoteInput);
                        } else {
                            PendingIntent pendingIntent = createActionIntent(bean, notificationId, notificationData.key, actionData);
                            actionBuilder = new NotificationActionHolder(actionName, pendingIntent);
                        }
                        // Every remote input goes into the text list and the data-only list stays
                        // empty. An empty list becomes a null array rather than an empty one.
                        List<RemoteInputFactory> dataOnlyInputs = new ArrayList<>();
                        List<RemoteInputFactory> textInputs = new ArrayList<>();
                        ArrayList remoteInputs = actionBuilder.remoteInputs;
                        if (remoteInputs != null) {
                            for (RemoteInputFactory remoteInput : (ArrayList<RemoteInputFactory>) remoteInputs) {
                                textInputs.add(remoteInput);
                            }
                        }
                        RemoteInputFactory[] dataOnlyInputsArray = dataOnlyInputs.isEmpty() ? null : dataOnlyInputs.toArray(new RemoteInputFactory[dataOnlyInputs.size()]);
                        RemoteInputFactory[] textInputsArray = textInputs.isEmpty() ? null : textInputs.toArray(new RemoteInputFactory[textInputs.size()]);
                        builder.addAction(new NotificationAction((IconCompat) actionBuilder.icon, actionBuilder.title,
                                actionBuilder.intent, actionBuilder.extras, textInputsArray, dataOnlyInputsArray,
                                actionBuilder.allowGeneratedReplies, actionBuilder.showsUserInterface));
                    } else {
                        AssistLog.logDebug("RemoteNotificationManager", "remote_input on VR");
                    }
                }
            }
            // Each mirrored notification ends with a block action. It is appended directly to the
            // action list after the device's own actions.
            PendingIntent block_pendingIntent = createBlockIntent(bean, notificationId, data.package_name);
            NotificationAction block_Action = new NotificationAction(0, this.context.getString(R.string.block_notifications), block_pendingIntent);
            builder.actions.add(block_Action);
            if (builder.extras == null) {
                builder.extras = new Bundle();
            }
            // Marks the notification as mirrored through the sc_sync_notification extra; the
            // extras bundle is created first if it does not exist yet.
            builder.extras.putBoolean("sc_sync_notification", true);
            ProgressData progress = data.progress;
            // Progress fields are copied only when the device sent progress data; otherwise the
            // notification has no progress bar.
            if (progress != null) {
                int max = progress.max;
                int current = progress.current;
                boolean indeterminate = progress.indeterminate;
                builder.progressMax = max;
                builder.progress = current;
                builder.indeterminate = indeterminate;
            }
            return builder;
        }
        return null;
    }

    /**
     * Builds a call notification with the platform builder. Unlike the simple path, it does not
     * skip this app's own package, does not pass the texts through limitLength and does not set
     * ONLY_ALERT_ONCE. A non-null actions argument replaces the notification's own action list.
     */
    public final Notification.Builder buildCallNotification(DeviceBean bean, PhoneNotificationData notification, CallData data, int notificationId, ArrayList<PhoneNotificationData.ActionData> actions) {
        Context context = this.context;
        NotificationChannelHelper.createNotificationsFromPhoneChannel(context);
        Notification.Builder builder = new Notification.Builder(context, "NotificationsFromPhone");
        PendingIntent contentIntent = createContentIntent(bean, notification.key, notificationId, data);
        builder.setContentTitle(data.title).setSmallIcon(R.drawable.ic_sc1_black).setContentText(data.content)
                .setSubText(bean.getDeviceName() + " " + data.apk_name).setDeleteIntent(createDeleteIntent(bean, notificationId))
                .setContentIntent(contentIntent);
        String iconPath = getAppIconPath(data.package_name, bean.getRealDeviceId());
        // The large icon comes from the cached icon file when a path is known, and only otherwise
        // from the Base64 icon sent with the call.
        if (!TextUtils.isEmpty(iconPath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(iconPath);
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
            }
        } else if (!TextUtils.isEmpty(data.apk_icon)) {
            // Base64.decode throws IllegalArgumentException on malformed input. If decodeByteArray
            // cannot decode the bytes, it returns null and no bitmap is shown.
            byte[] iconBytes = Base64.decode(data.apk_icon, Base64.NO_WRAP);
            if (iconBytes != null && iconBytes.length > 0) {
                builder.setLargeIcon(BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length));
            }
        }
        if (actions == null) {
            actions = notification.actions;
        }
        if (actions != null && actions.size() > 0) {
            for (PhoneNotificationData.ActionData actionData : actions) {
                AssistLog.logInfo("RemoteNotificationManager", "actionData:" + actionData);
                PendingIntent actionIntent = createActionIntent(bean, notificationId, notification.key, actionData);
                String actionName = actionData.action_name;
                // Action names are used as sent here, with no fallback label for empty names.
                builder.addAction(new Notification.Action.Builder(0, actionName, actionIntent).build());
            }
        }
        String blockLabel = context.getString(R.string.block_notifications);
        PendingIntent blockIntent = createBlockIntent(bean, notificationId, data.package_name);
        builder.addAction(new Notification.Action.Builder(0, blockLabel, blockIntent).build());
        builder.getExtras().putBoolean("sc_sync_notification", true);
        return builder;
    }

    /**
     * The id is removed from the device's set when one exists, and the notification is cancelled
     * even when the device id is unknown.
     */
    public final void cancelNotification(int notificationId, String id) {
        LogUtil.logInt(notificationId, "cancelNotification notificationId:", "RemoteNotificationManager");
        Set<Integer> notificationIds = notificationIdsByKey.get(id);
        if (notificationIds != null) {
            notificationIds.remove(notificationId);
        }
        notificationManager.cancel(notificationId);
    }

    /**
     * Event 0 sends a reply and event 1 a tapped action; any other event sends an ActionData with
     * no action id. Event 2 additionally starts streaming the app named in the intent.
     */
    public final void sendNotificationEvent(int event, Intent intent) {
        DeviceBean bean;
        // From API 33 the typed getParcelableExtra is used; older versions use the untyped call
        // and a cast.
        if (Build.VERSION.SDK_INT >= 33) {
            bean = intent.getParcelableExtra("server", DeviceBean.class);
        } else {
            bean = (DeviceBean) intent.getParcelableExtra("server");
        }
        // Without a device there is nowhere to send the event, so the intent is ignored.
        if (bean == null) {
            AssistLog.logVerbose("RemoteNotificationManager", "sendNotificationEvent bean is null:" + event);
            return;
        }
        String notify_key = intent.getStringExtra("notify_key");
        NotificationTransferData data = new NotificationTransferData();
        data.key = notify_key;
        data.version = "1.0";
        data.event = event;
        AssistLog.logInfo("RemoteNotificationManager", "sendNotificationEvent notifyKey:" + notify_key + " event:" + event);
        if (event == 0) {
            int action_id = intent.getIntExtra("action_id", 0);
            NotificationTransferData.ReplyData replyData = new NotificationTransferData.ReplyData();
            Bundle result = RemoteInputHelper.getResultsFromIntent(intent);
            if (result != null) {
                CharSequence replyTextcs = result.getCharSequence("key_text_reply");
                // With the platform RemoteInput, source 1 means a suggested choice was picked, so
                // smart_reply is true only for chosen replies.
                int replySource = android.app.RemoteInput.getResultsSource(intent);
                String replyText = replyTextcs == null ? "" : replyTextcs.toString();
                AssistLog.logInfo("RemoteNotificationManager", "replyText:" + replyText + " source:" + replySource);
                replyData.reply_content = replyText;
                replyData.smart_reply = replySource == 1;
            }
            // The action id is set even when no reply bundle was found, and in that case the reply
            // content stays unset.
            replyData.action_id = action_id;
            data.data = replyData;
        } else {
            NotificationTransferData.ActionData actionData = new NotificationTransferData.ActionData();
            if (event == 1) {
                int action_id2 = intent.getIntExtra("action_id", 0);
                actionData.action_id = action_id2;
                LogUtil.logInt(action_id2, "sendNotificationEvent action_id:", "RemoteNotificationManager");
            }
            data.data = actionData;
        }
        // The event is sent to the device before the app stream is started for event 2.
        NotificationServiceHelper.getInstance(this.context).sendToDevice(bean, data);
        if (event == 2) {
            String pkg = intent.getStringExtra("pkg_name");
            String name = intent.getStringExtra("app_name");
            String iconPath = getAppIconPath(pkg, bean.getRealDeviceId());
            AssistLog.logInfo("RemoteNotificationManager",
                    StringBuilderUtils.concat("startAppStream pkg:", pkg, " name:", name, " iconPath:").append(iconPath)
                    .toString());
            AppInfo info = new AppInfo();
            info.pkg = pkg;
            info.name = name;
            info.iconPath = iconPath;
            // The stream always starts for user 0, although the icon path may come from another
            // user's entry.
            info.userId = 0;
            AppStreamHelper.getInstance(MobileDesktopApplication.instance).startAppStreamService2(0, info, bean, false);
        }
    }
}
