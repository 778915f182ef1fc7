/*
 * Launches or restores an app on a newly added display, then records it as the latest streamed
 * app. run first tries to consume a cached task id for the launch parameters and, if that task is
 * still running, moves it to the display; otherwise it starts the intent through one of several
 * feature-gated paths. It then marks the stream state started and stores the last connected app.
 * It rewrites the per-device recent app list with a fresh entry for this app, syncs it to the
 * remote client and resets the manager's restart display id.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.UserHandle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfoNew;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.AppStreamListServiceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AppStartTask implements Runnable {
    public final AppStreamHelper clientService;
    public final AppStreamManager appStream;
    public final int displayId;
    /**
     * Supplies the package, class, shortcut id and user id for the task cache key, and the
     * shortcut id that chooses a shortcut launch; the launches themselves use the userId and
     * packageName fields.
     */
    public final AppStreamInfo launchParams;
    public final MotoDesktopCoreManager taskManager;
    public final Intent intent;
    public final int userId;
    public final String packageName;
    /**
     * Only receives the started flag; nothing else on it is read here.
     */
    public final AppStreamInfo state;

    public AppStartTask(AppStreamManager appStream, int displayId, AppStreamInfo startingState, MotoDesktopCoreManager taskMgr, Intent intent, int userId, String packageName, AppStreamInfo state, AppStreamHelper clientService) {
        this.appStream = appStream;
        this.displayId = displayId;
        this.launchParams = startingState;
        this.taskManager = taskMgr;
        this.intent = intent;
        this.userId = userId;
        this.packageName = packageName;
        this.state = state;
        this.clientService = clientService;
    }

    @Override
    public final void run() {
        // Stays 0 unless a cached task id is found, and 0 means no cached task.
        int restoredTaskId = 0;

        // Short delay before launching on the newly added display.
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        AppStreamInfo targetState = launchParams;

        boolean taskExists = false;
        if (FeatureFlags.FEATURE_TASK_CACHE) {
            AppStreamHelper helper = AppStreamHelper.getInstance(appStream.context);
            String cachedPackage = targetState.packageName;
            String cachedClass = targetState.cmp;
            String cachedShortcut = targetState.shortcutId;
            int cachedUserId = targetState.userId;
            try {
                // remove both reads and consumes the cache entry, so a later start for the same
                // key launches fresh; any exception here, including a failed cast, falls back to 0
                // below.
                Integer cachedTaskId = (Integer) ((Map) helper.findClientByDisplay(displayId).cache.data)
                        .remove(TaskKeys.build(cachedUserId, cachedPackage, cachedClass, cachedShortcut));
                if (cachedTaskId != null) {
                    restoredTaskId = cachedTaskId;
                } else {
                    restoredTaskId = 0;
                }
            } catch (Exception e) {
                MotoDesktopLog.errorWithThrowable("AppStreamHelper", "getTaskIdOnCache", e);
                restoredTaskId = 0;
            }
            // A cached id alone is not enough: the task must still be among the running tasks,
            // otherwise a fresh launch follows.
            if (restoredTaskId != 0) {
                // Scans a copy of the running task list for the exact id and stops at the first
                // match.
                List<MotoRunningTaskInfoNew> taskInfos = new ArrayList<>(MotoDesktopCoreManager.getInstance(
                        appStream.context).getRunningTaskInfos());
                int length = taskInfos.size();
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    if (taskInfos.get(index).taskId == restoredTaskId) {
                        taskExists = true;
                        break;
                    }
                    ++index;
                }
            }
        }
        if (taskExists) {
            MotoDesktopLog.info("AppStreamManager", "startAppAfterDisplayAdded() moveRootTaskToDisplay taskId  " + restoredTaskId);
            // Reuses the running task by moving it onto this display instead of launching the
            // intent.
            taskManager.moveRootTaskToDisplay(restoredTaskId, displayId);
            if (FeatureFlags.FEATURE_RECORD_STARTED_APP) {
                AppStreamTaskManager.getInstance(appStream.context).recordStartedApp(userId, intent);
            }
        } else {
            if (FeatureFlags.FEATURE_START_APP_AS_USER) {
                // addFlags keeps any flags already on the intent, unlike the setFlags call in the
                // start-app path, which replaces them.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A null or empty shortcut id means a plain app launch; otherwise the shortcut is
                // started with the display carried in the options bundle.
                if (TextUtils.isEmpty(targetState.shortcutId)) {
                    MotoDesktopLog.debug("AppStreamManager", "startAppAfterDisplayAdded startAppAsUser");
                    taskManager.startFullScreenAppAsUser(displayId, userId, intent);
                    if (FeatureFlags.FEATURE_RECORD_STARTED_APP) {
                        AppStreamTaskManager.getInstance(appStream.context).recordStartedApp(userId, intent);
                    }
                } else {
                    // The launch display travels in ActivityOptions converted to a Bundle, because
                    // startShortcut takes its options as a Bundle.
                    ActivityOptions options = ActivityOptions.makeBasic();
                    UserHandle targetUserHandle = UserHandle.of(userId);
                    options.setLaunchDisplayId(displayId);
                    ToolHelper.logDebugAppend(new StringBuilder("startAppAfterDisplayAdded startShortcut "), targetState.shortcutId, "AppStreamManager");
                    String shortcutId = targetState.shortcutId;
                    Bundle bundle = options.toBundle();
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "startShortcut: " + packageName + ", shortcutId=" + shortcutId);
                    try {
                        if (FeatureFlags.FEATURE_START_SHORTCUT) {
                            IMotoDesktopManager manager = taskManager.motoDesktopManager;
                            if (manager != null) {
                                manager.startShortcut(packageName, shortcutId, null, bundle, targetUserHandle);
                            } else {
                                MotoDesktopLog.debug("MotoDesktopCoreManager", "startShortcut mMotoDesktopManager is null");
                            }
                        } else {
                            MotoDesktopLog.debug("MotoDesktopCoreManager", "startShortcut FEATURE_START_SHORTCUT is not support");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else if (FeatureFlags.FEATURE_START_APP) {
                // setFlags discards every other flag on the intent, leaving only NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    if (FeatureFlags.FEATURE_START_APP) {
                        IMotoDesktopManager manager = taskManager.motoDesktopManager;
                        if (manager != null) {
                            manager.startApp(intent, displayId);
                        } else {
                            MotoDesktopLog.error("MotoDesktopCoreManager", "startApp MotoDesktopManager is null");
                        }
                    }
                } catch (Exception ex) {
                    // Failures of the desktop manager start are logged and end the task.
                    MotoDesktopLog.warnWithThrowable("MotoDesktopCoreManager", "startApp error", ex);
                    // Still marked started so displayTaskChanged releases the empty session.
                    state.isAppStarted = true;
                    // Reset here because the early return skips the reset at the end of run, and
                    // it also skips the preference and recent-app updates.
                    appStream.restartDisplayId = -1;
                    return;
                }
            } else {
                // Used when neither start feature is enabled: the activity is started from the
                // manager's context with the display set in the options.
                ActivityOptions options = ActivityOptions.makeBasic();
                options.setLaunchDisplayId(displayId);
                try {
                    MotoDesktopLog.debug("AppStreamManager", "startAppAfterDisplayAdded:" + packageName + ", displayId=" + displayId);
                    appStream.context.startActivity(intent, options.toBundle());
                } catch (Exception ex) {
                    MotoDesktopLog.warnWithThrowable("AppStreamManager", "startActivity error", ex);
                }
            }
        }
        // Set even when the manager was null or a shortcut or startActivity launch threw.
        state.isAppStarted = true;

        // getPackage is null when the intent has no explicit package, and the stale-entry match
        // below then removes nothing.
        String pkg = intent.getPackage();
        // Overwrites the single "last_connected_app" value in the "sp_as" preferences; apply
        // writes to disk asynchronously.
        SharedPreferences sharedPs = appStream.context.getSharedPreferences("sp_as", Context.MODE_PRIVATE);
        String serializedValue = MiscUtils.concatWithInt(userId, pkg, ":");
        SharedPreferences.Editor editor = sharedPs.edit();
        editor.putString("last_connected_app", serializedValue);
        editor.apply();

        // Recent-app bookkeeping happens only while a remote client is in use; without one the run
        // just logs and finishes.
        RemoteClient remoteClient = clientService.getInUseClientCopy();
        if (remoteClient != null) {
            String cmp = targetState.cmp;
            // When the launch parameters carry no class name, the intent's component class is
            // used; both may be missing, leaving cmp empty or null.
            if (TextUtils.isEmpty(cmp) && intent.getComponent() != null) {
                cmp = intent.getComponent().getClassName();
            }
            AppStreamListServiceHelper serviceHelper = AppStreamListServiceHelper.getInstance(appStream.context);
            String realDeviceId = remoteClient.getRealDeviceId();
            MotoDesktopLog.debug("AppStreamListServiceHelper", "saveAppStreamToRemoteAppInfo()");

            String utilsTag = Utils.TAG;
            MotoDesktopLog.debug("Utils",
                    StringConcat.builderOf("saveAppStreamToRemoteAppInfo realDeviceId ", realDeviceId, " pkg:", pkg, ", cmp ").append(cmp)
                    .append(", userId ").append(userId).toString());
            // Loads the stored recent-app list for this real device id so that entries with the
            // same package can be replaced by one new entry.
            List records = Utils.getAppStreamToRemoteAppInfo(realDeviceId);
            List<Integer> staleIndexes = new ArrayList<>();
            for (int i = 0; i < records.size(); i++) {
                RecentAppEntry record = (RecentAppEntry) records.get(i);
                // Example: records [A, B, A] with pkg A collect indexes 0 and 2; removing 2 then 0
                // leaves [B], and A is then appended with the current time.
                if (!TextUtils.isEmpty(pkg) && Objects.equals(pkg, record.pkg)) {
                    staleIndexes.add(Integer.valueOf(i));
                }
            }
            if (!staleIndexes.isEmpty()) {
                // Remove from the end so earlier indexes stay valid.
                for (int i = staleIndexes.size() - 1; i >= 0; i--) {
                    // intValue selects List.remove(int), removing by position; passing the Integer
                    // would call remove(Object) and look for an equal element instead.
                    records.remove(staleIndexes.get(i).intValue());
                }
            }
            records.add(new RecentAppEntry(pkg, cmp, userId, System.currentTimeMillis()));
            // Sorting with ComparatorByKind(3) decides the stored order, so the new entry is not
            // necessarily last.
            Collections.sort(records, new ComparatorByKind(3));
            SharedPreferences.Editor appEditor = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                    .edit();
            // The whole list is stored as JSON under "latest_as_app_info_" plus the real device id
            // in the "mobile_desktop" preferences, replacing the earlier list.
            appEditor.putString(MiscUtils.concat2("latest_as_app_info_", realDeviceId), new Gson().toJson(records));
            appEditor.apply();
            MotoDesktopLog.debug("Utils", "saveAppStreamToRemoteAppInfo realDeviceId result: " + new Gson().toJson(records));

            // The sync happens only when the registry still knows a client for this real device
            // id.
            RemoteClient curClient2 = RemoteClientManager.getInstance().getRemoteClient2(realDeviceId);
            if (curClient2 != null) {
                serviceHelper.syncRecentAppsToRemote2(curClient2);
            }
            // If a client check is pending, its view model is told the client is checked.
            CallbackDispatcher3 pendingTask = serviceHelper.pendingTask;
            if (pendingTask != null) {
                Boolean checked = Boolean.TRUE;
                ((ClientCheckViewModel) pendingTask.target).clientChecked.update(checked);
            }
            MotoDiscoveryManager.getInstance(appStream.context).saveConnectedDeviceId(15, remoteClient);
        } else {
            MotoDesktopLog.warnNoDetail("AppStreamManager", "startAppAfterDisplayAdded remoteClient is null");
        }
        // Reset to -1 on both exits of run: here and in the start-app exception path.
        appStream.restartDisplayId = -1;
    }
}
