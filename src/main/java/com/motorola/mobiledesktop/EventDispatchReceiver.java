/*
 * Routes each broadcast to one handler, chosen by the integer type fixed at construction. Each
 * case casts target to the object it serves, then reads or updates that object's fields or calls
 * into it. Handled events include picture-query results, USB permission replies, app-stream
 * configuration changes, Wi-Fi, hotspot, location and Bluetooth state, device status sync,
 * notification actions, lock and unlock, and clipboard actions. The creator must pair type with a
 * target of the class that case casts to, or the first broadcast throws ClassCastException. Any
 * type without its own case falls to the clipboard-history handler.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.motorola.mobiledesktop.connectivity.ConnectionConfirmActivity;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.desktop.AccessoryHandlerActivity;
import com.motorola.mobiledesktop.dongle.DongleUpgradeService;
import com.motorola.mobiledesktop.files.pc2phone.FileConnectionConfirmActivity;
import com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity;
import com.motorola.mobiledesktop.iot.bean.IotDeviceBean;
import com.motorola.mobiledesktop.iot.bean.IotPairingRequest;
import com.motorola.mobiledesktop.scan.BarcodeResultActivity;
import com.motorola.mobiledesktop.service.ControlServiceHelper;
import com.motorola.mobiledesktop.service.DisplayService;
import com.motorola.mobiledesktop.service.R4ClipboardManager;
import com.motorola.mobiledesktop.service.beans.DeviceStatusData;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.display.ui.MotoConnectDisplaysFragment;
import com.motorola.readyfor.display.ui.NearbyDisplaysListFragment;
import com.motorola.readyfor.permissionAndSwitch.paircondition.PairConditionActivity;
import com.motorola.readyforassist.application.GlobalApp;
import com.motorola.readyforassist.appstream.AppStreamManager$CacheRunningAppData;
import com.motorola.readyforassist.appstream.AppStreamService;
import com.motorola.readyforassist.service.DeviceStatusServiceHelper;
import com.motorola.readyforassist.service.HotspotServiceHelper;
import com.motorola.readyforassist.service.RdpServiceHelper;
import com.motorola.taskbar.guide.GuideActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds one case selector and one target, both final, so a registered receiver's behaviour never
 * changes; different features reuse this class by constructing it with different pairs.
 */
public final class EventDispatchReceiver extends BroadcastReceiver {

    /**
     * Selects the case in onReceive: values 0 to 28 have their own cases, and every other value
     * runs the default clipboard-history case.
     */
    public final int type;

    /**
     * The object the selected case acts on; its required class depends on type, e.g. type 7 needs
     * a BarcodeResultActivity, type 20 a BleConnectionRegistry and type 26 a SwitchRunnable2.
     */
    public final Object target;

    /**
     * Takes target first and type second, the reverse of the field order; nothing here checks that
     * the two match, so a wrong pairing only shows up when a broadcast arrives.
     */
    public EventDispatchReceiver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Dispatches on type alone and checks the intent's action inside each case. Cases 2, 3, 6, 20,
     * 21, 27 and 28 never look at the action, so they react to whatever broadcasts their
     * registration's filter matched.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0:
                // Case 0: delivers one picture-query result to every callback held in the target's
                // extra set.
                MotoDesktopLog.info("AIPicQueryManager", "Received intent=" + intent);
                // getAction() is dereferenced without a null check, so this case relies on the
                // intent always carrying an action.
                if (intent.getAction().equals("com.motorola.picquery.result")) {
                    ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("path_list");
                    String stringExtra = intent.getStringExtra("search_str");
                    String stringExtra2 = intent.getStringExtra("search_image_path");
                    String stringExtra3 = intent.getStringExtra("request_key");
                    StringBuilder builder = new StringBuilder("Received key ");
                    // The key written to the log is the image path when one is present, otherwise
                    // the search text; e.g. an empty search_image_path with search_str "cat" logs
                    // "cat" as the key.
                    LogHelper.appendAll(builder, TextUtils.isEmpty(stringExtra2) ? stringExtra : stringExtra2, ", uniqueId ",
                            stringExtra3, ", pathList ");
                    MotoDesktopLog.info("AIPicQueryManager", builder.append(stringArrayListExtra).toString());
                    // The callbacks are copied into a fresh HashSet before iterating, so this pass
                    // runs over a snapshot and later changes to the target's set do not affect it.
                    HashSet hashSet = new HashSet();
                    hashSet.addAll((Set) ((ConnectCallback) this.target).extra);
                    // One consumer holding the request key, search text, image path and path list
                    // is applied to each element, in HashSet order, which is unspecified.
                    hashSet.forEach(new PicQueryConsumer(stringExtra3, stringExtra, stringExtra2, stringArrayListExtra, 0));
                }
                return;
            // Case 1: answers the USB permission request made by AccessoryHandlerActivity, and
            // closes that activity when a USB device detaches.
            case 1: {
                String action = intent.getAction();
                if ("com.motorola.mobiledesktop.action.USB_PERMISSION".equals(action)) {
                    // Synchronizes on this receiver so overlapping permission replies are handled
                    // one at a time, and permissionRequested is cleared only after the reply has
                    // been acted on.
                    synchronized (this) {
                        UsbAccessory usbAccessory = (UsbAccessory) intent.getParcelableExtra("accessory");
                        UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra("device");
                        // The permission extra defaults to false, so a reply without it is handled
                        // as a denial.
                        if (intent.getBooleanExtra("permission", false)) {
                            // The accessory takes priority: if the intent carries both an
                            // accessory and a device, only the accessory path runs.
                            if (usbAccessory != null) {
                                AccessoryHandlerActivity activity = (AccessoryHandlerActivity) this.target;
                                MotoDesktopLog.debug("ActivityAccessoryHandler", "openAccessory");
                                // The accessory link takes the granted accessory's attach, as the
                                // launch's attach reaches it when permission is already held.
                                RdpNetworkManager.getInstance(activity).usbHelper.onUsbAccessoryChanged(
                                        new Intent("android.hardware.usb.action.USB_ACCESSORY_ATTACHED").putExtra("accessory", usbAccessory));
                                activity.finish();
                            } else if (usbDevice != null) {
                                AccessoryHandlerActivity activity = (AccessoryHandlerActivity) this.target;
                                MotoDesktopLog.debug("ActivityAccessoryHandler", "openHost");
                                // Host mode: the granted UsbDevice goes straight to the PacketSink
                                // instance's connect, and the activity then finishes.
                                PacketSink.getInstance(activity).connect(usbDevice);
                                activity.finish();
                            } else {
                                // Permission was granted but the intent named neither an accessory
                                // nor a device, so there is nothing to open and the activity just
                                // closes.
                                MotoDesktopLog.warnNoDetail("ActivityAccessoryHandler", "found no device");
                                ((AccessoryHandlerActivity) this.target).finish();
                            }
                        } else {
                            // A denial also finishes the activity; no new request is made here, so
                            // the user must start again.
                            MotoDesktopLog.warnNoDetail("ActivityAccessoryHandler", "permission denied");
                            ((AccessoryHandlerActivity) this.target).finish();
                        }
                        ((AccessoryHandlerActivity) this.target).permissionRequested = false;
                    }
                } else if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action)) {
                    ((AccessoryHandlerActivity) this.target).finish();
                }
                return;
            }
            // Case 2: any matching broadcast stops the DeviceStateBase target, whatever its
            // action.
            case 2:
                ((DeviceStateBase) this.target).onStop();
                return;
            // Case 3: any matching broadcast finishes the target activity together with its whole
            // task and removes the task from recents.
            case 3:
                ((Activity) this.target).finishAndRemoveTask();
                return;
            // Case 4: the app-stream manager acts only on configuration or theme changes. The
            // logAndEquals result is used as the SCREEN_ON test, and screen on and screen off fall
            // through without work.
            case 4: {
                String action = intent.getAction();
                boolean isScreenOn = LogFormatter2.logAndEquals("onReceive: ", action, "AppStreamManager",
                        "android.intent.action.SCREEN_ON", action);
                com.motorola.mobiledesktop.appstream.AppStreamManager appStreamManager = (com.motorola.mobiledesktop.appstream.AppStreamManager) this.target;
                // Screen on and off need no handling here.
                if (isScreenOn) {
                } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                } else if ("android.intent.action.CONFIGURATION_CHANGED".equals(action)
                        || "com.syteza.intent.action.THEME_CHANGED".equals(action)) {
                    MotoDesktopLog.debug("AppStreamManager", "receive config or theme changed broadcast...");
                    // Tablets wait 500 ms before the refresh and other devices use 0 ms. Either
                    // way the work is posted to the manager's handler and never runs inside
                    // onReceive.
                    long delay = Utils.isTablet(MobileDesktopApplication.instance) ? 500L : 0L;
                    appStreamManager.handler.postDelayed(new DispatchRunnable4(appStreamManager, 5), delay);
                }
                return;
            }
            // Case 5: on a configuration change, re-measures every running floating app window and
            // reapplies its day/night drawables and colours.
            case 5: {
                String action = intent.getAction();
                AssistLog.logInfo("AppStreamService", "onReceive: " + action);
                if ("android.intent.action.CONFIGURATION_CHANGED".equals(action)) {
                    AppStreamService appStreamService = (AppStreamService) this.target;
                    // With no cache on the service yet, the broadcast is ignored.
                    if (appStreamService.appStreamCache != null) {
                        context.getResources().getConfiguration();
                        AppStreamManager appStreamCache = appStreamService.appStreamCache;
                        // Device metrics on the cache are refreshed first, before each session
                        // view recomputes its own bounds below.
                        appStreamCache.updateDeviceMetrics();
                        // Each running app is checked in turn; an app with no view model or no
                        // view binding is skipped.
                        for (AppStreamManager$CacheRunningAppData data : appStreamCache.runningApps) {
                            AppStreamViewModel2 viewModel = data.getAppStreamViewModel();
                            if (viewModel != null) {
                                FloatSessionView sessionView = viewModel.viewBinding;
                                if (sessionView != null) {
                                    // A view that is stopping skips the geometry update and the
                                    // title-bar recolouring, but its stroke background below is
                                    // still reset.
                                    if (!sessionView.isStopping) {
                                        DisplayMetrics outMetrics = sessionView.outMetrics;
                                        outMetrics.setTo(DisplayUtils.getGlobalDeviceBounds(sessionView.context));
                                        sessionView.statusBarHeight = DisplayUtils.getStatusBarHeight(sessionView.windowManager, sessionView.context);
                                        // The navigation bar height is stored on the view and also
                                        // kept locally for the usable-height sum below.
                                        int navigationBarHeight = sessionView.naviBarHeight = DisplayUtils.getNavigationBarHeight(sessionView.windowManager, sessionView.context);
                                        int width = sessionView.screenWidth = outMetrics.widthPixels;
                                        int heightPixels = outMetrics.heightPixels;
                                        // Usable height leaves out the status and navigation bars;
                                        // e.g. a 1080x2400 screen with a 100 px status bar and a
                                        // 130 px navigation bar gives screenHeight 2170.
                                        sessionView.screenHeight = heightPixels - sessionView.statusBarHeight - navigationBarHeight;
                                        // 1 = portrait, 2 = landscape
                                        int newOrientation;
                                        // Only a strictly taller screen counts as portrait, so a
                                        // square screen is landscape; e.g. 1080x2400 gives 1 and
                                        // 2400x1080 gives 2.
                                        if (heightPixels > width) {
                                            newOrientation = 1;
                                        } else {
                                            newOrientation = 2;
                                        }
                                        StringBuilder builder = new StringBuilder("onConfigChanged mCurrentScreenOrientation:");
                                        LogFormatter.appendValues(builder, sessionView.orientation, ", newOrientation:",
                                                newOrientation, ",outMetrics:");
                                        AssistLog.logInfo("FloatSessionView", builder.append(outMetrics).toString());
                                        // updatePosition and the handler message run only when
                                        // orientation actually flips; a change that keeps
                                        // orientation just refreshes stored metrics and colours.
                                        if (newOrientation != sessionView.orientation) {
                                            sessionView.orientation = newOrientation;
                                            sessionView.updatePosition();
                                            Handler handler = sessionView.handler;
                                            // The new orientation is stored before message 100 is
                                            // sent, so its handler reads the updated value when it
                                            // runs.
                                            handler.sendMessage(handler.obtainMessage(100, 3, 0));
                                        }
                                    }
                                    FloatSessionView dayNightView = viewModel.viewBinding;
                                    AssistLog.logInfo("FloatSessionView", "onDayNightChanged:");
                                    if (!dayNightView.isStopping) {
                                        // Drawables and colours are fetched again from the view's
                                        // context so resources resolve against the new
                                        // configuration, e.g. after a night-mode switch.
                                        Drawable titleBarDrawable = dayNightView.context.getDrawable(R.drawable.floating_window_titlebar_background);
                                        dayNightView.titleBar.setBackground(titleBarDrawable);
                                        Drawable closeDrawable = dayNightView.context.getDrawable(R.drawable.ic_close_24);
                                        dayNightView.closeImage.setBackground(closeDrawable);
                                        int titleColor = dayNightView.context.getColor(R.color.color_close_icon);
                                        dayNightView.maxAppNameText.setTextColor(titleColor);
                                        // The app-name and device-name texts both take the same
                                        // colour resource.
                                        int subtitleColor = dayNightView.context.getColor(R.color.color_close_icon);
                                        dayNightView.maxDeviceNameText.setTextColor(subtitleColor);
                                    }
                                    // The stroke background is reset even for a stopping view,
                                    // unlike the title bar, close icon and texts above.
                                    Drawable strokeDrawable = dayNightView.context.getDrawable(R.drawable.bg_appstream_stroke_line);
                                    dayNightView.strokeLayout.setBackground(strokeDrawable);
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Case 6: any matching broadcast queues a task for the package list view model on its
            // executor, so onReceive returns without doing that work itself.
            case 6: {
                PackageListViewModel packageListViewModel = (PackageListViewModel) this.target;
                DispatchRunnable4 runnable = new DispatchRunnable4(packageListViewModel, 6);
                packageListViewModel.executor.execute(runnable);
                return;
            }
            // Case 7: tracks Wi-Fi, hotspot and location state for the barcode result screen.
            // checkPrerequisites runs again when Wi-Fi turns on, the hotspot turns off, or
            // location turns on.
            case 7:
                boolean equals = "android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction());
                BarcodeResultActivity barcodeResultActivity = (BarcodeResultActivity) this.target;
                if (equals || "android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction())) {
                    // Wi-Fi and hotspot intents both carry their state under the "wifi_state" key;
                    // the default 4 (WIFI_STATE_UNKNOWN) matches no branch and returns.
                    int intExtra = intent.getIntExtra("wifi_state", 4);
                    // 1 and 3 are Wi-Fi disabled and enabled, 11 and 13 are hotspot disabled and
                    // enabled; transitional and failed states are ignored.
                    if (intExtra != 1) {
                        if (intExtra != 3) {
                            if (intExtra != 11) {
                                if (intExtra != 13) {
                                    return;
                                }
                                // Each flag changes only on a real transition, so repeated
                                // broadcasts of the same state neither log nor act a second time.
                                if (!barcodeResultActivity.hotspotEnabled) {
                                    MotoDesktopLog.debug("BarcodeResultActivity", "WIFI_AP_STATE_ENABLED");
                                    barcodeResultActivity.hotspotEnabled = true;
                                    return;
                                }
                                return;
                            } else if (barcodeResultActivity.hotspotEnabled) {
                                MotoDesktopLog.debug("BarcodeResultActivity", "WIFI_AP_STATE_DISABLED");
                                barcodeResultActivity.hotspotEnabled = false;
                                // The hotspot turning off sets off a prerequisite re-check, while
                                // the hotspot turning on only records the flag.
                                barcodeResultActivity.checkPrerequisites();
                                return;
                            } else {
                                return;
                            }
                        } else if (!barcodeResultActivity.wifiEnabled) {
                            MotoDesktopLog.debug("BarcodeResultActivity", "WIFI_STATE_ENABLED");
                            barcodeResultActivity.wifiEnabled = true;
                            // Wi-Fi turning on is the only Wi-Fi transition that sets off a
                            // re-check.
                            barcodeResultActivity.checkPrerequisites();
                            return;
                        } else {
                            return;
                        }
                    } else if (barcodeResultActivity.wifiEnabled) {
                        MotoDesktopLog.debug("BarcodeResultActivity", "WIFI_STATE_DISABLED");
                        // Wi-Fi turning off only clears the flag and leaves the screen as it is.
                        barcodeResultActivity.wifiEnabled = false;
                        return;
                    } else {
                        return;
                    }
                } else if ("android.location.PROVIDERS_CHANGED".equals(intent.getAction())) {
                    // A PROVIDERS_CHANGED intent without the enabled extra is read as false,
                    // meaning location is off.
                    boolean booleanExtra = intent.getBooleanExtra("android.location.extra.PROVIDER_ENABLED", false);
                    MiscUtils.logConcatBool("location enabled:", "BarcodeResultActivity", booleanExtra);
                    // Only a change from the stored value is acted on, and only a switch to
                    // enabled re-checks prerequisites; e.g. stored false with extra true sets the
                    // flag and re-checks.
                    if (barcodeResultActivity.locationEnabled != booleanExtra) {
                        barcodeResultActivity.locationEnabled = booleanExtra;
                        if (booleanExtra) {
                            barcodeResultActivity.checkPrerequisites();
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    return;
                }
            // Case 8: handles notification action buttons. Most actions cancel their notification
            // by request code and pass the intent's device id, or null, to the component that owns
            // that session.
            case 8:
                if (intent != null) {
                    String action = intent.getAction();
                    boolean isRdpDisconnect = LogFormatter2.logAndEquals("receive:", action, "ConnectNotificationManager",
                            "com.motorola.mobiledesktop.action.rdp_disconnect", action);
                    ConnectNotificationManager manager = (ConnectNotificationManager) this.target;
                    if (isRdpDisconnect) {
                        // cancel matches by id, so each requestCode(n, "") here must use the same
                        // n as the code that posted the notification.
                        manager.notificationManager.cancel(ConnectNotificationManager.requestCode(1, ""));
                        manager.remoteClientService.onSessionStart(null);
                    } else if ("com.motorola.mobiledesktop.action.webcam_disconnect".equals(action)) {
                        manager.notificationManager.cancel(ConnectNotificationManager.requestCode(3, ""));
                        manager.connectivityService.onSessionStart(null);
                    } else if ("com.motorola.mobiledesktop.action.wfd_disconnect".equals(action)) {
                        // The wireless display action leaves its notification alone here and only
                        // calls the core manager.
                        MotoDesktopCoreManager.getInstance(manager.context).disconnectWifiDisplay();
                    } else if ("com.motorola.mobiledesktop.action.hotspot_disconnect".equals(action)) {
                        // device_id may be absent, in which case null is passed on.
                        String deviceId = intent.getStringExtra("device_id");
                        manager.notificationManager.cancel(ConnectNotificationManager.requestCode(13, ""));
                        manager.keepAliveService.onSessionStart(deviceId);
                    } else if ("com.motorola.mobiledesktop.action.drive_disconnect".equals(action)) {
                        String deviceId = intent.getStringExtra("device_id");
                        // The drive action cancels the same request code as the hotspot action
                        // above.
                        manager.notificationManager.cancel(ConnectNotificationManager.requestCode(13, ""));
                        manager.heartbeatScheduler.onSessionStart(deviceId);
                    } else if ("com.motorola.readyfor.ACTION_DONT_SHOW_AGAIN".equals(action)) {
                        MotoDesktopLog.debug("Utils", "setShowLargeImageNtf");
                        // apply() writes to disk asynchronously, so the
                        // preference may not be persisted yet when the notification is cancelled.
                        SharedPreferences.Editor editor = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("show_larger_image_ntf", false);
                        editor.apply();
                        manager.notificationManager.cancel(ConnectNotificationManager.requestCode(9, ""));
                    } else if ("com.motorola.mobiledesktop.action.universal_control_disconnect".equals(action)) {
                        String deviceId = intent.getStringExtra("device_id");
                        // Here the component is called before the notification is cancelled, the
                        // reverse of the order in the branches above.
                        manager.portService.onSessionStart(deviceId);
                        int requestCode = ConnectNotificationManager.requestCode(26, "");
                        manager.notificationManager.cancel(requestCode);
                    } else if ("com.motorola.mobiledesktop.action.hotspot_disconnect_rfa".equals(action)) {
                        String deviceId = intent.getStringExtra("device_id");
                        manager.notificationManager.cancel(ConnectNotificationManager.requestCode(5001, ""));
                        HotspotServiceHelper.getInstance(manager.context).disconnectById(deviceId);
                    } else if ("com.motorola.mobiledesktop.action.rdp_disconnect_rfa".equals(action)) {
                        String deviceId = intent.getStringExtra("device_id");
                        manager.notificationManager.cancel(ConnectNotificationManager.requestCode(5002, ""));
                        // This action clears two notifications, 5002 and 5003, before
                        // disconnecting the device through the RDP helper.
                        int requestCode = ConnectNotificationManager.requestCode(5003, "");
                        manager.notificationManager.cancel(requestCode);
                        RdpServiceHelper.getInstance(manager.context).disconnectDevice(deviceId);
                    } else {
                        // The remaining actions share the screen-share helper companion, which is
                        // read once before branching.
                        boolean isScreenShareDisconnect = "com.motorola.mobiledesktop.action.ss_a2w_disconnect".equals(action);
                        ScreenShareServiceHelper.Companion holder = ScreenShareServiceHelper.sharedLimiter;
                        if (isScreenShareDisconnect) {
                            String deviceId = intent.getStringExtra("device_id");
                            manager.notificationManager.cancel(ConnectNotificationManager.requestCode(202, ""));
                            holder.getInstance(manager.context).disconnect(deviceId);
                        } else if ("com.motorola.mobiledesktop.action.ss_a2w_moveToFront".equals(action)) {
                            MotoDesktopLog.debug("ConnectNotificationManager",
                                    "received action:com.motorola.mobiledesktop.action.ss_a2w_moveToFront");
                            manager.notificationManager.cancel(ConnectNotificationManager.requestCode(202, ""));
                            holder.getInstance(manager.context);
                            ScreenShareServiceHelper.bringBackActivity();
                        } else if ("com.motorola.smartconnect.ACTION_WS_DISCONNECT".equals(action)) {
                            MotoDesktopLog.debug("ConnectNotificationManager",
                                    "received action:com.motorola.smartconnect.ACTION_WS_DISCONNECT");
                            ConnectivityManager2 connectivityManager = ConnectivityManager2.getInstance(manager.context);
                            // The disconnect work is posted to the connectivity manager's
                            // executeHandler rather than run in onReceive.
                            connectivityManager.executeHandler.post(new ConnectivityTask(connectivityManager, 2));
                        } else if ("com.motorola.readyfor.ACTION_ENABLE_CLIPBOARD".equals(action)) {
                            MotoDesktopLog.debug("ConnectNotificationManager",
                                    "received action:com.motorola.readyfor.ACTION_ENABLE_CLIPBOARD");
                            InstantSharingManager instance = InstantSharingManager.getInstance(context);
                            // The clipboard is enabled only when it is off, so a repeated tap does
                            // nothing. The request code 9 notification then cancelled is the same
                            // one the don't-show-again action clears.
                            if (!instance.clipboardEnabled) {
                                instance.notifyStateChanged(2, true, true);
                                manager.cancelNotification(ConnectNotificationManager.requestCode(9, ""));
                            }
                        }
                    }
                }
                return;
            // Case 9: runs when the screen is unlocked while the connection confirm dialog is
            // showing.
            case 9:
                if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                    MotoDesktopLog.debug("ConnectionConfirmActivity", "receive ACTION_USER_PRESENT, screen unlock success");
                    ConnectionConfirmActivity connectionConfirmActivity = (ConnectionConfirmActivity) this.target;
                    ConnectionConfirmViewModel connectionConfirmViewModel = connectionConfirmActivity.viewModel;
                    // After unlock, the pending decision is applied only when the request was
                    // already accepted. Otherwise the dialog stays for the user.
                    if (connectionConfirmViewModel.isAccepted()) {
                        connectionConfirmActivity.viewModel.acceptOrDenyService();
                    }
                }
                return;
            // Case 10: a remote-control request makes the helper send an invite with a null
            // argument; other actions are only logged.
            case 10: {
                String action = intent.getAction();
                MotoDesktopLog.debug("ControlServiceHelper", action);
                if ("com.motorola.mobiledesktop.CONTROL_REMOTE_DEVICE".equals(action)) {
                    ((ControlServiceHelper) this.target).inviteConnect2(null);
                }
                return;
            }
            // Case 11: starts auto-connect only on a rising edge, either Wi-Fi going from off to
            // on or the network going from disconnected to connected.
            case 11: {
                String action = intent.getAction();
                boolean isWifiStateChange = LogFormatter2.logAndEquals("onReceive() action=", action, "DeviceStateListRepository",
                        "android.net.wifi.WIFI_STATE_CHANGED", action);
                RemoteClientManager repository = (RemoteClientManager) this.target;
                if (isWifiStateChange) {
                    // Wi-Fi state comes from WifiManager rather than the intent extra, so
                    // transitional states such as enabling count as off.
                    boolean isWifiEnabled = ((WifiManager) context.getSystemService("wifi")).isWifiEnabled();
                    if (!repository.wifiEnabled && isWifiEnabled) {
                        MotoDesktopLog.debug("DeviceStateListRepository", "onReceive() wifi is enabled, trigger autoConnect");
                        // For the Wi-Fi edge the second argument reflects whether the app has
                        // activities; the network edge always passes true.
                        boolean inForeground = MobileDesktopApplication.instance.hasActivities();
                        SwitchRunnable runnable = new SwitchRunnable(2, inForeground, repository);
                        repository.executor.execute(runnable);
                    }
                    // The stored flag is updated on every broadcast, after the edge check, so the
                    // next broadcast is compared with this one.
                    repository.wifiEnabled = isWifiEnabled;
                } else if ("android.net.wifi.STATE_CHANGE".equals(action)) {
                    NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
                    // A missing networkInfo extra counts as disconnected.
                    boolean isConnected = networkInfo != null && networkInfo.isConnected();
                    if (!repository.networkConnected && isConnected) {
                        MotoDesktopLog.debug("DeviceStateListRepository", "onReceive() network is connected, trigger autoConnect");
                        SwitchRunnable runnable = new SwitchRunnable(2, true, repository);
                        repository.executor.execute(runnable);
                    }
                    repository.networkConnected = isConnected;
                }
                return;
            }
            // Case 12: the assist-side status helper. A battery broadcast refreshes all clients
            // only when level, charging or plug actually changed, and a device name change always
            // refreshes them.
            case 12:
                if (!(intent == null || intent.getAction() == null)) {
                    String action = intent.getAction();
                    DeviceStatusServiceHelper assistStatusHelper = (DeviceStatusServiceHelper) this.target;
                    boolean isCharging = false;
                    switch (action) {
                        case "android.intent.action.BATTERY_CHANGED":
                            // A missing level reads as 0 and a missing plug type as -1.
                            int level = intent.getIntExtra("level", 0);
                            int status = intent.getIntExtra("status", -1);
                            // Status 2 (charging) and 5 (full) both count as charging; e.g. a
                            // phone at 100% still on its charger reports charging true.
                            if (status == 2 || status == 5) {
                                isCharging = true;
                            }
                            int plugged = intent.getIntExtra("plugged", -1);
                            // The non-short-circuit | makes every setter run and store its value
                            // even after an earlier one reported a change; || would skip the later
                            // updates.
                            boolean changed = assistStatusHelper.deviceStatus.setBattery(level) | assistStatusHelper.deviceStatus.setCharging(isCharging);
                            if (assistStatusHelper.deviceStatus.setChargePlug(plugged) | changed) {
                                DeviceStatusServiceHelper.refreshAllClients(assistStatusHelper);
                            }
                            return;
                        case "com.motorola.mobiledesktop.action.DEVICE_NAME_CHANGE":
                            DeviceStatusServiceHelper.refreshAllClients(assistStatusHelper);
                            return;
                        default:
                            return;
                    }
                }
                return;
            // Case 13: the desktop-side status helper. Each action updates one field of
            // deviceStatus and records whether it changed, then one check at the end decides
            // whether to schedule an update.
            case 13:
                if (!(intent == null || intent.getAction() == null)) {
                    String action = intent.getAction();
                    com.motorola.mobiledesktop.service.DeviceStatusServiceHelper statusHelper = (com.motorola.mobiledesktop.service.DeviceStatusServiceHelper) this.target;
                    boolean changed = false;
                    boolean screenChanged = false;
                    switch (action) {
                        case "android.intent.action.SCREEN_OFF":
                            changed = statusHelper.deviceStatus.setScreen(0);
                            // Screen off also posts a sync task with false, and screen on posts
                            // the same task with true; both mark screenChanged for the scheduling
                            // below.
                            statusHelper.handler.post(new DeviceStatusSyncTask(0, statusHelper, false));
                            screenChanged = true;
                            break;
                        case "android.net.wifi.WIFI_STATE_CHANGED":
                            // Wi-Fi counts as on only for state 3 (enabled); the default 4 and
                            // transitional states read as off.
                            changed = statusHelper.deviceStatus.setWifi(intent.getIntExtra("wifi_state", 4) == 3);
                            break;
                        case "com.motorola.smartconnect.action.ACTION_FOLD_STATE_CHANGE":
                            // The fold state is taken from the display service's cached mode, not
                            // from the intent.
                            changed = statusHelper.deviceStatus.setFoldState(DisplayService.getInstance(statusHelper.context).getCachedMode());
                            break;
                        case "android.intent.action.BATTERY_CHANGED": {
                            int level = intent.getIntExtra("level", 0);
                            int status = intent.getIntExtra("status", -1);
                            boolean isCharging = status == 2 || status == 5;
                            int plugged = intent.getIntExtra("plugged", -1);
                            boolean batteryChanged = statusHelper.deviceStatus.setBattery(level);
                            DeviceStatusData deviceStatus = statusHelper.deviceStatus;
                            boolean chargingChanged = batteryChanged | deviceStatus.setCharging(isCharging);
                            // This is the same | chain as case 12, so battery level, charging and
                            // plug type are all stored.
                            changed = deviceStatus.setChargePlug(plugged) | chargingChanged;
                            break;
                        }
                        case "android.bluetooth.adapter.action.STATE_CHANGED":
                            changed = statusHelper.deviceStatus.setBluetooth(
                                    intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE) == 12);
                            break;
                        case "android.intent.action.SCREEN_ON":
                            changed = statusHelper.deviceStatus.setScreen(1);
                            statusHelper.handler.post(new DeviceStatusSyncTask(0, statusHelper, true));
                            screenChanged = true;
                            break;
                        case "android.net.wifi.RSSI_CHANGED": {
                            int rssi = intent.getIntExtra("newRssi", 0);
                            // The RSSI is turned into a signal level by the Wi-Fi manager before
                            // it is stored; a missing extra reads as 0.
                            changed = statusHelper.deviceStatus.setWifiSignal(statusHelper.wifiManager.calculateSignalLevel(rssi));
                            break;
                        }
                        case "android.net.wifi.WIFI_AP_STATE_CHANGED":
                            // A hotspot change is reflected only through updateUsbReady's result;
                            // no field is set here.
                            changed = statusHelper.updateUsbReady();
                            break;
                        case "com.motorola.mobiledesktop.action.DEVICE_NAME_CHANGE": {
                            MotoDesktopLog.debug("DeviceStatusServiceHelper",
                                    MiscUtils.newBuilderPair(action, " mDeviceStatusData:").append(statusHelper.deviceStatus).append(", name:")
                                    .append(MotoSettingsUtils.getDeviceName(statusHelper.context)).append(", realName:")
                                    .append(statusHelper.getDeviceName()).toString());
                            String deviceName = MotoSettingsUtils.getDeviceName(statusHelper.context);
                            DeviceStatusData deviceStatus = statusHelper.deviceStatus;
                            // Both the displayed name and the real device name are stored, again
                            // with | so both setters run.
                            changed = deviceStatus.setDeviceName(deviceName) | deviceStatus.setRealDeviceName(statusHelper.getDeviceName());
                            break;
                        }
                        default:
                            break;
                    }
                    // updateDataState runs for every action, including those no case matched, and
                    // | keeps it from being skipped. screenChanged tells scheduleStatusUpdate
                    // whether the screen toggled.
                    if (statusHelper.updateDataState() | changed) {
                        statusHelper.scheduleStatusUpdate(screenChanged);
                    }
                }
                return;
            // Case 14: forwards the dongle upgrade start and cancel actions to the upgrade manager
            // as messages 6 and 7; a null intent is ignored.
            case 14:
                if (intent != null) {
                    String action = intent.getAction();
                    DongleUpgradeService dongleUpgradeService = (DongleUpgradeService) this.target;
                    if ("com.motorola.mobiledesktop.action_dongle_upgrade_start".equals(action)) {
                        MotoDesktopLog.debug("DongleUpgradeService", "receive ACTION_DONGLE_UPGRADE_START");
                        dongleUpgradeService.upgradeManager.sendMessage(6);
                    } else if ("com.motorola.mobiledesktop.action_dongle_upgrade_cancel".equals(action)) {
                        MotoDesktopLog.debug("DongleUpgradeService", "receive ACTION_DONGLE_UPGRADE_CANCEL");
                        dongleUpgradeService.upgradeManager.sendMessage(7);
                    }
                }
                return;
            // Case 15: hides the splash window content when the user is locked and shows it again
            // on unlock.
            case 15: {
                String action = intent.getAction();
                SplashScreenManager splashManager = (SplashScreenManager) this.target;
                if (action.equals("com.motorola.internal.intent.action.USER_LOCKED")) {
                    ChooserWindow splashWindow = splashManager.chooserWindow;
                    // Nothing happens while the window is missing or not yet initialized, so a
                    // lock in that state leaves ready false and the later unlock is ignored.
                    if (splashWindow != null && splashWindow.initialized) {
                        View contentView = (View) splashWindow.handle;
                        if (contentView != null) {
                            // Locking the user hides the splash content and arms
                            // ready. USER_PRESENT restores it only when armed,
                            // then disarms it. One hide is paired with one show, and an unlock
                            // without a prior lock changes nothing.
                            splashManager.ready = true;
                            contentView.setVisibility(View.GONE);
                        }
                    }
                } else if (action.equals("android.intent.action.USER_PRESENT") && splashManager.ready) {
                    ChooserWindow splashWindow = splashManager.chooserWindow;
                    if (splashWindow != null && splashWindow.initialized) {
                        View contentView = (View) splashWindow.handle;
                        if (contentView != null) {
                            contentView.setVisibility(View.VISIBLE);
                            splashManager.resetModeAlpha();
                            splashManager.ready = false;
                        }
                    }
                }
                return;
            }
            // Case 16: resolves the file connection confirm dialog on unlock, on a cancel-mission
            // broadcast, or on a finish broadcast meant for this request.
            case 16: {
                String action = intent.getAction();
                FileConnectionConfirmActivity fileConnectionConfirmActivity = (FileConnectionConfirmActivity) this.target;
                if ("android.intent.action.USER_PRESENT".equals(action)) {
                    MotoDesktopLog.debug("FileConnectionConfirmActivity", "receive ACTION_USER_PRESENT, screen unlock success");
                    ConfirmFileConnectionViewModel confirmFileConnectionViewModel = fileConnectionConfirmActivity.viewModel;
                    // On unlock, acceptOrDeny runs only for a file transfer that is already
                    // connected.
                    if (confirmFileConnectionViewModel.isFileTransfer && confirmFileConnectionViewModel.isConnected()) {
                        fileConnectionConfirmActivity.viewModel.acceptOrDeny();
                    }
                } else if ("com.motorola.mobiledesktop.files.pc2phone.FileConnectionConfirmActivity.ACTION_CANCEL_MISSION".equals(action)) {
                    MotoDesktopLog.debug("FileConnectionConfirmActivity", "receive ACTION_CANCEL_MISSION, cancel mission");
                    // A cancel mission calls acceptOrDeny with no state check.
                    fileConnectionConfirmActivity.viewModel.acceptOrDeny();
                } else if ("com.motorola.mobiledesktop.action_file_transfer_confirm_finish".equals(action)) {
                    MotoDesktopLog.debug("FileConnectionConfirmActivity", "receive ACTION_FILE_TRANSFER_CONFIRM_ACTIVITY_FINISH");
                    String requestId = intent.getStringExtra("extra_request_file_transfer_request_id");
                    // The finish broadcast is aimed at one dialog. Its request id must be
                    // non-empty and equal the view model's getFileName() value, so a finish meant
                    // for another request leaves this dialog open.
                    if (!TextUtils.isEmpty(requestId) && requestId.equals(fileConnectionConfirmActivity.viewModel.getFileName())) {
                        fileConnectionConfirmActivity.viewModel.acceptOrDeny();
                    }
                }
                return;
            }
            // Case 17: on a file save action, collapses the notification shade, pulls the file
            // list into the download path, then removes the desktop icon.
            case 17:
                if (intent != null && "com.motorola.mobiledesktop.action_file_save".equals(intent.getAction())) {
                    LogUtil.logStateChange(intent.getIntExtra("type", 2), "receive ACTION_FILE_SAVE type: ",
                            "FileTransferNotificationManager");
                    // Collapse the notification shade through the hidden status bar service.
                    try {
                        // The statusbar service and its collapsePanels method are reached by
                        // reflection; any failure is printed and the save steps below still run.
                        Object statusBarService = context.getSystemService("statusbar");
                        statusBarService.getClass().getMethod("collapsePanels").invoke(statusBarService);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    R4ClipboardManager.getInstance(context).pullFileList(Utils.getDownloadPath(context));
                    R4ClipboardManager.getInstance(context).removeDesktopIcon();
                }
                return;
            // Case 18: closes the guide activity and its task on the guide close action; other
            // actions are ignored.
            case 18:
                if (intent.getAction().equals("com.motorola.taskbar.guide.CLOSE")) {
                    ((GuideActivity) this.target).finishAndRemoveTask();
                }
                return;
            // Case 19: IoT device tracking, which runs only while the debug setting is on and
            // handles bond state changes, the adapter turning on, and ACL connect and disconnect.
            case 19:
                if (Utils.isRf20IotDebugEnabled(context) && intent != null) {
                    String action = intent.getAction();
                    if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equalsIgnoreCase(action)) {
                        IotDeviceManager iotDeviceManager = (IotDeviceManager) this.target;
                        BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        if (device != null) {
                            // A missing bond state gives Integer.MIN_VALUE, which matches neither
                            // handled value, so no request is queued.
                            int bondState = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", Integer.MIN_VALUE);
                            LogHelper.logIntValue("BT bond state: mac=", bondState, device.getAddress(), ", state=",
                                    "IotDeviceManager");
                            // 10 = BOND_NONE, 12 = BOND_BONDED
                            if (bondState == 10 || bondState == 12) {
                                boolean bonded = bondState == 12;
                                IotPairingRequest request = new IotPairingRequest(device, bonded, 30000);
                                Handler handler = iotDeviceManager.handler;
                                // Message 1000 carries the pairing request: a bonded result is
                                // delivered after 1000 ms, an unbonded one at once.
                                handler.sendMessageDelayed(handler.obtainMessage(1000, request), bonded ? 1000L : 0L);
                            }
                        }
                    } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equalsIgnoreCase(action)) {
                        IotDeviceManager iotDeviceManager = (IotDeviceManager) this.target;
                        // Only adapter state 12 (STATE_ON) queues work; the adapter turning off is
                        // ignored here.
                        if (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE) == 12) {
                            MotoDesktopLog.debug("IotDeviceManager", "BT is ON.");
                            SwitchRunnable runnable = new SwitchRunnable(3, false, iotDeviceManager);
                            iotDeviceManager.executor.execute(runnable);
                        }
                    } else if ("android.bluetooth.device.action.ACL_CONNECTED".equalsIgnoreCase(action)
                            || "android.bluetooth.device.action.ACL_DISCONNECTED".equalsIgnoreCase(action)) {
                        IotDeviceManager iotDeviceManager = (IotDeviceManager) this.target;
                        BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        if (device != null) {
                            String address = device.getAddress();
                            // Connection status is read from the device itself, so ACL_CONNECTED
                            // and ACL_DISCONNECTED take the same path.
                            boolean connected = AddressMasker.isConnected(device);
                            MotoDesktopLog.debug("IotDeviceManager", "handleStateChanged: mac=" + address + ", connected=" + connected);
                            String status;
                            if (connected) {
                                status = "CONNECTED";
                            } else {
                                status = "DISCONNECTED";
                            }
                            IotDeviceBean bean;
                            boolean statusChanged = false;
                            // The lookup and status update run under the iotDevices lock, and
                            // listeners are notified later under their own lock, so this code
                            // never holds the two locks at once.
                            synchronized (iotDeviceManager.iotDevices) {
                                bean = (IotDeviceBean) iotDeviceManager.iotDevices.get(address);
                                // Unknown addresses and unchanged statuses are skipped, and the
                                // status comparison ignores case.
                                if (bean != null && !status.equalsIgnoreCase(bean.getStatus())) {
                                    bean.setStatus(status);
                                    statusChanged = true;
                                }
                            }
                            if (statusChanged) {
                                synchronized (iotDeviceManager.stateListeners) {
                                    // bean is non-null here, because statusChanged is set only
                                    // after a non-null bean was updated.
                                    MotoDesktopLog.debug("IotDeviceManager", "notifyStateChanged = " + bean.getAddress());
                                    for (IotDeviceListener listener : (HashSet<IotDeviceListener>) iotDeviceManager.stateListeners) {
                                        // Only listeners of kind 0 react, by refreshing the
                                        // dashboard tiles; every other kind is skipped.
                                        switch (listener.kind) {
                                            case 0:
                                                MotoDesktopLog.debug("DashBoardTileRepository", "onStateChanged()");
                                                ((DashboardRepository) listener.target).refreshTiles();
                                                continue;
                                            default:
                                                continue;
                                        }
                                    }
                                }
                                if (status.equals("CONNECTED")) {
                                    String deviceKind = null;
                                    // The device type string is upper-cased and mapped to an
                                    // IotDeviceType ordinal: 0 logs c_buds, 1 c_tag and 3 c_watch,
                                    // while 2 or higher leaves deviceKind null and logs nothing.
                                    // valueOf throws IllegalArgumentException for a string with no
                                    // matching constant.
                                    int ordinal = IotDeviceType.valueOf(bean.getIotInfo().getDeviceType().toUpperCase()).ordinal();
                                    if (ordinal != 0) {
                                        if (ordinal != 1) {
                                            if (ordinal == 3) {
                                                deviceKind = "c_watch";
                                            }
                                        } else {
                                            deviceKind = "c_tag";
                                        }
                                    } else {
                                        deviceKind = "c_buds";
                                    }
                                    if (!TextUtils.isEmpty(deviceKind)) {
                                        Analytics2.getInstance(iotDeviceManager.context).logEvent(deviceKind);
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            // Case 20: calls onRefresh on every listener, in list order, while holding the
            // listeners list's lock.
            case 20:
                synchronized (((BleConnectionRegistry) this.target).listeners) {
                    for (RefreshListener listener : (ArrayList<RefreshListener>) ((BleConnectionRegistry) this.target).listeners) {
                        listener.onRefresh();
                    }
                }
                return;
            // Case 21: restarts mDNS on any matching broadcast; the log records it as a device
            // name change.
            case 21:
                MotoDesktopLog.debug("MdnsManager", "onReceive ACTION_DEVICE_NAME_CHANGE");
                ((MdnsManager) this.target).restartMdns();
                return;
            // Case 22: logs Bluetooth bond changes and answers pairing requests from devices
            // already connected to the share GATT server, consuming those broadcasts.
            case 22: {
                String action = intent.getAction();
                TraceLog.log("q36", "Pairing state onReceive: " + action);
                boolean isBondStateChange = TextUtils.equals("android.bluetooth.device.action.BOND_STATE_CHANGED", action);
                String address = null;
                // A bond state change is only logged and is not consumed.
                if (isBondStateChange) {
                    BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    TraceLog.log("q36",
                            "Device " + (device != null ? device.getAddress() : address) + " bond state: "
                            + intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", Integer.MIN_VALUE));
                } else if (TextUtils.equals("android.bluetooth.device.action.PAIRING_REQUEST", action)) {
                    BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    if (device != null) {
                        address = device.getAddress();
                    }
                    // A missing variant or key extra is logged as Integer.MIN_VALUE.
                    int pairingVariant = intent.getIntExtra("android.bluetooth.device.extra.PAIRING_VARIANT", Integer.MIN_VALUE);
                    int pairingKey = intent.getIntExtra("android.bluetooth.device.extra.PAIRING_KEY", Integer.MIN_VALUE);
                    TraceLog.log("q36", LogFormatter.buildPairRequestMessage("Pair request ", pairingVariant, address, ", type = ", ", key = ").append(pairingKey).toString());
                    ShareGattServerCallback callback = (ShareGattServerCallback) this.target;
                    // A pairing request from an address outside connectedAddresses is left
                    // untouched and goes on to other receivers.
                    if (callback.connectedAddresses.contains(address)) {
                        MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(callback.shareMainService);
                        boolean result = false;
                        try {
                            // Confirmation is tried only when the PAIRING_CONFIRM flag is set and
                            // the manager exists; otherwise result stays false, but the broadcast
                            // is still aborted.
                            if (FeatureFlags.PAIRING_CONFIRM) {
                                IMotoDesktopManager motoDesktopManager = coreManager.motoDesktopManager;
                                if (motoDesktopManager != null) {
                                    result = motoDesktopManager.setPairingConfirmation(device, true);
                                } else {
                                    MotoDesktopLog.warn("MotoDesktopCoreManager", "setPairingConfirmation MotoDesktopManager is null");
                                }
                            }
                        } catch (Exception e) {
                            ToolHelper.logExceptionString(e, new StringBuilder("setPairingConfirmation error: "), "MotoDesktopCoreManager");
                        }
                        TraceLog.log("q36", "Handle pair request result = " + result);
                        // abortBroadcast keeps an ordered delivery from reaching lower-priority
                        // receivers, and it runs even when confirmation failed or threw.
                        abortBroadcast();
                    }
                }
                return;
            }
            // Case 23: on a Wi-Fi or hotspot change, updates the connect displays fragment's
            // flags, dismisses its Wi-Fi-disabled dialog once Wi-Fi is on, then restarts the
            // display search and redraws.
            case 23: {
                String action = intent.getAction();
                if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action) || "android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
                    LogHelper.logConcat("onReceive() action=", action, "MotoConnectDisplaysFragment");
                    MotoConnectDisplaysFragment motoConnectDisplaysFragment = (MotoConnectDisplaysFragment) this.target;
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached when the broadcast arrives.
                    motoConnectDisplaysFragment.mIsWifiEnabled = ((WifiManager) motoConnectDisplaysFragment.requireContext().getSystemService("wifi")).isWifiEnabled();
                    // dismissAllowingStateLoss lets the dialog close even after the fragment's
                    // state has been saved.
                    if (motoConnectDisplaysFragment.mIsWifiEnabled && motoConnectDisplaysFragment.mWifiDisabledDialogFragment != null) {
                        motoConnectDisplaysFragment.mWifiDisabledDialogFragment.dismissAllowingStateLoss();
                    }
                    // The hotspot counts as on only when the AP state is 13 (enabled).
                    motoConnectDisplaysFragment.mIsHotspotEnabled = GattCallbackSlot.getInstance().getWifiApState() == 13;
                    motoConnectDisplaysFragment.startSearchingDisplays();
                    motoConnectDisplaysFragment.updateUI();
                }
                return;
            }
            // Case 24: the same refresh as case 23 for the nearby displays list fragment, without
            // any dialog to dismiss.
            case 24: {
                String action = intent.getAction();
                if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action) || "android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
                    LogHelper.logConcat("onReceive() action=", action, "NearbyDisplaysListFragment");
                    NearbyDisplaysListFragment nearbyDisplaysListFragment = (NearbyDisplaysListFragment) this.target;
                    nearbyDisplaysListFragment.mIsWifiEnabled = ((WifiManager) nearbyDisplaysListFragment.requireContext().getSystemService("wifi")).isWifiEnabled();
                    nearbyDisplaysListFragment.mIsHotspotEnabled = GattCallbackSlot.getInstance().getWifiApState() == 13;
                    nearbyDisplaysListFragment.startSearchingDisplays();
                    nearbyDisplaysListFragment.updateUI();
                }
                return;
            }
            // Case 25: reads Wi-Fi, Bluetooth and location extras from whatever intent arrived and
            // refreshes the pair condition cards once for each that matches. Missing extras
            // default to 4 for Wi-Fi and 0 for Bluetooth, and neither triggers a refresh.
            case 25: {
                int wifiState = intent.getIntExtra("wifi_state", 4);
                PairConditionActivity pairConditionActivity = (PairConditionActivity) this.target;
                // 1, 3, 11 and 13 are the settled Wi-Fi and hotspot off and on states; enabling
                // and disabling states are skipped.
                if (wifiState == 1 || wifiState == 3 || wifiState == 11 || wifiState == 13) {
                    LogUtil.logStateChange(wifiState, "Wifi state change : ", "PairConditionActivity");
                    pairConditionActivity.updateCardState();
                }
                int bluetoothState = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0);
                // 10 and 12 are the Bluetooth adapter off and on states.
                if (bluetoothState == 10 || bluetoothState == 12) {
                    LogUtil.logStateChange(bluetoothState, "ble state change : ", "PairConditionActivity");
                    pairConditionActivity.updateCardState();
                }
                // Location refreshes the cards only when the extra says enabled, so turning
                // location off does not update them here.
                if (intent.getBooleanExtra("android.location.extra.PROVIDER_ENABLED", false)) {
                    MotoDesktopLog.debug("PairConditionActivity", "location enabled");
                    pairConditionActivity.updateCardState();
                }
                return;
            }
            // Case 26: like case 25, but the checks are combined so the target runs at most once,
            // and any PROVIDERS_CHANGED action counts, whether location turned on or off.
            case 26: {
                boolean stateChanged = false;
                int wifiState = intent.getIntExtra("wifi_state", 4);
                if (wifiState == 1 || wifiState == 3 || wifiState == 11 || wifiState == 13) {
                    LogUtil.logStateChange(wifiState, "Wifi state change : ", "PermissionAndSwitch");
                    stateChanged = true;
                }
                int bluetoothState = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0);
                if (bluetoothState == 10 || bluetoothState == 12) {
                    LogUtil.logStateChange(bluetoothState, "ble state change : ", "PermissionAndSwitch");
                    stateChanged = true;
                }
                if (intent.getAction() != null && intent.getAction().equals("android.location.PROVIDERS_CHANGED")) {
                    MotoDesktopLog.debug("PermissionAndSwitch", "location changed");
                    stateChanged = true;
                }
                if (stateChanged) {
                    ((SwitchRunnable2) this.target).run();
                }
                return;
            }
            // Case 27: refreshes the transfer screen's Bluetooth state when the adapter settles
            // off (10) or on (12); a missing extra reads as 0 and is ignored.
            case 27: {
                int bluetoothState = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0);
                LogUtil.logStateWithTag(bluetoothState, "Bluetooth BroadcastReceiver state:", "Phone2PcFilesTransferActivity");
                if (bluetoothState == 10 || bluetoothState == 12) {
                    ((Phone2PcFilesTransferActivity) this.target).refreshBleState();
                }
                return;
            }
            // Case 28: wraps this receiver and the intent in a task on the clipboard manager's
            // executor, so the intent is handled there rather than in onReceive.
            case 28:
                ((R4ClipboardManager) this.target).executor6.execute(new ScanTask2(this, intent, 24));
                return;
            // Every other type: the target is a ClipboardHistoryManager, and only the
            // clear-history action queues a task on its executor; a null intent is ignored.
            default:
                if (intent != null) {
                    String action = intent.getAction();
                    if (LogFormatter2.logAndEquals("receive:", action, "R4ClipboardManager", "com.motorola.readyfor.ACTION_CLEAR_HISTORY",
                            action)) {
                        ClipboardHistoryManager clipboardHistoryManager = (ClipboardHistoryManager) this.target;
                        ClipboardHistoryTask task = new ClipboardHistoryTask(clipboardHistoryManager, 1);
                        clipboardHistoryManager.executor.execute(task);
                    }
                }
                return;
        }
    }
}
