/*
 * Records app streaming analytics for remote devices through Analytics2. One lazily created
 * instance registers itself at construction with AppStreamHelper as a service status listener and
 * with ClientRegistry as a callback. pendingActions holds pending (package, action) pairs per
 * device id. recordSuccess2 and onFailure log those pairs as success or failure events and remove
 * them. notifyClient times the streaming session for event 15, and saveAppStreamDirection2 logs
 * which device type was source and which was sink.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.AppStreamHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Objects;

public final class AppStreamCheckInManager implements ClientConnectionListener, RemoteClientCallback {
    public static AppStreamCheckInManager instance;
    public final MobileDesktopApplication appContext;
    /**
     * Keyed by real device id; in each StringPair, first is the package name and second is the
     * action code logged as "fun".
     */
    public final HashMap<String, HashSet<StringPair>> pendingActions = new HashMap<>();
    /**
     * -1 means no session is being timed; any other value is the wall-clock start in milliseconds.
     */
    public long startTimeMillis = -1;
    public final HashSet<String> validActions = new HashSet<>(Arrays.asList("1", "2", "3", "4"));

    @Override
    public void onConnect(RemoteClient remoteClient) {
    }

    @Override
    public void onStart(RemoteClient remoteClient) {
    }

    @Override
    public void onStop(RemoteClient remoteClient) {
    }

    /**
     * Reads MobileDesktopApplication.instance, so the application object must exist before the
     * first getInstance call.
     */
    public AppStreamCheckInManager() {
        MobileDesktopApplication mobileDesktopApplication = MobileDesktopApplication.instance;
        this.appContext = mobileDesktopApplication;
        AppStreamHelper.getInstance(mobileDesktopApplication).addServiceStatusListener(this);
        ClientRegistry.getInstance(mobileDesktopApplication).addCallback(this);
    }

    /**
     * Creates the instance on the first call only; each later call returns that same object.
     */
    public static synchronized AppStreamCheckInManager getInstance() {
        if (instance == null) {
            synchronized (AppStreamCheckInManager.class) {
                if (instance == null) {
                    instance = new AppStreamCheckInManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only pairs whose package equals packageName are logged and removed through the iterator;
     * other pairs for the device stay pending. An unknown deviceId does nothing.
     */
    public final void recordSuccess2(String deviceId, String packageName) {
        HashSet<StringPair> hashSet = this.pendingActions.get(deviceId);
        if (hashSet != null) {
            Iterator<StringPair> it = hashSet.iterator();
            while (it.hasNext()) {
                StringPair next = it.next();
                if (Objects.equals(packageName, next.first)) {
                    it.remove();
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    linkedHashMap.put("fun", next.second);
                    linkedHashMap.put("package", next.first);
                    MobileDesktopApplication mobileDesktopApplication = this.appContext;
                    Analytics2.getInstance(mobileDesktopApplication).logEvent("su_app_stre", linkedHashMap);
                    // Action "2" logs one extra event, "swp_stre", after the usual "su_app_stre"
                    // event.
                    if (Objects.equals(next.second, "2")) {
                        Analytics2.getInstance(mobileDesktopApplication).logEvent("swp_stre");
                    }
                    MotoDesktopLog.info("AppStreamCheckInManager", "recordSuccess() deviceId " + deviceId + " packageName " + packageName + " userAction " + next.second);
                }
            }
        }
    }

    @Override
    public void onFailure(RemoteClient remoteClient, int i, String str) {
        // Logs the literal "null" instead of an id when no client is given, and the method then
        // returns.
        ToolHelper.logDebugAppend(new StringBuilder("onFailure() "), remoteClient != null ? remoteClient.getRealDeviceId() : "null", "AppStreamCheckInManager");
        if (remoteClient != null) {
            String realDeviceId = remoteClient.getRealDeviceId();
            HashSet<StringPair> hashSet = this.pendingActions.get(realDeviceId);
            if (hashSet != null) {
                // Every pending pair of this device becomes a "fa_app_stre" event carrying only
                // its action, whatever its package.
                Iterator<StringPair> it = hashSet.iterator();
                while (it.hasNext()) {
                    StringPair next = it.next();
                    it.remove();
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    linkedHashMap.put("fun", next.second);
                    Analytics2.getInstance(this.appContext).logEvent("fa_app_stre", linkedHashMap);
                    MotoDesktopLog.info("AppStreamCheckInManager", "recordAsFail() deviceId " + realDeviceId + " userAction " + next.second);
                }
            }
            // Drops the device's now empty set so that a later lookup for this id returns null.
            this.pendingActions.remove(remoteClient.getRealDeviceId());
        }
    }

    public final void saveAppStreamDirection2(String deviceId, boolean localIsSource) {
        // An empty or null deviceId does nothing, and so does an id that RemoteClientManager does
        // not know.
        if (!TextUtils.isEmpty(deviceId)) {
            LinkedList activityStack = MobileDesktopApplication.activities;
            PairedDeviceConnectStateModel device = RemoteClientManager.getInstance().getDevice(deviceId);
            if (device == null) {
                LogHelper.logConcat("saveAppStreamDirection() remote device is null, deviceId ", deviceId, "AppStreamCheckInManager");
                return;
            }
            String device1;
            String device2;
            // device1 is always the source and device2 the sink. When localIsSource is true, the
            // local device type comes first and the remote mode id second; otherwise the order is
            // reversed.
            if (localIsSource) {
                device1 = "" + DataSourceFactory.getDeviceType(MobileDesktopApplication.instance);
                device2 = "" + DataSourceFactory.mapModeToId(device.scType, device.os, device.is3rd);
            } else {
                device1 = "" + DataSourceFactory.mapModeToId(device.scType, device.os, device.is3rd);
                device2 = "" + DataSourceFactory.getDeviceType(MobileDesktopApplication.instance);
            }
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("device1", device1);
            linkedHashMap.put("device2", device2);
            linkedHashMap.put("fun", "app_stre");
            Analytics2.getInstance(this.appContext).logEvent("ser_direc", linkedHashMap);
            MotoDesktopLog.info("AppStreamCheckInManager", "saveAppStreamDirection() device1 " + device1 + " device2 " + device2);
        }
    }

    @Override
    public void notifyClient(int i, RemoteClient remoteClient, String str, boolean z) {
        // Only event 15 is handled. A true flag starts the timer if it is idle, and repeated trues
        // keep the first start. A false flag ends the session only when a start time is set.
        if (i == 15) {
            if (z) {
                if (this.startTimeMillis == -1) {
                    this.startTimeMillis = System.currentTimeMillis();
                }
            } else if (this.startTimeMillis != -1) {
                // Integer division truncates: a start at 10000 ms and a stop at 75500 ms give 65
                // seconds.
                long durationSeconds = (System.currentTimeMillis() - this.startTimeMillis) / 1000;
                this.startTimeMillis = -1L;
                MotoDesktopLog.info("AppStreamCheckInManager", "onR4ServiceStateChanged() asTimeDuration " + durationSeconds);
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                linkedHashMap.put("dur", "" + durationSeconds);
                Analytics2.getInstance(this.appContext).logEvent("dur_app_stre", linkedHashMap);
            }
        }
    }
}
