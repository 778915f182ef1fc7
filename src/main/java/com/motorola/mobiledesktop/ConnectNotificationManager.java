/*
 * Shows and maintains Android notifications for remote-client sessions such as desktop, screen
 * share, webcam, hotspot, app streaming, file explorer and cross control, keyed by a numeric
 * service id. Connection callbacks from the service helpers and client registry arrive at
 * notifyClient or onFailure, which update the shared connectedClients map under this object's lock
 * and then post or cancel one notification per client through updateNotification. Each per-client
 * notification is built from service-specific pieces (title, content, icon, action label and
 * PendingIntents) and is posted together with a group summary. The constructor also registers an
 * EventBus subscriber and a broadcast receiver for the disconnect and clipboard actions that these
 * notifications' PendingIntents send.
 */
package com.motorola.mobiledesktop;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.FileExplorerServiceHelper;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.UniversalControlServiceHelper;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.readyfor.display.ui.R4NearbyDisplaysActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class ConnectNotificationManager implements ClientConnectionListener, RemoteClientCallback {
    /**
     * Lazily set singleton; getInstance builds it once and returns the same object on later calls,
     * whatever context they pass.
     */
    public static ConnectNotificationManager instance;
    public final WebcamServiceHelper connectivityService;
    public final HotspotServiceHelper keepAliveService;
    public final RdpServiceHelper remoteClientService;
    public final BaseServiceHelper heartbeatScheduler;
    public final ConnectStateManager sessionManager;
    public final UniversalControlServiceHelper portService;
    /**
     * Gate for notifyClient: a service id not in this list is ignored there, so ids such as 9 or
     * 10 never reach the map through that path, even though the builders below handle them.
     */
    public final List supportedServiceIds = Arrays.asList(1, 3, 13, 15, 20, 26, 5001, 5002, 5003, 5000, 202);
    public final Context context;
    /**
     * Maps clientKey(serviceId, realDeviceId) to a cloned RemoteClient; every read and write in
     * this class happens inside synchronized (this). An empty real device id gives a null key,
     * which LinkedHashMap accepts, so all such clients share that one entry.
     */
    public final LinkedHashMap connectedClients = new LinkedHashMap();
    /**
     * Filled only by the onFailure reconnect path, which records each id it posts there.
     */
    public final ArrayList notificationIds = new ArrayList();
    /**
     * Group summary built once in the constructor and re-posted under id 401 by postNotification
     * before each client notification.
     */
    public final Notification ongoingNotification;
    public final NotificationManager notificationManager;

    public ConnectNotificationManager(Context ctx) {
        // The application context is stored first because getContentIntent, called a few lines
        // below, reads this.context.
        this.context = ctx.getApplicationContext();
        EventBus.getDefault().register(this);
        notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannelHelper.createOngoingActivityChannel(this.context);
        NotificationBuilder eh = new NotificationBuilder(this.context, "OngoingActivity");
        int iconId = R.drawable.ic_sc1_black;
        eh.notification.icon = iconId;
        eh.contentTitle = NotificationBuilder.limitLength(this.context.getString(R.string.app_name));
        eh.contentIntent = getContentIntent(0);
        eh.setFlag(16, true);
        eh.setFlag(8, true);
        // Marks this notification as the summary of the "ongoing_activity_group" group that every
        // per-client notification joins through the same group key.
        eh.groupSummary = true;
        eh.groupKey = "ongoing_activity_group";
        ongoingNotification = eh.build2();
        connectivityService = WebcamServiceHelper.getInstance(ctx.getApplicationContext());
        keepAliveService = HotspotServiceHelper.getInstance(ctx.getApplicationContext());
        remoteClientService = RdpServiceHelper.getInstance(this.context);
        remoteClientService.addServiceStatusListener(this);
        RdpServiceHelper.getInstance(this.context).addServiceStatusListener(this);
        ClientRegistry.getInstance(ctx.getApplicationContext()).addCallback(this);
        heartbeatScheduler = FileExplorerServiceHelper.getInstance(ctx.getApplicationContext());
        portService = UniversalControlServiceHelper.getInstance(this.context);
        BleConnectionRegistry.getInstance().addListener(new DispatchRunnable(this, 1));
        sessionManager = ConnectStateManager.getInstance(ctx.getApplicationContext());
        DeviceHelper.getInstance().addListener(new PairedDeviceListener(this, 0));
        // Each action listed here is sent by a PendingIntent built in this class (disconnect
        // buttons, don't-show-again, move-to-front, disconnect-all); the receiver is not exported
        // and needs the internal permission.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.motorola.mobiledesktop.action.rdp_disconnect");
        intentFilter.addAction("com.motorola.mobiledesktop.action.webcam_disconnect");
        intentFilter.addAction("com.motorola.mobiledesktop.action.wfd_disconnect");
        intentFilter.addAction("com.motorola.mobiledesktop.action.hotspot_disconnect");
        intentFilter.addAction("com.motorola.mobiledesktop.action.drive_disconnect");
        intentFilter.addAction("com.motorola.readyfor.ACTION_DONT_SHOW_AGAIN");
        intentFilter.addAction("com.motorola.mobiledesktop.action.universal_control_disconnect");
        intentFilter.addAction("com.motorola.mobiledesktop.action.hotspot_disconnect_rfa");
        intentFilter.addAction("com.motorola.mobiledesktop.action.rdp_disconnect_rfa");
        intentFilter.addAction("com.motorola.mobiledesktop.action.ss_a2w_disconnect");
        intentFilter.addAction("com.motorola.mobiledesktop.action.ss_a2w_moveToFront");
        intentFilter.addAction("com.motorola.smartconnect.ACTION_WS_DISCONNECT");
        intentFilter.addAction("com.motorola.readyfor.ACTION_ENABLE_CLIPBOARD");
        ReceiverCompat.registerReceiver(this.context, new EventDispatchReceiver(this, 8), intentFilter, "com.motorola.mobiledesktop.permission.INTERNAL", null, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Double-checked creation under the class lock so concurrent first calls construct one
     * instance; only the first caller's context is used.
     */
    public static ConnectNotificationManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (ConnectNotificationManager.class) {
                if (instance == null) {
                    instance = new ConnectNotificationManager(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * Posts a notification whose button starts the given activity intent; it is posted under the
     * fixed id 9999, also written into the intent as "ntf_id", so a repeated call replaces the
     * earlier notification instead of stacking. Unlike postNotification it does not re-post the
     * group summary.
     */
    public final void notifyLaunchActivityFromBackground(Intent launchIntent) {
        String TAG = "ConnectNotificationManager";
        MotoDesktopLog.debug(TAG, "notifyLaunchActivityFromBG:" + launchIntent);
        Context ctx = this.context;
        String content = ctx.getString(R.string.dbg_launch_to_continue);
        String actionLabel = ctx.getString(R.string.dbg_launch);
        launchIntent.putExtra("ntf_id", 9999);
        PendingIntent pending = PendingIntent.getActivity(
                ctx, requestCode(0, ""),
                launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        NotificationAction action = new NotificationAction(
                0, actionLabel, pending
        );
        NotificationChannelHelper.createOngoingActivityChannel(ctx);

        NotificationBuilder eh = new NotificationBuilder(ctx, "OngoingActivity");
        int iconId = R.drawable.ic_sc1_black;
        eh.notification.icon = iconId;
        eh.contentTitle = NotificationBuilder.limitLength(ctx.getString(R.string.app_name));
        eh.contentText = NotificationBuilder.limitLength(content);
        eh.addAction(action);
        eh.setFlag(16, true);
        eh.setFlag(8, true);
        eh.groupKey = "ongoing_activity_group";
        Notification notification = eh.build2();

        notificationManager.notify(9999, notification);
    }

    /**
     * Builds, but does not post, the notification whose only button broadcasts
     * ACTION_DONT_SHOW_AGAIN with an "id" extra of 9 back to the receiver registered in the
     * constructor. The caller's requestCode becomes the PendingIntent request code, so different
     * codes keep separate PendingIntents. No content intent is set.
     */
    public final Notification buildClipboardCopiedNotification(int requestCode) {
        LogUtil.logInt(requestCode, "getClipboardNotification id:", "ConnectNotificationManager");
        int contentId = R.string.sc_copied_large_image;
        Context ctx = this.context;
        String content = ctx.getString(contentId);
        Intent homeIntent = new Intent("com.motorola.readyfor.ACTION_DONT_SHOW_AGAIN").setPackage(ctx.getPackageName());
        homeIntent.putExtra("id", 9);
        PendingIntent pending = PendingIntent.getBroadcast(
                ctx,
                requestCode,
                homeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        int labelId = R.string.dont_show_again;
        String actionLabel = ctx.getString(labelId);
        NotificationAction action = new NotificationAction(
                0, actionLabel, pending
        );

        int iconId = R.drawable.ic_rf5_sc;
        NotificationChannelHelper.createOngoingActivityChannel(ctx);

        NotificationBuilder eh = new NotificationBuilder(ctx, "OngoingActivity");
        eh.notification.icon = iconId;
        eh.contentTitle = NotificationBuilder.limitLength(
                ctx.getString(R.string.service_name_smart_clipboard)
        );
        eh.contentText = NotificationBuilder.limitLength(content);
        eh.addAction(action);
        eh.setFlag(16, true);
        eh.setFlag(8, true);
        eh.groupKey = "ongoing_activity_group";
        return eh.build2();
    }

    /**
     * Assembles one client's ongoing notification. The service id selects content, button
     * PendingIntent, label, icon, title and tap target, and the device name goes in the subtext.
     * It runs under the same lock that guards connectedClients.
     */
    public final Notification buildClientNotification(RemoteClient client) {
        MotoDesktopLog.info("ConnectNotificationManager", "getNotification");
        int serviceId = client.getServiceId();
        String remoteName = client.getDeviceName();
        String dupId = client.getDeviceId();
        int openRemote = client.getType();
        synchronized (this) {
            // A missing name becomes "" so limitLength and the subtext get a non-null value.
            if (TextUtils.isEmpty(remoteName)) {
                MotoDesktopLog.info("ConnectNotificationManager", "pc name is empty");
                remoteName = "";
            }
            // A stored alias for the device id replaces the client's own name; if the lookup gives
            // an empty alias, the name from the client is kept.
            if (!TextUtils.isEmpty(dupId)) {
                String alias = DeviceHelper.getInstance().getDeviceName(dupId);
                MotoDesktopLog.info("ConnectNotificationManager", "getConnectedNotification alias:" + alias);
                if (!TextUtils.isEmpty(alias)) {
                    remoteName = alias;
                }
            }
            String content = getNotificationContent(serviceId, remoteName, dupId);
            PendingIntent pending = buildPendingIntent(serviceId, dupId);
            String actionLabel = getActionLabel(serviceId);
            NotificationAction notificationAction = new NotificationAction(
                    0, actionLabel, pending
            );
            int iconId = R.drawable.ic_sc1_black;
            // Service ids not listed here, for example 20 and 202, keep the default icon set
            // above. For service 1 the icon follows the virtual phone display mode: mode 1 shows
            // the desktop icon and any other mode shows the devices icon.
            switch (serviceId) {
                case 1:
                    VirtualPhoneStateMachine phoneManager =
                            (VirtualPhoneStateMachine)
                                    VirtualPhoneManager.getInstance(context).target;
                    if (phoneManager.displayMode == 1) {
                        iconId = R.drawable.ic_rf5_desktop_windows;
                    } else {
                        iconId = R.drawable.ic_rf5_devices;
                    }
                    break;
                case 3:
                    iconId = R.drawable.ic_rf5_videocam;
                    break;
                case 9:
                    iconId = R.drawable.ic_sc1_assignment;
                    break;
                case 13:
                    iconId = R.drawable.ic_rf5_wifi_tethering_inuse;
                    break;
                case 15:
                    iconId = R.drawable.ic_sc1_apps;
                    break;
                case 26:
                    iconId = R.drawable.ic_sc1_cross_control;
                    break;
                case 5000:
                    iconId = R.drawable.ic_sc1_apps;
                    break;
                case 5001:
                    iconId = R.drawable.ic_rf5_wifi_tethering_inuse;
                    break;
                case 5002:
                    iconId = R.drawable.ic_rf5_devices;
                    break;
                case 5003:
                    iconId = R.drawable.ic_rf5_desktop_windows;
                    break;
            }
            MotoDesktopLog.debug(
                    "ConnectNotificationManager",
                    "getConnectedNotification deviceId=" + dupId + ", pcName=" + remoteName + ", serviceId=" + serviceId
            );
            Context ctx = context;
            NotificationChannelHelper.createOngoingActivityChannel(ctx);
            NotificationBuilder eh = new NotificationBuilder(ctx, "OngoingActivity");
            eh.notification.icon = iconId;
            eh.subText = NotificationBuilder.limitLength(remoteName);
            eh.contentTitle = NotificationBuilder.limitLength(getServiceTitle(serviceId, openRemote));
            eh.contentText = NotificationBuilder.limitLength(content);
            eh.contentIntent = getContentIntent(serviceId);
            eh.addAction(notificationAction);
            eh.setFlag(16, true);
            eh.setFlag(8, true);
            eh.groupKey = "ongoing_activity_group";
            return eh.build2();
        }
    }

    /**
     * Tap target for a notification. Every branch uses request code 0 with a different intent:
     * service 10 opens the nearby-displays activity, 202 broadcasts the move-to-front action
     * handled by the constructor's receiver, and any other id, including the 0 used by the
     * summary, opens the main OPEN_READY_FOR screen.
     */
    public final PendingIntent getContentIntent(int serviceId) {
        Context ctx = context;
        switch (serviceId) {
            case 10:
                return PendingIntent.getActivity(
                        ctx, 0,
                        new Intent(ctx, R4NearbyDisplaysActivity.class).setPackage(ctx.getPackageName()),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );
            case 202:
                MotoDesktopLog.debug("ConnectNotificationManager", "+++++set ACTION_SS_MOVE_TO_FRONT for SERVICE_TYPE_SCREENSHARE_W2A...");
                return PendingIntent.getBroadcast(
                        ctx,
                        0,
                        new Intent("com.motorola.mobiledesktop.action.ss_a2w_moveToFront").setPackage(ctx.getPackageName()),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );
            default:
                return PendingIntent.getActivity(
                        ctx,
                        0,
                        new Intent("com.motorola.readyfor.OPEN_READY_FOR").setPackage(ctx.getPackageName()),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );
        }
    }

    /**
     * Builds the PendingIntent behind a client notification's button. Services 9, 15 and 5000 open
     * the OPEN_READY_FOR screen with a device_id and a feature_id (8, 1 and 101) and return at
     * once. The other listed ids fall through to a broadcast of their disconnect action to this
     * package, which the constructor's receiver handles.
     */
    public final PendingIntent buildPendingIntent(int serviceId, String deviceId) {
        String action = null;
        Context ctx = context;
        switch (serviceId) {
            case 1:
                action = "com.motorola.mobiledesktop.action.rdp_disconnect";
                break;
            case 3:
                action = "com.motorola.mobiledesktop.action.webcam_disconnect";
                break;
            case 9:
                Intent launchIntent8 = new Intent("com.motorola.readyfor.OPEN_READY_FOR");
                launchIntent8.putExtra("device_id", deviceId);
                launchIntent8.putExtra("feature_id", 8);
                return PendingIntent.getActivity(
                        ctx,
                        requestCode(serviceId, ""),
                        launchIntent8,
                        201326592
                );
            case 10:
                action = "com.motorola.mobiledesktop.action.wfd_disconnect";
                break;
            case 13:
                action = "com.motorola.mobiledesktop.action.hotspot_disconnect";
                break;
            case 15:
                Intent launchIntent15 = new Intent("com.motorola.readyfor.OPEN_READY_FOR");
                launchIntent15.putExtra("device_id", deviceId);
                launchIntent15.putExtra("feature_id", 1);
                launchIntent15.addFlags(335544320);
                return PendingIntent.getActivity(
                        ctx,
                        requestCode(serviceId, ""),
                        launchIntent15,
                        201326592
                );
            case 20:
                action = "com.motorola.mobiledesktop.action.drive_disconnect";
                break;
            case 26:
                action = "com.motorola.mobiledesktop.action.universal_control_disconnect";
                break;
            case 202:
                action = "com.motorola.mobiledesktop.action.ss_a2w_disconnect";
                break;
            case 5000:
                Intent launchIntent5000 = new Intent("com.motorola.readyfor.OPEN_READY_FOR");
                launchIntent5000.putExtra("device_id", deviceId);
                launchIntent5000.putExtra("feature_id", 101);
                launchIntent5000.addFlags(335544320);
                return PendingIntent.getActivity(
                        ctx,
                        requestCode(serviceId, DeviceHelper.getInstance().getRealDeviceId(deviceId)),
                        launchIntent5000,
                        201326592
                );
            case 5001:
                action = "com.motorola.mobiledesktop.action.hotspot_disconnect_rfa";
                break;
            case 5002:
            case 5003:
                action = "com.motorola.mobiledesktop.action.rdp_disconnect_rfa";
                break;
        }
        // All disconnect broadcasts share request code 1 and differ only by action. With
        // FLAG_UPDATE_CURRENT, a later call for the same action replaces the device_id extra of
        // the PendingIntent made earlier.
        Intent disconnectIntent = new Intent(action).setPackage(ctx.getPackageName());
        if (!TextUtils.isEmpty(deviceId)) {
            disconnectIntent.putExtra("device_id", deviceId);
        }
        return PendingIntent.getBroadcast(ctx, 1, disconnectIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Used both as a PendingIntent request code and as the notification id for a client. The
     * result depends only on the service id, except for service 5000 with a non-empty real device
     * id, where that id's hashCode is also passed in; for every other case the last argument is 0.
     */
    public static int requestCode(int serviceId, String realDeviceId) {
        return MiscUtils.modSum(
                serviceId,
                1000,
                10000,
                serviceId == 5000 && !TextUtils.isEmpty(realDeviceId) ? realDeviceId.hashCode() : 0
        );
    }

    public final void postNotification(int notificationId, Notification notification) {
        LogUtil.logInt(notificationId, "notify:", "ConnectNotificationManager");
        // Group summary is posted alongside every client notification
        notificationManager.notify(401, ongoingNotification);
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Removes one notification by id; it does not touch connectedClients or the group summary.
     */
    public final void cancelNotification(int notificationId) {
        LogUtil.logInt(notificationId, "cancel:", "ConnectNotificationManager");
        notificationManager.cancel(notificationId);
    }

    /**
     * Returns the body text for a client notification, or "" when no branch matches. For service 1
     * that happens in display mode 1, for 5002 in any mode other than 0 or 2, and for 202 with a
     * share type that is neither "extend" nor "mirror".
     */
    public final String getNotificationContent(int serviceId, String deviceName, String realDeviceId) {
        Context ctx = context;
        if (serviceId == 10) {
            return ctx.getString(R.string.notification_connected_content_wfd, deviceName);
        } else if (serviceId == 15) {
            int count = AppStreamManager.getInstance(ctx).getOpenedAppInfos().size();
            // Forces at least 1 so the plural never reads zero apps for service 15; with no opened
            // apps the count 0 becomes 1 and the singular form with 1 is used.
            int apps = Math.max(count, 1);
            return ctx.getResources().getQuantityString(R.plurals.app_streaming, apps, apps);
        } else {
            if (serviceId == 5000) {
                // Service 5000 maps the device id to a real device id first; if that comes back
                // empty the count stays 0 and the plural is built for 0, unlike service 15 above.
                String dupId = DeviceHelper.getInstance().getRealDeviceId(realDeviceId);
                int apps = 0;
                if (!TextUtils.isEmpty(dupId)) {
                    apps = com.motorola.mobiledesktop.AppStreamManager.getInstance(ctx).countAppsForDevice(dupId);
                }
                return ctx.getResources().getQuantityString(R.plurals.app_streaming, apps, apps);
            } else if (serviceId == 202) {
                String shareType = ScreenShareServiceHelper.sharedLimiter.getInstance(ctx).shareType;
                if (shareType.equals("extend")) {
                    return ctx.getString(R.string.notification_connected_content_ss_extend);
                } else if (shareType.equals("mirror")) {
                    return ctx.getString(R.string.notification_connected_content_ss_mirror);
                }
            } else if (serviceId == 1) {
                VirtualPhoneStateMachine manager = (VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(ctx).target;
                int mode = manager.displayMode;
                if (mode == 0) {
                    // Display mode 0 is worded for a tablet or a phone depending on the device
                    // this runs on.
                    if (Utils.isTablet(ctx)) {
                        return ctx.getString(R.string.mirror_tablet);
                    }
                    return ctx.getString(R.string.mirror_phone);
                } else if (mode == 2) {
                    return ctx.getString(R.string.virtual_phone);
                }
            } else if (serviceId == 5002) {
                // Service 5002 asks the assist RdpServiceHelper for the display mode of this
                // specific device, not the shared VirtualPhoneManager state used for service 1.
                int mode = com.motorola.readyforassist.service.RdpServiceHelper.getInstance(ctx).getCurrentDisplayMode(realDeviceId);
                if (mode == 0) {
                    return ctx.getString(R.string.mirror_phone);
                } else if (mode == 2) {
                    return ctx.getString(R.string.virtual_phone);
                }
            } else if (serviceId == 26) {
                return ctx.getString(R.string.notification_connected_content_uc);
            }
            return "";
        }
    }

    /**
     * Button text per service. For service 1 it depends on display mode: mode 1 gets the desktop
     * label and any other mode gets stop screen share. Any unlisted id, for example 9 or 10, gets
     * the disconnect-button string followed by a space.
     */
    public final String getActionLabel(int serviceId) {
        Context ctx = context;
        String prefix = ctx.getString(R.string.notification_client_connected_btn_disconnect) + " ";

        if (serviceId == 1) {
            VirtualPhoneStateMachine manager = (VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(ctx).target;
            if (manager.displayMode == 1) {
                return ctx.getString(R.string.notification_action_md);
            }
            return ctx.getString(R.string.screen_share_stop);
        } else if (serviceId == 3) {
            return ctx.getString(R.string.notification_action_webcam);
        } else if (serviceId == 13 || serviceId == 5001) {
            return ctx.getString(R.string.stop_hotspot);
        } else if (serviceId == 15 || serviceId == 5000) {
            return ctx.getString(R.string.notification_action_as);
        } else if (serviceId == 20) {
            return ctx.getString(R.string.notification_action_ft);
        } else if (serviceId == 26 || serviceId == 202) {
            return ctx.getString(R.string.notification_action_universal_contral);
        } else if (serviceId == 5002) {
            return ctx.getString(R.string.screen_share_stop);
        } else if (serviceId == 5003) {
            return ctx.getString(R.string.notification_action_md);
        }
        return prefix;
    }

    /**
     * Notification title per service; it returns null for any id not listed, for example 9. For
     * service 1, display mode 1 gives the desktop title, and otherwise both openRemote branches
     * give the same screen share title.
     */
    public final String getServiceTitle(int serviceId, int openRemote) {
        Context ctx = this.context;
        String title = null;
        if (serviceId == 1) {
            VirtualPhoneStateMachine manager = (VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(ctx).target;
            if (manager.displayMode == 1) {
                title = ctx.getString(R.string.main_service_mobile_desktop);
            } else if (openRemote == 2) {
                title = ctx.getString(R.string.screen_share);
            } else {
                title = ctx.getString(R.string.screen_share);
            }
        } else if (serviceId == 3) {
            title = ctx.getString(R.string.main_service_webcam);
        } else if (serviceId == 10) {
            title = ctx.getString(R.string.smart_connect_display);
        } else if (serviceId == 13 || serviceId == 5001) {
            title = ctx.getString(R.string.service_name_tethering);
        } else if (serviceId == 15 || serviceId == 5000) {
            title = ctx.getString(R.string.main_service_app_streaming);
        } else if (serviceId == 20) {
            MotoDesktopLog.debug("ConnectNotificationManager", "SERVICE_TYPE_FILE_EXPLORER");
            title = ctx.getString(R.string.notification_title_file);
        } else if (serviceId == 26 || serviceId == 202) {
            title = ctx.getString(R.string.flex_control);
        } else if (serviceId == 5002) {
            title = ctx.getString(R.string.screen_share);
        } else if (serviceId == 5003) {
            title = ctx.getString(R.string.main_service_mobile_desktop);
        }
        return title;
    }

    /**
     * Builds the summary disconnect notification on the "Connectivity" channel. Its button
     * broadcasts ACTION_WS_DISCONNECT to the constructor's receiver. The list must hold at least
     * one client: with exactly one, its name goes into the message; with three, the label becomes
     * "disconnect all" and the message is formatted with the count 3.
     */
    public final Notification buildDisconnectAllNotification(ArrayList clients) {
        int labelId = R.string.disconnect;
        Context ctx = this.context;
        String actionLabel = ctx.getString(labelId);
        String message;
        if (clients.size() > 1) {
            actionLabel = ctx.getString(R.string.disconnect_all);
            message = ctx.getString(R.string.online_multi_device, clients.size());
        } else {
            message = ctx.getString(R.string.online_one_device, ((RemoteClient) clients.get(0)).getDeviceName());
        }
        Intent disconnectIntent = new Intent("com.motorola.smartconnect.ACTION_WS_DISCONNECT").setPackage(ctx.getPackageName());
        PendingIntent pending = PendingIntent.getBroadcast(
                ctx,
                requestCode(0, ""),
                disconnectIntent,
                201326592
        );
        NotificationAction action = new NotificationAction(
                0, actionLabel, pending
        );
        NotificationChannelHelper.createConnectivityChannel(ctx);

        NotificationBuilder eh = new NotificationBuilder(ctx, "Connectivity");
        int iconId = R.drawable.ic_sc1_black;
        eh.notification.icon = iconId;
        eh.contentTitle = NotificationBuilder.limitLength(ctx.getString(R.string.app_name));
        eh.contentText = NotificationBuilder.limitLength(message);
        eh.contentIntent = getContentIntent(0);
        eh.addAction(action);
        eh.setFlag(16, true);
        eh.setFlag(8, true);
        eh.groupKey = "ongoing_activity_group";
        return eh.build2();
    }

    /**
     * Builds, but does not post, the Smart Clipboard notification for one device. Its button opens
     * OPEN_READY_FOR with feature_id 8 and the given device id, and the caller's requestCode keeps
     * PendingIntents for different devices apart.
     */
    public final Notification buildSmartClipboardNotification(int requestCode, String realDeviceId, String deviceName) {
        MotoDesktopLog.debug(
                "ConnectNotificationManager",
                "getClipboardNotification deviceId:" + realDeviceId + ", deviceName:" + deviceName + ", id:" + requestCode
        );
        String name = deviceName;
        // Same naming rule as buildClientNotification: empty becomes "", and a non-empty alias
        // stored for the device id wins over the passed name.
        if (TextUtils.isEmpty(name)) {
            MotoDesktopLog.info("ConnectNotificationManager", "deviceName is empty");
            name = "";
        }
        if (!TextUtils.isEmpty(realDeviceId)) {
            String alias = DeviceHelper.getInstance().getDeviceName(realDeviceId);
            if (!TextUtils.isEmpty(alias)) {
                name = alias;
            }
        }
        int contentId = R.string.notification_connected_content_sc;
        Context ctx = this.context;
        String content = ctx.getString(contentId);
        Intent launchIntent = new Intent("com.motorola.readyfor.OPEN_READY_FOR");
        launchIntent.putExtra("device_id", realDeviceId);
        launchIntent.putExtra("feature_id", 8);
        launchIntent.addFlags(335544320);
        PendingIntent pending = PendingIntent.getActivity(
                ctx,
                requestCode,
                launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        int labelId = R.string.notification_action_sc;
        String actionLabel = ctx.getString(labelId);
        NotificationAction action = new NotificationAction(0, actionLabel, pending);
        int iconId = R.drawable.ic_rf5_sc;
        NotificationChannelHelper.createOngoingActivityChannel(ctx);
        NotificationBuilder eh = new NotificationBuilder(ctx, "OngoingActivity");
        eh.notification.icon = iconId;
        eh.subText = NotificationBuilder.limitLength(name);
        eh.contentTitle = NotificationBuilder.limitLength(ctx.getString(R.string.service_name_smart_clipboard));
        eh.contentText = NotificationBuilder.limitLength(content);
        eh.addAction(action);
        eh.setFlag(16, true);
        eh.setFlag(8, true);
        eh.groupKey = "ongoing_activity_group";
        return eh.build2();
    }

    @Override
    public final void notifyClient(int serviceId, RemoteClient client, String from, boolean connected) {
        MotoDesktopLog.info(
                "ConnectNotificationManager",
                from + " serviceId:" + serviceId + " connected:" + connected + " " + client
        );
        if (client == null) {
            return;
        }
        if (!supportedServiceIds.contains(serviceId)) {
            return;
        }
        if (!FeatureFlags.FEATURE_APP_STREAM && serviceId == 15) {
            return;
        }
        if (connected) {
            synchronized (this) {
                // Stores a clone so later changes to the caller's object do not alter the stored
                // entry; a repeated connect with the same key replaces the entry and leaves the
                // size unchanged.
                connectedClients.put(clientKey(serviceId, client.getRealDeviceId()), client.clone());
                // The foreground service is started only when the map goes from empty to one
                // entry, so further clients do not start it again.
                if (connectedClients.size() == 1) {
                    Intent serviceIntent = new Intent(context, ConnectForegroundService.class);
                    context.startService(serviceIntent);
                }
            }
            // Posting happens outside the lock; buildClientNotification takes the lock again
            // itself.
            updateNotification(client, true);
        } else {
            RemoteClient removed;
            synchronized (this) {
                // Removal and the check below mean a disconnect for a client never recorded, or
                // already removed, leaves the notifications untouched.
                removed = (RemoteClient) connectedClients.remove(clientKey(serviceId, client.getRealDeviceId()));
            }
            if (removed != null) {
                updateNotification(client, false);
            }
        }
    }

    /**
     * Posts or cancels the notification for one client. Both paths compute the id with requestCode
     * from the client's own service id and real device id, so a cancel hits the same id that was
     * posted. Both paths post a ServiceIdChangedEvent afterwards. A null client does nothing.
     */
    public final void updateNotification(RemoteClient client, boolean show) {
        if (client == null) {
            return;
        }
        int notificationId = requestCode(client.getServiceId(), client.getRealDeviceId());
        LogHelper.logState("updateNotifications notificationId:", notificationId, "show:", show, "ConnectNotificationManager");
        if (!show) {
            notificationManager.cancel(notificationId);
            EventBus.getDefault().post(new ServiceIdChangedEvent());
            return;
        }
        Notification notification = buildClientNotification(client);
        if (notification == null) {
            return;
        }
        postNotification(notificationId, notification);
        EventBus.getDefault().post(new ServiceIdChangedEvent());
    }

    /**
     * Builds the connectedClients key from the service id and real device id with "#SPLIT#" as
     * separator; it returns null when the real device id is empty.
     */
    public static String clientKey(int serviceId, String realDeviceId) {
        if (!TextUtils.isEmpty(realDeviceId)) {
            return MiscUtils.concatWithInt(serviceId, realDeviceId, "#SPLIT#");
        }
        return null;
    }

    @Override
    public final void onStop(RemoteClient client) {
    }

    @Override
    public final void onStart(RemoteClient client) {
    }

    @Override
    public final void onConnect(RemoteClient client) {
    }

    /**
     * Wraps plain values in a new RemoteClient and routes them through notifyClient, passing the
     * device id as the "from" text that only goes into the log line; the client's type is left at
     * its default.
     */
    public final void updateClientConnection(String deviceName, int serviceId, String deviceId, boolean connected, String realDeviceId) {
        RemoteClient client = new RemoteClient();
        client.setServiceId(serviceId);
        client.setDeviceName(deviceName);
        client.setDeviceId(deviceId);
        client.setRealDeviceId(realDeviceId);
        notifyClient(serviceId, client, deviceId, connected);
    }

    /**
     * Handles a failed client. Result 291 removes the client and, if it was present, posts a
     * reconnect notification worded for USB or Wi-Fi. Any other result removes the client and
     * cancels its notification through updateNotification.
     */
    @Override
    public final void onFailure(RemoteClient client, int result, String message) {
        RemoteClient removed;
        boolean usb;
        if (client == null) {
            return;
        }
        if (result == 291) {
            synchronized (this) {
                removed = (RemoteClient) connectedClients.remove(clientKey(client.getServiceId(), client.getRealDeviceId()));
            }
            if (removed != null) {
                // The link counts as USB only when the removed client's websocket IP equals
                // CommonUtils.usbIp; any other address gets the Wi-Fi wording.
                usb = removed.getRdpWebSocket().getClientIp().equals(CommonUtils.usbIp);
                Context ctx = context;
                String title = ctx.getString(R.string.notification_disconnect_content_title);
                String content = ctx.getString(
                        usb ? R.string.notification_disconnect_by_usb : R.string.notification_disconnect_by_wifi
                );
                NotificationStyle style = new NotificationStyle(0);
                style.content = NotificationBuilder.limitLength(content);
                String actionLabel = ctx.getString(R.string.notification_disconnect_reconnect);
                // The reconnect button and the tap target both use the removed client's service
                // tap intent, so pressing either opens the same screen.
                PendingIntent pending = getContentIntent(removed.getServiceId());
                NotificationAction action = new NotificationAction(
                        0, actionLabel, pending
                );
                NotificationChannelHelper.createOngoingActivityChannel(ctx);

                NotificationBuilder eh = new NotificationBuilder(ctx, "OngoingActivity");
                int iconId = R.drawable.ic_notification_mobile_desktop;
                eh.notification.icon = iconId;
                eh.contentTitle = NotificationBuilder.limitLength(title);
                eh.contentText = NotificationBuilder.limitLength(content);
                eh.contentIntent = getContentIntent(removed.getServiceId());
                eh.addAction(action);
                eh.setStyle(style);
                eh.setFlag(16, true);

                Notification notification = eh.build2();

                // Posted under the id that requestCode gives for service 1 with no device,
                // whatever the failed client's service was, so successive failures replace one
                // reconnect notification.
                int notificationId = requestCode(1, "");
                notificationIds.add(notificationId);
                notificationManager.notify(notificationId, notification);
            }
            // Posted even when nothing was removed, unlike the branch below.
            EventBus.getDefault().post(new ServiceIdChangedEvent());
            return;
        }
        synchronized (this) {
            removed = (RemoteClient) connectedClients.remove(clientKey(client.getServiceId(), client.getRealDeviceId()));
        }
        if (removed != null) {
            updateNotification(removed, false);
        }
    }

    /**
     * Refreshes the app-streaming notification whenever EventBus delivers this event, using a copy
     * of the in-use client. If that copy is null, updateNotification returns without doing
     * anything. The refresh does not check connectedClients, so it posts even for a client not
     * stored there.
     */
    @Subscribe
    public void onAppStreamingChangedEvent(EmptyHolder2 event) {
        RemoteClient asHelper = AppStreamHelper.getInstance(context).getInUseClientCopy();
        updateNotification(asHelper, true);
    }
}
