/*
 * Tracks a ready display on the phone, reports its resolutions and mode to local listeners and to
 * remote clients that asked for them, and applies remote requests to change resolution or mode by
 * writing settings. A display whose Display type is 5 and which the core manager reports as ready
 * is recorded under display type 1 in typeToDisplayId and displayInfos, and system display
 * callbacks update or remove it. Remote messages arrive through handleRemoteMsg: a query registers
 * the sender in queryTargets and is answered at once, and later additions or changes are pushed to
 * every registered target. When a device disconnects from service 1, its targets are dropped.
 * Listener and target sets are plain HashSets guarded by synchronizing on the set itself.
 */
package com.motorola.mobiledesktop.service;

import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.text.TextUtils;
import android.view.Display;

import androidx.annotation.Nullable;
import com.motorola.mobiledesktop.DebugLog;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.service.beans.DisplayData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.MotoDesktopLog;

public final class R4DisplayService extends BaseServiceHelper {
    /**
     * addReadyDisplay and handleDisplayChanged pass a clone of the stored info with its type.
     */
    public interface R4DisplayListener {
        void onR4DisplayChanged(int type, DisplayData.DisplayInfo info);
        void onR4DisplayRemoved(int type);
        void onR4DisplayAdded(int type, DisplayData.DisplayInfo info);
    }

    private static final String TAG = "R4DisplayService";

    /**
     * Identifies a remote receiver of display info for one display type: the device, the type and
     * the service id used to address messages to it.
     */
    public static final class DisplayTarget {
        public final String deviceId;
        public final int type;
        public final int serviceId;

        public DisplayTarget(String deviceId, int type, int serviceId) {
            this.deviceId = deviceId;
            this.type = type;
            this.serviceId = serviceId;
        }

        /**
         * Two targets match only when all three fields match, so one device can hold separate
         * entries for different services or types.
         */
        @Override
        public boolean equals(@Nullable Object object) {
            if (!(object instanceof DisplayTarget)) {
                return false;
            }
            DisplayTarget target = (DisplayTarget) object;
            return TextUtils.equals(deviceId, target.deviceId) && type == target.type && serviceId == target.serviceId;
        }

        @Override
        public int hashCode() {
            // Summing the fields gives equal targets equal hashes, which HashSet needs; for
            // example a device hash h with type 1 and service 3 gives h + 4.
            return deviceId.hashCode() + type + serviceId;
        }
    }

    private final class ServiceStateObserver implements ReadyForServiceMgr.R4ServiceStateListener {
        @Override
        public void onR4ServiceStateChanged(String deviceId, int serviceId, boolean connected, RemoteClient remoteClient) {
            DebugLog.appendAndLog(new StringBuilder("onR4ServiceStateChanged deviceId: ").append(deviceId).append(" serviceId: ").append(serviceId)
                    .append(" connected: "), connected, TAG);
            // Only a disconnect from service 1 is handled; connects and other services are
            // ignored.
            if (serviceId != 1 || connected) {
                return;
            }

            final R4DisplayService displayService = R4DisplayService.this;
            // Removes the device's targets under every display type through the iterator, so the
            // set is not changed behind the loop.
            synchronized (displayService.queryTargets) {
                for (Map.Entry<Integer, HashSet<DisplayTarget>> entry : displayService.queryTargets.entrySet()) {
                    Iterator<DisplayTarget> iter = entry.getValue().iterator();
                    while (iter.hasNext()) {
                        DisplayTarget target = iter.next();
                        if (TextUtils.equals(target.deviceId, deviceId)) {
                            iter.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile R4DisplayService instance = null;

    public final DisplayManager displayManager;
    /**
     * Display type to system display id; read by getDisplayIdForType and searched in reverse by
     * onDisplayRemoved.
     */
    public final ConcurrentHashMap<Integer, Integer> typeToDisplayId = new ConcurrentHashMap<>();
    /**
     * Latest info per display type; handleDisplayChanged updates these objects in place.
     */
    public final ConcurrentHashMap<Integer, DisplayData.DisplayInfo> displayInfos = new ConcurrentHashMap();
    /**
     * Remote targets per display type; the map is concurrent, but each HashSet is read and changed
     * only while holding the queryTargets lock.
     */
    public final ConcurrentHashMap<Integer, HashSet<DisplayTarget>> queryTargets = new ConcurrentHashMap();
    public final HashSet<R4DisplayListener> listeners = new HashSet<>();
    public final ServiceStateObserver serviceStateObserver = new ServiceStateObserver();
    public final DisplayChangeListener displayChangeListener = new DisplayChangeListener();

    /**
     * Creates the instance on the first call; later calls ignore the context and return the same
     * instance.
     */
    public static R4DisplayService getInstance(Context context) {
        if (instance == null) {
            synchronized (R4DisplayService.class) {
                if (instance == null) {
                    instance = new R4DisplayService(context);
                }
            }
        }
        return instance;
    }

    public R4DisplayService(Context context) {
        super(context, 10);
        // Registers for service state changes, then records displays already present, and only
        // then listens for later display events.
        ReadyForServiceMgr.getInstance(this.context).registerListener(serviceStateObserver);
        displayManager = (DisplayManager) this.context.getSystemService(Context.DISPLAY_SERVICE);
        Display[] allDisplays = displayManager.getDisplays();
        for (Display display : allDisplays) {
            if (MotoDesktopCoreManager.getInstance(this.context).isReadyForDisplay(display.getDisplayId())) {
                handleDisplayAdded(display);
            }
        }
        // With a null handler, Android delivers display callbacks on the calling thread's looper.
        displayManager.registerDisplayListener(displayChangeListener, null);
    }

    public void handleDisplayAdded(Display display) {
        // Only displays of Display type 5 are taken; all others are ignored.
        if (display.getType() == 5) {
            addReadyDisplay(display);
        }
    }

    public void addReadyDisplay(Display display) {
        // The id is stored before the mode list is checked, so a display without supported modes
        // still has an id but no info.
        typeToDisplayId.put(1, display.getDisplayId());
        MotoDisplayMode[] supportedResolutions = null;

        List<MotoDisplayMode> modes = MotoDesktopCoreManager.getInstance(context).getDesktopSupportedModes(
                display.getDisplayId());
        if (modes != null && modes.size() != 0) {
            supportedResolutions = (MotoDisplayMode[]) modes.toArray(new MotoDisplayMode[0]);
        }

        if (supportedResolutions == null) {
            MotoDesktopLog.error(TAG, "failed to get resolution list");
            return;
        }

        // mode != 1 gives a flag that is true for display modes 2 and 4.
        final int mode = getDisplayModeForType(context, display.getDisplayId());
        DisplayData.DisplayInfo info = new DisplayData.DisplayInfo(
                1, supportedResolutions, mode != 1, toMotoDisplayMode(display),
                7, mode);

        displayInfos.put(1, info);
        MotoDesktopLog.debug(TAG, "handleReadyForDisplayAdded: 1 info: " + new Gson().toJson(info));
        // Listeners get a clone, while remote targets are sent the stored info itself.
        final DisplayData.DisplayInfo notifyInfo = info.clone();
        synchronized (listeners) {
            for (R4DisplayListener listener : listeners) {
                listener.onR4DisplayAdded(notifyInfo.type, notifyInfo);
            }
        }
        notifyQueryTargets(info);
    }

    public void handleDisplayChanged(Display display) {
        int type = display.getType();
        LogFormatter.log("handleReadyForDisplayChanged:", type, TAG);
        if (type != 5) {
            return;
        }
        // A change for a display with no stored info is handled as an addition, which also covers
        // displays that onDisplayAdded only logged.
        DisplayData.DisplayInfo info = displayInfos.get(1);
        if (info == null) {
            MotoDesktopLog.error(TAG, "failed to get display info for type: 1 display: " + display);
            addReadyDisplay(display);
            return;
        }
        MotoDisplayMode res = info.resolution;
        MotoDisplayMode newRes = toMotoDisplayMode(display);
        // Only the size is compared, not the refresh rate
        boolean needNotify = !(res.width == newRes.width && res.height == newRes.height);
        // Example: going from 1920x1080 at 60 to 1920x1080 at 30 stores the new rate but notifies
        // only if the mode also changed; going from 1920x1080 to 2560x1440 always notifies.
        info.resolution = newRes;

        int newMode = getDisplayModeForType(context, display.getDisplayId());
        if (info.mode != newMode) {
            needNotify = true;
            info.mode = newMode;
        }
        if (!needNotify) {
            return;
        }

        MotoDesktopLog.debug(TAG, "handleReadyForDisplayChanged: 1: " + new Gson().toJson(info));
        final DisplayData.DisplayInfo notifyInfo = info.clone();
        synchronized (listeners) {
            for (R4DisplayListener listener : listeners) {
                listener.onR4DisplayChanged(notifyInfo.type, notifyInfo);
            }
        }
        notifyQueryTargets(info);
    }

    /**
     * Sends the info to every target registered for its type, holding the lock so a concurrent
     * query or disconnect cannot change the set during the loop.
     */
    public void notifyQueryTargets(DisplayData.DisplayInfo info) {
        synchronized (queryTargets) {
            HashSet<DisplayTarget> targets = queryTargets.get(info.type);
            if (targets == null) {
                return;
            }
            for (DisplayTarget target : targets) {
                sendDisplayInfo(target.deviceId, target.serviceId, info);
            }
        }
    }

    // Maps the core manager's UI mode of the display to the display mode
    public static int getDisplayModeForType(Context context, int displayId) {
        int manager_mode = MotoDesktopCoreManager.getInstance(context).getDisplayUiMode(displayId);
        // Example: UI mode 2 gives display mode 4, 1 gives 2, and 0 or any other value gives 1.
        switch (manager_mode) {
            case 2: {
                return 4;
            }
            case 1: {
                return 2;
            }
            default:
                return 1;
        }
    }

    @Override
    public void handleRemoteMsg(RemoteClient remoteClient, String message) {
        // The message is parsed once here to read msgId, and each handler parses the same string
        // again into its own payload class.
        WsData<DisplayData> data = new Gson().fromJson(message, new TypeToken<WsData<DisplayData>>() {
        }.getType());
        DisplayData displayData = data.getData();
        if (displayData == null) {
            MotoDesktopLog.error(TAG, "failed to get display data from " + message);
            return;
        }

        String deviceId = remoteClient.getDeviceId();
        // msgId 1 registers a query, 3 sets a resolution and 4 sets a mode; other ids are ignored.
        switch (displayData.msgId) {
            case 1: {
                handleQueryDiplayReceived(deviceId, message);
                break;
            }
            case 3: {
                handleSetDisplayResolutionReceived(deviceId, message);
                break;
            }
            case 4: {
                handleSetDisplayModeReceived(deviceId, message);
                break;
            }
            default:
                break;
        }
    }

    private void handleQueryDiplayReceived(String deviceId, String message) {
        DisplayData.Query query = DisplayData.getDisplayDataFromWsDataStr(message, DisplayData.Query.class);
        if (query == null) {
            MotoDesktopLog.error(TAG, "failed to parse query from " + message);
            return;
        }
        // Only types 1 to 3 are accepted.
        if ((query.type == 1 ||
                query.type == 2 || query.type == 3) == false) {
            MotoDesktopLog.error(TAG, "invalid query type: " + query.type);
            return;
        }
        int serviceId = query.serviceId;
        // The target is registered even when no info is stored yet, so notifyQueryTargets sends it
        // the info once the display appears or changes; a repeated query adds nothing because
        // DisplayTarget equality covers all fields.
        synchronized (queryTargets) {
            HashSet<DisplayTarget> targets = queryTargets.get(query.type);
            if (targets == null) {
                targets = new HashSet<DisplayTarget>();
                queryTargets.put(query.type, targets);
            }
            DisplayTarget newTarget = new DisplayTarget(deviceId, query.type, serviceId);
            targets.add(newTarget);
        }
        DisplayData.DisplayInfo info = displayInfos.get(query.type);
        if (info == null) {
            MotoDesktopLog.error(TAG, "failed to get display info for: " + query.type);
        } else {
            sendDisplayInfo(deviceId, query.serviceId, info);
        }
    }

    private void handleSetDisplayResolutionReceived(String deviceId, String message) {
        DisplayData.SetResolution setResolution = DisplayData.getDisplayDataFromWsDataStr(message,
                DisplayData.SetResolution.class);
        if (setResolution == null) {
            MotoDesktopLog.error(TAG, "failed to parse resolution from " + message);
            return;
        }

        final int type = setResolution.type;
        final int width = setResolution.resolution.width;
        final int height = setResolution.resolution.height;
        final float refreshRate = setResolution.resolution.fps;
        boolean validType = type == 1 ||
                type == 2 || type == 3;
        if (!validType || width <= 0 || height <= 0) {
            MotoDesktopLog.error(TAG, "setResolution invalid parameters");
            return;
        }

        // Type 1 writes the remote key, 2 the dp key and 3 the wfd key.
        String key = "desktop_resolution_remote";
        if (type == 2) {
            key = "desktop_resolution_dp";
        } else if (type == 3) {
            key = "desktop_resolution_wfd";
        }

        String value = "";
        // Width and height are already positive here, so only the refresh rate decides: 1920, 1080
        // and 60.0 give "1920:1080:60.0", while a rate of 0 stores an empty string.
        if ((width > 0 && height > 0 && refreshRate > 0)) {
            value = "" + width + ":" + height + ":" + refreshRate;
        } else {
            value = "";
        }

        MotoDesktopCoreManager.getInstance(context).putMotoSettingString(key, value);
    }

    private void handleSetDisplayModeReceived(String deviceId, String message) {
        DisplayData.SetMode setMode = DisplayData.getDisplayDataFromWsDataStr(message, DisplayData.SetMode.class);
        if (setMode == null) {
            MotoDesktopLog.error(TAG, "failed to parse mode from " + message);
            return;
        }

        DebugLog.appendAndLog(LogFormatter.builder("handleSetDisplayModeReceived type: ").append(setMode.type).append(" mode: "),
                setMode.mode, TAG);
        final int mode = setMode.mode;
        // Accepts only the three values getDisplayModeForType can produce.
        boolean validMode = (mode == 1) ||
                (mode == 2) || (mode == 4);
        if (!validMode) {
            MotoDesktopLog.error(TAG, "setDisplayMode invalid parameter");
            return;
        }
        // Map the display mode back to the UI mode stored in the settings
        int finalMode = 1;
        // Example: display mode 1 stores 0, 2 stores 1 and 4 stores 2, the inverse of
        // getDisplayModeForType.
        if (mode == 1) {
            finalMode = 0;
        } else if (mode == 4) {
            finalMode = 2;
        }
        MotoDesktopCoreManager.getInstance(context).putIntToMotorolaSettings(
                "extra_display_mode", finalMode);
    }

    /**
     * Uses the real size, without window decor subtracted, together with the current refresh rate.
     */
    public static MotoDisplayMode toMotoDisplayMode(Display display) {
        Point point = new Point();
        display.getRealSize(point);
        return new MotoDisplayMode(point.x, point.y, display.getRefreshRate());
    }

    /**
     * Addresses the message with a new RemoteClient holding only the device and service ids.
     */
    public void sendDisplayInfo(String deviceId, int serviceId, DisplayData.DisplayInfo info) {
        MotoDesktopLog.debug(TAG, "notifyDisplayInfo deviceId: " + deviceId + " serviceId: " + serviceId + " info: " + new Gson().toJson(info));
        RemoteClient remoteClient = new RemoteClient();
        remoteClient.setDeviceId(deviceId);
        remoteClient.setServiceId(serviceId);
        DisplayData<DisplayData.DisplayInfo> data = new DisplayData<DisplayData.DisplayInfo>(2, info);
        connectionManager.sendDataWithSource(remoteClient, data, false, false);
    }

    public void addListener(R4DisplayListener listener) {
        if (listener == null) {
            MotoDesktopLog.error(TAG, "add null listener!");
            return;
        }
        // Under the listeners lock the new listener is added and at once given the stored type 1
        // info, so it need not wait for the next change; this call passes the stored object, not a
        // clone.
        synchronized (listeners) {
            listeners.add(listener);
            if (displayInfos != null) {
                DisplayData.DisplayInfo info = displayInfos.get(1);
                if (info != null) {
                    listener.onR4DisplayAdded(1, info);
                }
            }
        }
    }

    public void removeListener(R4DisplayListener listener) {
        if (listener == null) {
            MotoDesktopLog.error(TAG, "remove null listener!");
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Returns -1 for a type with no recorded display.
     */
    public int getDisplayIdForType(int type) {
        Integer displayId = typeToDisplayId.get(type);
        return displayId != null ? displayId : -1;
    }

    public RemoteClient getRemoteClient() {
        return null;
    }

    @Override
    public void onSessionStart(String deviceId) {
    }

    @Override
    public void inviteConnect2(RemoteClient remoteClient) {
    }

    private final class DisplayChangeListener implements DisplayManager.DisplayListener {
        @Override
        public void onDisplayAdded(int displayId) {
            LogFormatter.log("onDisplayAdded: ", displayId, TAG);
        }

        @Override
        public void onDisplayRemoved(int displayId) {
            LogFormatter.log("onDisplayRemoved: ", displayId, TAG);
            // 0 marks no match, since the recorded type is 1; the reverse lookup stops at the
            // first type mapped to this id.
            int type = 0;
            for (Map.Entry<Integer, Integer> entry : typeToDisplayId.entrySet()) {
                if (displayId == entry.getValue()) {
                    type = entry.getKey();
                    break;
                }
            }
            if (type != 0) {
                handleDisplayRemoved(type);
            }
        }

        @Override
        public void onDisplayChanged(int displayId) {
            LogFormatter.log("onDisplayChanged: ", displayId, TAG);
            Display display = displayManager.getDisplay(displayId);
            // Displays already gone by the time of the callback, or not ready, are ignored.
            if (display == null || !MotoDesktopCoreManager.getInstance(context).isReadyForDisplay(display.getDisplayId())) {
                return;
            }
            handleDisplayChanged(display);
        }
    }

    /**
     * Drops the mapping and the info and notifies listeners; targets in queryTargets stay
     * registered for a later addition.
     */
    private void handleDisplayRemoved(int type) {
        MotoDesktopLog.debug(TAG, "handleReadyForDisplayRemoved, type" + type);
        typeToDisplayId.remove(type);
        displayInfos.remove(type);
        synchronized (listeners) {
            for (R4DisplayListener listener : listeners) {
                listener.onR4DisplayRemoved(type);
            }
        }
    }
}
