/*
 * Routes one value to one of many small actions chosen by an integer kind, so a single Consumer
 * class can stand in for many different callbacks. The constructor stores a target object and a
 * kind, and accept casts both the target and the incoming value to the types that kind expects
 * before acting. Most kinds make one call on the target, such as adding an observer, a suppressed
 * exception, a file filter or a chunk. Others queue downloadable AI output items, tint a dialog,
 * merge IoT device data or fill permission maps. Kind 23 holds the notification-mirroring logic,
 * which turns posted and removed phone notifications into data for listeners and carries out
 * replies, action clicks and content clicks sent back from a PC.
 */
package com.motorola.mobiledesktop;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.iot.IotJsonManager;
import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.mobiledesktop.iot.bean.IotDeviceBean;
import com.motorola.mobiledesktop.iot.bean.IotDeviceInfo;
import com.motorola.mobiledesktop.iot.bean.IotInfoBean;
import com.motorola.mobiledesktop.notification.ActionData;
import com.motorola.mobiledesktop.notification.BaseNotificationData;
import com.motorola.mobiledesktop.notification.BasePhoneNotificationData;
import com.motorola.mobiledesktop.notification.BigPictureNotificationData;
import com.motorola.mobiledesktop.notification.BigTextNotificationData;
import com.motorola.mobiledesktop.notification.CallNotificationData;
import com.motorola.mobiledesktop.notification.InboxNotificationData;
import com.motorola.mobiledesktop.notification.MediaNotificationData;
import com.motorola.mobiledesktop.notification.MessagingNotificationData;
import com.motorola.mobiledesktop.notification.PcActionNotificationData;
import com.motorola.mobiledesktop.notification.PcNotificationClickData;
import com.motorola.mobiledesktop.notification.PcReplyNotificationData;
import com.motorola.mobiledesktop.notification.SimpleNotificationData;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.commons.collections4.bloomfilter.LayerManager;
import org.apache.commons.compress.archivers.Lister;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.OrFileFilter;
import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.concurrent.BackgroundInitializer;
import org.apache.commons.lang3.concurrent.MultiBackgroundInitializer;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableConsumer;
import org.apache.poi.hemf.draw.HemfGraphics;
import org.apache.poi.hemf.record.emfplus.HemfPlusRecord;
import org.apache.poi.hemf.record.emfplus.HemfPlusRegion;
import org.apache.poi.hslf.model.textproperties.HSLFTabStop;
import org.apache.poi.hslf.model.textproperties.HSLFTabStopPropCollection;
import org.apache.poi.hslf.model.textproperties.TextProp;
import org.apache.poi.hslf.usermodel.HSLFTextParagraph;
import org.apache.poi.hsmf.datatypes.Chunk;
import org.apache.poi.hsmf.datatypes.ChunkGroup;
import org.apache.poi.hsmf.datatypes.NameIdChunks;
import org.apache.poi.hssf.record.PageBreakRecord;
import org.apache.poi.util.GenericRecordJsonWriter;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.KeybaseImpl;

public final class ActionDispatcher implements Consumer {
    /**
     * Target of the action, cast in accept to whatever type the current kind expects; a target of
     * the wrong type throws ClassCastException only when accept runs, not at construction.
     */
    public final Object delegate;
    /**
     * Selects the branch in accept; a value without a case, such as 5 or 7, makes accept return
     * without doing anything.
     */
    public final int kind;

    public ActionDispatcher(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Object obj2 = this.delegate;
        switch (i) {
            case 1:
                ((FileAlterationMonitor) obj2).addObserver((FileAlterationObserver) obj);
                return;
            case 2:
                ((Exception) obj2).addSuppressed((IOException) obj);
                return;
            case 3:
                AIPluginOutputBean.AIPluginOutputFileItem aIPluginOutputFileItem = (AIPluginOutputBean.AIPluginOutputFileItem) obj;
                // Only items whose remote client reports a non-empty real device id are queued;
                // other items are dropped without any log.
                if (!TextUtils.isEmpty(aIPluginOutputFileItem.getRemoteClient().getRealDeviceId())) {
                    ((ArrayDeque) obj2).add(aIPluginOutputFileItem);
                    return;
                }
                return;
            case 4:
                AIPluginOutputBean.AIPluginOutputFileItem aIPluginOutputFileItem2 = (AIPluginOutputBean.AIPluginOutputFileItem) obj;
                FilesDownloadTask filesDownloadExecutor = (FilesDownloadTask) obj2;
                String str = aIPluginOutputFileItem2.getRemoteClient().getRdpWebSocket().getClientIp() + ":" + NativeStorageFileSystem.normalizePath(aIPluginOutputFileItem2.getPath());
                StringBuilder m = StringConcat.start("download path:", str, ", name:");
                m.append(aIPluginOutputFileItem2.getName());
                MotoDesktopLog.debug("FilesDownloadExecutor", m.toString());
                boolean isDir = aIPluginOutputFileItem2.isDir();
                DownloadTaskManager downloadTaskManager = filesDownloadExecutor.downloader;
                // A directory is enqueued as a whole document tree from its source string alone,
                // while a single file also passes its name to the task manager.
                if (isDir) {
                    aIPluginOutputFileItem2.getName();
                    downloadTaskManager.enqueueDocumentTree(str);
                    return;
                } else {
                    downloadTaskManager.enqueueFileTask(str, aIPluginOutputFileItem2.getName());
                    return;
                }
            case 6:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                GaussianBlurDialog gaussianBlurDialog = (GaussianBlurDialog) obj2;
                // When true, the background gets alpha 170 of 255 (about two thirds opaque) and
                // the window keeps its dim; when false, it is fully opaque and the window behind
                // is dimmed by 0.4.
                gaussianBlurDialog.background.setAlpha(booleanValue ? 170 : 255);
                if (!booleanValue) {
                    gaussianBlurDialog.getWindow().setDimAmount(0.4f);
                }
                // setBackgroundBlurRadius exists only from API 31, so older devices get the alpha
                // and dim changes without any blur.
                if (Build.VERSION.SDK_INT >= 31) {
                    gaussianBlurDialog.getWindow().setBackgroundBlurRadius(90);
                    return;
                }
                return;
            case 10:
                ((HemfGraphics) obj2).draw((HemfPlusRecord) obj);
                return;
            case 12:
                IotDevice iotDevice = (IotDevice) obj;
                IotDeviceManager iotDeviceManager = (IotDeviceManager) obj2;
                // The device bean is built from the mac and sku and stored under the mac; a null
                // result leaves any existing entry for that mac untouched.
                IotDeviceBean composeDeviceBySku = IotJsonManager.getInstance().composeDeviceBySku(iotDevice.mac, iotDevice.sku);
                if (composeDeviceBySku != null) {
                    iotDeviceManager.iotDevices.put(iotDevice.mac, composeDeviceBySku);
                    return;
                }
                return;
            case 13:
                CompanionAppInfo companionAppInfo = (CompanionAppInfo) obj;
                // Raises the companion app's minimum version to the largest minimum version among
                // all IoT devices whose companion list contains its package; the value is only
                // ever raised, never lowered.
                for (IotDeviceInfo iotDeviceInfo : ((IotInfoBean) obj2).getIotInfoList()) {
                    if (iotDeviceInfo.getCompanionApp().contains(companionAppInfo.getPkgName())) {
                        long minCaVersion = iotDeviceInfo.getMinCaVersion(MobileDesktopApplication.instance);
                        if (minCaVersion > companionAppInfo.getMinVersion()) {
                            companionAppInfo.setMinVersion(minCaVersion);
                        }
                    }
                }
                return;
            case 14:
                ((KeybaseImpl) obj2).removeField(((Integer) obj).intValue());
                return;
            case 16:
                ((IOException) obj2).addSuppressed((IOException) obj);
                return;
            case 18:
                Map.Entry entry = (Map.Entry) obj;
                ((PrivacyAgreementDialog) obj2).permissionMap.put((Integer) entry.getKey(), (CharSequence) entry.getValue());
                return;
            case 19:
                Map.Entry entry2 = (Map.Entry) obj;
                PrivacyAgreementDialog2 privacyAgreementDialog2 = (PrivacyAgreementDialog2) obj2;
                // The entry value is a string resource id, resolved through the dialog's context
                // before it is stored.
                privacyAgreementDialog2.fullPermissions.put((Integer) entry2.getKey(), privacyAgreementDialog2.getContext().getString(((Integer) entry2.getValue()).intValue()));
                return;
            case 23: {
                // The incoming value is the handler record carrying the action code and the
                // connector, and the target is the Message whose Bundle holds the payload.
                RegisteredHandler envelope = (RegisteredHandler) obj;
                Message message = (Message) obj2;
                int action = envelope.action;
                HostServiceConnector manager = envelope.manager;
                // Action 0 means a phone notification was posted, 1 means one was removed, and any
                // other value is an event coming from the PC.
                switch (action) {
                    case 0: {
                        BasePhoneNotificationData data = null;
                        int style = 0;
                        Bundle bundle = message.getData();
                        // The sender must put the "notification" parcel into the Bundle; without
                        // it sbn is null and the log line throws NullPointerException.
                        StatusBarNotification sbn = (StatusBarNotification) bundle.getParcelable("notification");
                        boolean shown = bundle.getBoolean("SHOWN");
                        MotoDesktopLog.debug("NotificationManager_R4",
                                "handleActionNotificationPosted pkg:" + sbn.getPackageName() + ", shown:" + shown);
                        String key = sbn.getKey();
                        // 1 when this key is already known (update), 0 for a new notification
                        int event = ((ArrayMap) manager.notifications).get(key) != null ? 1 : 0;
                        ((ArrayMap) manager.notifications).put(sbn.getKey(), sbn);
                        Notification notification = sbn.getNotification();
                        // The "android.template" extra holds the class name of the notification's
                        // style, which selects the data type below.
                        String template = notification.extras.getString("android.template");
                        // Labeled block so an unknown template can jump past data construction,
                        // leaving data null so that nothing is dispatched.
                        resolveStyle:
                        {
                            // With no template the notification is treated as simple (0), unless
                            // it has custom content views, which makes it type 7.
                            if (TextUtils.isEmpty(template)) {
                                if (notification.contentView != null || notification.bigContentView != null) {
                                    style = 7;
                                }
                            } else if (Objects.equals(template, Notification.BigPictureStyle.class.getName())) {
                                style = 1;
                            } else if (Objects.equals(template, Notification.BigTextStyle.class.getName())) {
                                style = 2;
                            } else if (Objects.equals(template, Notification.MessagingStyle.class.getName())) {
                                style = 3;
                            } else if (Objects.equals(template, Notification.InboxStyle.class.getName())) {
                                style = 4;
                            } else if (Objects.equals(template, Notification.MediaStyle.class.getName())) {
                                style = 5;
                            } else if (Objects.equals(template,
                                    (Build.VERSION.SDK_INT >= 31 ? Notification.CallStyle.class : Notification.Style.class)
                                            .getName())) {
                                style = 6;
                            } else {
                                // DecoratedCustomViewStyle is the only remaining accepted
                                // template; without custom views it stays simple (0).
                                if (!Objects.equals(template, Notification.DecoratedCustomViewStyle.class.getName())) {
                                    LogFormatter2.logConcat("generateJsonData invalid style=", template, "NotificationManager_R4");
                                    break resolveStyle;
                                }
                                if (notification.contentView != null || notification.bigContentView != null) {
                                    style = 7;
                                }
                            }
                            LogUtil.debug(style, "style=", "NotificationManager_R4");
                            if (style > -1 && style < 8) {
                                // Type 7 (custom views) reaches the default branch and is sent as
                                // simple data, while its type field still records 7.
                                switch (style) {
                                    case 0:
                                        data = new SimpleNotificationData();
                                        break;
                                    case 1:
                                        data = new BigPictureNotificationData();
                                        break;
                                    case 2:
                                        data = new BigTextNotificationData();
                                        break;
                                    case 3:
                                        data = new MessagingNotificationData();
                                        break;
                                    case 4:
                                        data = new InboxNotificationData();
                                        break;
                                    case 5:
                                        data = new MediaNotificationData();
                                        break;
                                    case 6:
                                        data = new CallNotificationData();
                                        break;
                                    default:
                                        data = new SimpleNotificationData();
                                        break;
                                }
                                data.version = "1.0";
                                data.key = sbn.getKey();
                                data.event = event;
                                data.type = style;
                                // The connector keeps its context as a plain Object, so it is cast
                                // here for the action and data builders.
                                Context context = (Context) manager.context;
                                data.actions = ActionData.getActions(context, sbn);
                                data.data = data.generateDataClass(context, sbn);
                                MotoDesktopLog.debug("NotificationManager_R4", "jsonDataFromStyle " + data.toString());
                            }
                        }
                        if (data != null) {
                            // A shown notification goes only to shownListeners and any other only
                            // to listeners; each list is locked while it is iterated, so changes
                            // to it from other threads wait until dispatch ends.
                            if (shown) {
                                synchronized ((ArrayList) manager.shownListeners) {
                                    for (NotificationDispatcher listener : (ArrayList<NotificationDispatcher>) manager.shownListeners) {
                                        listener.dispatch(data);
                                    }
                                }
                            } else {
                                synchronized ((ArrayList) manager.listeners) {
                                    for (NotificationDispatcher listener : (ArrayList<NotificationDispatcher>) manager.listeners) {
                                        listener.dispatch(data);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 1: {
                        String key = message.getData().getString("notification_key");
                        if (!TextUtils.isEmpty(key)) {
                            ((ArrayMap) manager.notifications).remove(key);
                            SimpleNotificationData data = new SimpleNotificationData();
                            data.version = "1.0";
                            data.key = key;
                            // Event 2 marks a removal; unlike a post, a removal is sent to both
                            // listener lists.
                            data.event = 2;
                            MotoDesktopLog.debug("NotificationManager_R4", "cancel= " + data.toString());
                            synchronized ((ArrayList) manager.shownListeners) {
                                for (NotificationDispatcher listener : (ArrayList<NotificationDispatcher>) manager.shownListeners) {
                                    listener.dispatch(data);
                                }
                            }
                            synchronized ((ArrayList) manager.listeners) {
                                for (NotificationDispatcher listener : (ArrayList<NotificationDispatcher>) manager.listeners) {
                                    listener.dispatch(data);
                                }
                            }
                            break;
                        }
                        MotoDesktopLog.debug("NotificationManager_R4", "handleActionNotificationRemoved: key is null!");
                        break;
                    }
                    default: {
                        // A PC event arrives as an int "event", a JSON string "json" and a
                        // serialized RemoteClient "client" in the Bundle.
                        Bundle bundle = message.getData();
                        int event = bundle.getInt("event");
                        String json = bundle.getString("json");
                        RemoteClient client = (RemoteClient) bundle.getSerializable("client");
                        MotoDesktopLog.debug("NotificationManager_R4",
                                "handleActionEventFromPc event= " + event + ", jsonStr=" + json);
                        LogFormatter2.logConcat("handleActionEventFromPc remoteClient= ", client, "NotificationManager_R4");
                        ArrayMap notifications = (ArrayMap) manager.notifications;
                        // Event 0 is a reply, 1 an action click and 2 a notification click; other
                        // event values are only logged.
                        if (event == 0) {
                            PcReplyNotificationData replyData = DebugLog.fromJson(json,
                                    PcReplyNotificationData.class);
                            StatusBarNotification sbn = (StatusBarNotification) notifications.get(replyData.key);
                            if (sbn == null) {
                                LogUtil.appendAndLog(new StringBuilder("handlePcReply invalid key "), replyData.key,
                                        "NotificationManager_R4");
                                break;
                            }
                            Notification.Action[] actions = sbn.getNotification().actions;
                            if (actions != null && actions.length != 0) {
                                for (Notification.Action notificationAction : actions) {
                                    // There is no break after a reply is sent, so every action
                                    // with a suitable input receives the same reply text.
                                    if (notificationAction.getRemoteInputs() != null && notificationAction.getRemoteInputs().length > 0) {
                                        RemoteInput input = null;
                                        for (RemoteInput candidate : notificationAction.getRemoteInputs()) {
                                            // A smart reply accepts the first input of the action;
                                            // a typed reply needs one that allows free-form input.
                                            if (candidate.getAllowFreeFormInput() || replyData.data.smart_reply) {
                                                input = candidate;
                                                break;
                                            }
                                        }
                                        if (input != null) {
                                            Bundle results = new Bundle();
                                            // The reply text is stored under the chosen input's
                                            // result key, the key the posting app reads it back
                                            // from.
                                            results.putString(input.getResultKey(), replyData.data.reply_content);
                                            Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            RemoteInput.addResultsToIntent(notificationAction.getRemoteInputs(), intent, results);
                                            if (replyData.data.smart_reply) {
                                                // Source 1 is RemoteInput.SOURCE_CHOICE (a picked
                                                // suggestion) and 0 is SOURCE_FREE_FORM_INPUT (typed
                                                // text).
                                                RemoteInput.setResultsSource(intent, 1);
                                            } else {
                                                RemoteInput.setResultsSource(intent, 0);
                                            }
                                            try {
                                                PendingIntent actionIntent = notificationAction.actionIntent;
                                                if (actionIntent != null) {
                                                    // The filled intent is sent with this app's context;
                                                    // a cancelled PendingIntent is only printed and does
                                                    // not stop the loop.
                                                    actionIntent.send((Context) manager.context, 0, intent);
                                                }
                                            } catch (PendingIntent.CanceledException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (event == 1) {
                            PcActionNotificationData actionData = DebugLog.fromJson(json,
                                    PcActionNotificationData.class);
                            StatusBarNotification sbn = (StatusBarNotification) notifications.get(actionData.key);
                            if (sbn == null) {
                                LogUtil.appendAndLog(new StringBuilder("handlePcActionClick invalid key "), actionData.key,
                                        "NotificationManager_R4");
                                break;
                            }
                            Notification notification = sbn.getNotification();
                            MotoDesktopLog.debug("NotificationManager_R4", "handlePcActionClick notification=" + notification);
                            Notification.Action[] actions = notification.actions;
                            if (actions != null && actions.length != 0) {
                                // action_id is a position in the actions array; an id outside the
                                // array matches nothing and nothing is sent.
                                for (int index = 0; index < actions.length; index++) {
                                    if (actionData.data.action_id == index) {
                                        PendingIntent actionIntent = actions[index].actionIntent;
                                        if (actionIntent != null) {
                                            // Action clicks go through the connector together with
                                            // the requesting client, unlike replies, which are
                                            // sent directly.
                                            manager.sendPendingIntent(client, actionIntent);
                                        }
                                        break;
                                    }
                                }
                            }
                        } else if (event == 2) {
                            BaseNotificationData clickData = DebugLog.fromJson(json,
                                    PcNotificationClickData.class);
                            StatusBarNotification sbn = (StatusBarNotification) notifications.get(clickData.key);
                            if (sbn == null) {
                                LogUtil.appendAndLog(new StringBuilder("handlePcNotificationClick invalid key "), clickData.key,
                                        "NotificationManager_R4");
                                break;
                            }
                            // The listener is needed to cancel the phone notification after the
                            // click, so without it no intent is sent either.
                            if (manager.listener == null) {
                                MotoDesktopLog.debug("NotificationManager_R4", "handlePcNotificationClick service is null");
                                break;
                            }
                            Notification notification = sbn.getNotification();
                            // The full-screen intent is preferred over the content intent, and
                            // after either one is sent the phone notification is cancelled, as a
                            // tap on the phone would do.
                            if (notification.fullScreenIntent != null) {
                                MotoDesktopLog.debug("NotificationManager_R4", "handlePcNotificationClick fullScreenIntent");
                                manager.sendPendingIntent(client, notification.fullScreenIntent);
                                manager.listener.cancelNotification(clickData.key);
                                break;
                            }
                            if (notification.contentIntent != null) {
                                MotoDesktopLog.debug("NotificationManager_R4", "handlePcNotificationClick contentIntent");
                                manager.sendPendingIntent(client, notification.contentIntent);
                                manager.listener.cancelNotification(clickData.key);
                                break;
                            }
                            MotoDesktopLog.warn("NotificationManager_R4",
                                    "handlePcNotificationClick fullScreenIntent and contentIntent are null!");
                        }
                        break;
                    }
                }
                return;
            }
            case 27:
                ((OrFileFilter) obj2).addFileFilter((IOFileFilter) obj);
                return;
            case 28:
                ((ChunkGroup) obj2).record((Chunk) obj);
                return;
        }
    }
}
