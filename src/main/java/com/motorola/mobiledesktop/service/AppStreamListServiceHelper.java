/*
 * Keeps the phone's app-stream list for service 17 and delivers it to connected peers.
 * loadAppStreamListInfo builds the list and the helper caches it in appStreamListInfo.
 * inviteConnect2 sends the list's icon files through file transfer, and syncRecentAppsToRemote2
 * sends the peer's recent apps after matching them against the list. A blacklist message (cmd 4)
 * rewrites the blacklist settings and rebuilds the list. When a websocket becomes available,
 * handleWsAvailable queues work on the single-thread executor5 and installs one package-change
 * callback; handleFailure removes that callback and the icon folder once the websocket closes and
 * AppStreamManager holds no apps.
 */
package com.motorola.mobiledesktop.service;

import kotlin.io.FilesKt;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import api.Api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.EcosystemDeviceHelper;
import com.motorola.mobiledesktop.AppIcons;
import com.motorola.mobiledesktop.BleConnectionRegistry;
import com.motorola.mobiledesktop.CallbackDispatcher3;
import com.motorola.mobiledesktop.ClientTask;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.DelayedStartTask;
import com.motorola.mobiledesktop.DispatchRunnable;
import com.motorola.mobiledesktop.DispatchRunnable4;
import com.motorola.mobiledesktop.FileUtils2;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PackageChangeCallbackStub;
import com.motorola.mobiledesktop.RecentAppEntry;
import com.motorola.mobiledesktop.ServiceCallbackDispatcher;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.UtilityHub;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.AppStreamUploadCallback;
import com.motorola.mobiledesktop.appstream.AIRecentAppListWsData;
import com.motorola.mobiledesktop.appstream.AppInfo;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.appstream.RunningAppInfo;
import com.motorola.mobiledesktop.appstream.UploadRunningAppInfo;
import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfoNew;
import com.motorola.mobiledesktop.service.beans.AppStreamListInfoTemp;
import com.motorola.mobiledesktop.service.beans.BlackListData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppStreamListServiceHelper extends BaseServiceHelper {
    /**
     * Lazily created singleton; getInstance assigns it once.
     */
    public static AppStreamListServiceHelper instance;
    /**
     * Wall-clock millis of the last inviteConnect2 that reached the transfer call. It starts at
     * zero, so the first invite is never throttled.
     */
    public long lastInviteTime;
    /**
     * A single thread, so ClientTasks from handleWsAvailable and from cmd 2 run one at a time, in
     * the order they were queued.
     */
    public final ExecutorService executor5;
    /**
     * A DelayQueue hands out a DelayedStartTask only after its delay has passed; addRefreshTask is
     * the producer shown here.
     */
    public final DelayQueue refreshQueue;
    public PackageChangeCallbackStub wsCallback;
    public CallbackDispatcher3 pendingTask;
    /**
     * The cached list; it stays null until the first load and is replaced whole on each reload.
     */
    public AppStreamListInfoTemp appStreamListInfo;
    /**
     * Volatile so a true written on another thread is seen by inviteConnect2, which clears the
     * flag and reloads the list.
     */
    public volatile boolean needRefresh = false;

    /**
     * Double-checked creation: the context only matters on the first call, and later calls return
     * the existing helper whatever context they pass.
     */
    public static AppStreamListServiceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AppStreamListServiceHelper.class) {
                if (instance == null) {
                    instance = new AppStreamListServiceHelper(context);
                }
            }
        }
        return instance;
    }

    public AppStreamListServiceHelper(Context context) {
        // Passing 17 makes the base constructor register this helper with the connection manager
        // under service 17.
        super(context, 17);

        DispatchRunnable dispatchRunnable = new DispatchRunnable(this, 0);
        executor5 = Executors.newSingleThreadExecutor();
        refreshQueue = new DelayQueue();

        // executor5 and refreshQueue are assigned above, before this thread starts.
        new Thread(new DispatchRunnable4(this, 4)).start();

        MotoDesktopCoreManager.getInstance(this.context).addStateListener(new ServiceCallbackDispatcher(this, 0));
        BleConnectionRegistry.getInstance().addListener(dispatchRunnable);
    }

    /**
     * Reading (the store is not shown): the app-stream list is the launcher activities that pass
     * Utils.getFilteredAppList (the ready_for_black_list / ready_for_black_cmp_list settings the
     * blacklist updates write just before reloading) for each profile of this user: the owner's
     * apps go to appInfos, the other profiles' (work profile) to wpAppInfos. Each app's badged icon
     * is written as a PNG into AppIcons.iconDirPath (the folder handleFailure deletes); iconName is
     * the file name and iconPathList the files inviteConnect sends to the peer.
     */
    public static AppStreamListInfoTemp loadAppStreamListInfo(Context context) {
        AppStreamListInfoTemp info = new AppStreamListInfoTemp();
        File iconDir = new File(context.getCacheDir(), "app_stream_icons");
        // A static path that is shared with handleFailure, which deletes this folder; each load
        // points it at the cache subfolder again.
        AppIcons.iconDirPath = iconDir.getPath();
        // The result is ignored. If the folder can't be made, the icon writes below throw
        // IOException; the error is logged and the app is still listed, just without an icon path.
        iconDir.mkdirs();
        android.content.pm.PackageManager pm = context.getPackageManager();
        android.os.UserManager userManager = (android.os.UserManager) context.getSystemService("user");
        // If the user service is missing, the empty list falls through to the fallback below.
        List<android.os.UserHandle> profiles = userManager != null ? userManager.getUserProfiles() : new ArrayList<>();
        if (profiles.isEmpty()) {
            // Falls back to the calling user alone, so the owner's apps still load.
            profiles = Arrays.asList(android.os.Process.myUserHandle());
        }
        // Only the profile matching this process's user fills appInfos; every other profile goes
        // to wpAppInfos.
        int ownerId = android.os.Process.myUserHandle().getIdentifier();
        for (android.os.UserHandle user : profiles) {
            int userId = user.getIdentifier();
            ArrayList<AppInfo> target = userId == ownerId ? info.getAppInfos() : info.getWpAppInfos();
            for (Object o : Utils.getFilteredAppList(userId, context)) {
                android.content.pm.ResolveInfo resolve = (android.content.pm.ResolveInfo) o;
                android.content.pm.ApplicationInfo appInfo = resolve.activityInfo.applicationInfo;
                AppInfo app = new AppInfo();
                app.pkg = resolve.activityInfo.packageName;
                app.name = resolve.loadLabel(pm).toString();
                app.userId = userId;
                app.cmp = new android.content.ComponentName(resolve.activityInfo.packageName, resolve.activityInfo.name).flattenToString();
                app.icon = AppIcons.getIcon(context, app.pkg, resolve.loadIcon(pm), appInfo.targetSdkVersion, user);
                // Package, activity class and user id together make the name unique per profile,
                // so one activity installed for users 0 and 10 gives two files, ending "_0.png"
                // and "_10.png".
                app.iconName = app.pkg + "_" + resolve.activityInfo.name + "_" + userId + ".png";
                File iconFile = new File(iconDir, app.iconName);
                if (app.icon != null) {
                    // Drawables with no intrinsic size report -1, and createBitmap rejects sizes
                    // below 1, so each side is clamped to at least 1 pixel.
                    android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, app.icon.getIntrinsicWidth()),
                            Math.max(1, app.icon.getIntrinsicHeight()), android.graphics.Bitmap.Config.ARGB_8888);
                    android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
                    app.icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    app.icon.draw(canvas);
                    try (java.io.FileOutputStream out = new java.io.FileOutputStream(iconFile)) {
                        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                        // The path is added only after compress has run without an exception, so
                        // iconPathList can be shorter than the two app lists combined.
                        info.getIconPathList().add(iconFile.getPath());
                    } catch (java.io.IOException e) {
                        MotoDesktopLog.warnWithThrowable("AppStreamListServiceHelper", "loadAppStreamListInfo icon " + app.iconName, e);
                    }
                }
                // The app is listed even when it has no icon or its icon write failed.
                target.add(app);
            }
        }
        MotoDesktopLog.debug("AppStreamListServiceHelper", "loadAppStreamListInfo apps:" + info.getAppInfos().size() + " wpApps:" + info.getWpAppInfos().size());
        return info;
    }

    @Override
    public final void onSessionStart(String sessionId) {
    }

    /**
     * Each call queues a separate task; calls that come close together are not merged.
     */
    public final void addRefreshTask(long delay) {
        MotoDesktopLog.debug("AppStreamListServiceHelper", "appStreamListRefresh() create task: " + delay);
        refreshQueue.put(new DelayedStartTask(delay));
    }

    /**
     * The cache is loaded here even when remoteClient is null, though nothing is sent in that
     * case. Recent entries are matched in their own order, so a duplicate recent entry yields a
     * duplicate AppInfo.
     */
    public final void syncRecentAppsToRemote2(RemoteClient remoteClient) {
        LogFormatter.debugWithObject("syncRecentAppsToRemote() client ", remoteClient, "AppStreamListServiceHelper");
        if (appStreamListInfo == null) {
            MotoDesktopLog.debug("AppStreamListServiceHelper", "getLastAppStreamListInfoByDeviceId() mAppStreamListInfos == null");
            appStreamListInfo = loadAppStreamListInfo(context);
        }
        appStreamListInfo = this.appStreamListInfo;

        if (remoteClient != null) {
            AIRecentAppListWsData wsData = new AIRecentAppListWsData("1", 10);
            List list = Utils.getAppStreamToRemoteAppInfo(remoteClient.getRealDeviceId());
            // A peer with no stored recent apps gets the default set instead, still filtered
            // against the list below.
            if (list.isEmpty()) {
                list.addAll(AppIcons.getDefaultRecentApps(context));
            }
            ArrayList<AppInfo> validAppInfos = new ArrayList();
            Iterator recentAppEntries = list.iterator();
            while (recentAppEntries.hasNext()) {
                RecentAppEntry entry = (RecentAppEntry) recentAppEntries.next();
                // Only the owner-profile list is searched, so entries for work-profile apps never
                // match and are dropped.
                Iterator appInfos = appStreamListInfo.getAppInfos().iterator();
                while (appInfos.hasNext()) {
                    AppInfo appInfo = (AppInfo) appInfos.next();
                    // All three of component, user id and package must match; an entry whose app
                    // is now blacklisted or uninstalled finds no AppInfo and is skipped.
                    if (Objects.equals(appInfo.cmp, entry.cmp) && appInfo.userId == entry.userId && Objects.equals(appInfo.pkg, entry.pkg)) {
                        validAppInfos.add(appInfo);
                    }
                }
            }
            wsData.setRecentApps(validAppInfos);

            MotoDesktopLog.debug("AppStreamListServiceHelper", "syncRecentAppsToRemote: " + wsData);
            // The service id is set on the shared client object before sending, so the data goes
            // out under service 17.
            remoteClient.setServiceId(17);
            connectionManager.sendDataWithSource(remoteClient, wsData, false, false);
        }
    }

    /**
     * The incoming names and the default blacklist are merged in a HashSet, so duplicates collapse
     * and order is lost. For example, ["a","a"] with a null-free default list stores one "a" plus
     * the defaults. A null array stores the defaults alone.
     */
    public final void updateBlackList(String[] blacklist) {
        Set set = new HashSet();
        if (blacklist != null) {
            set.addAll(Arrays.asList(blacklist));
        }
        set.addAll(Utils.defaultBlackList);
        String blacklistJson = new Gson().toJson(set);
        LogFormatter2.debugWithValue("updateAppStreamBlackListOnMotoSetting final blacklistJson:", blacklistJson, "AppStreamListServiceHelper");
        MotoDesktopCoreManager.getInstance(context).putMotoSettingString("ready_for_black_list", blacklistJson);
    }

    @Override
    public final void handleFailure(RemoteClient failedClient, int code, String reason) {
        MotoDesktopLog.debug("AppStreamListServiceHelper", MiscUtils.buildMixed("handleFailure - code:", code, ", reason:", reason, "\n, client:").append(failedClient).append(", status:").append(getStatusName()).toString());
        // Websocket closed: once no apps remain, drop the package callback and the cached icons
        if ((code & 134217728) != 0) {
            MotoDesktopLog.debug("AppStreamListServiceHelper", "handleFailure ws close");
            // The check uses AppStreamManager's app count, not this helper's cached list.
            if (AppStreamManager.getInstance(context).getAppInfos().size() == 0) {
                // Clearing the field lets the next handleWsAvailable install a new callback.
                wsCallback = null;
                MotoDesktopCoreManager.getInstance(context).setPackageChangeCallback(null);
                File iconFile = new File(AppIcons.iconDirPath);
                if (iconFile.exists()) {
                    FilesKt.deleteRecursively(iconFile);
                }
            }
        }
    }

    @Override
    public final void handleWsAvailable(RemoteClient client) {
        MotoDesktopLog.debug("AppStreamListServiceHelper", "handleWsAvailable:" + client);
        // Work for the new client runs on executor5, so this callback returns at once.
        executor5.execute(new ClientTask(this, client, 2));
        // The callback is installed once and kept until handleFailure clears it, however many
        // websockets open.
        if (wsCallback == null) {
            wsCallback = new PackageChangeCallbackStub(this);
            MotoDesktopCoreManager.getInstance(context).setPackageChangeCallback(wsCallback);
        }
    }

    @Override
    public final void handleRemoteMsg(RemoteClient rc, String json) {
        MotoDesktopLog.debug("AppStreamListServiceHelper", "handleRemoteMsg jsonStr:" + json + ", client:" + rc);
        // The message is first parsed with the generic payload only to read cmd; cmd 4 parses the
        // same JSON again with its own type.
        WsData wsDataFinal = (WsData) new Gson().fromJson(json, new TypeToken<WsData<BaseServiceData>>() {
        }.getType());
        BaseServiceData req = (BaseServiceData) wsDataFinal.getData();
        switch (req.getCmd()) {
            case 2:
                // Same single-thread queue as handleWsAvailable, so this task never overlaps
                // those.
                executor5.execute(new ClientTask(this, rc, 0));
                return;
            case 4:
                WsData blackListDataWsData = (WsData) new Gson().fromJson(json, new TypeToken<WsData<BlackListData>>() {
                }.getType());
                BlackListData blackListData = (BlackListData) blackListDataWsData.getData();
                // A message with a null blacklist is ignored completely, including its component
                // list.
                if (blackListData.blacklist != null) {
                    ToolHelper.logDebugAppend(new StringBuilder("handleRemoteMsg original blacklistJson:"), new Gson().toJson(blackListData.blacklist), "AppStreamListServiceHelper");
                    updateBlackList(blackListData.blacklist);
                    List<BlackListData.AsBlackComponent> blackCmpList = blackListData.blackCmpList;
                    // A missing component list is stored as "[]", so the setting is emptied rather
                    // than keeping older entries.
                    String blackCmpListJson = blackCmpList == null ? "[]" : new Gson().toJson(blackCmpList);
                    LogFormatter2.debugWithValue("updateASBlackCmpListOnMotoSetting blackCmpListJson:", blackCmpListJson, "AppStreamListServiceHelper");
                    MotoDesktopCoreManager.getInstance(context).putMotoSettingString("ready_for_black_cmp_list", blackCmpListJson);
                    // This reload must come after both settings are written, because the app
                    // filter reads them; reversing the order would rebuild from the old blacklist.
                    this.appStreamListInfo = loadAppStreamListInfo(context);
                    EcosystemDeviceHelper.getInstance(this.context).sendBroadcast(new Intent("com.motorola.mobiledesktop.package_list_changed"));
                    return;
                }
                return;
            case 5:
                ArrayList<RunningAppInfo> runningAppInfoList = new ArrayList();
                MotoDesktopCoreManager motoDesktopCoreManager = MotoDesktopCoreManager.getInstance(context);
                List runningTaskList = motoDesktopCoreManager.getRunningTasks();
                // A null task list still sends a reply, with an empty list.
                if (runningTaskList != null) {
                    for (ActivityManager.RunningTaskInfo runningTaskInfo : (List<ActivityManager.RunningTaskInfo>) runningTaskList) {
                        if (runningTaskInfo != null) {
                            MotoRunningTaskInfoNew motoRunningTaskInfoNew = motoDesktopCoreManager.getMotoRunningTaskInfo(runningTaskInfo);
                            // Tasks for which the core manager returns no details are left out.
                            if (motoRunningTaskInfoNew != null) {
                                runningAppInfoList.add(new RunningAppInfo(motoRunningTaskInfoNew.pkg, motoRunningTaskInfoNew.userId, motoRunningTaskInfoNew.displayId, motoRunningTaskInfoNew.isVisible, motoRunningTaskInfoNew.isFocused));
                            }
                        }
                    }
                }
                UploadRunningAppInfo uploadRunningAppInfoWsData = new UploadRunningAppInfo("1", 6);
                uploadRunningAppInfoWsData.setRunningAppInfos(runningAppInfoList);
                MotoDesktopLog.debug("AppStreamListServiceHelper", "sendRunningAppList: " + uploadRunningAppInfoWsData);
                // The reply goes back to the client that asked.
                connectionManager.sendSimple(rc, uploadRunningAppInfoWsData);
                return;
            default:
                return;
        }
    }

    @Override
    public final void inviteConnect2(RemoteClient remoteClient) {
        MotoDesktopLog.debug("AppStreamListServiceHelper", "inviteConnect");
        if (remoteClient != null && remoteClient.getRdpWebSocket() != null && !Utils.shouldBlockCloudFeature(15, remoteClient.getRdpWebSocket().getNetworkType())) {
            MotoDesktopLog.info("AppStreamListServiceHelper", "inviteConnect() isCloudConnection, return");
            return;
        }
        // Throttle invites that follow each other too closely
        if (System.currentTimeMillis() - lastInviteTime < 6000) {
            MotoDesktopLog.warnNoDetail("AppStreamListServiceHelper", "inviteConnect too frequently!");
            try {
                // The full 6000 ms is slept whatever the gap was, blocking the caller; an invite
                // 2000 ms after the last one proceeds about 8000 ms after it. An interrupt only
                // logs and continues.
                Thread.sleep(6000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            MotoDesktopLog.warnNoDetail("AppStreamListServiceHelper", "inviteConnect continue");
        }
        // Non-owner users send nothing, and lastInviteTime is left unchanged.
        if (!UtilityHub.isInOwnerAccount(context)) {
            MotoDesktopLog.warnNoDetail("AppStreamListServiceHelper", "inviteConnect !isInOwnerAccount, not need to send the app infos!");
            return;
        }
        // The list is rebuilt when it was never loaded or a refresh was flagged; the flag is
        // cleared before the load.
        if (appStreamListInfo == null || needRefresh) {
            if (needRefresh) {
                needRefresh = false;
            }
            this.appStreamListInfo = loadAppStreamListInfo(context);
            EcosystemDeviceHelper.getInstance(this.context).sendBroadcast(new Intent("com.motorola.mobiledesktop.package_list_changed"));
        }
        // Only the icon file paths are serialized; these are the files the transfer sends.
        String appStreamListInfosJson = new Gson().toJson(this.appStreamListInfo.getIconPathList());
        LogFormatter2.debugWithValue("inviteConnect get the all app informations done:", appStreamListInfosJson, "AppStreamListServiceHelper");
        String deviceId = remoteClient.getRealDeviceId();
        ConnectivityManager2 mgr = ConnectivityManager2.getInstance(context);
        // The peer's port for the "tcp" service is passed as the last transfer argument.
        int flags = mgr.getServicePort(deviceId, "tcp");
        String applicationId = Utils.getRealDeviceId(this.context);
        String account = remoteClient.getUser();
        String targetDir = context.getCacheDir().toString();
        // The callback holds both this helper and the client, so the upload result can be tied
        // back to the peer it went to.
        AppStreamUploadCallback appStreamUploadCallback = new AppStreamUploadCallback();
        appStreamUploadCallback.second = this;
        appStreamUploadCallback.first = remoteClient;
        Api.fileTransfer_SendFilesJsonAsync2(appStreamListInfosJson, targetDir, applicationId, account, appStreamUploadCallback, true, 1L, "", flags);
        // The time is taken once the asynchronous transfer has been started, not when it finishes.
        lastInviteTime = System.currentTimeMillis();
    }
}
