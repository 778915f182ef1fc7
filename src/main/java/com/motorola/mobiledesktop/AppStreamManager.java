/*
 * Keeps a process-wide cache of running app streams (runningApps) and answers lookups on it by
 * device id, session id or display id. It also drives the streams' float windows, the hand-off of
 * audio focus and the client connection notifications. Callers change the cache, then call
 * refreshRunningApps, which notifies every RunningAppsListener and, on form factor 2, recounts
 * apps per device through deviceBeansById to update the notifications. Display size, insets and
 * the minimum window size are measured at construction and again in updateDeviceMetrics.
 * Background work goes to one single-thread executor, so those tasks run one at a time in the
 * order they were submitted.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.motorola.readyforassist.appstream.AppStreamManager$CacheRunningAppData;
import com.motorola.readyforassist.appstream.RecentAppsLoader;
import com.motorola.readyforassist.beans.DeviceBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public final class AppStreamManager  {
    private static final String TAG = "AppStreamManager";
    /**
     * Set once by getInstance; the context of the first caller is the one kept.
     */
    public static AppStreamManager INSTANCE;
    /**
     * Holds the application context, so the long-lived singleton keeps no shorter-lived component
     * context.
     */
    public final Context context;
    public final Point resetPosition;
    public int navBarBottom;
    public int navBarRight;
    /**
     * dimen18 and dimen20 are pixel sizes of R.dimen.dp_18 and dp_20, resolved by the constructor
     * for the smallest width of the physical display in dp.
     */
    public final int dimen18;
    public final int dimen20;
    /**
     * Never below 120; it is the status bar height plus one and a half times dimen18, computed in
     * the constructor and again in updateDeviceMetrics.
     */
    public int minWindowSize;
    /**
     * deviceHeight and deviceWidth are in dp (pixels divided by density, truncated), while
     * statusBarHeight and the navBar fields are raw pixel insets.
     */
    public int deviceHeight;
    public int deviceWidth;
    public int statusBarHeight;
    public final ConcurrentHashMap viewModelsByDeviceId = new ConcurrentHashMap();
    /** Recent apps per real device id (lists of AppInfo), loaded by RecentAppsLoader and saved by MultiTaskRunnable kind 3. */
    public final ConcurrentHashMap viewModelCache = new ConcurrentHashMap();
    public final boolean isFeatureEnabled;
    public float density;
    public final CopyOnWriteArrayList pendingApps = new CopyOnWriteArrayList();
    /** Positions of the open float windows, in opening order; the last is the base for the next window (SessionHandler adds and removes them). */
    public final CopyOnWriteArrayList<Point> windowPositions = new CopyOnWriteArrayList<>();
    /**
     * Device ids with open apps and the DeviceBean last seen for each; refreshRunningApps fills
     * and prunes it, so a device gets one final disconnected notification when its count drops to
     * zero.
     */
    public final ConcurrentHashMap<String, DeviceBean> deviceBeansById = new ConcurrentHashMap<>();
    /**
     * syncForegroundApp reads this as a map from device id to an ArrayList of entries matched
     * against running apps; a device without a list goes straight to the fallback choice.
     */
    public final ConcurrentHashMap audioFocusByDevice = new ConcurrentHashMap();
    /**
     * A single thread, so RecentAppsLoader and the MultiTaskRunnable from requestSyncAudioFocus
     * run strictly in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ConcurrentHashMap sessionCache = new ConcurrentHashMap();
    public final AppOrderComparator appOrderComparator = new AppOrderComparator(1);
    /**
     * Every lookup scans this list. Being copy-on-write, each iteration sees a snapshot, which
     * lets removeRunningAppsFromCache remove entries while it iterates.
     */
    public final CopyOnWriteArrayList<AppStreamManager$CacheRunningAppData> runningApps = new CopyOnWriteArrayList<>();
    public int state = 0;
    /** The highest window priority given so far; a window brought to front takes the next one. */
    public int topPriority;
    /**
     * A plain HashSet, so refreshRunningApps, notifyListenersEnd and removeRunningAppsFromCache
     * notify listeners in no defined order.
     */
    public final HashSet<RunningAppsListener> stateListeners = new HashSet<>();

    public AppStreamManager(Context context) {
        this.context = context.getApplicationContext();
        boolean enabled = isFeatureEnabled = CommonUtils.isQuestDevice();
        // This runs before dimen18 is assigned, so the minWindowSize it computes uses 0 for
        // dimen18; it is replaced a few steps below once dimen18 is known.
        updateDeviceMetrics();
        Configuration configuration = this.context.getResources().getConfiguration();
        int minSize = Math.min(deviceWidth, deviceHeight);
        // deviceWidth and deviceHeight are already in dp here, so this compares the
        // configuration's smallest width with the physical one. When they differ, for example 411
        // against 600, dimensions are read through a configuration context so that size-qualified
        // resources match the physical display.
        if (configuration.smallestScreenWidthDp == minSize) {
            dimen20 = this.context.getResources().getDimensionPixelSize(R.dimen.dp_20);
            dimen18 = this.context.getResources().getDimensionPixelSize(R.dimen.dp_18);
        } else {
            // Resolve the dimensions for the smallest width of the physical display.
            Configuration smallestConfiguration = new Configuration(configuration);
            smallestConfiguration.smallestScreenWidthDp = minSize;
            Resources resources = this.context.createConfigurationContext(smallestConfiguration).getResources();
            dimen20 = resources.getDimensionPixelSize(R.dimen.dp_20);
            dimen18 = resources.getDimensionPixelSize(R.dimen.dp_18);
        }
        // Example: a dimen18 of 27 px gives 40 (40.5 truncated); with a 63 px status bar the sum
        // is 103, which is below 120, so minWindowSize becomes 120.
        int titleOffset = (int) (dimen18 * 1.5);
        int dAddy = statusBarHeight + titleOffset;
        minWindowSize = dAddy < 120 ? 120 : dAddy;
        resetPosition = new Point();
        // Recent apps are loaded only when the feature flag holds, and the loading runs on the
        // executor thread.
        if (enabled) {
            executor.submit(new RecentAppsLoader(this));
        }
    }
    
    /**
     * The method is synchronized on the class, so the instance is created once; later calls return
     * it and ignore their context argument.
     */
    public static synchronized AppStreamManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AppStreamManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppStreamManager(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns a new list of the entries that AppMatchPredicate accepts in mode 1, while
     * getAppsForDevice uses mode 2 on the same cache. Callers such as syncForegroundApp sort the
     * returned list without reordering runningApps.
     */
    public final List getVisibleAppsForDevice(String deviceId) {
        return (List) this.runningApps.stream().filter(new AppMatchPredicate(deviceId, 1)).collect(Collectors.toList());
    }

    /**
     * Counts with the mode-2 filter, the same set refreshRunningApps uses to decide whether a
     * device still counts as connected.
     */
    public final int countAppsForDevice(String deviceId) {
        return this.getAppsForDevice(deviceId).size();
    }

    public final List getAppsForDevice(String deviceId) {
        return (List) this.runningApps.stream().filter(new AppMatchPredicate(deviceId, 2)).collect(Collectors.toList());
    }

    /**
     * Puts the float window of every running app stream of the device into full screen (the VR
     * device page's open-panel click and the VR mask do this); AppStreamService.refreshRunningApps
     * takes them out of full screen again. Apps without a float window are skipped.
     */
    public final void maxsizeAllAsRunningApps(String realDeviceId) {
        List apps = this.getAppsForDevice(realDeviceId);
        AssistLog.logInfo("AppStreamManager", "maxsizeAllAsRunningApps deviceId:" + realDeviceId + " size:" + apps.size());
        for (AppStreamManager$CacheRunningAppData app : (List<AppStreamManager$CacheRunningAppData>) apps) {
            FloatSessionView floatSessionView = app.getAppStreamViewModel().viewBinding;
            if (floatSessionView != null) {
                floatSessionView.handleFullScreen();
            }
        }
    }

    /**
     * An empty or null id stops every stream and empties the cache. A given id stops only that
     * device's streams and leaves their entries in runningApps. Either way the listeners are
     * refreshed and resetPosition returns to (0, 0).
     */
    public final void resetViewModels(String realDeviceId) {
        if (TextUtils.isEmpty(realDeviceId)) {
            for (AppStreamManager$CacheRunningAppData aCacheRunningApp : runningApps) {
                if (aCacheRunningApp.getAppStreamViewModel() != null) {
                    aCacheRunningApp.getAppStreamViewModel().stopStream();
                }
            }
            // The cache is cleared only after the loop has stopped every stream, since the loop
            // needs the entries.
            runningApps.clear();
            refreshRunningApps(false);
            resetPosition.set(0, 0);
        } else {
            for (AppStreamManager$CacheRunningAppData aCacheRunningApp : runningApps) {
                if (TextUtils.equals(realDeviceId, aCacheRunningApp.deviceId) && aCacheRunningApp.getAppStreamViewModel() != null) {
                    aCacheRunningApp.getAppStreamViewModel().stopStream();
                }
            }
            refreshRunningApps(false);
            resetPosition.set(0, 0);
        }
    }

    public final void updateDeviceConnection(DeviceBean deviceBean, int numApps) {
        ConnectNotificationManager connectNotificationManager = ConnectNotificationManager.getInstance(context);
        String deviceName = deviceBean.getDeviceName();
        String deviceId = deviceBean.getDeviceId();
        String realDeviceId = deviceBean.getRealDeviceId();
        // Any open app counts as connected; a count of zero marks the device disconnected in the
        // notification.
        boolean isConnected = numApps > 0;
        connectNotificationManager.updateClientConnection(deviceName, 5000, deviceId, isConnected, realDeviceId);
    }

    /**
     * Scans the whole cache, not only visible apps, and returns the view model of the first entry
     * of the device flagged isRdpOverAppStream. It returns null for an empty id or when nothing
     * matches; getVisibleAppData does the same search over the mode-1 list and returns the entry
     * itself.
     */
    public final AppStreamViewModel2 getRdpOverAsViewModel(String realDeviceId) {
        if (TextUtils.isEmpty(realDeviceId)) {
            final String str = "AppStreamManager";
            AssistLog.logVerbose(str, "getRdpOverAsViewModel realId is null");
            return null;
        }

        Iterator it = runningApps.iterator();
        while (it.hasNext()) {
            AppStreamManager$CacheRunningAppData runningApp = (AppStreamManager$CacheRunningAppData) it.next();
            AppStreamViewModel2 viewModel = runningApp.appStreamViewModel;
            if (TextUtils.equals(realDeviceId, runningApp.deviceId) && viewModel.isRdpOverAppStream) {
                return viewModel;
            }
        }
        return null;
    }

    public final AppStreamManager$CacheRunningAppData getVisibleAppData(String realDeviceId) {
        List<AppStreamManager$CacheRunningAppData> visibleApps;

        if (TextUtils.isEmpty(realDeviceId)) {
            return null;
        }
        visibleApps = getVisibleAppsForDevice(realDeviceId);
        Iterator it = visibleApps.iterator();
        while (it.hasNext()) {
            AppStreamManager$CacheRunningAppData runningapp = ((AppStreamManager$CacheRunningAppData) it.next());
            if (runningapp.appStreamViewModel.isRdpOverAppStream) {
                return runningapp;
            }
        }
        return null;
    }

    /**
     * Re-reads the display bounds and insets and recomputes minWindowSize, so code that places
     * windows sees current values after a display or window change.
     */
    public final void updateDeviceMetrics() {
        DisplayMetrics displayMetrics = DisplayUtils.getGlobalDeviceBounds(context);
        float density2 = displayMetrics.density;
        density = density2;
        // Example: 1080 px at density 2.625 gives 411 dp (411.4 truncated).
        deviceWidth = (int) ((float) displayMetrics.widthPixels / density2);
        deviceHeight = (int) ((float) displayMetrics.heightPixels / density2);
        String TAG = "AppStreamManager";
        AssistLog.logInfo(TAG, " mDeviceWidth:" + deviceWidth + " mDeviceHeight:" + deviceHeight);
        // The insets come from the current window metrics of the application context's window
        // manager and stay in pixels, unlike the dp width and height above.
        WindowInsets windowInsets = ((WindowManager) context.getSystemService("window")).getCurrentWindowMetrics()
                .getWindowInsets();
        int topInset = windowInsets.getInsets(WindowInsets.Type.statusBars()).top;
        statusBarHeight = topInset;
        int bottomInset = windowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom;
        navBarBottom = bottomInset;
        int rightInset = windowInsets.getInsets(WindowInsets.Type.navigationBars()).right;
        navBarRight = rightInset;
        // Same rule as in the constructor: the sum is raised to 120 when it is smaller.
        int dAddy = (int) (dimen18 * 1.5) + statusBarHeight;
        minWindowSize = dAddy;
        if (dAddy < 120) {
            minWindowSize = 120;
        }
        int mStatusBar = statusBarHeight;
        int mNavBarBottom = navBarBottom;
        int mNavBarRight = navBarRight;
        ToolHelper.logIntMessage(new StringBuilder(" mStatusBar:").append(mStatusBar).append(" mNavBarBottom:").append(mNavBarBottom).append(" mNavBarRight:").append(mNavBarRight).append(" dAddy:"), minWindowSize, TAG);
    }

    /**
     * Returns the first entry whose display id and device id both match, so a display id belonging
     * to another device is never returned; null when there is no match.
     */
    public final AppStreamViewModel2 getViewModelByDisplayId(int displayId, String realDeviceId) {
        final String str = "AppStreamManager";
        String str2 = "getViewModelByDisplayId  from displayId:" + displayId + " deviceId:" + realDeviceId + " mCacheRunningApps:" + runningApps;
        AssistLog.logInfo(str, str2);
        for (AppStreamManager$CacheRunningAppData aCacheRunningApp : runningApps) {
            if (aCacheRunningApp.getDisplayId() == displayId &&
                    TextUtils.equals(realDeviceId, aCacheRunningApp.deviceId)) {
                String str3 = "getViewModelByDisplayId success from displayId runningAppData:" + aCacheRunningApp;
                AssistLog.logInfo(str, str3);
                return aCacheRunningApp.appStreamViewModel;
            }
        }
        return null;
    }

    /**
     * The same search as getViewModelByDisplayId, keyed by session id; null when no entry of that
     * device carries it.
     */
    public final AppStreamViewModel2 getViewModelBySessionId(long sessionId, String realDeviceId) {
        String str = "getViewModelFromCache sessionId:" + sessionId + " mCacheRunningApps:" + runningApps;
        AssistLog.logInfo(TAG, str);
        for (AppStreamManager$CacheRunningAppData aCacheRunningApp : runningApps) {
            if (aCacheRunningApp.getSessionId() == sessionId &&
                    TextUtils.equals(realDeviceId, aCacheRunningApp.deviceId)) {
                String str2 = " getViewModelFromCache success from sessionId:" + sessionId + " runningAppData:" + aCacheRunningApp;
                AssistLog.logInfo(TAG, str2);
                return aCacheRunningApp.appStreamViewModel;
            }
        }
        return null;
    }

    /**
     * For each hidden, non-RDP app of the device, shows its float window with showAt, passing the
     * device's total app count, with RDP and visible apps included. Example: with three apps of
     * which two are hidden, both hidden windows get showAt(3). Listeners are refreshed even for an
     * empty id.
     */
    public final void refreshAppCounts(String str) {
        if (!TextUtils.isEmpty(str)) {
            List appsForDevice = getAppsForDevice(str);
            Iterator it = appsForDevice.iterator();
            while (it.hasNext()) {
                AppStreamManager$CacheRunningAppData aCacheRunningApp = (AppStreamManager$CacheRunningAppData) it.next();
                if (!aCacheRunningApp.appStreamViewModel.isRdpOverAppStream && !aCacheRunningApp.appInfo.isVisible()) {
                    AppStreamViewModel2 appStreamViewModel = aCacheRunningApp.getAppStreamViewModel();
                    int size = appsForDevice.size();
                    FloatSessionView floatSessionView = appStreamViewModel.viewBinding;
                    if (floatSessionView != null) {
                        floatSessionView.showAt(size);
                    }
                }
            }
        }
        refreshRunningApps(false);
    }

    /**
     * Hides the non-RDP float windows of the device but keeps their streams; stopDeviceApps
     * instead stops the streams and resets resetPosition.
     */
    public final void stopAppsForDevice(String str) {
        if (!TextUtils.isEmpty(str)) {
            Iterator it = getAppsForDevice(str).iterator();
            while (it.hasNext()) {
                AppStreamManager$CacheRunningAppData aCacheRunningApp = (AppStreamManager$CacheRunningAppData) it.next();
                if (!aCacheRunningApp.appStreamViewModel.isRdpOverAppStream) {
                    aCacheRunningApp.getAppStreamViewModel().hideView();
                }
            }
        }
        refreshRunningApps(false);
    }

    /**
     * Does nothing at all when the feature flag was false at construction.
     */
    public final void notifyListenersEnd() {
        if (!isFeatureEnabled) {
            return;
        }
        Iterator it = stateListeners.iterator();
        while (it.hasNext()) {
            ((RunningAppsListener) it.next()).onRunningAppsRemoved();
        }
    }

    /**
     * Every listener is told the list changed. When z is false on form factor 2, the connection
     * notifications are also brought up to date from deviceBeansById; when z is true that step is
     * skipped.
     */
    public final void refreshRunningApps(boolean z) {
        List mongo = runningApps;
        mongo.size();
        Iterator it = stateListeners.iterator();
        while (it.hasNext()) {
            ((RunningAppsListener) it.next()).onRunningAppsChanged();
        }
        if (!z && DeviceFeatures.getFormFactor(context) == 2) {
            List<AppStreamManager$CacheRunningAppData> list = (List<AppStreamManager$CacheRunningAppData>) mongo.stream()
                .filter(new CaseFilterPredicate(6))
                .collect(Collectors.toList());
            int realSize = list.size();
            ConcurrentHashMap<String, DeviceBean> concurrentHashMap = deviceBeansById;
            // When no entry passes the mode-6 filter, each remembered device is sent a count of 0,
            // which marks it disconnected, and then the map is emptied.
            if (realSize == 0) {
                int count = 0;
                Iterator<String> iterator = concurrentHashMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!TextUtils.isEmpty(key)) {
                        updateDeviceConnection(concurrentHashMap.get(key), count);
                    }
                }
                concurrentHashMap.clear();
                return;
            }
            // Remembers the DeviceBean of each listed app that has both a device id and a current
            // device; a later entry for the same id overwrites an earlier one.
            Iterator<AppStreamManager$CacheRunningAppData> appIterator = list.iterator();
            while (appIterator.hasNext()) {
                AppStreamManager$CacheRunningAppData appData = appIterator.next();
                if (appData.deviceId != null) {
                    DeviceBean dbean = appData.appStreamViewModel.currentDevice;
                    if (dbean != null) {
                        concurrentHashMap.put(appData.deviceId, dbean);
                    }
                }
            }
            // Walks every remembered id, including ids left from earlier calls, and counts with
            // getAppsForDevice. Example: device A with 2 apps and device B with none: A is
            // notified connected, while B is notified disconnected and then dropped, so it gets no
            // further updates. Removing through the keySet iterator is allowed on
            // ConcurrentHashMap.
            Iterator<String> keyIterator = concurrentHashMap.keySet().iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                int appsOpened = countAppsForDevice(key);
                DeviceBean deviceBean = concurrentHashMap.get(key);
                updateDeviceConnection(deviceBean, appsOpened);
                if (appsOpened == 0) {
                    keyIterator.remove();
                }
            }
        }
    }

    /**
     * Clears sessionStarted and sends syncAudioFocus(0L) for every started entry that has an
     * overlayState; entries without one keep their flag. syncForegroundApp calls this before it
     * marks the new foreground app.
     */
    public static void resetForegroundFlags(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AppStreamManager$CacheRunningAppData aCacheRunningApp = (AppStreamManager$CacheRunningAppData) it.next();
            AppStreamViewModel2 appStreamViewModel = aCacheRunningApp.appStreamViewModel;
            boolean z = appStreamViewModel.sessionStarted;
            if (z && appStreamViewModel.overlayState != null) {
                appStreamViewModel.sessionStarted = false;
                appStreamViewModel.overlayState.syncAudioFocus(0L);
            }
        }
    }

    /**
     * Removes every entry of device str that has session id j. The copy-on-write snapshot does not
     * see the removals, so the loop keeps going.
     */
    public final void removeRunningAppsFromCache(long j, String str) {
        AssistLog.logInfo(TAG, "removeRunningAppsFromCache Id:" + j + " realDeviceId:" + str);
        Iterator it = runningApps.iterator();
        while (it.hasNext()) {
            AppStreamManager$CacheRunningAppData aCacheRunningApp = (AppStreamManager$CacheRunningAppData) it.next();
            if (aCacheRunningApp.getSessionId() == j && TextUtils.equals(aCacheRunningApp.deviceId, str)) {
                runningApps.remove(aCacheRunningApp);
                // For a non-RDP app, the remaining apps of the device are renumbered and every
                // listener is told that its float windows changed.
                if (CommonUtils.isQuestDevice() && !aCacheRunningApp.appStreamViewModel.isRdpOverAppStream) {
                    AssistLog.logInfo(TAG, "removeRunningAppsFromCache updateAppViewModelPosition and notifyFloatWindowStateChanged");
                    updateAppViewModelPosition(str);
                    if (CommonUtils.isQuestDevice()) {
                        for (RunningAppsListener listener : stateListeners) {
                            listener.onFloatWindowStateChanged(str);
                        }
                    }
                }
            }
        }
        // Once the cache is empty, the next window again starts from (0, 0).
        if (runningApps.size() == 0) {
            AssistLog.logInfo(TAG, "removeRunningAppsFromCache resetPosition to 0");
            resetPosition.set(0, 0);
        }
        // Listeners are refreshed even when no entry matched.
        refreshRunningApps(false);
        notifyListenersEnd();
    }

    /**
     * Gives audio focus to one visible app of the device. The first choice, in comparator order,
     * is a streaming app matched by the device's audioFocusByDevice list. Otherwise it is the
     * first app passing CaseFilterPredicate(5), and failing that the first visible app in sorted
     * order.
     */
    public final void syncForegroundApp(String str) {
        List visibleAppsForDevice = getVisibleAppsForDevice(str);
        Collection list = (!TextUtils.isEmpty(str) && this.audioFocusByDevice.containsKey(str)) ? (ArrayList) this.audioFocusByDevice.get(str) : null;
        visibleAppsForDevice.sort(this.appOrderComparator);
        Context appContext = context;
        String TAG2 = "AppStreamManager";
        if (list != null) {
            for (AppStreamManager$CacheRunningAppData cacheRunningAppData : (List<AppStreamManager$CacheRunningAppData>) visibleAppsForDevice) {
                // The search stops at once if the matched app already holds the flag. If its
                // device has no active session (-1), the loop moves on to the next match.
                if (list.stream().anyMatch(new EqualsFilter(cacheRunningAppData, 2)) && cacheRunningAppData.appStreamViewModel.isStreaming) {
                    if (cacheRunningAppData.appStreamViewModel.sessionStarted) {
                        return;
                    }
                    AssistLog.logInfo(TAG2, "sync to the foreground app:" + cacheRunningAppData.pkg);
                    long sessionId = RFAllowList.getInstance(appContext).getActiveSessionId(cacheRunningAppData.getDeviceId());
                    if (sessionId != -1L) {
                        // Flags are reset before the chosen app is marked, because the chosen app
                        // is in the same list and would otherwise be cleared again.
                        resetForegroundFlags(visibleAppsForDevice);
                        AppStreamViewModel2 appStreamViewModel2 = cacheRunningAppData.appStreamViewModel;
                        WebRtcClient audioFocusClient = appStreamViewModel2.overlayState;
                        if (audioFocusClient != null) {
                            appStreamViewModel2.sessionStarted = true;
                            audioFocusClient.syncAudioFocus(sessionId);
                        }
                        return;
                    }
                }
            }
        }
        if (visibleAppsForDevice.size() <= 0) {
            return;
        }
        List cacheRunningAppData2 = (List) visibleAppsForDevice.stream().filter(new CaseFilterPredicate(5)).collect(Collectors.toList());
        AppStreamManager$CacheRunningAppData cacheRunningAppData3;
        if (cacheRunningAppData2 == null || cacheRunningAppData2.size() <= 0) {
            cacheRunningAppData3 = (AppStreamManager$CacheRunningAppData) visibleAppsForDevice.get(0);
            AssistLog.logInfo(TAG2, "sync to the last visible app:" + cacheRunningAppData3.pkg);
        } else {
            cacheRunningAppData3 = (AppStreamManager$CacheRunningAppData) cacheRunningAppData2.get(0);
            AssistLog.logInfo(TAG2, "sync to RDP.");
        }

        // The chosen app is already in the foreground, so nothing is resent.
        if (cacheRunningAppData3.appStreamViewModel.sessionStarted) {
            return;
        }
        String todoappDeviceId = cacheRunningAppData3.getDeviceId();
        long sessionId2 = RFAllowList.getInstance(appContext).getActiveSessionId(todoappDeviceId);
        // A result of -1 means no session is active, so nothing changes and the earlier flags
        // stay.
        if (sessionId2 != -1L) {
            resetForegroundFlags(visibleAppsForDevice);
            AppStreamViewModel2 appStreamViewModel3 = cacheRunningAppData3.appStreamViewModel;
            WebRtcClient audioFocusClient = appStreamViewModel3.overlayState;
            if (audioFocusClient != null) {
                appStreamViewModel3.sessionStarted = true;
                audioFocusClient.syncAudioFocus(sessionId2);
            }
        }
    }

    /**
     * The work runs on the executor as MultiTaskRunnable kind 2, after any task submitted earlier.
     * The second argument, logged as pkg, is passed before the first.
     */
    public final void requestSyncAudioFocus(String str, String str2) {
        String str3 = "requestSyncAudioFocus " + str + " pkg:" + str2;
        AssistLog.logInfo(TAG, str3);
        this.executor.submit(new MultiTaskRunnable(this, 2, str2, str));
    }

    /**
     * Stops the streams of the device's non-RDP apps while RDP streams keep running. Listeners are
     * refreshed and resetPosition reset even when deviceId is empty.
     */
    public final void stopDeviceApps(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            Iterator it2 = getAppsForDevice(deviceId).iterator();
            while (it2.hasNext()) {
                AppStreamManager$CacheRunningAppData aCacheRunningApp2 = (AppStreamManager$CacheRunningAppData) it2.next();
                if (!aCacheRunningApp2.appStreamViewModel.isRdpOverAppStream) {
                    aCacheRunningApp2.getAppStreamViewModel().stopStream();
                }
            }
        }
        refreshRunningApps(false);
        resetPosition.set(0, 0);
    }

    /**
     * Numbers the device's non-RDP float windows by their place in getAppsForDevice, starting at 1
     * and counting RDP entries too. Example: entries RDP, X, Y give X the index 2 and Y the index
     * 3. This happens only where CommonUtils.isQuestDevice holds.
     */
    public final void updateAppViewModelPosition(String str) {
        if (CommonUtils.isQuestDevice()) {
            int i = 0;
            Iterator it = getAppsForDevice(str).iterator();
            while (it.hasNext()) {
                AppStreamManager$CacheRunningAppData aCacheRunningApp = (AppStreamManager$CacheRunningAppData) it.next();
                i++;
                if (TextUtils.equals(aCacheRunningApp.getDeviceId(), str) && !aCacheRunningApp.appStreamViewModel.isRdpOverAppStream) {
                    AssistLog.logInfo(TAG, "updateAppViewModelPosition position:" + i);
                    FloatSessionView floatSessionView = aCacheRunningApp.getAppStreamViewModel().viewBinding;
                    if (floatSessionView != null) {
                        floatSessionView.positionIndex = i;
                    }
                }
            }
        }
    }
    
    /**
     * True only for exactly "mobile", "mirror" or "desktop"; null and empty give false, and case
     * matters.
     */
    public static boolean isValidDisplayType(String displayType) {
        return !TextUtils.isEmpty(displayType) && ("mobile".equals(displayType) || "mirror".equals(displayType) || "desktop".equals(displayType));
    }
}
