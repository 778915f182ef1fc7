/*
 * Handles the transfer callbacks of one download for one device. On completion it resolves the
 * device's real id. When remote listeners exist, it copies the downloaded app-stream icons into an
 * external directory and caches separate copies of the app lists. It then caches the query's own
 * lists and notifies the helper's listeners. When reqId is positive it stops the socket proxy
 * given by macSize. On failure it notifies listeners with the reason code. The other callbacks
 * only log, and onRequest accepts every request.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.FileUtils;
import android.text.TextUtils;

import api.FileTransferCallback;

import com.motorola.readyforassist.beans.AppInfo;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.connectivity.bean.AppStreamListQueryData;
import com.motorola.readyforassist.service.RfaListServiceHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Download callback of RfaListServiceHelper's app-list icon download (owner is the helper).
 */
public final class MacDownloadHandler implements FileTransferCallback {
    /**
     * The RfaListServiceHelper whose caches, listeners, context (second) and connectivity manager
     * (first) the callbacks use; it is stored as Object and cast on each use.
     */
    public final Object owner;
    public final Object appStreamListQueryData;
    public final Object deviceBean;
    /**
     * Passed to stopSocketProxy, and read only when reqId is positive.
     */
    public int macSize;
    /**
     * Only its sign is used: above zero, both onComplete and onFailure call
     * stopSocketProxy(macSize), while zero or below leaves the proxy alone.
     */
    public int reqId;

    public MacDownloadHandler(RfaListServiceHelper helper, DeviceBean deviceBean, AppStreamListQueryData appStreamListQueryData, int reqId, int macSize) {
        this.owner = helper;
        this.deviceBean = deviceBean;
        this.appStreamListQueryData = appStreamListQueryData;
        this.reqId = reqId;
        this.macSize = macSize;
    }

    @Override
    public void onComplete(String requestId, int type, long completedSize) {
        AssistLog.logInfo("RFAListServiceHelper", "download onComplete size:" + completedSize);
        DeviceBean device = (DeviceBean) this.deviceBean;
        String realDeviceId = device.getRealDeviceId();
        boolean empty = TextUtils.isEmpty(realDeviceId);
        RfaListServiceHelper helper = (RfaListServiceHelper) this.owner;
        // Without a real id, the plain device id is mapped through DeviceHelper. If that also
        // yields nothing, no cache is filled but listeners are still notified.
        if (empty && !TextUtils.isEmpty(device.getDeviceId())) {
            DeviceHelper matcher = DeviceHelper.getInstance();
            Object context = helper.second;
            realDeviceId = matcher.getRealDeviceId(device.getDeviceId());
            MiscUtils.logAppended(new StringBuilder("nonce to real:"), TextUtils.isEmpty(realDeviceId) ? null : realDeviceId,
                    "RFAListServiceHelper");
        }
        if (!TextUtils.isEmpty(realDeviceId)) {
            AppStreamListQueryData queryData = (AppStreamListQueryData) this.appStreamListQueryData;
            List<AppInfo> appList = queryData.getAppList();
            List<AppInfo> list = queryData.wpApps;
            // The external icon copy and the remote caches are built only when at least one remote
            // listener is registered. Any exception inside is logged, and the local caches below
            // are still filled.
            if (!helper.remoteListeners.isEmpty()) {
                try {
                    ((Context) helper.second).getApplicationContext();
                    String externalAppIconPath = CommonUtils.getExternalAppIconPath(realDeviceId);
                    AssistLog.logInfo("RFAListServiceHelper", "cacheDataForIot: " + externalAppIconPath);
                    File file = new File(externalAppIconPath);
                    // Old contents of the target directory are cleared first. A failed delete is
                    // only logged, and copying goes on over whatever remains.
                    if (file.exists() && !CommonUtils.deleteDirContentRecursive(file)) {
                        AssistLog.logVerbose("RFAListServiceHelper", "cacheDataForIot delete failed");
                    }
                    // Goes on only if the directory already exists or can be created; otherwise
                    // nothing is copied and no remote cache is filled.
                    if (file.exists() || file.mkdirs()) {
                        String appStreamIconPath = CommonUtils.getAppStreamIconPath(((Context) helper.second).getApplicationContext(), realDeviceId);
                        File file2 = new File(appStreamIconPath);
                        // A missing or non-directory source, or one with no files (listFiles gives
                        // null or an empty array), leaves the remote caches unfilled.
                        if (file2.exists() && file2.isDirectory()) {
                            File[] listFiles = file2.listFiles();
                            if (listFiles == null || listFiles.length == 0) {
                                AssistLog.logVerbose("RFAListServiceHelper", "cacheDataForIot src file empty");
                            } else {
                                for (File file3 : listFiles) {
                                    String name = file3.getName();
                                    File file4 = new File(externalAppIconPath, name);
                                    // createNewFile makes the target if it is absent, and
                                    // FileOutputStream then overwrites it. One failing copy throws
                                    // to the outer catch, which skips the remaining files and both
                                    // remote caches.
                                    file4.createNewFile();
                                    try (FileInputStream fileInputStream = new FileInputStream(file3);
                                            FileOutputStream fileOutputStream = new FileOutputStream(file4)) {
                                        FileUtils.copy(fileInputStream, fileOutputStream);
                                    }
                                }
                                // Builds new AppInfo objects carrying over only pkg, name,
                                // iconPath and userId. This keeps the remote cache's objects
                                // separate from the query's objects, which go into apCache below.
                                ArrayList arrayList = new ArrayList();
                                for (AppInfo appInfo : appList) {
                                    AppInfo appInfo2 = new AppInfo();
                                    appInfo2.pkg = appInfo.pkg;
                                    appInfo2.name = appInfo.name;
                                    appInfo2.iconPath = appInfo.iconPath;
                                    appInfo2.userId = appInfo.userId;
                                    arrayList.add(appInfo2);
                                }
                                // The remote copies are passed to setIconPaths with true, and the
                                // local lists below with false.
                                helper.setIconPaths(realDeviceId, arrayList, true);
                                helper.remoteApCache.put(realDeviceId, arrayList);
                                // If wpApps is null, the remote wp cache is left unchanged for
                                // this device.
                                if (list != null) {
                                    ArrayList arrayList2 = new ArrayList();
                                    for (AppInfo appInfo3 : list) {
                                        AppInfo appInfo4 = new AppInfo();
                                        appInfo4.pkg = appInfo3.pkg;
                                        appInfo4.name = appInfo3.name;
                                        appInfo4.iconPath = appInfo3.iconPath;
                                        appInfo4.userId = appInfo3.userId;
                                        arrayList2.add(appInfo4);
                                    }
                                    helper.setIconPaths(realDeviceId, arrayList2, true);
                                    helper.remoteWpCache.put(realDeviceId, arrayList2);
                                }
                                AssistLog.logInfo("RFAListServiceHelper", "cacheDataForIot completed.");
                            }
                        } else {
                            AssistLog.logVerbose("RFAListServiceHelper", "cacheDataForIot src dir not exist");
                        }
                    } else {
                        AssistLog.logVerbose("RFAListServiceHelper", "cacheDataForIot makeDirs failed");
                    }
                } catch (Exception exception) {
                    AssistLog.logInfo("RFAListServiceHelper", "cacheDataForIot: " + exception);
                }
            }
            // The local caches take the query's own lists, not copies. They are filled whether the
            // remote block ran, was skipped or failed.
            helper.setIconPaths(realDeviceId, queryData.getAppList(), false);
            helper.apCache.put(realDeviceId, queryData.getAppList());
            List<AppInfo> list2 = queryData.wpApps;
            // The local wp cache follows the same rule and is updated only when wpApps is present.
            if (list2 != null) {
                helper.setIconPaths(realDeviceId, list2, false);
                helper.wpCache.put(realDeviceId, queryData.wpApps);
            }
        }
        // Runs after the caches are filled, so listeners that read them see the new lists.
        helper.notifyCachedListeners();
        if (this.reqId > 0) {
            ((MotoConnectivityManager) helper.first).stopSocketProxy(this.macSize);
        }
    }

    @Override
    public void onFailure(String requestId, int type, int reasonCode, String reason) {
        AssistLog.logVerbose("RFAListServiceHelper", "download onFailure code:" + reasonCode + " reason:" + reason);
        // Uses the real id as stored, without the DeviceHelper lookup done in onComplete, so it
        // may be empty.
        String realDeviceId = ((DeviceBean) this.deviceBean).getRealDeviceId();
        RfaListServiceHelper helper = (RfaListServiceHelper) this.owner;
        helper.notifyListenersFailed(reasonCode, realDeviceId);
        if (this.reqId > 0) {
            ((MotoConnectivityManager) helper.first).stopSocketProxy(this.macSize);
        }
    }

    @Override
    public void onProgress(String requestId, int type, long totalSize, long completedSize) {
        AssistLog.logInfo("RFAListServiceHelper",
                StringBuilderHelper.withLong(completedSize, "download onProgress completedSize:", " totalSize:").append(totalSize).toString());
    }

    @Override
    public boolean onRequest(String requestId, int type, String reason) {
        AssistLog.logDebug("RFAListServiceHelper", "download onRequest requestId:" + requestId);
        // Returning true accepts every incoming request.
        return true;
    }

    /**
     * Saved paths are ignored; nothing is logged or cached.
     */
    @Override
    public void onSavedFilePaths(String requestId, String reason, long completedSize) {
    }

    @Override
    public void onStart(String requestId, int type, long totalSize) {
        AssistLog.logDebug("RFAListServiceHelper",
                new StringBuilder("download onStart requestId:").append(requestId).append(" Type:").append(type).append(" totalSize:").append(totalSize).toString());
    }

}
