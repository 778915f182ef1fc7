/*
 * Builds the quick-setting tiles for a paired device and starts or stops the services behind them,
 * keeping one shared instance that is created by getInstance. The constructor fetches the
 * per-service helper singletons and registers one status listener, plus display, visibility,
 * connect-state and EventBus hooks, so later changes funnel into updateStatus. updateStatus and
 * setPairedDeviceConnectStateModel queue their tasks on a single worker thread, so those tasks run
 * one at a time in submission order. queryQuickSetting reads each helper's connect status and
 * client, and the device's reported capabilities, to set state, busy, blocked and highlight flags
 * on every tile. startConnect, stopConnect and stopAllActivities map the same integer service ids
 * onto the matching helper calls; ids 5000 to 5003 go through readyForAssistRepo.
 */
package com.motorola.mobiledesktop;

import android.content.ClipData;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.connectivity.bean.RdpWebSocket;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.ControlServiceHelper;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;
import com.motorola.mobiledesktop.service.R4ClipboardManager;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.UniversalControlServiceHelper;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.mobiledesktop.service.beans.ClipboardData;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.view.VersionMatchingDialogActivity;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.service.DeviceStatusServiceHelper;
import com.syteza.continuity.board.StartFrom;
import com.syteza.continuity.board.util.BoardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Only getInstance creates this object in the shown code. The constructor registers listeners with
 * system and peer services, so constructing a second instance would register every one of them
 * again.
 */
public final class LinkState {
    /**
     * getInstance is the only shown writer. It sets the field once, on the first call.
     */
    public static LinkState instance;
    public final R4ClipboardManager clipboardService;
    public final HotspotServiceHelper deviceService;
    public final ControlServiceHelper fileService;
    public final RdpServiceHelper connectService;
    /**
     * Stays null when local feature 11 is unsupported. Every method in this class checks it for
     * null before use, and treats a missing helper as status 0 or as no client.
     */
    public final ScreenShareServiceHelper extendService;
    public final WebcamServiceHelper remoteService;
    public final AppStreamHelper screenMirrorService;
    public final SharingService sharingService;
    /**
     * Set only when the form factor read at construction is 2. While it is null, the 5000-range
     * service ids start and stop nothing, isUsedByOtherDevice returns false for them, and tiles
     * 101 to 104 stay at state 0 with no highlight.
     */
    public DelegateType readyForAssistRepo;
    public final FileStationRemoteHandler shareHubService;
    public final UniversalControlServiceHelper notificationService;
    public final AppStreamManager appStreamManager;
    public final ArrayList pendingItems = new ArrayList<>();
    /**
     * Source of getCurrentDeviceId. startConnect (except id 168) and stopAllActivities return
     * early while it is null, and the 5000 to 5003 cases of stopConnect skip their work.
     */
    public PairedDeviceConnectStateModel currentDevice;
    /**
     * updateStatus does nothing while this set is empty. The copy-on-write set can be iterated
     * while other threads add or remove entries.
     */
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
    /**
     * In the shown code only startConnect adds ids here, and nothing removes them.
     */
    public final HashSet startedServiceIds = new HashSet<>();
    /**
     * One worker thread, so each queued ScanTask2 and QuickSettingTask runs alone and in the order
     * it was submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean enabled;

    public LinkState() {
        // Reads MobileDesktopApplication.instance, so the application object must already exist
        // before the first getInstance call.
        DisplayManager displayManager = (DisplayManager) MobileDesktopApplication.instance.getSystemService("display");
        DisplayEventDispatcher2 displayListener = new DisplayEventDispatcher2(this, 6);
        RemoteClientListenerAdapter statusListener = new RemoteClientListenerAdapter(this, 6);
        VisibleChangeListener visibleListener = new VisibleChangeListener(this, 0);
        AsBadgeCheckTask badgeCheckTask = new AsBadgeCheckTask(this);
        RdpStateListener rdpStateListener = new RdpStateListener(this, 0);
        ConnectionListener connectStateHandler = new ConnectionListener(this, 6);
        RemoteClientListener2 castMessageListener = new RemoteClientListener2(this, 3);
        MotoDesktopLog.debug("QuickSettingRepository", "init QuickSettingRepository");
        // A null handler makes DisplayManager deliver display callbacks on the looper of the
        // thread that runs this constructor.
        displayManager.registerDisplayListener(displayListener, null);
        ConnectivityManager2.getInstance(MobileDesktopApplication.instance).addServiceListener(994, castMessageListener);
        ZeusR4Connection50.getInstance(MobileDesktopApplication.instance).addVisibleListener(visibleListener);
        ConnectStateManager.getInstance(MobileDesktopApplication.instance).addConnectStateListener(connectStateHandler);
        this.deviceService = HotspotServiceHelper.getInstance(MobileDesktopApplication.instance);
        this.connectService = RdpServiceHelper.getInstance(MobileDesktopApplication.instance);
        this.remoteService = WebcamServiceHelper.getInstance(MobileDesktopApplication.instance);
        this.fileService = ControlServiceHelper.getInstance(MobileDesktopApplication.instance);
        this.clipboardService = R4ClipboardManager.getInstance(MobileDesktopApplication.instance);
        this.appStreamManager = AppStreamManager.getInstance(MobileDesktopApplication.instance);
        // The badge task is attached to the app-stream manager only, not to the other helpers.
        this.appStreamManager.addListener(badgeCheckTask);
        this.screenMirrorService = AppStreamHelper.getInstance(MobileDesktopApplication.instance);
        this.notificationService = UniversalControlServiceHelper.getInstance(MobileDesktopApplication.instance);
        // Feature 11 is checked once, here. If support changes later, the field is not
        // re-evaluated.
        this.extendService = DeviceFeatures.isFeatureSupported(11)
                ? ScreenShareServiceHelper.Companion.getInstance(MobileDesktopApplication.instance) : null;
        // Form factor 2 is the only case that creates the delegate repository and attaches the RDP
        // state listener to it.
        if (DeviceFeatures.getFormFactor(MobileDesktopApplication.instance) == 2) {
            this.readyForAssistRepo = DelegateType.getInstance();
            this.readyForAssistRepo.listeners.add(rdpStateListener);
        }
        this.shareHubService = FileStationRemoteHandler.getInstance(MobileDesktopApplication.instance);
        this.sharingService = SharingService.getInstance(MobileDesktopApplication.instance);
        // The same listener object is attached to every service id below. The order of these calls
        // does not matter, because each id maps to a different helper.
        addServiceStatusListener(13, statusListener);
        addServiceStatusListener(1, statusListener);
        addServiceStatusListener(3, statusListener);
        addServiceStatusListener(22, statusListener);
        addServiceStatusListener(9, statusListener);
        addServiceStatusListener(15, statusListener);
        addServiceStatusListener(26, statusListener);
        // addServiceStatusListener also ignores 202 when extendService is null, so this guard only
        // skips a call that would do nothing.
        if (this.extendService != null) {
            addServiceStatusListener(202, statusListener);
        }
        addServiceStatusListener(168, statusListener);
        addServiceStatusListener(169, statusListener);
        // Runs before the EventBus registration on the next line, so events posted while the
        // constructor runs are not delivered to the @Subscribe methods of this instance.
        updateStatus();
        EventBus.getDefault().register(this);
    }

    public static MotoDisplayMode getCurrentDisplayMode(MobileDesktopApplication application) {
        MotoDesktopLog.debug("QuickSettingRepository", "getCurrentDisplayMode");
        // Looks up the display whose id is held by the virtual-phone state machine. The result is
        // null when that display does not exist or reports no mode. Width and height come from the
        // physical size of the mode, not from the logical resolution.
        Display display = ((DisplayManager) application.getSystemService("display"))
                .getDisplay(((VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(application).target).displayId);
        if (display != null) {
            Display.Mode mode = display.getMode();
            if (mode != null) {
                MotoDisplayMode displayMode = new MotoDisplayMode(mode.getPhysicalWidth(), mode.getPhysicalHeight(),
                        mode.getRefreshRate());
                MotoDesktopLog.debug("QuickSettingRepository", "getCurrentDisplayMode " + displayMode);
                return displayMode;
            }
        }
        return null;
    }

    private static int universalControlStatus(BaseServiceHelper helper) {
        // Folds a helper's connect status into the tile scale: 4 becomes 2, 1 stays 1, and any
        // other value (for example 3) becomes 0.
        return helper.connectStatus == 4 ? 2 : helper.connectStatus == 1 ? 1 : 0;
    }

    public static int getScreenMode(RemoteClient client) {
        // Reads the "extra_display_mode" setting, which defaults to 0.
        int mode = MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance).getSettingInt(0, 0, "extra_display_mode");
        // A client of type 1, or of type 2 with an scType other than 4, is forced to mode 2 unless
        // the setting is already 0 or 2. Example: type 1 with setting 1 returns 2, while type 2
        // with scType 4 and setting 1 returns 1. A null client always gets the raw setting.
        if (client != null && (client.getType() == 2 && client.getScType() != 4 || client.getType() == 1) && mode != 0
                && mode != 2) {
            return 2;
        }
        return mode;
    }

    public static synchronized LinkState getInstance() {
        // The first call builds the instance and with it all listener registrations. Every later
        // call returns that same object.
        if (instance == null) {
            synchronized (LinkState.class) {
                if (instance == null) {
                    instance = new LinkState();
                }
            }
        }
        return instance;
    }

    public final void addServiceStatusListener(int serviceId, ClientConnectionListener connectionListener) {
        // Maps a service id to the helper that owns its status listeners. Ids 1, 3, 9, 13, 15, 22,
        // 26, 168 and 169 always have a helper. Id 202 is skipped when extendService is null, and
        // any other id is ignored without error.
        if (serviceId == 1) {
            this.connectService.addServiceStatusListener(connectionListener);
        } else if (serviceId == 3) {
            this.remoteService.addServiceStatusListener(connectionListener);
        } else if (serviceId == 9) {
            this.clipboardService.addServiceStatusListener(connectionListener);
        } else if (serviceId == 13) {
            this.deviceService.addServiceStatusListener(connectionListener);
        } else if (serviceId == 15) {
            this.screenMirrorService.addServiceStatusListener(connectionListener);
        } else if (serviceId == 22) {
            this.fileService.addServiceStatusListener(connectionListener);
        } else if (serviceId == 26) {
            this.notificationService.addServiceStatusListener(connectionListener);
        } else if (serviceId == 202) {
            BaseServiceHelper baseServiceHelper = this.extendService;
            if (baseServiceHelper != null) {
                baseServiceHelper.addServiceStatusListener(connectionListener);
            }
        } else if (serviceId == 168) {
            this.shareHubService.addServiceStatusListener(connectionListener);
        } else if (serviceId == 169) {
            this.sharingService.addServiceStatusListener(connectionListener);
        }
    }

    /**
     * Returns true when the service is in use by a device other than the given one.
     */
    public final boolean isUsedByOtherDevice(int serviceId, String deviceId) {
        // An empty or null device id never counts as busy elsewhere. The ids below choose which
        // helper's client is checked. Ids 9, 22, 168, 169 and any unknown id find no client, so
        // they return false.
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        RemoteClient remoteClient;
        if (serviceId == 1) {
            remoteClient = this.connectService.remoteClient;
        } else if (serviceId == 15) {
            remoteClient = this.screenMirrorService.getInUseClientCopy();
        } else if (serviceId == 3) {
            remoteClient = this.remoteService.getRemoteClient();
        } else if (serviceId == 13) {
            remoteClient = this.deviceService.remoteClient;
        } else if (serviceId == 26) {
            remoteClient = this.notificationService.getConnectedClient();
        } else if (serviceId == 202) {
            ScreenShareServiceHelper extendConnectService = this.extendService;
            if (extendConnectService != null) {
                remoteClient = extendConnectService.getConnectedClient();
            } else {
                remoteClient = null;
            }
        } else {
            // For 5001, the answer is true when the hotspot helper's connectState is anything but
            // 1 and the given device is not its hotspot device. If readyForAssistRepo is null,
            // control falls through to a null client and returns false.
            if (serviceId == 5001) {
                DelegateType readyForAssistManager = this.readyForAssistRepo;
                if (readyForAssistManager != null) {
                    return readyForAssistManager.hotspotHelper.connectState != 1
                            && !readyForAssistManager.isHotspotDevice(deviceId);
                }
            } else if (serviceId == 5002 || serviceId == 5003) {
                // For 5002 and 5003, the answer is true only when the RDP helper's connectState is
                // not 1, it has a current device, and that device differs from the given one. In
                // every other case the answer is false. A null repository gives false as well.
                DelegateType readyForAssistManager = this.readyForAssistRepo;
                if (readyForAssistManager != null) {
                    com.motorola.readyforassist.service.RdpServiceHelper assistService = readyForAssistManager.rdpHelper;
                    if (assistService.connectState != 1) {
                        ReadyForDevice connectedDevice = assistService.currentDevice;
                        if (connectedDevice != null) {
                            if (!DeviceHelper.getInstance().isSameDevice(deviceId, connectedDevice.getDeviceId())) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
            }
            remoteClient = null;
        }
        if (remoteClient == null) {
            return false;
        }
        // Devices are compared with DeviceHelper, not by string equality.
        return !DeviceHelper.getInstance().isSameDevice(deviceId, remoteClient.getDeviceId());
    }

    /**
     * A service is highlighted for a device when the device's last reported capability for it
     * has bit 4 set (-1, an unknown device, has every bit set and does not count), the rule the
     * ReadyFor Assist items 102 to 104 apply.
     */
    public static boolean shouldHighlight(int serviceId, String realDeviceId) {
        // Looks the capability up in the latest remote capabilities held by
        // DeviceStatusServiceHelper. Example: 5 (binary 101) has bit 4 set and gives true, 3 gives
        // false, and -1 is rejected first.
        int capability = DeviceStatusServiceHelper.getCapValue(realDeviceId, serviceId,
                DeviceStatusServiceHelper.getInstance(MobileDesktopApplication.instance).latestRemoteCaps);
        return capability != -1 && (capability & 4) != 0;
    }

    public final int getConnectStatus(int serviceId) {
        // Returns a helper's raw connect status for ids 1, 3, 13, 22 and 26. Unlike
        // isUsedByOtherDevice, id 15 is not handled here and gets -1, like any other unknown id.
        if (serviceId == 1) {
            return this.connectService.connectStatus;
        }
        if (serviceId == 3) {
            return this.remoteService.connectStatus;
        }
        if (serviceId == 13) {
            return this.deviceService.connectStatus;
        }
        if (serviceId == 22) {
            return this.fileService.connectStatus;
        }
        if (serviceId == 26) {
            return this.notificationService.connectStatus;
        }
        // The id 169 branch is at the end. Id 202 returns the status of the extend helper, or 0
        // when there is none.
        if (serviceId != 169) {
            if (serviceId != 202) {
                return -1;
            }
            BaseServiceHelper baseServiceHelper = this.extendService;
            if (baseServiceHelper != null) {
                return baseServiceHelper.connectStatus;
            }
            return 0;
        }
        // Sharing reports 1 only when its client is the current device. The comparison uses the
        // deviceId of currentDevice, not realDeviceId, and a null current id goes to isSameDevice
        // unchanged.
        String currentDeviceId = getCurrentDeviceId();
        RemoteClient remoteClient = this.sharingService.remoteClient;
        return remoteClient == null || !DeviceHelper.getInstance().isSameDevice(currentDeviceId, remoteClient.getDeviceId()) ? 0 : 1;
    }

    public final String getCurrentDeviceId() {
        // Returns deviceId, not realDeviceId. Callers that need the real id read
        // currentDevice.realDeviceId directly.
        PairedDeviceConnectStateModel pairedDevice2 = this.currentDevice;
        if (pairedDevice2 != null) {
            return pairedDevice2.deviceId;
        }
        return null;
    }

    public final boolean isWebcamBusy() {
        WebcamStateMachine stateMachine = this.remoteService.messageSender;
        // Busy means the webcam state machine is in one of three states: send-command, resume or
        // sync. The state fields are the receivers of equals, so they must be non-null.
        return stateMachine.sendCommandState.equals(stateMachine.getCurrentState())
                || stateMachine.resumeState.equals(stateMachine.getCurrentState())
                || stateMachine.syncState.equals(stateMachine.getCurrentState());
    }

    public final ArrayList queryQuickSetting(PairedDeviceConnectStateModel pairedDevice2, boolean isDashBoard) {
        MotoDesktopLog.debug("QuickSettingRepository", "queryQuickSetting() start isDashBoard " + isDashBoard + " device " + pairedDevice2);
        // The tiles are added in a fixed order, and the list keeps that insertion order for the
        // caller.
        ArrayList<DeviceCapability> list = new ArrayList<>();
        MobileDesktopApplication application = MobileDesktopApplication.instance;
        String realDeviceId;
        int deviceType;
        int deviceSubType;
        String deviceName;
        int networkType;
        // Without a device, placeholder values are used: type 4, sub type 0, network type 0, and
        // empty id and name strings.
        if (pairedDevice2 != null) {
            realDeviceId = pairedDevice2.realDeviceId;
            deviceType = pairedDevice2.type;
            deviceSubType = pairedDevice2.scType;
            deviceName = pairedDevice2.deviceName;
            // The network type comes from the client's RDP websocket. A missing client or
            // websocket gives 0, which later marks every tile offline.
            RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(realDeviceId);
            if (remoteClient != null) {
                RdpWebSocket rdpWebSocket = remoteClient.getRdpWebSocket();
                if (rdpWebSocket != null) {
                    networkType = rdpWebSocket.getNetworkType();
                } else {
                    networkType = 0;
                }
            } else {
                networkType = 0;
            }
        } else {
            realDeviceId = "";
            deviceType = 4;
            deviceName = "";
            networkType = 0;
            deviceSubType = 0;
        }
        // Tile 13 appears only on the dashboard and only for a non-null device. Tiles 5, 8 and 10
        // appear only off the dashboard.
        if (pairedDevice2 != null && isDashBoard && DeviceFeatures.isSupported(pairedDevice2, 13)) {
            list.add(new QuickSettingModelBuilder(13, realDeviceId, deviceName, deviceType, deviceSubType).build());
        }
        if (DeviceFeatures.isSupported(pairedDevice2, 1)) {
            list.add(new QuickSettingModelBuilder(1, realDeviceId, deviceName, deviceType, deviceSubType).build());
        }
        if (DeviceFeatures.isSupported(pairedDevice2, 101)) {
            list.add(new QuickSettingModelBuilder(101, realDeviceId, deviceName, deviceType, deviceSubType).build());
        }
        if (DeviceFeatures.isSupported(pairedDevice2, 2)) {
            list.add(new QuickSettingModelBuilder(2, realDeviceId, deviceName, deviceType, deviceSubType).build());
        }
        if (DeviceFeatures.isSupported(pairedDevice2, 3)) {
            list.add(new QuickSettingModelBuilder(3, realDeviceId, deviceName, deviceType, deviceSubType).build());
        }
        if (DeviceFeatures.isSupported(pairedDevice2, 104)) {
            list.add(new QuickSettingModelBuilder(104, realDeviceId, deviceName, deviceType, deviceSubType).build());
        }
        if (DeviceFeatures.isSupported(pairedDevice2, 103)) {
            list.add(new QuickSettingModelBuilder(103, realDeviceId, deviceName, deviceType, deviceSubType).build());
        }
        if (DeviceFeatures.isSupported(pairedDevice2, 4)) {
            list.add(new QuickSettingModelBuilder(4, realDeviceId, deviceName, deviceType, deviceSubType).build());
        }
        if (!isDashBoard && DeviceFeatures.isSupported(pairedDevice2, 5)) {
            list.add(new QuickSettingModelBuilder(5, realDeviceId, deviceName, deviceType, deviceSubType).build());
        }
        if (DeviceFeatures.isSupported(pairedDevice2, 6)) {
            list.add(new QuickSettingModelBuilder(6, realDeviceId, deviceName, deviceType, deviceSubType).build());
        }
        if (DeviceFeatures.isSupported(pairedDevice2, 102)) {
            list.add(new QuickSettingModelBuilder(102, realDeviceId, deviceName, deviceType, deviceSubType).build());
        }
        if (DeviceFeatures.isSupported(pairedDevice2, 7)) {
            list.add(new QuickSettingModelBuilder(7, realDeviceId, deviceName, deviceType, deviceSubType).build());
        }
        if (!isDashBoard && DeviceFeatures.isSupported(pairedDevice2, 8)) {
            list.add(new QuickSettingModelBuilder(8, realDeviceId, deviceName, deviceType, deviceSubType).build());
        }
        // Example: a device that supports only 11 gets one tile, 9, on the dashboard, but gets
        // tile 11 off the dashboard. A device that supports both gets tile 9 on the dashboard, and
        // tiles 9 and 11 otherwise.
        boolean supportsUC = DeviceFeatures.isSupported(pairedDevice2, 9);
        boolean supportsExtend = DeviceFeatures.isSupported(pairedDevice2, 11);
        if (isDashBoard) {
            // The dashboard shows one entry for both universal control and extend
            if (supportsUC || supportsExtend) {
                list.add(new QuickSettingModelBuilder(9, realDeviceId, deviceName, deviceType, deviceSubType).build());
            }
        } else {
            if (supportsUC) {
                list.add(new QuickSettingModelBuilder(9, realDeviceId, deviceName, deviceType, deviceSubType).build());
            }
            if (supportsExtend) {
                list.add(new QuickSettingModelBuilder(11, realDeviceId, deviceName, deviceType, deviceSubType).build());
            }
        }
        if (!isDashBoard && DeviceFeatures.isSupported(pairedDevice2, 10)) {
            list.add(new QuickSettingModelBuilder(10, realDeviceId, deviceName, deviceType, deviceSubType).build());
        }
        // Live status is filled in only for a real device. With a null device, the else branch
        // only sets disabledInSettings.
        if (pairedDevice2 != null) {
            for (DeviceCapability item : list) {
                // enable takes the result of Utils.shouldBlockCloudFeature for this item's
                // serviceId and network type. offline is true only for network type 0.
                item.enable = Utils.shouldBlockCloudFeature(item.serviceId, networkType);
                item.offline = networkType == 0;
                int type = item.type;
                // Dispatch is on item.type, while the busy and highlight lookups use
                // item.serviceId. Types 2 and 3 skip to the RDP block after the inner checks.
                if (type != 2 && type != 3) {
                    if (type == 1) {
                        // App-streaming tile. Example: zero stream infos with cast status 1 gives
                        // state 1, while three stream infos with cast status 0 give state 2. A
                        // device that is busy elsewhere keeps state 0 and has busy set.
                        int castStatus = this.screenMirrorService.getConnectStatus();
                        int size = this.appStreamManager.appStreamInfos.size();
                        item.disabledInSettings = !MotoSettingsUtils.isNearbyAppStreamingPolicyEnabled(MobileDesktopApplication.instance);
                        item.state = 0;
                        item.busy = false;
                        if (isUsedByOtherDevice(item.serviceId, realDeviceId)) {
                            item.busy = true;
                            continue;
                        }
                        if (size <= 0 && castStatus != 2) {
                            if (1 == castStatus) {
                                item.state = 1;
                            }
                            continue;
                        }
                        item.state = 2;
                        continue;
                    }
                    // Tile 101 does not touch busy or highlight. It becomes 2 only when the
                    // delegate repository counts at least one app for the tile device's
                    // realDeviceId.
                    if (type == 101) {
                        item.state = 0;
                        DelegateType readyForAssistManager = this.readyForAssistRepo;
                        if (readyForAssistManager != null) {
                            String trackedDeviceId = pairedDevice2.realDeviceId;
                            if (readyForAssistManager.appStreamManager.countAppsForDevice(trackedDeviceId) > 0) {
                                item.state = 2;
                            }
                        }
                        continue;
                    }
                    // Types 4, 5, 6, 9 and 11 share the status block further down, and types 7 and
                    // 8 share the block after this chain. Types 10, 102, 103, 104 and 13 are
                    // handled one by one here.
                    if (type != 4 && (type != 6 && type != 5 && type != 11 && type != 9)) {
                        if (type != 7 && type != 8) {
                            if (type == 10) {
                                // Share-hub status 4 maps to state 2 and status 1 maps to state 1.
                                // Any other status leaves state 0.
                                int shareHubStatus = this.shareHubService.connectStatus;
                                item.state = 0;
                                item.busy = false;
                                if (isUsedByOtherDevice(item.serviceId, realDeviceId)) {
                                    item.busy = true;
                                    continue;
                                }
                                if (4 == shareHubStatus) {
                                    item.state = 2;
                                    continue;
                                }
                                if (1 == shareHubStatus) {
                                    item.state = 1;
                                }
                                continue;
                            }
                            if (type == 102) {
                                item.state = 0;
                                item.busy = false;
                                item.highlight = false;
                                if (isUsedByOtherDevice(item.serviceId, realDeviceId)) {
                                    item.busy = true;
                                    continue;
                                }
                                DelegateType readyForAssistManager = this.readyForAssistRepo;
                                if (readyForAssistManager != null) {
                                    // Connection state is checked against the current device from
                                    // getCurrentDeviceId, not against pairedDevice2. The highlight
                                    // uses the capability for service 13 and is only considered
                                    // while the state is still 0.
                                    if (readyForAssistManager.isHotspotConnected(getCurrentDeviceId())) {
                                        item.state = 2;
                                    } else if (this.readyForAssistRepo.isHotspotConnecting(getCurrentDeviceId())) {
                                        item.state = 1;
                                    }
                                    if (item.state == 0) {
                                        int capability = DeviceStatusServiceHelper.getCapValue(realDeviceId, 13,
                                                DeviceStatusServiceHelper.getInstance(MobileDesktopApplication.instance).latestRemoteCaps);
                                        item.highlight = capability != -1 && (capability & 4) != 0;
                                    }
                                }
                                continue;
                            }
                            if (type == 103) {
                                item.state = 0;
                                item.busy = false;
                                item.highlight = false;
                                if (isUsedByOtherDevice(item.serviceId, realDeviceId)) {
                                    item.busy = true;
                                    continue;
                                }
                                DelegateType readyForAssistManager = this.readyForAssistRepo;
                                if (readyForAssistManager != null) {
                                    String currentDeviceId = getCurrentDeviceId();
                                    com.motorola.readyforassist.service.RdpServiceHelper assistService = readyForAssistManager.rdpHelper;
                                    // Tile 103 covers the RDP session in any display mode except
                                    // 1. State 2 needs a live connection to the current device.
                                    // State 1 only needs pairedDevice2.deviceId to be known as an
                                    // RDP device in a mode other than 1.
                                    if (assistService.isConnectedTo(currentDeviceId) && assistService.getCurrentDisplayMode(currentDeviceId) != 1) {
                                        item.state = 2;
                                    } else {
                                        DelegateType assistManager = this.readyForAssistRepo;
                                        String deviceId = pairedDevice2.deviceId;
                                        if (assistManager.isRdpDevice(deviceId) && assistManager.rdpHelper.getCurrentDisplayMode(deviceId) != 1) {
                                            item.state = 1;
                                        }
                                    }
                                    if (item.state == 0) {
                                        DelegateType assistManager = this.readyForAssistRepo;
                                        int capability = DeviceStatusServiceHelper.getCapValue(realDeviceId, 1,
                                                DeviceStatusServiceHelper.getInstance(MobileDesktopApplication.instance).latestRemoteCaps);
                                        // The highlight reads the capability for service 1, not
                                        // 103. It is suppressed when the device is already the
                                        // current RDP device of the repository.
                                        item.highlight = capability != -1 && (capability & 4) != 0 && !assistManager.isRdpCurrentDevice(realDeviceId);
                                    }
                                }
                                continue;
                            }
                            if (type == 104) {
                                item.state = 0;
                                item.busy = false;
                                item.highlight = false;
                                if (isUsedByOtherDevice(item.serviceId, realDeviceId)) {
                                    item.busy = true;
                                    continue;
                                }
                                DelegateType readyForAssistManager = this.readyForAssistRepo;
                                if (readyForAssistManager != null) {
                                    String currentDeviceId = getCurrentDeviceId();
                                    com.motorola.readyforassist.service.RdpServiceHelper assistService = readyForAssistManager.rdpHelper;
                                    // This mirrors tile 103 with the display-mode test reversed:
                                    // tile 104 covers display mode 1 only. For one device, at most
                                    // one of the two tiles can reach state 2.
                                    if (assistService.isConnectedTo(currentDeviceId) && assistService.getCurrentDisplayMode(currentDeviceId) == 1) {
                                        item.state = 2;
                                    } else {
                                        DelegateType assistManager = this.readyForAssistRepo;
                                        String deviceId = pairedDevice2.deviceId;
                                        if (assistManager.isRdpDevice(deviceId) && assistManager.rdpHelper.getCurrentDisplayMode(deviceId) == 1) {
                                            item.state = 1;
                                        }
                                    }
                                    if (item.state == 0) {
                                        DelegateType assistManager = this.readyForAssistRepo;
                                        int capability = DeviceStatusServiceHelper.getCapValue(realDeviceId, 1,
                                                DeviceStatusServiceHelper.getInstance(MobileDesktopApplication.instance).latestRemoteCaps);
                                        item.highlight = capability != -1 && (capability & 4) != 0 && !assistManager.isRdpCurrentDevice(realDeviceId);
                                    }
                                }
                                continue;
                            }
                            if (type == 13) {
                                // Tile 13 only reflects the file-transfer setting. Its state is
                                // always 0, and it has no busy check.
                                item.disabledInSettings = !MotoSettingsUtils.isFileTransferEnabled(MobileDesktopApplication.instance);
                                item.state = 0;
                                item.busy = false;
                            }
                            continue;
                        }
                        int status;
                        if (type == 8) {
                            // The clipboard tile never shows an active state. Only the setting
                            // flag varies.
                            item.disabledInSettings = !MotoSettingsUtils.isPcClipboardEnabled(MobileDesktopApplication.instance);
                            status = 0;
                        } else if (type == 7) {
                            ControlServiceHelper controlServiceHelper = this.fileService;
                            // The client is found by deviceId, but the lock map is keyed by the
                            // client's realDeviceId. Only a stored value of 1 turns the tile to
                            // state 2.
                            RemoteClient remoteClient = controlServiceHelper.findClientByDevice(pairedDevice2.deviceId);
                            Integer clientState;
                            if (remoteClient != null
                                    && (clientState = (Integer) controlServiceHelper.lockStateMap.get(remoteClient.getRealDeviceId())) != null
                                    && clientState.intValue() == 1) {
                                status = 2;
                            } else {
                                status = 0;
                            }
                            item.disabledInSettings = !MotoSettingsUtils.isPcLockEnabled(MobileDesktopApplication.instance);
                        } else {
                            status = 0;
                        }
                        item.state = 0;
                        if (status == 2) {
                            item.state = 2;
                            continue;
                        }
                        if (status == 1) {
                            item.state = 1;
                        }
                        continue;
                    }
                    int status;
                    if (type == 4) {
                        // The session count is used directly as the status, so only a count of 1
                        // or 2 changes the state. Any other count falls through to the highlight
                        // check.
                        status = this.remoteService.getFirstSessionCount();
                        item.disabledInSettings = !MotoSettingsUtils.isWebcamEnabled(MobileDesktopApplication.instance);
                    } else if (type == 6) {
                        int hotspotStatus = this.deviceService.getConnectStatus();
                        // Hotspot status 2 or 3 shows as 2, and status 1 or 4 shows as 1. Any
                        // other value passes through unchanged, so 0 leaves the tile idle.
                        if (hotspotStatus != 2 && hotspotStatus != 3) {
                            if (hotspotStatus != 1 && hotspotStatus != 4) {
                                status = this.deviceService.getConnectStatus();
                            } else {
                                status = 1;
                            }
                        } else {
                            status = 2;
                        }
                        item.disabledInSettings = !MotoSettingsUtils.isProxyEnabled(MobileDesktopApplication.instance);
                    } else if (type == 5) {
                        RemoteClient sharingClient = this.sharingService.remoteClient;
                        // File sharing is 1 only while the sharing client is this device. It never
                        // reaches 2.
                        if (sharingClient != null && DeviceHelper.getInstance().isSameDevice(realDeviceId, sharingClient.getDeviceId())) {
                            status = 1;
                        } else {
                            status = 0;
                        }
                        item.disabledInSettings = !MotoSettingsUtils.isFileTransferEnabled(MobileDesktopApplication.instance);
                    } else if (type == 9) {
                        status = universalControlStatus(this.notificationService);
                        item.disabledInSettings = !MotoSettingsUtils.isCrossControlEnabled(MobileDesktopApplication.instance);
                    } else if (type == 11) {
                        // Tile 11 does not set disabledInSettings.
                        status = this.extendService == null ? 0 : universalControlStatus(this.extendService);
                    } else {
                        status = 0;
                    }
                    // Universal control entry falls back to the extend service status
                    if (isDashBoard && item.type == 9 && status == 0) {
                        BaseServiceHelper baseServiceHelper = this.extendService;
                        if (baseServiceHelper != null) {
                            // Unlike tile 11, this fallback uses the extend helper's raw connect
                            // status without universalControlStatus. A raw 4 therefore matches
                            // neither 1 nor 2 below and leads to the highlight check.
                            status = baseServiceHelper.connectStatus;
                        } else {
                            status = 0;
                        }
                        LogFormatUtils.debugValue(status, "R4SS connect status : ", "QuickSettingRepository");
                    }
                    item.state = 0;
                    item.busy = false;
                    if (isUsedByOtherDevice(item.serviceId, realDeviceId)) {
                        item.busy = true;
                        continue;
                    }
                    // On the dashboard, the merged tile 9 is also busy when the extend service
                    // (202) is held by another device.
                    if (isDashBoard && item.type == 9 && isUsedByOtherDevice(202, realDeviceId)) {
                        item.busy = true;
                        continue;
                    }
                    // Applies to every type 9 tile once an extend helper exists. The condition is
                    // that the desktop RDP session (status 1 or 2, display mode 0) belongs to this
                    // same device. The tile is then busy if its own status is active, and
                    // otherwise marked blockedByDesktop.
                    if (this.extendService != null && item.type == 9
                            && (this.connectService.getConnectStatus() == 1 || this.connectService.getConnectStatus() == 2)
                            && ((VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(MobileDesktopApplication.instance).target).displayMode == 0
                            && this.connectService.remoteClient != null
                            && DeviceHelper.getInstance().isSameDevice(this.connectService.remoteClient.getDeviceId(), realDeviceId)) {
                        if (status != 1 && status != 2) {
                            item.blockedByDesktop = true;
                            continue;
                        }
                        item.busy = true;
                        continue;
                    }
                    if (status == 2) {
                        item.state = 2;
                        continue;
                    }
                    if (status == 1) {
                        item.state = 1;
                        continue;
                    }
                    // Highlight is computed only for idle tiles. For tile 9, an unset highlight
                    // falls back to the capability of service 202.
                    boolean highlight = item.highlight = shouldHighlight(item.serviceId, realDeviceId);
                    if (item.type == 9 && !highlight) {
                        item.highlight = shouldHighlight(202, realDeviceId);
                    }
                    if (item.type == 4) {
                        // visibleState is filled only for the webcam tile, and only when it is
                        // idle and not busy.
                        item.visibleState = ZeusR4Connection50.getInstance(application).getVisibleState(item.serviceId);
                    }
                    continue;
                }
                // RDP block for types 2 and 3. Both read the same RDP connect status and the
                // virtual-phone display mode.
                int rdpStatus = this.connectService.getConnectStatus();
                int displayMode = ((VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(MobileDesktopApplication.instance).target).displayMode;
                item.disabledInSettings = !MotoSettingsUtils.isRdpEnabled(MobileDesktopApplication.instance);
                item.state = 0;
                item.busy = false;
                int displayConnectState = ConnectStateManager.getInstance(MobileDesktopApplication.instance).connectType;
                // A connect type of 2, 3 or 4 skips every check and only sets displayBusy, leaving
                // state 0.
                if (displayConnectState != 3 && (displayConnectState != 2 && displayConnectState != 4)) {
                    if (item.type == 3) {
                        BaseServiceHelper baseServiceHelper = this.extendService;
                        // When the extend session (status 1 or 2) already belongs to this device,
                        // tile 3 is busy if RDP is also active, and otherwise marked
                        // blockedByExtend.
                        if (baseServiceHelper != null
                                && (baseServiceHelper.connectStatus == 1 || this.extendService.connectStatus == 2)
                                && this.extendService.getConnectedClient() != null
                                && DeviceHelper.getInstance().isSameDevice(this.extendService.getConnectedClient().getDeviceId(), realDeviceId)) {
                            if (rdpStatus != 1 && rdpStatus != 2) {
                                item.blockedByExtend = true;
                                continue;
                            }
                            item.busy = true;
                            continue;
                        }
                    }
                    if (isUsedByOtherDevice(item.serviceId, realDeviceId)) {
                        item.busy = true;
                        continue;
                    }
                    int itemType = item.type;
                    // The RDP status is shown only on the tile that matches the display mode: type
                    // 2 for mode 1, type 3 for modes 0 and 2. Example: with mode 0 and RDP status
                    // 2, tile 3 shows 2 and tile 2 stays 0.
                    if (itemType == 2 && displayMode == 1 || itemType == 3 && (displayMode == 0 || displayMode == 2)) {
                        if (rdpStatus == 2) {
                            item.state = 2;
                        } else if (rdpStatus == 1) {
                            item.state = 1;
                        }
                    }
                    // A tile left at 0 only because of a display-mode mismatch is not highlighted
                    // while RDP is active. Highlight needs RDP status 0.
                    if (item.state == 0 && rdpStatus == 0) {
                        item.highlight = shouldHighlight(item.serviceId, realDeviceId);
                    }
                    continue;
                }
                item.displayBusy = true;
            }
        } else {
            // Without a device, each tile only reports whether its feature is switched off in
            // settings. Types 2 and 3 read the RDP setting after the inner checks.
            for (DeviceCapability item : list) {
                int type = item.type;
                if (type != 2 && type != 3) {
                    if (type == 1) {
                        item.disabledInSettings = !MotoSettingsUtils.isNearbyAppStreamingPolicyEnabled(MobileDesktopApplication.instance);
                        continue;
                    }
                    if (type == 4) {
                        item.disabledInSettings = !MotoSettingsUtils.isWebcamEnabled(MobileDesktopApplication.instance);
                        continue;
                    }
                    if (type == 6) {
                        item.disabledInSettings = !MotoSettingsUtils.isProxyEnabled(MobileDesktopApplication.instance);
                        continue;
                    }
                    if (type == 5) {
                        item.disabledInSettings = !MotoSettingsUtils.isFileTransferEnabled(MobileDesktopApplication.instance);
                        continue;
                    }
                    if (type == 9) {
                        item.disabledInSettings = !MotoSettingsUtils.isCrossControlEnabled(MobileDesktopApplication.instance);
                        continue;
                    }
                    if (type == 8) {
                        item.disabledInSettings = !MotoSettingsUtils.isPcClipboardEnabled(MobileDesktopApplication.instance);
                        continue;
                    }
                    if (type == 7) {
                        item.disabledInSettings = !MotoSettingsUtils.isPcLockEnabled(MobileDesktopApplication.instance);
                    }
                    continue;
                }
                item.disabledInSettings = !MotoSettingsUtils.isRdpEnabled(MobileDesktopApplication.instance);
            }
        }
        MotoDesktopLog.debug("QuickSettingRepository", "queryQuickSetting() end isDashBoard " + isDashBoard + " device " + pairedDevice2);
        return list;
    }

    public final void removeServiceStatusListener(int serviceId, ClientConnectionListener connectionListener) {
        // Mirrors addServiceStatusListener id for id. An unknown id, or 202 without an extend
        // helper, is ignored.
        if (serviceId == 1) {
            this.connectService.removeServiceStatusListener(connectionListener);
        } else if (serviceId == 3) {
            this.remoteService.removeServiceStatusListener(connectionListener);
        } else if (serviceId == 9) {
            this.clipboardService.removeServiceStatusListener(connectionListener);
        } else if (serviceId == 13) {
            this.deviceService.removeServiceStatusListener(connectionListener);
        } else if (serviceId == 15) {
            this.screenMirrorService.removeServiceStatusListener(connectionListener);
        } else if (serviceId == 22) {
            this.fileService.removeServiceStatusListener(connectionListener);
        } else if (serviceId == 26) {
            this.notificationService.removeServiceStatusListener(connectionListener);
        } else if (serviceId == 168) {
            this.shareHubService.removeServiceStatusListener(connectionListener);
        } else if (serviceId == 169) {
            this.sharingService.removeServiceStatusListener(connectionListener);
        } else if (serviceId == 202) {
            BaseServiceHelper baseServiceHelper = this.extendService;
            if (baseServiceHelper != null) {
                baseServiceHelper.removeServiceStatusListener(connectionListener);
            }
        }
    }

    public final void selectClipData(ClipRecord clipRecord) {
        // A null record or a file record with no existing file stops before anything is copied. A
        // text record with empty content still reaches the device loop, where the content check
        // stops it per device.
        if (clipRecord == null) {
            MotoDesktopLog.warn("QuickSettingRepository", "selectClipData() record is null");
            return;
        }
        if (clipRecord.type == 1) {
            if (TextUtils.isEmpty(clipRecord.content)) {
                MotoDesktopLog.warn("QuickSettingRepository", "selectClipData() file path is null");
                return;
            }
            if (!new File(clipRecord.content).exists()) {
                MotoDesktopLog.warn("QuickSettingRepository", "selectClipData() file doesn't exist");
                return;
            }
        }
        R4ClipboardManager r4ClipboardManager = this.clipboardService;
        MotoDesktopLog.debug("R4Clipboard", "copyToSystemClipboard record:" + clipRecord);
        if (!TextUtils.isEmpty(clipRecord.content)) {
            int type = clipRecord.type;
            MotoDesktopCoreManager activityLauncher = r4ClipboardManager.desktopIconManager;
            if (type == 1) {
                // The file goes to the local clipboard as a FileProvider URI. The grant flag 1 is
                // Intent.FLAG_GRANT_READ_URI_PERMISSION, given to the core package that sets the
                // primary clip.
                Uri uri = FileProvider.getUriForFile(r4ClipboardManager.context, "com.motorola.mobiledesktop.files", new File(clipRecord.content));
                r4ClipboardManager.context.grantUriPermission("com.motorola.mobiledesktop.core", uri, 1);
                activityLauncher.setPrimaryClip(ClipData.newUri(r4ClipboardManager.context.getContentResolver(), "R4Clipboard", uri));
            } else {
                activityLauncher.setPrimaryClip(ClipData.newPlainText("R4Clipboard", clipRecord.content));
            }
            Toast.makeText(r4ClipboardManager.context, R.string.copied_to_device, Toast.LENGTH_SHORT).show();
        }
        // Iterates over a snapshot of the device list, so the loop is unaffected if the list
        // changes during the sends. Only devices with wsFound and a known client are considered.
        for (PairedDeviceConnectStateModel pairedDevice2 : new ArrayList<PairedDeviceConnectStateModel>(RemoteClientManager.getInstance().deviceList)) {
            if (pairedDevice2.wsFound) {
                RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(pairedDevice2.realDeviceId);
                if (remoteClient != null) {
                    remoteClient.setSrcServiceId(19);
                    remoteClient.setServiceId(9);
                    remoteClient.setRealDeviceId(remoteClient.getRealDeviceId());
                    R4ClipboardManager clipboardManager = this.clipboardService;
                    MotoDesktopLog.debug("R4Clipboard", "inviteConnect record:" + clipRecord + ", client:" + remoteClient);
                    // A device is sent the record only if its client has clipboard enabled and a
                    // supported remote version. Otherwise it is skipped, apart from the debug log.
                    if (!TextUtils.isEmpty(clipRecord.content) && clipboardManager.isClipboardEnabled(remoteClient) && clipboardManager.isRemoteVersionSupported(remoteClient)) {
                        RemoteClipboard session = clipboardManager.createRemoteClipboard(remoteClient);
                        // All reads and writes of the shared clipboardData and clipIdCounter
                        // happen under clipboardManager.lock.
                        synchronized (clipboardManager.lock) {
                            clipboardManager.pendingRequests.incrementAndGet();
                            boolean unchanged;
                            if (clipRecord.type == 1) {
                                ClipboardData.ClipboardDataClipboard clipboard = clipboardManager.clipboardData;
                                sameFile: {
                                    // A file counts as unchanged when the current clipboard holds
                                    // exactly one file with the same name. Only names are
                                    // compared, so "/a/x.pdf" matches an entry named "x.pdf" from
                                    // any folder.
                                    if (clipboard != null && clipboard.getFileList() != null
                                            && clipboardManager.clipboardData.getFileList().length == 1) {
                                        for (ClipboardData.ClipboardDataClipboard.FileInfo info : clipboardManager.clipboardData.getFileList()) {
                                            if (TextUtils.equals(new File(clipRecord.content).getName(), info.getName())) {
                                                unchanged = true;
                                                break sameFile;
                                            }
                                        }
                                    }
                                    unchanged = false;
                                }
                                if (!unchanged) {
                                    ArrayList<String> fileList = new ArrayList<>();
                                    fileList.add(clipRecord.content);
                                    clipboardManager.clipboardData.clear();
                                    clipboardManager.clipboardData.setFileList(fileList);
                                    // clipId is pre-incremented, so each new clipboard content
                                    // gets a fresh id, and the source device id is cleared: the
                                    // content is this phone's own now.
                                    clipboardManager.clipboardData.setClipId(++clipboardManager.clipIdCounter);
                                    clipboardManager.sourceDeviceId = null;
                                }
                            } else {
                                // The first device that passes the checks replaces the shared
                                // clipboardData. A later device in the same loop therefore
                                // compares against the new content and finds it unchanged.
                                unchanged = TextUtils.equals(clipRecord.content, clipboardManager.clipboardData.getText());
                                if (!unchanged) {
                                    clipboardManager.clipboardData.clear();
                                    clipboardManager.clipboardData.setText(clipRecord.content);
                                    clipboardManager.clipboardData.setClipId(++clipboardManager.clipIdCounter);
                                    clipboardManager.sourceDeviceId = null;
                                }
                            }
                            if (!unchanged) {
                                // Broadcast and notification happen only when the content changed.
                                // The notification uses the id of the session created for this
                                // client.
                                clipboardManager.broadcastClipboard(clipboardManager.clipboardData);
                                ConnectNotificationManager notificationHelper = ConnectNotificationManager.getInstance(clipboardManager.context);
                                MotoDesktopLog.debug("R4Clipboard", "History clicked, show ntf id:" + session.notificationId);
                                int notificationId = session.notificationId;
                                String deviceId = remoteClient.getDeviceId();
                                String deviceName = remoteClient.getDeviceName();
                                notificationHelper.postNotification(notificationId,
                                        notificationHelper.buildSmartClipboardNotification(session.notificationId, deviceId, deviceName));
                            }
                        }
                    }
                    MotoDesktopLog.debug("QuickSettingRepository", "selectClipData() send record " + clipRecord + " to " + remoteClient);
                }
            }
        }
    }

    public final void setPairedDeviceConnectStateModel(PairedDeviceConnectStateModel pairedDevice2) {
        MotoDesktopLog.debug("QuickSettingRepository", "setPairedDeviceConnectStateModel() currentDevice " + pairedDevice2);
        // Queued on the single-thread executor instead of run inline, so it is ordered after any
        // QuickSettingTask already submitted.
        this.executor.execute(new ScanTask2(this, pairedDevice2, 21));
    }

    public final void startConnect(int serviceId) {
        PairedDeviceConnectStateModel pairedDevice2 = this.currentDevice;
        // Share hub (168) is handled before the device check. It needs no current device and never
        // reaches the switch below.
        if (serviceId == 168) {
            MotoDesktopLog.debug("QuickSettingRepository", "startConnect(). start share hub and show mid panel.");
            BoardUtils.setShareHubEnabled(MobileDesktopApplication.instance, Boolean.TRUE);
            FileStationR4Dispatcher.getInstance().addAndShowMediumPanel(StartFrom.Files);
            MotoDesktopLog.debug("QuickSettingRepository", "big_data. start sharehub from Files.");
            Analytics2.getInstance(MobileDesktopApplication.instance).logEvent("sha_hb");
        } else if (pairedDevice2 == null) {
            MotoDesktopLog.info("QuickSettingRepository", "startConnect() device == null");
        } else {
            // The client is looked up by deviceId, while queryQuickSetting looks clients up by
            // realDeviceId.
            RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(pairedDevice2.deviceId);
            MotoDesktopLog.debug("QuickSettingRepository", "startConnect() serviceId " + serviceId + ", remoteClient " + remoteClient);
            if (remoteClient != null) {
                remoteClient.setSrcServiceId(19);
                remoteClient.setServiceId(serviceId);
                remoteClient.setActiveTrigger(true);
                // When the version-mismatch dialog is launched, nothing is started and
                // startedServiceIds is left as it was.
                if (!VersionMatchingDialogActivity.launchVersionMatchingDialogIfMismatch(MobileDesktopApplication.instance, remoteClient, false)) {
                    HashSet startedIds = this.startedServiceIds;
                    switch (serviceId) {
                        case 1:
                            remoteClient.setServiceId(1);
                            this.connectService.inviteConnect2(remoteClient);
                            startedIds.add(serviceId);
                            break;
                        case 3:
                            remoteClient.setServiceId(3);
                            this.remoteService.inviteConnect2(remoteClient);
                            startedIds.add(serviceId);
                            break;
                        case 9:
                            // Clipboard connects on demand, nothing is started here
                            remoteClient.setServiceId(9);
                            break;
                        case 13:
                            remoteClient.setServiceId(13);
                            this.deviceService.inviteConnect2(remoteClient);
                            startedIds.add(serviceId);
                            break;
                        case 22:
                            remoteClient.setServiceId(22);
                            this.fileService.inviteConnect2(remoteClient);
                            break;
                        case 26:
                            remoteClient.setServiceId(26);
                            this.notificationService.inviteConnect2(remoteClient);
                            startedIds.add(serviceId);
                            break;
                        case 202: {
                            ScreenShareServiceHelper extendConnectService = this.extendService;
                            if (extendConnectService != null) {
                                remoteClient.setServiceId(202);
                                extendConnectService.startConnectOutSide(remoteClient);
                                startedIds.add(serviceId);
                            }
                            break;
                        }
                        case 168:
                            remoteClient.setServiceId(168);
                            this.shareHubService.inviteConnect2(remoteClient);
                            startedIds.add(serviceId);
                            break;
                        case 169:
                            // Sharing starts only for a device whose websocket was found
                            // (wsFound). Otherwise the request is dropped.
                            if (pairedDevice2.wsFound) {
                                remoteClient.setServiceId(serviceId);
                                this.sharingService.inviteConnect2(remoteClient);
                                startedIds.add(serviceId);
                            }
                            break;
                        case 5001: {
                            DelegateType readyForAssistManager = this.readyForAssistRepo;
                            if (readyForAssistManager != null) {
                                DeviceBean deviceBean = DelegateType.toDeviceBean(remoteClient);
                                // The hotspot request goes through a DeviceBean built from the
                                // client, and the id is not recorded in startedServiceIds.
                                readyForAssistManager.hotspotHelper.inviteConnect(deviceBean);
                            }
                            break;
                        }
                        case 5002: {
                            DelegateType readyForAssistManager = this.readyForAssistRepo;
                            if (readyForAssistManager != null) {
                                readyForAssistManager.connectRdp(remoteClient);
                                startedIds.add(serviceId);
                            }
                            break;
                        }
                        case 5003: {
                            DelegateType readyForAssistManager = this.readyForAssistRepo;
                            if (readyForAssistManager != null) {
                                // 5003 forces the RDP helper's display mode to 1 before
                                // connecting, while 5002 connects with whatever mode the helper
                                // already holds.
                                readyForAssistManager.rdpHelper.currentDisplayMode = 1;
                                readyForAssistManager.connectRdp(remoteClient);
                                startedIds.add(serviceId);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
    }

    public final void startLastUseUCExtend(PairedDeviceConnectStateModel pairedDevice2) {
        // Priority: the last used mode if the device still supports it, then universal control
        // (26), then extend (202). Example: last mode 202 with extend unsupported and UC supported
        // starts 26.
        int latestCrossControlMode = Utils.getLatestCrossControlMode(MobileDesktopApplication.instance, pairedDevice2.realDeviceId);
        boolean isSupportUC = DeviceFeatures.isSupported(pairedDevice2, 9);
        // Extend needs both the local feature 11 and the device's support, while UC needs only the
        // device's support.
        boolean isSupportExtend = DeviceFeatures.isFeatureSupported(11) && DeviceFeatures.isSupported(pairedDevice2, 11);
        MotoDesktopLog.info("QuickSettingRepository", "startLastUseUCExtend() isSupportUC " + isSupportUC + ", isSupportExtend " + isSupportExtend);
        if (latestCrossControlMode == 26 && isSupportUC) {
            startConnect(26);
        } else if (latestCrossControlMode == 202 && isSupportExtend) {
            startConnect(202);
        } else if (isSupportUC) {
            startConnect(26);
        } else if (isSupportExtend) {
            startConnect(202);
        } else {
            MotoDesktopLog.warn("QuickSettingRepository", "No one support to Launch but still show UC/Extend entrance on DashBoard");
        }
    }

    public final void stopAllActivities() {
        MotoDesktopLog.info("QuickSettingRepository", "stopAllActivities() " + this.currentDevice);
        // Nothing stops without a current device. Each service below is stopped only when its
        // client matches that device's deviceId.
        if (this.currentDevice == null) {
            return;
        }
        if (this.screenMirrorService.getInUseClientCopy() != null
                && DeviceHelper.getInstance().isSameDevice(this.screenMirrorService.getInUseClientCopy().getDeviceId(), this.currentDevice.deviceId)) {
            stopConnect(15);
        }
        if (this.connectService.remoteClient != null
                && DeviceHelper.getInstance().isSameDevice(this.connectService.remoteClient.getDeviceId(), this.currentDevice.deviceId)) {
            stopConnect(1);
        }
        if (this.remoteService.getRemoteClient() != null
                && DeviceHelper.getInstance().isSameDevice(this.remoteService.getRemoteClient().getDeviceId(), this.currentDevice.deviceId)) {
            stopConnect(3);
        }
        if (this.deviceService.remoteClient != null
                && DeviceHelper.getInstance().isSameDevice(this.deviceService.remoteClient.getDeviceId(), this.currentDevice.deviceId)) {
            stopConnect(13);
        }
        if (this.notificationService.getConnectedClient() != null
                && DeviceHelper.getInstance().isSameDevice(this.notificationService.getConnectedClient().getDeviceId(), this.currentDevice.deviceId)) {
            stopConnect(26);
        }
        ScreenShareServiceHelper extendConnectService = this.extendService;
        if (extendConnectService != null && extendConnectService.getConnectedClient() != null
                && DeviceHelper.getInstance().isSameDevice(this.extendService.getConnectedClient().getDeviceId(), this.currentDevice.deviceId)) {
            stopConnect(202);
        }
        DelegateType readyForAssistManager = this.readyForAssistRepo;
        if (readyForAssistManager != null) {
            String realDeviceId = this.currentDevice.realDeviceId;
            // App streaming through the delegate repository is stopped only when it counts apps
            // for the current device's realDeviceId.
            if (readyForAssistManager.appStreamManager.countAppsForDevice(realDeviceId) > 0) {
                stopConnect(5000);
            }
        }
        DelegateType readyForClientManager = this.readyForAssistRepo;
        if (readyForClientManager != null
                && (readyForClientManager.isHotspotConnecting(getCurrentDeviceId()) || this.readyForAssistRepo.isHotspotConnected(getCurrentDeviceId()))) {
            stopConnect(5001);
        }
        DelegateType mirrorAssistManager = this.readyForAssistRepo;
        if (mirrorAssistManager != null) {
            String deviceId = getCurrentDeviceId();
            // 5002 is stopped outright when the current device is an RDP device in a mode other
            // than 1. Otherwise it is stopped only if the helper is connected to that device in a
            // mode other than 1.
            if (!mirrorAssistManager.isRdpDevice(deviceId) || mirrorAssistManager.rdpHelper.getCurrentDisplayMode(deviceId) == 1) {
                String connectedDeviceId = getCurrentDeviceId();
                com.motorola.readyforassist.service.RdpServiceHelper assistService = this.readyForAssistRepo.rdpHelper;
                if (assistService.isConnectedTo(connectedDeviceId) && assistService.getCurrentDisplayMode(connectedDeviceId) != 1) {
                    stopConnect(5002);
                }
            } else {
                stopConnect(5002);
            }
        }
        DelegateType extendAssistManager = this.readyForAssistRepo;
        if (extendAssistManager != null) {
            String deviceId = getCurrentDeviceId();
            // The mirror case for 5003: stopped outright for an RDP device in mode 1, otherwise
            // only when connected to it in mode 1.
            if (!extendAssistManager.isRdpDevice(deviceId) || extendAssistManager.rdpHelper.getCurrentDisplayMode(deviceId) != 1) {
                String connectedDeviceId = getCurrentDeviceId();
                com.motorola.readyforassist.service.RdpServiceHelper assistService = this.readyForAssistRepo.rdpHelper;
                if (assistService.isConnectedTo(connectedDeviceId) && assistService.getCurrentDisplayMode(connectedDeviceId) == 1) {
                    stopConnect(5003);
                }
            } else {
                stopConnect(5003);
            }
        }
        // Sharing is stopped whenever it has any client, without comparing that client to the
        // current device.
        if (this.sharingService.remoteClient != null) {
            stopConnect(169);
        }
    }

    @Subscribe
    public void onRemoteDeviceStatusChangeEvent(EmptyHolder emptyHolder) {
        // Any device status event refreshes the tiles, through the same guarded, queued path as
        // the constructor.
        updateStatus();
    }

    @Subscribe
    public void onUserForegroundChangedEvent(ToggleState toggleState) {
        // Only the switch-off event does anything. Id 20 has no case in stopConnect and falls to
        // default, while 22, 168, 169 and 202 are not listed here.
        if (!toggleState.enabled) {
            stopConnect(15);
            stopConnect(5000);
            stopConnect(1);
            stopConnect(3);
            stopConnect(20);
            stopConnect(13);
            stopConnect(5001);
            stopConnect(26);
        }
    }

    public final void stopConnect(int serviceId) {
        switch (serviceId) {
            case 1:
                // Every session case passes getCurrentDeviceId, which can be null; only the 5000
                // to 5003 cases check currentDevice first.
                this.connectService.onSessionStart(getCurrentDeviceId());
                break;
            case 3:
                this.remoteService.onSessionStart(getCurrentDeviceId());
                break;
            case 9:
                // Clipboard has no session to stop
                break;
            case 13:
                // For the hotspot helper, status 4 goes through onSessionStart, while any other
                // status goes through cancelConnect.
                if (this.deviceService.connectStatus == 4) {
                    this.deviceService.onSessionStart(getCurrentDeviceId());
                } else {
                    this.deviceService.cancelConnect(getCurrentDeviceId());
                }
                break;
            case 15:
                // Stops all opened app streams, without filtering by device.
                this.appStreamManager.stopAllOpenedApps2();
                break;
            case 22:
                // Control service has no session to stop
                break;
            case 26:
                this.notificationService.onSessionStart(getCurrentDeviceId());
                break;
            case 169:
                this.sharingService.onSessionStart(getCurrentDeviceId());
                break;
            case 202: {
                ScreenShareServiceHelper extendConnectService = this.extendService;
                if (extendConnectService != null) {
                    extendConnectService.onSessionStart(getCurrentDeviceId());
                }
                break;
            }
            case 5000: {
                PairedDeviceConnectStateModel pairedDevice2 = this.currentDevice;
                if (pairedDevice2 != null) {
                    DelegateType readyForAssistManager = this.readyForAssistRepo;
                    if (readyForAssistManager != null) {
                        String realDeviceId = pairedDevice2.realDeviceId;
                        // Stops only the apps of the current device's realDeviceId, while 5001 to
                        // 5003 pass deviceId.
                        readyForAssistManager.appStreamManager.stopDeviceApps(realDeviceId);
                    }
                }
                break;
            }
            case 5001:
                if (this.currentDevice != null) {
                    DelegateType readyForAssistManager = this.readyForAssistRepo;
                    if (readyForAssistManager != null) {
                        String deviceId = getCurrentDeviceId();
                        readyForAssistManager.hotspotHelper.disconnectById(deviceId);
                    }
                }
                break;
            case 5002:
            case 5003:
                if (this.currentDevice != null) {
                    DelegateType readyForAssistManager = this.readyForAssistRepo;
                    if (readyForAssistManager != null) {
                        String deviceId = getCurrentDeviceId();
                        readyForAssistManager.rdpHelper.disconnectDevice(deviceId);
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void updateStatus() {
        // Without listeners, no task is queued and the refresh is dropped, not deferred.
        if (this.listeners.isEmpty()) {
            MotoDesktopLog.debug("QuickSettingRepository", "updateStatus() no listener, so ignore");
            return;
        }
        // Status is recomputed off the calling thread. Repeated calls each queue their own task,
        // and the single worker runs them in order.
        this.executor.execute(new QuickSettingTask(this, 0));
    }
}
