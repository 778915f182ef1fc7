/*
 * Handles two app-stream events: a failed app-list fetch and an updated pair of app maps. The
 * owner and branch are chosen by kind. With kind 0 the owner is a FeaturesServiceHelper, and each
 * event is packed as a cmd-4 AppStreamListData inside a WsData, turned into JSON with Gson and
 * sent through MotoConnectivityManager once per registered request id. Any other kind treats the
 * owner as an AppStreamViewModel. There, failures are recorded per device id. Map updates refresh
 * the view model's caches, resubmit matching cached apps for the current device to the manager's
 * executor, then fetch running streams.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.alvonor.smartconnect.plugin.bean.AppStreamListData;
import com.google.gson.Gson;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.beans.AppInfo;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.service.RfaListServiceHelper;
import com.motorola.smartconnect.connectivity.services.FeaturesServiceHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AppStreamCallback implements WidgetCallback {
    /**
     * Selects the branch in both callbacks: 0 expects a FeaturesServiceHelper owner, any other
     * value an AppStreamViewModel owner. An owner of the other type fails with ClassCastException
     * at the cast.
     */
    public final int kind;
    public final Object owner;

    public AppStreamCallback(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onStatusChanged(int i, String str) {
        Object obj = this.owner;
        switch (this.kind) {
            case 0:
                MotoDesktopLog.warnNoDetail("FeaturesServiceHelper", "onFetchAppStreamListFailed realId:" + str + " code:" + i);
                FeaturesServiceHelper featuresServiceHelper = (FeaturesServiceHelper) obj;
                // Nothing is sent when no request ids are registered or the device id is null or
                // empty, though the failure is still logged above.
                if (!featuresServiceHelper.appListRequestIds.isEmpty() && !TextUtils.isEmpty(str)) {
                    DeviceBean deviceBean = new DeviceBean(str);
                    deviceBean.setRealDeviceId(str);
                    AppStreamListData appStreamListData = new AppStreamListData();
                    appStreamListData.setCmd(4);
                    appStreamListData.setResultCode(i);
                    // One WsData is reused for every request id; setServiceId overwrites its id
                    // before each Gson serialization, so each message carries the id it is sent
                    // to.
                    WsData wsData = new WsData(str, featuresServiceHelper.serviceId, -1, appStreamListData);
                    for (Integer requestId : (HashSet<Integer>) featuresServiceHelper.appListRequestIds) {
                        int intValue = requestId;
                        wsData.setServiceId(intValue);
                        MotoConnectivityManager.getInstance(featuresServiceHelper.context).notifyRemoteMsg(intValue, deviceBean, null, new Gson().toJson(wsData));
                    }
                    return;
                }
                return;
            default:
                StringBuilder sb = new StringBuilder("onFetchAppStreamListFailed realId:");
                // An empty id is logged as "null" and then skipped below, because
                // TextUtils.isEmpty treats null as empty.
                if (TextUtils.isEmpty(str)) {
                    str = null;
                }
                sb.append(str);
                sb.append(" code:");
                sb.append(i);
                AssistLog.logVerbose("RfaAppStreamViewModel", sb.toString());
                if (!TextUtils.isEmpty(str)) {
                    ((AppStreamViewModel) obj).recentAppsByDevice.put(str, i);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onMapsUpdated(ConcurrentHashMap map, ConcurrentHashMap map2) {
        Object obj = this.owner;
        switch (this.kind) {
            case 0:
                MotoDesktopLog.debug("FeaturesServiceHelper", "onAppStreamListChanged");
                FeaturesServiceHelper featuresServiceHelper = (FeaturesServiceHelper) obj;
                // Each map entry pairs a device id with its app list. map2 supplies the second
                // list for setWpApps under the same key, or null when that device has none.
                if (!featuresServiceHelper.appListRequestIds.isEmpty()) {
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        String key = (String) entry.getKey();
                        // Entries with an empty key are skipped. Every other device produces one
                        // message per request id, so two devices and three request ids send six
                        // messages.
                        if (!TextUtils.isEmpty(key)) {
                            List value = (List) entry.getValue();
                            List list = (List) map2.get(key);
                            DeviceBean deviceBean = new DeviceBean(key);
                            deviceBean.setRealDeviceId(key);
                            AppStreamListData appStreamListData = new AppStreamListData();
                            appStreamListData.setCmd(4);
                            appStreamListData.setApps(value);
                            appStreamListData.setWpApps(list);
                            WsData wsData = new WsData(key, featuresServiceHelper.serviceId, -1, appStreamListData);
                            for (Integer requestId : (HashSet<Integer>) featuresServiceHelper.appListRequestIds) {
                                int intValue = requestId;
                                wsData.setServiceId(intValue);
                                MotoConnectivityManager.getInstance(featuresServiceHelper.context).notifyRemoteMsg(intValue, deviceBean, null, new Gson().toJson(wsData));
                            }
                        }
                    }
                    return;
                }
                return;
            default:
                AppStreamViewModel appStreamViewModel = (AppStreamViewModel) obj;
                // Both caches are updated before the enabled check, so they stay current even when
                // the feature is off. map2 is stored by reference, not copied.
                appStreamViewModel.pendingAppsData.update(map);
                appStreamViewModel.recentAppsCache = map2;
                // When featureEnabled is false the method returns after caching, with no
                // resubmission and no fetch.
                boolean z = appStreamViewModel.featureEnabled;
                if (z) {
                    if (z) {
                        DeviceBean deviceBean2 = appStreamViewModel.currentDevice;
                        // Resubmission needs a current device with a non-empty real id; without
                        // one it is skipped, but running streams are still fetched.
                        if (!(deviceBean2 == null || TextUtils.isEmpty(deviceBean2.getRealDeviceId()))) {
                            AssistLog.logInfo("RfaAppStreamViewModel", "updateRecentApps");
                            String realDeviceId = appStreamViewModel.currentDevice.getRealDeviceId();
                            AppStreamManager appStreamManager = appStreamViewModel.appStreamManager;
                            ArrayList cachedList = (ArrayList) appStreamManager.viewModelCache.get(realDeviceId);
                            ArrayList copyCacheList;
                            // Iterates a copy, so changes to the list held in viewModelCache do
                            // not affect this loop; no cached list means no resubmission.
                            if (cachedList != null) {
                                copyCacheList = new ArrayList();
                                copyCacheList.addAll(cachedList);
                            } else {
                                copyCacheList = null;
                            }
                            if (copyCacheList != null && !copyCacheList.isEmpty()) {
                                String realDeviceId2 = appStreamViewModel.currentDevice.getRealDeviceId();
                                RfaListServiceHelper appStreamService = appStreamViewModel.appStreamService;
                                List cachedApList = appStreamService.getCachedApList(realDeviceId2);
                                String realDeviceId3 = appStreamViewModel.currentDevice.getRealDeviceId();
                                List list2 = (List) appStreamService.wpCache.get(realDeviceId3);
                                for (AppInfo appInfo : (ArrayList<AppInfo>) copyCacheList) {
                                    // Apps with userId 0 are checked against the list from
                                    // getCachedApList, and all others against wpCache's list for
                                    // the same device. Each app the check accepts gets a
                                    // MultiTaskRunnable submitted to the manager's executor.
                                    if (appInfo.userId == 0 ? AppStreamViewModel.checkRecentAppInfo(cachedApList, appInfo) : AppStreamViewModel.checkRecentAppInfo(list2, appInfo)) {
                                        String realDeviceId4 = appStreamViewModel.currentDevice.getRealDeviceId();
                                        appStreamManager.executor.submit(new MultiTaskRunnable(appStreamManager, 3, realDeviceId4, appInfo));
                                    }
                                }
                            }
                        }
                    }
                    // Runs whenever the feature is enabled, whether or not any app was
                    // resubmitted.
                    appStreamViewModel.fetchRunningAppStreams();
                    return;
                }
                return;
        }
    }
}
