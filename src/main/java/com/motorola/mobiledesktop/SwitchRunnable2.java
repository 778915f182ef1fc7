/*
 * Runnable that picks one of many unrelated tasks by the int kind given at construction and casts
 * the shared Object target to the type that task needs. The kind and target are fixed when the
 * object is built, so a kind paired with a target of the wrong type fails with ClassCastException
 * only when run() executes. The tasks include rebuilding the paired-device state list and
 * notifying its listeners, syncing wallpapers, showing empty device-list views, dismissing or
 * finishing screens, stopping servers and senders, running Commons Lang failable runnables,
 * creating the app-wide helpers, opening a sub-settings screen, closing a socket and launching an
 * IoT companion app. Kinds 10, 20, 22 and 23, and any other value without a case, fall through to
 * the default branch, which expects an IotAppInstallHandler.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.launcher3.icons.cache.HandlerRunnable;
import com.google.gson.Gson;
import com.lenovo.nfsserver.filemanagement.FileChangeNotificationManager;
import com.lenovo.nfsserver.smartshare.FilesObserverManager;
import com.lenovo.nfsserver.smartshare.FilesWatcher;
import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.connectivity.bean.RdpWebSocket;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.output.DevicesDialogActivity;
import com.motorola.mobiledesktop.desktop.output.DevicesDialogTTTActivity;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.desktop.settings.share.UnionShareSwitchActivity;
import com.motorola.mobiledesktop.files.pc2phone.DragDropFileReceiveProgressActivity;
import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.mobiledesktop.screenshare.DialogActivity;
import com.motorola.readyfor.dashboard.DisplayDeviceSettingsFragment;
import com.motorola.readyfor.dashboard.FilesFragment;
import com.motorola.readyfor.permissionAndSwitch.paircondition.FirstLaunchPermissionActivity;
import com.motorola.readyfor.settings.CloudConnectSettingsActivity;
import com.motorola.readyfor.settings.FilesSettingsActivity;
import com.motorola.readyfor.settings.GlobalSettingsActivity;
import com.motorola.readyfor.settings.ShareHubSettingsActivity;
import com.motorola.readyforassist.application.GlobalApp;
import com.motorola.readyforassist.clipboard.R4PhotosContentJob;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.service.AppStreamHelper;
import com.motorola.readyforassist.service.AudioHelper;
import com.motorola.readyforassist.service.CustomToastHelper;
import com.motorola.readyforassist.service.DeviceStatusServiceHelper;
import com.motorola.mobiledesktop.service.FileExServiceHelper;
import com.motorola.readyforassist.service.HotspotServiceHelper;
import com.motorola.readyforassist.service.NotificationServiceHelper;
import com.motorola.readyforassist.service.R4ClipboardHelper;
import com.motorola.readyforassist.service.RdpServiceHelper;
import com.motorola.readyforassist.service.RfaListServiceHelper;
import com.motorola.readyforassist.service.WebViewServiceHelper;
import com.motorola.smartconnect.installer.IotAppInstallActivity;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableRunnable;
import org.greenrobot.eventbus.EventBus;

/**
 * Has no state besides its two final fields, and run() reads them without changing them, so every
 * run of one instance repeats the same branch on the same target.
 */
public final class SwitchRunnable2 implements Runnable {

    /**
     * Selects the branch in run(). Values without a case, such as 10 or 20, reach the default
     * branch rather than doing nothing.
     */
    public final int kind;

    /**
     * The object the chosen branch casts and acts on. Its required type differs per kind, for
     * example a RemoteClientManager for kind 0 or a Socket for kind 28.
     */
    public final Object target;

    /**
     * Both arguments are stored as given and checked only by the casts in run().
     */
    public SwitchRunnable2(Object target, int kind) {

        this.kind = kind;

        this.target = target;

    }

    /**
     * Used by kind 25 with the GlobalApp as target. It empties the clip directory under filesDir,
     * creates the helper singletons bound to the app, and cancels scheduled job id 1.
     */
    private final void initServices() {

        GlobalApp globalApp = (GlobalApp) this.target;

        Context appContext = GlobalApp.appContext;

        // Calling getClass() on the cast target throws NullPointerException right away if target
        // is null, before any file or helper work starts.
        globalApp.getClass();

        Gson gson = R4ClipboardHelper.gson;

        // Only direct children of filesDir/clip are deleted. listFiles() returns null when clip is
        // not a directory or cannot be read, and the null check covers that case.
        File file = new File(globalApp.getFilesDir(), "clip");

        if (file.exists()) {

            File[] listFiles = file.listFiles();

            if (listFiles != null) {

                for (File file2 : listFiles) {

                    file2.delete();

                }

            }

        }

        // getInstance is called for its side effect of creating the helper; the returned instance
        // is not kept here.
        AudioHelper.getInstance(globalApp);

        Context context = GlobalApp.appContext;

        // The logger is created only when file logging is enabled. The second null test, made
        // inside the class lock, stops two threads that both passed the first test from each
        // creating one.
        if (FeatureFlags.fileLogEnabled && FileLogger.instance == null) {

            synchronized (FileLogger.class) {

                if (FileLogger.instance == null) {

                    FileLogger.instance = new FileLogger(context);

                }

            }

        }

        // Each getInstance call in this run creates, or reuses, the helper for globalApp; none of
        // the returned values are stored by this method.
        FileExServiceHelper.getInstance(globalApp);

        HotspotServiceHelper.getInstance(globalApp);

        RdpServiceHelper.getInstance(globalApp);

        // the clipboard channel's helper (9) hears its peers from the start, as the helpers around it do
        R4ClipboardHelper.getInstance(globalApp);

        AppStreamHelper.getInstance(globalApp);

        RfaListServiceHelper.getInstance(globalApp);

        DeviceStatusServiceHelper.getInstance(globalApp);

        NotificationServiceHelper.getInstance(globalApp);

        // The web view helper is created only on Quest devices, and only when no instance exists
        // yet.
        if (CommonUtils.isQuestDevice() && WebViewServiceHelper.instance == null) {

            synchronized (WebViewServiceHelper.class) {

                WebViewServiceHelper.instance = new WebViewServiceHelper(globalApp, 2, (byte) 0);

            }

        }

        List list = R4PhotosContentJob.EXTERNAL_PATH_SEGMENTS;

        // Cancels any pending job with id 1 in the app's JobScheduler so it does not run after
        // this startup pass.
        Object systemService = globalApp.getSystemService(JobScheduler.class);

        ((JobScheduler) systemService).cancel(1);

        BleServiceManager.getInstance(globalApp);

        FileStationHelper.getInstance(globalApp);

        // The toast helper is created only when no instance exists yet.
        if (CustomToastHelper.instance == null) {

            synchronized (CustomToastHelper.class) {

                CustomToastHelper.instance = new CustomToastHelper(globalApp, 2, (byte) 0);

            }

        }

    }

    @Override

    public final void run() {

        switch (this.kind) {

            // Rebuilds one DeviceState per paired device while holding the repository's monitor,
            // so two runs of this branch never interleave. Each device is resolved in this order:
            // a live websocket client by realDeviceId, then a matching discovered device, then a
            // synthetic cloud-push client. If none applies, its auto-connect count is cleared.
            case 0: {

                // The repository is the target. Its monitor is held for the whole rebuild, so
                // other code that also locks the repository sees either the old lists or the new
                // ones, never a half-built state.
                RemoteClientManager repository = (RemoteClientManager) this.target;

                synchronized (repository) {

                    // States are added in paired-device order, and the change check below compares
                    // them index by index with deviceList.
                    ArrayList newStates = new ArrayList<>();

                    // The paired devices are copied into a new list, so each pass iterates its own
                    // fixed snapshot.
                    ArrayList pairedDevices = new ArrayList<>(DeviceHelper.getInstance().getPairedDevices());

                    MotoDesktopLog.debug("DeviceStateListRepository", "update pairedDeviceList:" + pairedDevices);

                    // Gathers the RemoteClient chosen for each matched paired device. Its contents
                    // replace repository.clients after the loop.
                    ArrayList clients = new ArrayList<>();

                    for (PairedDevice pairedDevice : (ArrayList<PairedDevice>) pairedDevices) {

                        PairedDeviceConnectStateModel state = new PairedDeviceConnectStateModel();

                        state.scType = 0;

                        // When the stored type is -1, the type is looked up from discovery by
                        // deviceId instead.
                        int type = pairedDevice.type;

                        if (type == -1) {

                            type = repository.getDeviceTypeFromDiscovery2(pairedDevice.deviceId);

                        }

                        state.type = type;

                        state.scType = pairedDevice.scType;

                        state.os = pairedDevice.os;

                        state.verCode = pairedDevice.verCode;

                        state.is3rd = pairedDevice.is3rd;

                        // A non-empty alias is shown in place of the device's reported name; for
                        // example, alias "Office PC" wins over the name the device reports.
                        if (!TextUtils.isEmpty(pairedDevice.alias)) {

                            state.deviceName = pairedDevice.alias;

                        } else {

                            state.deviceName = pairedDevice.deviceName;

                        }

                        // A null or empty deviceId falls back to realDeviceId. The websocket and
                        // discovery paths below overwrite it with the matched client's deviceId.
                        if (TextUtils.isEmpty(pairedDevice.deviceId)) {

                            state.deviceId = pairedDevice.realDeviceId;

                        } else {

                            state.deviceId = pairedDevice.deviceId;

                        }

                        String realDeviceId = state.realDeviceId = pairedDevice.realDeviceId;

                        // First choice is a client that is already connected and matches this
                        // realDeviceId; null means there is no such client.
                        RemoteClient client = repository.connectivityManager2.findConnectedRemoteClientByRealId(realDeviceId);

                        if (client == null) {

                            // Match against discovered devices first, then fall back to cloud push
                            Iterator iterator = repository.bleServicePolicy.getDeviceList().iterator();

                            // The loop ends through one of three breaks: a discovery match, a
                            // synthesized cloud-push client, or the no-match path.
                            while (true) {

                                if (!iterator.hasNext()) {

                                    // Reached only after every discovered device has been checked
                                    // without a match. A cloud-push client is made only when a
                                    // push token exists and the device's cloudPush is 1.
                                    if (IotStatusManager2.hasPushToken() && pairedDevice.cloudPush == 1) {

                                        MotoDesktopLog.debug("DeviceStateListRepository", "device found for cloud push:" + pairedDevice.deviceName);

                                        // The synthesized client copies the paired record's
                                        // identity, versions, type, os, scType and is3rd, and gets
                                        // service ids 19 and source "9", the same values the
                                        // discovery path stamps on a matched client.
                                        RemoteClient cloudClient = new RemoteClient();

                                        // Uses the same deviceId fallback as the state above, so
                                        // the client and its state carry the same id.
                                        if (TextUtils.isEmpty(pairedDevice.deviceId)) {

                                            cloudClient.setDeviceId(pairedDevice.realDeviceId);

                                        } else {

                                            cloudClient.setDeviceId(pairedDevice.deviceId);

                                        }

                                        cloudClient.setRealDeviceId(pairedDevice.realDeviceId);

                                        cloudClient.setDeviceName(pairedDevice.deviceName);

                                        cloudClient.setVerCode(pairedDevice.verCode);

                                        cloudClient.setVerName(pairedDevice.verName);

                                        cloudClient.setType(pairedDevice.type);

                                        cloudClient.setOs(pairedDevice.os);

                                        cloudClient.setScType(pairedDevice.scType);

                                        cloudClient.setI3(pairedDevice.is3rd);

                                        cloudClient.setSrcServiceId(19);

                                        cloudClient.setServiceId(19);

                                        cloudClient.setSource(String.valueOf(9));

                                        clients.add(cloudClient);

                                        state.discoveryFound = true;

                                        // Only isCloudKey equal to 1 is passed as true; any other
                                        // value is passed as false.
                                        repository.tryAutoConnect(cloudClient, pairedDevice.isCloudKey == 1);

                                        break;

                                    }

                                    String pairedRealDeviceId = pairedDevice.realDeviceId;

                                    // The unmatched device's auto-connect count is cleared on the
                                    // executor (BulkUpdateTask kind 9), and discoveryFound stays
                                    // false for this pass.
                                    BulkUpdateTask repositoryRunnable = new BulkUpdateTask(repository, pairedRealDeviceId, 9);

                                    repository.executor.execute(repositoryRunnable);

                                    MotoDesktopLog.debug("DeviceStateListRepository", "device cannot be found");

                                    break;

                                }

                                // Null beans and FileEx alliance beans are skipped. The first
                                // remaining bean whose deviceId isSameDevice as the paired
                                // deviceId is taken, and the beans after it are not examined.
                                DeviceBean bean = (DeviceBean) iterator.next();

                                if (bean != null && !bean.isFileExAlliance()) {

                                    DeviceHelper deviceHelper = DeviceHelper.getInstance();

                                    LinkedList taskQueue = MobileDesktopApplication.activities;

                                    if (deviceHelper.isSameDevice(pairedDevice.deviceId, bean.getDeviceId())) {

                                        MotoDesktopLog.debug("DeviceStateListRepository",
                                                "device found from discovery :" + bean.getDeviceName());

                                        RemoteClient remoteClient = bean.getRemoteClient();

                                        // The discovered client's deviceId replaces the state's
                                        // id. The paired record's realDeviceId, versions, scType
                                        // and is3rd are then written onto that client.
                                        state.deviceId = remoteClient.getDeviceId();

                                        remoteClient.setRealDeviceId(state.realDeviceId);

                                        remoteClient.setVerCode(pairedDevice.verCode);

                                        remoteClient.setVerName(pairedDevice.verName);

                                        remoteClient.setScType(pairedDevice.scType);

                                        remoteClient.setI3(pairedDevice.is3rd);

                                        remoteClient.setSrcServiceId(19);

                                        remoteClient.setServiceId(19);

                                        // When cloudPush is 1, "9" is added to the comma-separated
                                        // source: an empty source becomes "9" and "3" becomes
                                        // "3,9". Because the test is contains(), a source whose
                                        // text already includes the digit 9 anywhere is left
                                        // unchanged.
                                        if (pairedDevice.cloudPush == 1) {

                                            if (TextUtils.isEmpty(remoteClient.getSource())) {

                                                remoteClient.setSource(String.valueOf(9));

                                            } else if (!remoteClient.getSource().contains(String.valueOf(9))) {

                                                remoteClient.setSource(remoteClient.getSource() + ",9");

                                            }

                                        }

                                        clients.add(remoteClient);

                                        state.discoveryFound = true;

                                        repository.tryAutoConnect(remoteClient, pairedDevice.isCloudKey == 1);

                                        break;

                                    }

                                }

                            }

                        } else {

                            // Websocket match: the live client's deviceId is used and wsFound is
                            // set, while discoveryFound keeps its default on this path.
                            state.deviceId = client.getDeviceId();

                            state.wsFound = true;

                            client.setVerCode(pairedDevice.verCode);

                            client.setVerName(pairedDevice.verName);

                            client.setScType(pairedDevice.scType);

                            RdpWebSocket rdpWebSocket = client.getRdpWebSocket();

                            // networkType is copied only when the client has an RdpWebSocket;
                            // otherwise the state keeps its default value.
                            if (rdpWebSocket != null) {

                                state.networkType = rdpWebSocket.getNetworkType();

                            }

                            // A device found live over websocket is removed from the auto-connect
                            // blocklist, keyed by its realDeviceId.
                            repository.autoConnectBlocklist.remove(client.getRealDeviceId());

                            MotoDesktopLog.debug("DeviceStateListRepository",
                                    "device found from ws :" + client.getDeviceName() + " networkType" + state.networkType);

                            // Same "9" source tagging as on the discovery path, applied to the
                            // connected client.
                            if (pairedDevice.cloudPush == 1) {

                                if (TextUtils.isEmpty(client.getSource())) {

                                    client.setSource(String.valueOf(9));

                                } else if (!client.getSource().contains(String.valueOf(9))) {

                                    client.setSource(client.getSource() + ",9");

                                }

                            }

                            clients.add(client);

                            // Applies only to clients without single-websocket support, with os 1
                            // and special window flags in cap. For these, a websocket is set up
                            // only when none exists, checked both by deviceId and by realDeviceId.
                            if (!client.isSupportSingleWs() && client.getOs() == 1 && Utils.hasSpecialWindowFlags(client.getCap())) {

                                String deviceId = client.getDeviceId();

                                String clientRealDeviceId = client.getRealDeviceId();

                                // The connectivity manager is fetched on first need and then kept
                                // on the repository for later passes.
                                if (repository.connectivity == null) {

                                    repository.connectivity = MotoConnectivityManager.getInstance(MobileDesktopApplication.instance);

                                }

                                if (repository.connectivity.getValidWebSocket(deviceId) == null
                                        && repository.connectivity.getConnectedWebSocket(clientRealDeviceId) == null) {

                                    repository.connectivityManager2.setupWsForClient(client);

                                }

                            }

                        }

                        // Every paired device adds exactly one state, matched or not, so newStates
                        // has the same size as the paired snapshot.
                        newStates.add(state);

                    }

                    // The existing clients list is cleared and refilled rather than replaced, so
                    // any code holding a reference to that same list object sees the new contents.
                    repository.clients.clear();

                    repository.clients.addAll(clients);

                    // changed starts as true, so a difference in size counts as a change. With
                    // equal sizes it becomes true only if some index differs by equals(). For
                    // example, old [A,B] against new [A,B'] differs at index 1, and [A,B] against
                    // [B,A] also counts as changed.
                    boolean differs = false;

                    boolean changed = true;

                    if (repository.deviceList.size() == newStates.size()) {

                        for (int index = 0; index < repository.deviceList.size(); index++) {

                            if (!((PairedDeviceConnectStateModel) repository.deviceList.get(index)).equals(newStates.get(index))) {

                                differs = true;

                                break;

                            }

                        }

                        changed = differs;

                    }

                    MotoDesktopLog.debug("DeviceStateListRepository", "update() changed: " + changed);

                    MotoDesktopLog.debug("DeviceStateListRepository", "update() old: " + repository.deviceList);

                    MotoDesktopLog.debug("DeviceStateListRepository", "update() new: " + newStates);

                    // deviceList is replaced and listeners are called only on a change, so a
                    // rebuild that produces an identical list notifies no one.
                    if (changed) {

                        repository.deviceList = newStates;

                        // Listeners are iterated over a copy, so a listener that adds or removes
                        // listeners during its callback does not disturb this loop.
                        for (Iterator listenerIterator = new ArrayList<>(repository.listeners).iterator(); listenerIterator.hasNext();) {

                            DeviceListListener listener = (DeviceListListener) listenerIterator.next();

                            listener.onDevicesChanged(repository.deviceList);

                        }

                    }

                }

                return;

            }

            case 1:

                // Syncs the wallpaper to each client in remoteClients while holding that map's
                // lock, so other code that locks the map cannot change it during the iteration.
                com.motorola.mobiledesktop.service.DeviceStatusServiceHelper environmentalMonitorServiceHelper = (com.motorola.mobiledesktop.service.DeviceStatusServiceHelper) this.target;

                synchronized (environmentalMonitorServiceHelper.remoteClients) {

                    for (RemoteClient onAirClient : (Collection<RemoteClient>) environmentalMonitorServiceHelper.remoteClients.values()) {

                        environmentalMonitorServiceHelper.syncDeviceWallpaper(onAirClient);

                    }

                }

                return;

            case 2:

                // Only the empty-list message stays shown,
                // and the list and checkbox take no layout space.
                DevicesDialogActivity devicesDialogActivity = (DevicesDialogActivity) this.target;

                devicesDialogActivity.binding.noDeviceText.setVisibility(View.VISIBLE);

                devicesDialogActivity.binding.deviceListView.setVisibility(View.GONE);

                devicesDialogActivity.binding.rememberCheckBox.setVisibility(View.GONE);

                return;

            case 3:

                int tttDefaultType = DevicesDialogTTTActivity.defaultFlag;

                // Same empty-state layout as kind 2, applied to the TTT variant of the devices
                // dialog.
                DevicesDialogTTTActivity devicesDialogTTTActivity = (DevicesDialogTTTActivity) this.target;

                devicesDialogTTTActivity.binding.noDeviceText.setVisibility(View.VISIBLE);

                devicesDialogTTTActivity.binding.deviceListView.setVisibility(View.GONE);

                devicesDialogTTTActivity.binding.rememberCheckBox.setVisibility(View.GONE);

                return;

            case 4:

                DialogActivity dialogActivity = (DialogActivity) this.target;

                Dialog dialog = dialogActivity.mDialog;

                // If mDialog was never assigned, the Kotlin helper throws
                // UninitializedPropertyAccessException. The throw statement after it is not
                // reached, because the helper itself always throws.
                if (dialog == null) {

                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mDialog");

                    throw null;

                }

                // The dialog is dismissed before the activity finishes, so it is not left attached
                // to a window that is going away.
                dialog.dismiss();

                dialogActivity.finish();

                return;

            case 5:

                // The target is a BackPressHandler wrapping the fragment. popBack runs only while
                // the fragment is added and has an activity, so a request that arrives after
                // detach does nothing.
                DisplayDeviceSettingsFragment displayDeviceSettingsFragment = (DisplayDeviceSettingsFragment) ((BackPressHandler) this.target).target;

                boolean isAdded = displayDeviceSettingsFragment.isAdded();

                if (isAdded && displayDeviceSettingsFragment.getActivity() != null) {

                    displayDeviceSettingsFragment.popBack();

                }

                return;

            case 6:

                int defaultState = DragDropFileReceiveProgressActivity.STATE_DEFAULT;

                // Posts the ListHolder target on the default EventBus, where subscribers to that
                // event type receive it.
                EventBus.getDefault().post((ListHolder) this.target);

                return;

            case 7:

                ((com.motorola.clouddrive.server.DriveServer) this.target).stop();

                return;

            case 8:

                ((SocketPacketSender) this.target).sender.stop();

                return;

            case 9:

                // Before loading ecosystem devices, caches each paired device's wallpaper path by
                // realDeviceId, but only for paths whose file exists on disk. Devices without a
                // file get no entry.
                EcosystemDeviceHelper ecosystemDeviceHelper = (EcosystemDeviceHelper) this.target;

                ArrayList arrayList = DeviceHelper.getInstance().getPairedDevices();

                if (arrayList.size() > 0) {

                    Iterator it = arrayList.iterator();

                    while (it.hasNext()) {

                        PairedDevice pairedDevice = (PairedDevice) it.next();

                        String str = pairedDevice.realDeviceId;

                        String remoteWallpaperPath = CommonUtils.getRemoteWallpaperPath(str);

                        if (new File(remoteWallpaperPath).exists()) {

                            CommonUtils.remoteWallpaperPaths.put(str, remoteWallpaperPath);

                        }

                    }

                }

                ecosystemDeviceHelper.loadEcosystemDevices(true);

                return;

            case 11:

                ((ThreadLocal) this.target).remove();

                return;

            case 12:

                // Failable.run executes the FailableRunnable and rethrows any checked exception as
                // an unchecked one, so this run() stays free of a throws clause.
                Failable.run((FailableRunnable) this.target);

                return;

            case 13:

                ((FileChangeNotificationManager) this.target).processingThread();

                return;

            case 14:

                FileShareManager fileShareManager = (FileShareManager) this.target;

                // Acts as a timeout check: the task is aborted only if a transfer is still in
                // progress when this runs; otherwise it does nothing.
                if (fileShareManager.transferInProgress) {

                    MotoDesktopLog.warn("FileShareManager", "timeout!!!!!!!!!!");

                    fileShareManager.abortTask();

                }

                return;

            case 15:

                // Notifies the dispatcher singleton that the target client came online.
                FileStationR4Dispatcher.getInstance().onR4DeviceOnline((RemoteClient) this.target);

                return;

            case 16:

                // Rebuilds the share manager's map from deviceId to Bluetooth address for FileEx
                // alliance devices found by discovery, then merges the device id groups.
                ExecutorTask shareReloadTask = (ExecutorTask) this.target;

                shareReloadTask.getClass();

                ArrayList arrayList2 = new ArrayList();

                // The discovery list is deduplicated, with the union file-transfer setting passed
                // along, and the result is copied into a fresh list for iteration.
                arrayList2.addAll(FileSendManager.removeDuplicateDevices(
                        (ArrayList) MotoDiscoveryManager.getInstance(MobileDesktopApplication.instance).getDeviceList(),
                        DeviceFeatures.isFileUnionTransferEnabled(MobileDesktopApplication.instance)));

                Iterator it2 = arrayList2.iterator();

                while (it2.hasNext()) {

                    ReadyForDevice deviceBean = (DeviceBean) it2.next();

                    if (((DeviceBean) deviceBean).isFileExAlliance()) {

                        ((HashMap) shareReloadTask.binding.first).put(deviceBean.getDeviceId(), ((DeviceBean) deviceBean).getBluetoothAddress());

                    }

                }

                ShareManager shareManager = shareReloadTask.binding;

                // The merge runs before the clears below, so it still sees the map that was just
                // filled.
                shareManager.mergeDeviceIdGroups();

                // On phones, the stored listener is registered with discovery, and then the first
                // map and the third list are emptied.
                if (!Utils.isTablet(MobileDesktopApplication.instance)) {

                    MotoDiscoveryManager instance2 = MotoDiscoveryManager.getInstance(MobileDesktopApplication.instance);

                    ExecutorTask shareReloadTask2 = (ExecutorTask) shareManager.fourth;

                    instance2.addListener(shareReloadTask2);

                    ((HashMap) shareManager.first).clear();

                    ((ArrayList) shareManager.third).clear();

                }

                return;

            case 17:

                ((FilesFragment) this.target).applyFileCategoryAlpha();

                return;

            case 18:

                // Runs the observer manager's init through its static helper on this runnable's
                // thread.
                FilesObserverManager.runInit((FilesObserverManager) this.target);

                return;

            case 19:

                // Runs the watcher's loop through its static helper on this runnable's thread.
                FilesWatcher.runWatchLoop((FilesWatcher) this.target);

                return;

            case 21:

                FirstLaunchPermissionActivity firstLaunchPermissionActivity = (FirstLaunchPermissionActivity) this.target;

                firstLaunchPermissionActivity.refreshUI();

                return;

            case 24:

                // Same as kind 12, but through the older Functions API with its own
                // FailableRunnable type.
                Functions.run((Functions.FailableRunnable) this.target);

                return;

            case 25:

                // Startup path with the GlobalApp as target; all work is in initServices().
                initServices();

                return;

            case 26:

                int defaultMode = GlobalSettingsActivity.DEFAULT_MODE;

                // Opens the sub-settings screen named by extra_key_split_target, first
                // highlighting the matching row on this screen.
                GlobalSettingsActivity globalSettingsActivity = (GlobalSettingsActivity) this.target;

                Intent intent = globalSettingsActivity.getIntent();

                String stringExtra = intent.getStringExtra("extra_key_split_target");

                MotoDesktopLog.debug("GlobalSettingsActivity",
                        StringBuilderHelper.build("startSubSettingOnSplit, target class : ", stringExtra, " :: ")
                                .append(globalSettingsActivity.hashCode()).toString());

                // A null or empty class name leaves the screen unchanged and starts nothing.
                if (!TextUtils.isEmpty(stringExtra)) {

                    boolean equals = stringExtra.equals(UnionShareSwitchActivity.class.getName());

                    // The union-share, files and share-hub settings classes all select the
                    // clipboard row, cloud connect selects the account row, and any other class
                    // changes no selection but is still started.
                    if (equals || stringExtra.equals(FilesSettingsActivity.class.getName()) || stringExtra.equals(ShareHubSettingsActivity.class.getName())) {

                        globalSettingsActivity.setSelectedView(globalSettingsActivity.binding.sharehubClipboardRl);

                    } else if (stringExtra.equals(CloudConnectSettingsActivity.class.getName())) {

                        globalSettingsActivity.setSelectedView(globalSettingsActivity.binding.motoAccountRl);

                    }

                    // The intent names the class explicitly within this app's context, and the
                    // optional bundle extra is forwarded as its extras.
                    Intent intent2 = new Intent();

                    intent2.setClassName(globalSettingsActivity, stringExtra);

                    Bundle bundleExtra = intent.getBundleExtra("extra_key_extra_bundle_for_sub_setting");

                    if (bundleExtra != null) {

                        intent2.putExtras(bundleExtra);

                    }

                    // A failure to start, such as an unknown class name, is logged and not
                    // rethrown, so the settings screen stays open.
                    try {

                        globalSettingsActivity.startActivity(intent2);

                    } catch (Exception exception) {

                        MotoDesktopLog.debug("GlobalSettingsActivity",
                                "startSubSettingOnSplit, startActivity fail: " + exception.getMessage());

                    }

                }

                return;

            case 27:

                HandlerRunnable.c((HandlerRunnable) this.target);

                return;

            case 28:

                // Closes the target socket. An IOException from close() is logged and not
                // rethrown.
                Socket socket = (Socket) this.target;

                try {

                    AssistLog.logInfo("HotspotServiceHelper", "connectServerMonitorPort, close socket");

                    socket.close();

                    return;

                } catch (IOException ioException) {

                    AssistLog.logInfo("HotspotServiceHelper", "close socket error: " + ioException);

                    return;

                }

            // Every kind without a case arrives here, including 10, 20, 22 and 23, with the target
            // expected to be an IotAppInstallHandler.
            default:

                IotAppInstallHandler iotAppInstallHandler = (IotAppInstallHandler) this.target;

                IotAppInstallActivity iotAppInstallActivity = iotAppInstallHandler.activity;

                CompanionAppInfo companionAppInfo = iotAppInstallActivity.companionAppInfo;

                LaunchType launchType = iotAppInstallActivity.launchType;

                Intent iotIntent;

                // An intent is built only when companion info exists and its package signature
                // check passes. Ordinal 0 of launchType gives a launch intent, ordinal 1 gives a
                // pair-action intent, and any other ordinal gives none.
                if (companionAppInfo != null && AddressMasker.checkPkgSignature(iotAppInstallActivity.getApplicationContext(), companionAppInfo.getSignature(), companionAppInfo.getPkgName())) {

                    int ordinal = launchType.ordinal();

                    if (ordinal == 0) {

                        iotIntent = companionAppInfo.getLaunchIntent(iotAppInstallActivity, true);

                    } else if (ordinal == 1) {

                        iotIntent = companionAppInfo.getPairActionIntent(iotAppInstallActivity);

                    } else {

                        iotIntent = null;

                    }

                } else {

                    iotIntent = null;

                }

                StringBuilder sb2 = new StringBuilder("getIotIntent:");

                // Logs the intent as a URI, or null when no intent was built.
                ToolHelper.logDebugAppend(sb2, iotIntent != null ? iotIntent.toUri(0) : null, "IotAppInstallActivity");

                if (iotIntent != null) {

                    iotAppInstallActivity.startActivity(iotIntent);

                }

                // The result is always set to -1, Activity.RESULT_OK, and the activity finishes
                // whether or not an intent was started.
                iotAppInstallActivity.setResult(-1);

                iotAppInstallActivity.finish();

                return;

        }

    }
}
