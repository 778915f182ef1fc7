/*
 * Keeps the running and recent app-stream lists for the selected device and posts them to LiveData
 * for the UI. fetchAppStreamList selects a device, asks the service helper to connect, then
 * rebuilds both lists. Running apps come from AppStreamManager, with icons and names copied from
 * the helper's caches. Recent apps are the manager's cached list minus anything running. Listeners
 * are added to the shared helper and manager in the constructor and removed in onCleared.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import android.text.TextUtils;

import com.motorola.readyforassist.appstream.AppStreamManager$CacheRunningAppData;
import com.motorola.readyforassist.beans.AppInfo;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.service.RfaListServiceHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class AppStreamViewModel extends ViewModel {
    public final ActionListener appStreamListener;
    public final AppStreamManager appStreamManager;
    public final RfaListServiceHelper appStreamService;
    /**
     * Device whose lists are fetched. When it is null, both list fetches do nothing,
     * hasVisibleAsRunningApps returns false and stopAllAppStream only logs.
     */
    public DeviceBean currentDevice;
    /**
     * Read once at construction. When it is false, fetchRecentApps never posts, so
     * recentAppsLiveData keeps whatever value it had.
     */
    public final boolean featureEnabled;
    public final AppViewModel2 pendingAppsData = new AppViewModel2();
    public ConcurrentHashMap recentAppsCache = new ConcurrentHashMap();
    /**
     * Keyed by real device id. fetchAppStreamList drops the selected device's entry before
     * reconnecting.
     */
    public final ConcurrentHashMap recentAppsByDevice = new ConcurrentHashMap();
    public final AppViewModel2 runningAppsData = new AppViewModel2();
    public final AppViewModel2 recentAppsLiveData = new AppViewModel2();
    public final AppStreamCallback runningAppsListener = new AppStreamCallback(this, 1);

    /**
     * Listeners are added to the instances returned by getInstance, so onCleared must remove these
     * same listener objects.
     */
    public AppStreamViewModel() {
        this.appStreamListener = new ActionListener(this, 0);
        RfaListServiceHelper rfaListServiceHelper = RfaListServiceHelper.getInstance(MobileDesktopApplication.instance);
        this.appStreamService = rfaListServiceHelper;
        rfaListServiceHelper.apListeners.add(this.runningAppsListener);
        AppStreamManager instance = AppStreamManager.getInstance(MobileDesktopApplication.instance);
        this.appStreamManager = instance;
        instance.stateListeners.add(this.appStreamListener);
        this.featureEnabled = CommonUtils.isQuestDevice();
    }

    public final void fetchAppStreamList(DeviceBean deviceBean) {
        // Stored even when null, so the fetches below see the new selection and skip when nothing
        // is selected.
        this.currentDevice = deviceBean;
        if (deviceBean != null) {
            AssistLog.logInfo("RfaAppStreamViewModel", "fetchAppStreamList bean:" + deviceBean);
            // An empty or null id skips the removal, since ConcurrentHashMap.remove throws on a
            // null key.
            if (!TextUtils.isEmpty(deviceBean.getRealDeviceId())) {
                this.recentAppsByDevice.remove(deviceBean.getRealDeviceId());
            }
            this.appStreamService.inviteConnect(deviceBean, false);
        }
        // Both refreshes read currentDevice, so they must run after it is set above.
        fetchRunningAppStreams();
        fetchRecentApps();
    }

    /**
     * Posts the manager's recent apps for the current device, minus those now running, matched by
     * package and userId.
     */
    public final void fetchRecentApps() {
        if (this.featureEnabled && this.currentDevice != null && !TextUtils.isEmpty(this.currentDevice.getRealDeviceId())) {
            AppStreamManager appStreamManager = this.appStreamManager;
            String realDeviceId = this.currentDevice.getRealDeviceId();
            ArrayList arrayList = null;
            ArrayList arrayList2 = (ArrayList) appStreamManager.viewModelCache.get(realDeviceId);
            // Copied so that the removeAll below leaves the list held in the manager's
            // viewModelCache unchanged.
            ArrayList arrayList3 = arrayList2 != null ? new ArrayList(arrayList2) : null;
            if (arrayList3 != null) {
                arrayList = arrayList3;
            }
            AssistLog.logInfo("RfaAppStreamViewModel", "fetchRecentApps recentApps:" + arrayList);
            androidx.lifecycle.MutableLiveData bVar = this.recentAppsLiveData;
            // A device with no cache entry gets an empty list posted, which replaces the previous
            // device's recent apps.
            if (arrayList3 == null) {
                bVar.postValue(new ArrayList());
                return;
            }
            List appsForDevice = appStreamManager.getAppsForDevice(this.currentDevice.getRealDeviceId());
            ArrayList arrayList4 = new ArrayList();
            // A null running list counts as size 0, so nothing is removed. Example: recent [A/0,
            // B/10] with A/0 running posts [B/10].
            if ((appsForDevice == null ? 0 : appsForDevice.size()) > 0) {
                Iterator it = appsForDevice.iterator();
                while (it.hasNext()) {
                    AppStreamManager$CacheRunningAppData appStreamManager$CacheRunningAppData = (AppStreamManager$CacheRunningAppData) it.next();
                    Iterator it2 = arrayList3.iterator();
                    while (it2.hasNext()) {
                        AppInfo appInfo = (AppInfo) it2.next();
                        // The inner break adds at most one recent entry per running app.
                        if (appInfo.pkg.equals(appStreamManager$CacheRunningAppData.getPkg()) && appInfo.userId == appStreamManager$CacheRunningAppData.getUserId()) {
                            arrayList4.add(appInfo);
                            break;
                        }
                    }
                }
            }
            AssistLog.logInfo("RfaAppStreamViewModel", "fetchRecentApps toBeMove:" + arrayList4);
            arrayList3.removeAll(arrayList4);
            AssistLog.logInfo("RfaAppStreamViewModel", "fetchRecentApps end:" + arrayList3);
            bVar.postValue(arrayList3);
        }
    }

    /**
     * Builds a fresh AppInfo for each running app on the current device. A null running list posts
     * nothing, so runningAppsData keeps its last value.
     */
    public final void fetchRunningAppStreams() {
        if (this.currentDevice != null && !TextUtils.isEmpty(this.currentDevice.getRealDeviceId())) {
            String realDeviceId = this.currentDevice.getRealDeviceId();
            List appsForDevice = this.appStreamManager.getAppsForDevice(realDeviceId);
            if (appsForDevice != null) {
                ArrayList arrayList = new ArrayList();
                RfaListServiceHelper rfaListServiceHelper = this.appStreamService;
                List cachedApList = rfaListServiceHelper.getCachedApList(realDeviceId);
                List list = (List) rfaListServiceHelper.wpCache.get(realDeviceId);
                Iterator it = appsForDevice.iterator();
                while (it.hasNext()) {
                    AppStreamManager$CacheRunningAppData appStreamManager$CacheRunningAppData = (AppStreamManager$CacheRunningAppData) it.next();
                    AppInfo appInfo = new AppInfo();
                    appInfo.pkg = appStreamManager$CacheRunningAppData.getPkg();
                    appInfo.userId = appStreamManager$CacheRunningAppData.getUserId();
                    // userId 0 takes its icon and name from the helper's cached AP list, and any
                    // other userId from its wpCache entry. For example, a running app with userId
                    // 10 is looked up only in wpCache.
                    if (appInfo.userId == 0) {
                        copyIconAndName(cachedApList, appInfo);
                    } else {
                        copyIconAndName(list, appInfo);
                    }
                    arrayList.add(appInfo);
                }
                this.runningAppsData.postValue(arrayList);
            }
        }
    }

    /**
     * True when any running app for the id is not stopped and its AppInfo reports visible. An
     * empty or null id returns false before the manager is asked.
     */
    public final boolean hasVisibleAppsForDevice(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Iterator it = this.appStreamManager.getAppsForDevice(str).iterator();
        while (it.hasNext()) {
            AppStreamManager$CacheRunningAppData appStreamManager$CacheRunningAppData = (AppStreamManager$CacheRunningAppData) it.next();
            if (!appStreamManager$CacheRunningAppData.appStreamViewModel.isStopped && appStreamManager$CacheRunningAppData.appInfo.isVisible()) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasVisibleAsRunningApps() {
        DeviceBean deviceBean = this.currentDevice;
        if (deviceBean == null) {
            AssistLog.logVerbose("RfaAppStreamViewModel", "hasVisibleAsRunningApps mCurrentDevice is null");
            return false;
        }
        return hasVisibleAppsForDevice(deviceBean.getRealDeviceId());
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        // Removing the listeners from the shared helper and manager stops them from holding this
        // cleared view model and calling back into it.
        this.appStreamService.apListeners.remove(this.runningAppsListener);
        this.appStreamManager.stateListeners.remove(this.appStreamListener);
    }

    /**
     * Stops only the current device's streams, through the manager. With no device selected it
     * only logs.
     */
    public final void stopAllAppStream() {
        DeviceBean deviceBean = this.currentDevice;
        if (deviceBean != null) {
            this.appStreamManager.stopDeviceApps(deviceBean.getRealDeviceId());
        } else {
            AssistLog.logVerbose("RfaAppStreamViewModel", "stopAllAppStream device is null");
        }
    }

    /**
     * Copies iconPath and name from the first entry with the same pkg and userId. A null list or
     * no match leaves appInfo unchanged.
     */
    public static void copyIconAndName(List list, AppInfo appInfo) {
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                AppInfo appInfo2 = (AppInfo) it.next();
                if (appInfo2.pkg.equals(appInfo.pkg) && appInfo2.userId == appInfo.userId) {
                    appInfo.iconPath = appInfo2.iconPath;
                    appInfo.name = appInfo2.name;
                    return;
                }
            }
        }
    }

    /**
     * Works like copyIconAndName but reports a change. It returns true if iconPath or name was
     * copied from the first matching entry, and false when both already matched, the list is null
     * or nothing matches.
     */
    public static boolean checkRecentAppInfo(List list, AppInfo appInfo) {
        boolean z = false;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                AppInfo appInfo2 = (AppInfo) it.next();
                if (appInfo2.pkg.equals(appInfo.pkg) && appInfo2.userId == appInfo.userId) {
                    // A non-empty, equal icon is kept. An empty current icon is always
                    // overwritten, even with an equal empty value, and counts as a change.
                    if (!TextUtils.isEmpty(appInfo.iconPath) && appInfo.iconPath.equals(appInfo2.iconPath)) {
                        z = false;
                    } else {
                        appInfo.iconPath = appInfo2.iconPath;
                        StringBuilder sb = new StringBuilder("checkRecentAppInfo update iconPath:");
                        sb.append(TextUtils.isEmpty(appInfo.iconPath) ? "null" : appInfo.iconPath);
                        AssistLog.logDebug("RfaAppStreamViewModel", sb.toString());
                        z = true;
                    }
                    // A non-empty, equal name returns z from the icon check. Otherwise the name is
                    // copied and true is returned at once.
                    if (!TextUtils.isEmpty(appInfo.name) && appInfo.name.equals(appInfo2.name)) {
                        break;
                    }
                    appInfo.name = appInfo2.name;
                    StringBuilder sb2 = new StringBuilder("checkRecentAppInfo update name:");
                    sb2.append(!TextUtils.isEmpty(appInfo.name) ? appInfo.name : "null");
                    AssistLog.logDebug("RfaAppStreamViewModel", sb2.toString());
                    return true;
                }
            }
        }
        return z;
    }
}
