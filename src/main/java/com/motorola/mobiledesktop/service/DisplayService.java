/*
 * Tracks the external display a desktop session runs on and shares its details with local
 * listeners and remote clients. At construction it scans the displays already present, registers
 * for display events and, on foldable hardware, for state changes. onDisplayAdded builds a
 * DisplayData.DisplayInfo, stores it under key 1, passes a copy to local listeners and sends it to
 * every remote client that queried that type. Incoming messages are routed by handleRemoteMsg to
 * handlers that answer queries or write resolution and display-mode settings. Device type and mode
 * are computed once and cached behind a -1 sentinel.
 */
package com.motorola.mobiledesktop.service;

import com.motorola.mobiledesktop.ClientRegistry;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.CliManagerHelper;
import com.motorola.mobiledesktop.DisplayEventDispatcher2;
import com.motorola.mobiledesktop.DisplayInfoListener;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.FoldDisplayListener;
import com.motorola.mobiledesktop.LogBuilder;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.QueryRecord;
import com.motorola.mobiledesktop.RemoteClientListener;
import com.motorola.mobiledesktop.ServiceCallbackDispatcher;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.service.beans.DisplayData;
import com.motorola.smartconnect.core.folddevicestate.IFoldDeviceState;
import com.syteza.continuity.board.util.BoardUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DisplayService extends BaseServiceHelper {

    public static DisplayService instance;
    public static final Set FOLD_STATES =
            Set.of("CLOSED", "TENT", "STAND");

    /**
     * Holds -1 until getDeviceType first computes it; after that it stays fixed for the life of
     * the singleton.
     */
    public int deviceType = -1;
    public final DisplayManager displayManager;
    public final DisplayEventDispatcher2 displayListener;
    public final FoldDisplayListener foldListener;
    /**
     * Holds -1 until getCachedMode fills it from computeMode.
     */
    public int cachedMode = -1;
    /**
     * Maps key 1 to the Android display id. onDisplayAdded writes it even when building the info
     * fails.
     */
    public final ConcurrentHashMap displayIdMap = new ConcurrentHashMap();
    /**
     * Maps a query type to its display info. Only onDisplayAdded writes here, and always under key
     * 1.
     */
    public final ConcurrentHashMap displayInfoMap = new ConcurrentHashMap();
    /**
     * Maps a query type to a HashSet of QueryRecord subscribers. Every read and write of those
     * sets is done while holding this map's monitor, because HashSet itself is not synchronized.
     */
    public final ConcurrentHashMap queryRecords = new ConcurrentHashMap();
    /**
     * Local DisplayInfoListener set, guarded by its own monitor in addListener and onDisplayAdded.
     */
    public final HashSet infoListeners = new HashSet();
    public boolean isFoldable = false;
    public volatile boolean hasPendingUpdate = false;
    public volatile boolean isTransitioning = false;

    public MotoDesktopCoreManager settings;
    public IFoldDeviceState mFoldDeviceState;

    /**
     * The context and the value 10 go to the base helper, which supplies this.context and
     * this.connectionManager to the code below.
     */
    public DisplayService(Context context) {
        super(context, 10);

        // add remote client listener
        final RemoteClientListener clientListener = new RemoteClientListener(this, 2);
        displayListener = new DisplayEventDispatcher2(this, 7);
        foldListener = new FoldDisplayListener(this);

        ClientRegistry.getInstance(this.context).addCallback(clientListener);

        displayManager = (DisplayManager) this.context.getSystemService(Context.DISPLAY_SERVICE);

        // Scans the displays already present, so a display that existed before this service
        // started is still reported.
        List<Display> displays = Arrays.asList(displayManager.getDisplays());
        for (Display display : displays) {
            MotoDesktopCoreManager activityLauncher = MotoDesktopCoreManager.getInstance(this.context);
            int displayId = display.getDisplayId();

            // If the ready check throws or is switched off, isReady stays false and the display is
            // skipped.
            boolean isReady = false;
            try {
                if (FeatureFlags.IS_READY_CHECK_SUPPORTED && activityLauncher.motoDesktopManager != null) {
                    isReady = activityLauncher.motoDesktopManager.isReadyForDisplay(displayId);
                }
            } catch (Exception ignored) {
            }

            // Only displays reported ready that also have type 5 are handed to onDisplayAdded.
            if (isReady && display.getType() == 5) {
                onDisplayAdded(display);
            }
        }

        // Reads the fold hardware property. Only a value of 1 marks the device as foldable, and
        // computeMode then returns cachedMode on fold devices.
        isFoldable = BoardUtils.getIntProperty("ro.vendor.mot.hw.fold", 0) == 1;

        // Passing null as the handler makes display callbacks arrive on the looper of the thread
        // calling this constructor.
        displayManager.registerDisplayListener(displayListener, null);
        if (isFoldable) {
            // track fold state changes on foldable devices
            settings = MotoDesktopCoreManager.getInstance(this.context);
            settings.addStateListener(
                    new ServiceCallbackDispatcher(
                            this,
                            12
                    )
            );
        }
    }

    /**
     * Lazily creates the singleton. Only the context passed on the first call is used; later
     * arguments are ignored.
     */
    public static DisplayService getInstance(Context context) {
        if (instance == null) {
            synchronized (DisplayService.class) {
                if (instance == null) {
                    instance = new DisplayService(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final void inviteConnect2(RemoteClient remoteClient) {
    }

    @Override
    public final void onSessionStart(String session) {

    }

    /**
     * Registers a listener and at once replays the current info for key 1, so a display added
     * before registration is not missed. The replay passes the stored object, whereas
     * onDisplayAdded passes a clone.
     */
    public final void addListener(DisplayInfoListener listener) {
        if (listener == null) {
            MotoDesktopLog.e("R4DisplayService", "add null listener!");
            return;
        }

        synchronized (this.infoListeners) {
            this.infoListeners.add(listener);

            if (this.displayInfoMap != null) {

                DisplayData.DisplayInfo info =
                        (DisplayData.DisplayInfo) this.displayInfoMap.get(1);
                if (info != null) {
                    listener.onDisplayAdded(1, info);
                }
            }
        }
    }

    /**
     * Prefers the current mode's width and height when display-mode support is enabled and a mode
     * exists; otherwise it falls back to the display's real pixel size. The refresh rate always
     * comes from the display itself, so a stored mode's fps is not used.
     */
    public final MotoDisplayMode createDisplayMode(Display display) {
        int width = 0;
        int height = 0;
        MotoDisplayMode mode = null;

        if (FeatureFlags.IS_DISPLAY_MODE_SUPPORTED) {
            MotoDesktopCoreManager activityLauncher =
                    MotoDesktopCoreManager.getInstance(this.context);
            int displayId = display.getDisplayId();
            mode = activityLauncher.getCurrentDisplayMode(displayId);
            if (mode != null) {
                width = mode.width;
                height = mode.height;
            }
        }

        if (mode == null) {
            Point point = new Point();
            display.getRealSize(point);
            width = point.x;
            height = point.y;
        }

        MotoDesktopLog.d("R4DisplayService", "motoDisplayMode: " + mode);

        return new MotoDisplayMode(width, height, display.getRefreshRate());
    }

    /**
     * Returns null when the display has no supported desktop modes. Callers such as onDisplayAdded
     * then store nothing.
     */
    public final DisplayData.DisplayInfo buildDisplayInfo(Display display) {
        DisplayData.DisplayInfo displayInfo;
        MotoDesktopCoreManager activityLauncher = MotoDesktopCoreManager.getInstance(this.context);
        List<MotoDisplayMode> resolutions =
                activityLauncher.getDesktopSupportedModes(display.getDisplayId());
        if (resolutions == null || resolutions.size() == 0) {
            MotoDesktopLog.e("R4DisplayService", "getDisplayInfo, failed to get resolution list");
            return null;
        }

        Context context = this.context;
        int id = display.getDisplayId();

        MotoDesktopCoreManager activityLauncher2 = MotoDesktopCoreManager.getInstance(context);
        int uiMode = activityLauncher2.getDisplayUiMode(id);
        // Converts the UI mode to a form factor: 1 becomes 2, 2 becomes 4, and any other value
        // becomes 1. For example, uiMode 2 gives formFactor 4, and because 4 != 1 the boolean
        // argument is true.
        int formFactor;
        if (uiMode == 1) {
            formFactor = 2;
        } else {
            if (uiMode == 2) {
                formFactor = 4;
            } else {
                formFactor = 1;
            }
        }

        displayInfo =
                new DisplayData.DisplayInfo(
                        1,
                        resolutions.toArray(new MotoDisplayMode[0]),
                        formFactor != 1,
                        createDisplayMode(display),
                        7,
                        formFactor
                );

        MotoDesktopLog.d("R4DisplayService",
                "getDisplayInfo: 1: " + new Gson().toJson(displayInfo));
        return displayInfo;
    }

    /**
     * The display id is recorded first, so displayIdMap is updated even if buildDisplayInfo
     * returns null and no listener is told.
     */
    public final void onDisplayAdded(Display display) {
        this.displayIdMap.put(1, display.getDisplayId());
        DisplayData.DisplayInfo displayInfo = buildDisplayInfo(display);
        if (displayInfo != null) {
            this.displayInfoMap.put(1, displayInfo);
            // Local listeners get a clone, while remote subscribers are sent the stored original
            // through notifyListeners.
            DisplayData.DisplayInfo copy = displayInfo.clone();
            synchronized (this.infoListeners) {
                Iterator<DisplayInfoListener> iter = this.infoListeners.iterator();
                while (iter.hasNext()) {
                    iter.next().onDisplayAdded(copy.type, copy);
                }
            }
            notifyListeners(displayInfo);
        }
    }

    /**
     * True only when the app's form factor is 1 and getDeviceType reports 2, which is the
     * fold-device branch.
     */
    public final boolean shouldUseDesktopMode() {
        return DeviceFeatures.getFormFactor(MobileDesktopApplication.instance)
                == 1 && getDeviceType()
                == 2;
    }

    /**
     * Pushes the info to every remote client that earlier queried the same type. The lock keeps
     * this iteration from overlapping with handleQueryDisplayInfoReceived adding a record to the
     * set.
     */
    public final void notifyListeners(DisplayData.DisplayInfo displayInfo) {
        synchronized (this.queryRecords) {
            Set<QueryRecord> records;

            records = (Set<QueryRecord>)
                    this.queryRecords.get(displayInfo.type);
            if (records != null) {
                Iterator<QueryRecord> iter = records.iterator();
                while (iter.hasNext()) {
                    QueryRecord record = iter.next();
                    sendDisplayInfo(record.deviceId, record.serviceId, displayInfo);
                }
            }
        }
    }

    /**
     * Each send targets one client. A RemoteClient carrying only the device and service ids is
     * built as the destination, and the info is wrapped in a DisplayData constructed with 2.
     */
    public final void sendDisplayInfo(String deviceId, int serviceId, DisplayData.DisplayInfo info) {
        MotoDesktopLog.d("R4DisplayService",
                LogFormatter.buildMessage("notifyDisplayInfo deviceId: ", serviceId, deviceId, " serviceId: ", " info: ")
                        .append(new Gson().toJson(info)).toString());

        RemoteClient remoteClient = new RemoteClient();
        remoteClient.setDeviceId(deviceId);
        remoteClient.setServiceId(serviceId);

        DisplayData data = new DisplayData(2, info);

        this.connectionManager.sendDataWithSource(remoteClient, data, false, false);
    }

    /**
     * Registers the sender as a subscriber for the queried type before looking up the info. That
     * way a later onDisplayAdded still reaches it even when nothing is stored yet.
     */
    private void handleQueryDisplayInfoReceived(RemoteClient remoteClient, String wsDataStr) {
        String deviceId = remoteClient.getDeviceId();
        DisplayData.Query query =
                DisplayData.getDisplayDataFromWsDataStr(wsDataStr, DisplayData.Query.class);
        if (query == null) {
            LogFormatter.logError("failed to parse query from ",
                    wsDataStr,
                    "R4DisplayService");
            return;
        }
        // Only types 1, 2 and 3 are accepted. Anything else is logged and dropped without being
        // recorded.
        if (query.type != 1 &&
                query.type != 2 &&
                query.type != 3) {
            MotoDesktopLog.e("R4DisplayService", "invalid query type: " + query.type);
            return;
        }

        int serviceId = query.serviceId;
        synchronized (this.queryRecords) {
            HashSet records =
                    (HashSet) this.queryRecords.get(query.type);
            if (records == null) {
                records = new HashSet();
                this.queryRecords.put(query.type, records);
            }
            records.add(new QueryRecord(
                    deviceId,
                    query.type,
                    serviceId));
        }
        // Only key 1 is ever filled, so queries for types 2 or 3 stay subscribed but get no
        // immediate reply.
        DisplayData.DisplayInfo info =
                (DisplayData.DisplayInfo) this.displayInfoMap.get(query.type);
        if (info == null) {
            MotoDesktopLog.e("R4DisplayService", "failed to get display info for: " + query.type);
            return;
        }
        sendDisplayInfo(deviceId, query.serviceId, info);
    }

    /**
     * Checks the requested resolution and writes it to the setting that matches the type, as a
     * colon-separated string.
     */
    private void handleSetResolutionReceived(RemoteClient remoteClient, String wsDataStr) {
        String deviceId = remoteClient.getDeviceId();
        DisplayData.SetResolution update =
                DisplayData.getDisplayDataFromWsDataStr(wsDataStr, DisplayData.SetResolution.class);
        if (update == null) {
            LogFormatter.logError("failed to parse resolution from ",
                    wsDataStr,
                    "R4DisplayService");
            return;
        }
        int type = update.type;
        MotoDisplayMode resolution = update.resolution;
        int width = resolution.width;
        int height = resolution.height;
        float fps = resolution.fps;

        boolean isValid;
        // Needs a type from 1 to 3 and a positive width and height. fps is not checked here.
        if ((type == 1 || type == 2 || type == 3) && width > 0 && height > 0) {
            isValid = true;
        } else {
            isValid = false;
        }

        if (!isValid) {
            MotoDesktopLog.e("R4DisplayService", "setResolution invalid parameters");
            return;
        }

        String setting = getSettingName(type);
        StringBuilder resolutionSetting = new StringBuilder();
        // Appends a value only when fps is also positive. For example, 1920, 1080 and 60.0 give
        // "1920:1080:60.0", while an fps of 0 writes an empty string to the setting.
        if (width > 0 && height > 0 && fps > 0.0f) {
            resolutionSetting.append(width)
                    .append(":")
                    .append(height)
                    .append(":")
                    .append(fps);
        }
        MotoDesktopCoreManager activityLauncher = MotoDesktopCoreManager.getInstance(this.context);
        activityLauncher.putMotoSettingString(setting, resolutionSetting.toString());
    }

    /**
     * Accepts display modes 1, 2 and 4 and stores a matching integer under extra_display_mode.
     */
    private void handleSetDisplayModeReceived(RemoteClient remoteClient, String wsDataStr) {
        String deviceId = remoteClient.getDeviceId();
        DisplayData.SetMode displayModeSetting =
                DisplayData.getDisplayDataFromWsDataStr(wsDataStr, DisplayData.SetMode.class);
        if (displayModeSetting == null) {
            LogFormatter.logError("failed to parse mode from ",
                    wsDataStr,
                    "R4DisplayService");
            return;
        }
        LogBuilder.appendIntAndLog(new StringBuilder("handleSetDisplayModeReceived type: ")
                        .append(displayModeSetting.type).append(" mode: "), displayModeSetting.mode,
                "R4DisplayService");

        Context context = this.context;
        int mode = displayModeSetting.mode;

        boolean isValid = false;
        if (mode == 1) {
            isValid = true;
        } else if (mode == 2) {
            isValid = true;
        } else if (mode == 4) {
            isValid = true;
        }

        if (!isValid) {
            MotoDesktopLog.e("R4DisplayService", "setDisplayMode invalid parameter");
            return;
        }

        String key = "extra_display_mode";
        // Maps the mode to the stored value: 1 becomes 0, 4 becomes 2, and 2 becomes 1. This runs
        // the other way from the uiMode-to-formFactor conversion in buildDisplayInfo.
        int uiState = 0;
        if (mode == 1) {
            uiState = 0;
        } else if (mode == 4) {
            uiState = 2;
        } else {
            uiState = 1;
        }
        MotoDesktopCoreManager activityLauncher = MotoDesktopCoreManager.getInstance(context);
        activityLauncher.putIntToMotorolaSettings(key, uiState);
    }

    /**
     * Returns 4 or 0 in most cases. Tablets, devices with neither fold nor lid support, and lid
     * devices whose lid is not closed get 0. A fold device that is not foldable gets 4 only when
     * smallestScreenWidthDp is above 600, so 600 itself gives 0. On a foldable it returns
     * cachedMode as it stands.
     */
    public final int computeMode() {
        // The flag is true when the device is not a tablet, so the early return below fires for
        // tablets.
        boolean isNotTabletOrDesktop =
                !Utils.isTablet(this.context);
        int mode = 0;
        if (!isNotTabletOrDesktop) {
            return mode;
        }

        if (Utils.isFoldDeviceOrSimulated(this.context)) {
            if (this.isFoldable) {
                return this.cachedMode;
            }

            Resources resources = this.context.getResources();
            int screenWidth = resources.getConfiguration().smallestScreenWidthDp;
            LogUtil.logValue(screenWidth,
                    "smallestScreenWidthDp: ", "R4DisplayService");
            boolean isTablet = screenWidth > 600;
            if (!isTablet) {
                return mode;
            }

        } else if (CliManagerHelper.isLidSupported()) {

            int cliState = CliManagerHelper.getCliState(this.context);
            if (cliState != CliManagerHelper.lidClosed) {
                return mode;
            }
        } else {
            return mode;
        }

        // Reached only by the wide-screen fold branch or the closed-lid branch.
        mode = 4;

        return mode;
    }

    /**
     * Computes the mode once. The cache is refilled only while it still holds -1, which is also
     * what computeMode hands back on a foldable whose cache is unset.
     */
    public final int getCachedMode() {
        if (this.cachedMode == -1) {
            this.cachedMode = computeMode();
        }

        return this.cachedMode;
    }

    /**
     * Tablets are 0. Other devices are 2 when they are fold devices (real or simulated), 1 when a
     * lid is supported, and 0 otherwise. The fold check wins if both apply.
     */
    public final int getDeviceType() {
        if (this.deviceType == -1) {
            this.deviceType = 0;
            if (!Utils.isTablet(this.context)) {
                this.deviceType =
                        Utils.isFoldDeviceOrSimulated(this.context)
                        ? 2
                        : CliManagerHelper.isLidSupported()
                            ? 1
                            : 0;
            }
        }

        return this.deviceType;
    }

    /**
     * Type 2 and type 3 each have their own key. Every other value, including the valid type 1,
     * falls back to the remote key.
     */
    private static String getSettingName(int type) {
        String key = "desktop_resolution_remote";
        if (type == 2) {
            key = "desktop_resolution_dp";
        } else if (type == 3) {
            key = "desktop_resolution_wfd";
        }

        return key;
    }

    /**
     * First parses only far enough to read msgId. Each handler then parses the same raw string
     * again into its own message class.
     */
    @Override
    public final void handleRemoteMsg(RemoteClient remoteClient, String wsDataStr) {
        Gson gson = new Gson();
        WsData wsData = (WsData) gson.fromJson(wsDataStr, new TypeToken<WsData<DisplayData>>() {
        }.getType());
        DisplayData displayData = (DisplayData) wsData.getData();
        if (displayData == null) {
            LogFormatter.logError("failed to get display data from ", wsDataStr, "R4DisplayService");
            return;
        }
        int i = displayData.msgId;
        // Message ids 1, 3 and 4 go to the query, resolution and display-mode handlers. Any other
        // id is ignored without a log.
        switch (i) {

            case 1:
                handleQueryDisplayInfoReceived(remoteClient, wsDataStr);
                return;
            case 3:
                handleSetResolutionReceived(remoteClient, wsDataStr);
                return;
            case 4:
                handleSetDisplayModeReceived(remoteClient, wsDataStr);
                return;
            default:
        }
    }
}
