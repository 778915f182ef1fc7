/*
 * Routes app-streaming traffic for service id 15 between connectivity callbacks and one
 * AsRemoteClient per remote device. Two maps hold the shared state. clientsByDeviceId keeps one
 * client per real device id; getOrCreateClient fills it and handleWsClosed empties it.
 * inUseClients holds at most two clients, slot 15 for the in-use client and slot 1 for the
 * virtual-phone client, and every lookup by session or display searches only those slots. Incoming
 * JSON is parsed in handleRemoteMsg and queued on a single worker thread. Outgoing updates are
 * wrapped in AppStreamData (command 8 carrying SendStateChangeData, 16 rotation data, 21 audio
 * data) and sent through the client picked by session, display or the package's stream mode.
 */
package com.motorola.mobiledesktop.service;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;
import android.text.TextUtils;
import android.view.Display;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.IconLoader;
import com.motorola.mobiledesktop.AppStreamCheckInManager;
import com.motorola.mobiledesktop.AppStreamRequest;
import com.motorola.mobiledesktop.AsRemoteClient;
import com.motorola.mobiledesktop.ClientRegistry;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.ServiceListener;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.StringPair;
import com.motorola.mobiledesktop.LogBuilder;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.StreamDisplayInfo;
import com.motorola.mobiledesktop.CallbackNotifier;
import com.motorola.mobiledesktop.ToastRunnable;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.VdmPermissionHelper;
import com.motorola.mobiledesktop.VirtualDisplayManager;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.AppStreamData;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.view.VersionMatchingDialogActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Passes service id 15 to BaseServiceHelper; the same value shows up as this.serviceId in
 * handleInvite and as the id that handleRemoteMsg and handleFailure test on incoming clients.
 */
public final class AppStreamHelper extends BaseServiceHelper {
    /**
     * Holds the single helper built by getInstance; it is null until the first call.
     */
    public static AppStreamHelper instance;
    /**
     * Keyed by RemoteClient.getRealDeviceId(). Entries are created only in getOrCreateClient and
     * removed only in handleWsClosed; handleFailure scans this map when the failing client is not
     * in an in-use slot.
     */
    public final ConcurrentHashMap<String, AsRemoteClient> clientsByDeviceId;
    /**
     * Slot 15 holds the in-use client and slot 1 the virtual-phone client. getAllClients reads
     * only this map, so a client that exists only in clientsByDeviceId is never found by session
     * or display lookups.
     */
    public final ConcurrentHashMap<Integer, AsRemoteClient> inUseClients;
    /**
     * Runs on a single thread, so queued remote messages are handled one at a time in the order
     * they were submitted.
     */
    public final ExecutorService workExecutor;

    /** A screen's listener (AppStreamActivity's), told of websocket availability and failures. */
    public ServiceListener connectivityListener;
    /** The app-stream callback an SDK caller registers through R4Apis. */
    public com.motorola.mobiledesktop.apis.cb.AppStreamCallback appStreamCallback;

    public AppStreamHelper(Context context) {
        super(context, 15);
        this.inUseClients = new ConcurrentHashMap<>();
        this.clientsByDeviceId = new ConcurrentHashMap<>();
        this.workExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Returns the app or activity icon as PNG bytes, or null if any step throws, for example when
     * packageInfo or the loaded bitmap is null. The stream is closed in finally on both paths.
     */
    public static byte[] getIconPngBytes(Context context, PackageManager packageManager, PackageInfo packageInfo, int userId, ComponentName componentName) {
        byte[] byteArray = null;
        ByteArrayOutputStream stream = null;
        try {
            stream = new ByteArrayOutputStream();
            Bitmap bitmap;
            // Without a component the package-level icon is loaded; with one the activity-specific
            // icon is loaded. Both calls also get the application's own icon, its target SDK and
            // the given user.
            if (componentName == null) {
                bitmap = IconLoader.loadIconByPackage(context, packageInfo.packageName, packageInfo.applicationInfo.loadIcon(packageManager), packageInfo.applicationInfo.targetSdkVersion, UserHandle.of(userId));
            } else {
                bitmap = IconLoader.loadIconByComponent(context, componentName, packageInfo.applicationInfo.loadIcon(packageManager), packageInfo.applicationInfo.targetSdkVersion, UserHandle.of(userId));
            }
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byteArray = stream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return byteArray;
    }

    /**
     * Only the first call's context builds the helper; later calls return the same instance and
     * ignore the context they pass.
     */
    public static synchronized AppStreamHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AppStreamHelper.class) {
                if (instance == null) {
                    instance = new AppStreamHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final void acceptConnect(RemoteClient client) {
        MotoDesktopLog.debug("AppStreamHelper", "acceptConnect client:" + client);
        AsRemoteClient asRemoteClient = getOrCreateClient(client);
        if (asRemoteClient != null) {
            asRemoteClient.acceptConnect();
        } else {
            MotoDesktopLog.warn("AppStreamHelper", "acceptConnect asRemoteClient is null");
        }
    }

    @Override
    public final void denyConnect(RemoteClient client, boolean userAction) {
        MotoDesktopLog.debug("AppStreamHelper", "denyConnect client=" + client + ", userAction:" + userAction);
        // The client's data must be a ReceivePeerStartData; any other type makes this cast throw
        // ClassCastException before anything is cancelled.
        AppStreamData.ReceivePeerStartData receivePeerStartData = (AppStreamData.ReceivePeerStartData) client.getData();
        String pkg = receivePeerStartData.getPkg();
        String cmp = receivePeerStartData.getCmp();
        int userId = receivePeerStartData.getUserId();
        MotoDesktopLog.debug("AppStreamHelper", LogFormatter.concat("cancelInConfirmDialog:", userId, pkg, ", userId=", ", userAction=").append(userAction).toString());
        // Stream-mode packages go to the virtual-phone slot (1) and all others to the in-use slot
        // (15). cancelSession, cancelStateChange, sendAppNotExist and showCodecLack pick their
        // client the same way.
        AsRemoteClient asRemoteClient = AppStreamManager.isStreamMode(pkg) ? getVirtualPhoneClient() : getInUseClient();
        if (asRemoteClient != null) {
            asRemoteClient.cancelInConfirmDialog(pkg, userId, cmp, userAction);
        } else {
            MotoDesktopLog.warn("AppStreamHelper", "cancelInConfirmDialog asRemoteClient is null");
        }
    }

    @Override
    public final void onSessionStart(String deviceId) {
        RemoteClient inUseClientCopy = getInUseClientCopy();
        if (inUseClientCopy != null && (TextUtils.isEmpty(deviceId) || DeviceHelper.getInstance().isSameDevice(deviceId, inUseClientCopy.getDeviceId()))) {
            AppStreamManager.getInstance(this.context).stopAllOpenedApps2();
        }
    }

    /**
     * Cancels one session on the slot client picked by the package's stream mode; the session id
     * and component go through unchanged.
     */
    public final void cancelSession(int userId, long sessionId, String pkg, String cmp) {
        MotoDesktopLog.debug("AppStreamHelper", LogFormatter.concat("cancel:", userId, pkg, ", userId=", ", sessionId=").append(sessionId).toString());
        AsRemoteClient asRemoteClient = AppStreamManager.isStreamMode(pkg) ? getVirtualPhoneClient() : getInUseClient();
        if (asRemoteClient != null) {
            asRemoteClient.cancel(pkg, cmp, false, userId, sessionId);
        } else {
            MotoDesktopLog.warn("AppStreamHelper", "cancel asRemoteClient is null");
        }
    }

    public final void cancelStateChange(AppStreamData.SendStateChangeData sendStateChangeData) {
        MotoDesktopLog.debug("AppStreamHelper", "cancel:" + sendStateChangeData);
        // Lookup by session comes first. The package-based slot is used only when no client owns
        // the session and the data names a package.
        AsRemoteClient asRemoteClient = findClientBySession(sendStateChangeData.getSessionId());
        if (asRemoteClient == null && !TextUtils.isEmpty(sendStateChangeData.getPkg())) {
            asRemoteClient = AppStreamManager.isStreamMode(sendStateChangeData.getPkg()) ? getVirtualPhoneClient() : getInUseClient();
        }
        if (asRemoteClient != null) {
            asRemoteClient.connectStatus = 7;
            MotoDesktopLog.debug("AppStreamHelper", "cancel CMD_SEND_STATE_CHANGE");
            // Whether the session was active is read before removeSession, so the value reflects
            // the state before removal. notifyStop below is sent only when the session was not
            // active.
            boolean sessionActive = asRemoteClient.isSessionActive(sendStateChangeData.getSessionId());
            asRemoteClient.removeSession(sendStateChangeData.getSessionId());
            // The state is forced to 0 on the caller's own object before it is sent, so the caller
            // sees the change too.
            sendStateChangeData.setState(0);
            AppStreamData appStreamData = new AppStreamData("1", 8);
            appStreamData.setData(sendStateChangeData);
            asRemoteClient.sendData(appStreamData);
            if (!sessionActive) {
                asRemoteClient.service.notifyStop(asRemoteClient.remoteClient);
                return;
            }
            return;
        }
        MotoDesktopLog.warn("AppStreamHelper", "cancel asRemoteClient is null");
    }

    public final AsRemoteClient getInUseClient() {
        // Returns the client in slot 15, or null when none is set.
        return this.inUseClients.get(15);
    }

    /**
     * Matches by equals on each in-use client's RemoteClient. A null argument, or a client that
     * sits only in clientsByDeviceId, gives null.
     */
    public final AsRemoteClient findClient(RemoteClient client) {
        if (client != null) {
            for (AsRemoteClient asRemoteClient : this.inUseClients.values()) {
                if (asRemoteClient != null && asRemoteClient.remoteClient.equals(client)) {
                    return asRemoteClient;
                }
            }
        }
        return null;
    }

    public final AsRemoteClient findClientByDisplay(int i) {
        for (AsRemoteClient asRemoteClient : getAllClients()) {
            // A display id of -1 never matches, so the method returns null for it after checking
            // every client.
            if (i == -1) {
                asRemoteClient.getClass();
            } else {
                // sessionDisplays maps session id to display id. Its values are scanned under the
                // map's own lock so a concurrent put from sendConnectedStateChange cannot change
                // it mid-scan.
                synchronized (asRemoteClient.sessionDisplays) {
                    Iterator it = asRemoteClient.sessionDisplays.values().iterator();
                    while (it.hasNext()) {
                        if (i == ((Integer) it.next()).intValue()) {
                            return asRemoteClient;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first in-use client whose sessionIds contains the id. The long is boxed to Long
     * for the set lookup, and the check runs under the set's lock.
     */
    public final AsRemoteClient findClientBySession(long sessionId) {
        for (AsRemoteClient asRemoteClient : getAllClients()) {
            synchronized (asRemoteClient.sessionIds) {
                if (asRemoteClient.sessionIds.contains(sessionId)) {
                    return asRemoteClient;
                }
            }
        }
        return null;
    }

    /**
     * Builds a fresh snapshot, so callers can iterate while slots change. A client placed in both
     * slots appears only once.
     */
    public final HashSet<AsRemoteClient> getAllClients() {
        HashSet<AsRemoteClient> hashSet = new HashSet<>();
        for (AsRemoteClient asRemoteClient : this.inUseClients.values()) {
            if (asRemoteClient != null) {
                hashSet.add(asRemoteClient);
            }
        }
        return hashSet;
    }

    public final RemoteClient getInUseClientCopy() {
        AsRemoteClient inUseClient = getInUseClient();
        if (inUseClient != null) {
            // Hands back a clone, so callers do not hold this client's own RemoteClient object.
            return inUseClient.remoteClient.clone();
        }
        return null;
    }

    public final AsRemoteClient getVirtualPhoneClient() {
        // Returns the client in slot 1, or null when none is set.
        return this.inUseClients.get(1);
    }

    public final RemoteClient getVirtualPhoneClientCopy() {
        AsRemoteClient virtualPhoneClient = getVirtualPhoneClient();
        if (virtualPhoneClient != null) {
            return virtualPhoneClient.remoteClient.clone();
        }
        return null;
    }

    /**
     * computeIfAbsent creates at most one AsRemoteClient per device id, even under concurrent
     * calls. Later calls for the same device return that object with the RemoteClient it was first
     * built from, not the one passed in now.
     */
    public final AsRemoteClient getOrCreateClient(RemoteClient client) {
        AsRemoteClient asRemoteClient = null;
        if (client != null && !TextUtils.isEmpty(client.getRealDeviceId())) {
            ConcurrentHashMap<String, AsRemoteClient> concurrentHashMap = this.clientsByDeviceId;
            asRemoteClient = concurrentHashMap.computeIfAbsent(client.getRealDeviceId(), deviceId -> new AsRemoteClient(this.context, this, client));
        }
        if (asRemoteClient == null) {
            MotoDesktopLog.warn("AppStreamHelper", "getOrCreateAsRemoteClient failed for " + client);
        }
        return asRemoteClient;
    }

    /**
     * Maps the in-use client's status to a coarse value: 4 gives 2, and 1 or 2 gives 1. Anything
     * else, including 7 and the no-client case that reads as 0, gives 0.
     */
    public final int getConnectStatus() {
        AsRemoteClient inUseClient = getInUseClient();
        int connectStatus = inUseClient != null ? inUseClient.connectStatus : 0;
        if (connectStatus == 4) {
            return 2;
        }
        return (connectStatus == 2 || connectStatus == 1) ? 1 : 0;
    }

    @Override
    public final void inviteConnect2(RemoteClient client) {
    }

    /**
     * Stores the PendingIntent on AppStreamManager and starts a connection for the app that
     * created it. A null PendingIntent or IntentSender leaves the connection unstarted.
     */
    public final void handleInvite(RemoteClient client, PendingIntent pendingIntent) {
        if (client != null && client.getRdpWebSocket() != null) {
            int networkType = client.getRdpWebSocket().getNetworkType();
            // The invite continues only when shouldBlockCloudFeature returns true for this service
            // and network type; when it returns false the method returns early. A client without a
            // websocket skips this check entirely.
            if (!Utils.shouldBlockCloudFeature(this.serviceId, networkType)) {
                MotoDesktopLog.info("AppStreamHelper", "inviteConnect() isCloudConnection, return");
                return;
            }
        }
        if (pendingIntent != null) {
            AppStreamManager.getInstance(this.context).pendingIntent = pendingIntent;
            IntentSender intentSender = pendingIntent.getIntentSender();
            if (intentSender != null) {
                String creatorPackage = intentSender.getCreatorPackage();
                int identifier = intentSender.getCreatorUserHandle().getIdentifier();
                // The request names the creator's package and user id, with null as its third
                // argument.
                connectWithLaunchInfo(client, new AppStreamRequest(creatorPackage, identifier, null));
            }
        }
    }

    /**
     * Records analytics and any pending user action, checks version compatibility, and then hands
     * the request to the client's own executor. The analytics and pending-action bookkeeping
     * happen even when the version check ends the call.
     */
    public final void connectWithLaunchInfo(RemoteClient client, AppStreamRequest launchInfo) {
        if (client != null && !TextUtils.isEmpty(client.getRealDeviceId())) {
            AppStreamCheckInManager checkInManager = AppStreamCheckInManager.getInstance();
            String realDeviceId = client.getRealDeviceId();
            MotoDesktopLog.info("AppStreamCheckInManager", "countLaunchAppStream()");
            MobileDesktopApplication application = checkInManager.appContext;
            Analytics2.getInstance(application).logUsage("app_stre");
            Analytics2.getInstance(application).logEvent("app_stre");
            String packageName = launchInfo.packageName;
            // Launches with a known user action (checkinType "1".."3", launchSource "4") are
            // remembered per device until recordSuccess2 or onFailure reports them
            String userAction = !TextUtils.isEmpty(launchInfo.checkinType) ? launchInfo.checkinType : launchInfo.launchSource;
            if (checkInManager.validActions.contains(userAction)) {
                MotoDesktopLog.debug("AppStreamCheckInManager", "countLaunchAppStream() needFocusStatus " + launchInfo.packageName);
                StringPair focusApp = new StringPair();
                focusApp.first = launchInfo.packageName;
                focusApp.second = userAction;
                HashMap focusAppsByDevice = checkInManager.pendingActions;
                // The set for a device is created on first use. Each accepted launch adds a
                // (package, action) pair to it.
                HashSet focusApps = (HashSet) focusAppsByDevice.get(realDeviceId);
                if (focusApps == null) {
                    focusApps = new HashSet<>();
                    focusAppsByDevice.put(realDeviceId, focusApps);
                }
                focusApps.add(focusApp);
            }
            // Marks this device's app-stream direction as true in the check-in records.
            AppStreamCheckInManager.getInstance().saveAppStreamDirection2(client.getRealDeviceId(), true);
        }
        // When the versions differ and the dialog is launched, no AsRemoteClient is created and no
        // request is queued.
        if (VersionMatchingDialogActivity.launchVersionMatchingDialogIfMismatch(this.context, client, false)) {
            return;
        }
        AsRemoteClient asRemoteClient = getOrCreateClient(client);
        if (asRemoteClient != null) {
            // The notification runs on the AsRemoteClient's executor, so this method returns
            // without waiting for it.
            asRemoteClient.executor.submit(new CallbackNotifier(asRemoteClient, launchInfo, 1, 0));
        } else {
            MotoDesktopLog.warn("AppStreamHelper", "inviteConnect asRemoteClient is null");
        }
    }

    /**
     * Ends a launch whose app is missing. It sends state 0 with reason 3860 and a localized
     * message, after setting status 7 and dropping the session. The outgoing data carries package
     * and user id but no session id.
     */
    public final void sendAppNotExist(int userId, long sessionId, String nameSpec) {
        AsRemoteClient asRemoteClient = AppStreamManager.isStreamMode(nameSpec) ? getVirtualPhoneClient() : getInUseClient();
        if (asRemoteClient != null) {
            asRemoteClient.connectStatus = 7;
            LogFormatter2.logMessage("sendAppNotExist CMD_SEND_STATE_CHANGE", userId, nameSpec, ", userId=", "AppStreamHelper");
            asRemoteClient.removeSession(sessionId);
            AppStreamData.SendStateChangeData sendStateChangeData = new AppStreamData.SendStateChangeData();
            sendStateChangeData.setReason(3860);
            sendStateChangeData.setState(0);
            sendStateChangeData.setPkg(nameSpec);
            sendStateChangeData.setMsg(asRemoteClient.context.getString(R.string.as_app_not_exist_error));
            sendStateChangeData.setUserId(userId);
            MotoDesktopLog.debug("AppStreamHelper", "sendAppNotExist sendStateChangeData=" + sendStateChangeData);
            AppStreamData appStreamData = new AppStreamData("1", 8);
            appStreamData.setData(sendStateChangeData);
            asRemoteClient.sendData(appStreamData);
            return;
        }
        MotoDesktopLog.warn("AppStreamHelper", "sendAppNotExist asRemoteClient is null for pkg: " + nameSpec + " userId: " + userId);
    }

    /**
     * Fills or clears slot 15. ClientRegistry and connectionTracker hear about a connect only when
     * the slot was empty, and about a disconnect only when a client was there. Swapping client A
     * for B therefore updates the slot but notifies neither.
     */
    public final void setInUseClient(AsRemoteClient asRemoteClient) {
        MotoDesktopLog.debug("AppStreamHelper", "setInUseAsRemoteClient: " + asRemoteClient);
        AsRemoteClient inUseClient = getInUseClient();
        if (asRemoteClient != null) {
            this.inUseClients.put(15, asRemoteClient);
            if (inUseClient == null) {
                ClientRegistry.getInstance(this.context).connectClient(15, asRemoteClient.remoteClient.clone());
                this.connectionTracker.update(15, asRemoteClient.remoteClient.clone());
                return;
            }
            return;
        }
        this.inUseClients.remove(15);
        if (inUseClient != null) {
            ClientRegistry.getInstance(this.context).disconnectClient(15, inUseClient.remoteClient.clone());
            this.connectionTracker.update(15, null);
        }
    }

    /**
     * Confirms that a session has started on a display. It records the session's display and mode,
     * sets status 4, sends state 1, may show a toast, may report the connect, and finally wakes a
     * thread waiting on workingLock. streamDisplayInfo must not be null.
     */
    public final void sendConnectedStateChange(int displayId, long sessionId, String pkg, StreamDisplayInfo streamDisplayInfo, boolean isSupportTouch, boolean isAnimationDisabled) {
        AsRemoteClient asRemoteClient = findClientBySession(sessionId);
        if (asRemoteClient != null) {
            MotoDesktopLog.debug("AppStreamHelper", "sendConnectedStateChange displayId:" + displayId + ", sessionId:" + sessionId + ", packageName:" + pkg + ", streamDisplayInfo:" + streamDisplayInfo);
            MotoDesktopLog.debug("AppStreamHelper", "setDisplay: sessionId: " + sessionId + " displayId: " + displayId);
            // The display is stored under the map's lock because findClientByDisplay reads the
            // same map from other threads.
            synchronized (asRemoteClient.sessionDisplays) {
                asRemoteClient.sessionDisplays.put(sessionId, displayId);
            }
            asRemoteClient.setDisplayMode(VirtualDisplayManager.getInstance(asRemoteClient.context).getDisplayMode(displayId), sessionId);
            asRemoteClient.connectStatus = 4;
            MotoDesktopLog.info("AppStreamHelper", "sendConnectedStateChange CMD_SEND_STATE_CHANGE");
            AppStreamData.SendStateChangeData sendStateChangeData = new AppStreamData.SendStateChangeData();
            sendStateChangeData.setState(1);
            sendStateChangeData.setDisplayId(displayId);
            sendStateChangeData.setSessionId(sessionId);
            sendStateChangeData.setPkg(pkg);
            sendStateChangeData.setUserId(streamDisplayInfo.userId);
            sendStateChangeData.setCmp(streamDisplayInfo.cmp);
            sendStateChangeData.setSupportTouch(isSupportTouch);
            sendStateChangeData.setAnimationDisabled(isAnimationDisabled);
            AppStreamData appStreamData = new AppStreamData("1", 8);
            appStreamData.setData(sendStateChangeData);
            asRemoteClient.sendData(appStreamData);
            if (1 == sendStateChangeData.getState()) {
                // The toast flags live in the client's preferences. A first session shows the
                // start toast and sets its flag. A later resizing session whose resizing flag is
                // still unset shows the toast again and sets that flag.
                boolean startToastShown = asRemoteClient.prefs.getBoolean("sp_key_start_toast", false);
                boolean resizingToastShown = asRemoteClient.prefs.getBoolean("sp_key_resizing_toast", false);
                CommonUtils2.appendBooleanAndLog(LogUtil.joinFlags("sendConnectedStateChange startToast=", ", resizingToast=", ", mIsResizing=", startToastShown, resizingToastShown), "AppStreamHelper", asRemoteClient.resizing);
                if (!startToastShown || (asRemoteClient.resizing && !resizingToastShown)) {
                    // Toasts are posted to the main looper. Unless
                    // FeatureFlags.useDefaultDisplayContext is set, the toast uses a context bound
                    // to the stream's display so it appears there.
                    new Handler(Looper.getMainLooper()).post(new ToastRunnable(!FeatureFlags.useDefaultDisplayContext ? asRemoteClient.context.createDisplayContext(((DisplayManager) asRemoteClient.context.getSystemService("display")).getDisplay(displayId)) : asRemoteClient.context, 1));
                    if (!startToastShown) {
                        asRemoteClient.prefs.putBoolean("sp_key_start_toast", Boolean.TRUE);
                    }
                    if (asRemoteClient.resizing && !resizingToastShown) {
                        asRemoteClient.prefs.putBoolean("sp_key_resizing_toast", Boolean.TRUE);
                    }
                }
                // A stream-mode package on a display that is not in tertiary mode skips both the
                // connect notification and the check-in success record.
                if (!VirtualDisplayManager.getInstance(asRemoteClient.context).isTertiaryMode(displayId) && AppStreamManager.isStreamMode(pkg)) {
                    asRemoteClient.service.getClass();
                } else {
                    asRemoteClient.service.notifyConnectAsync(asRemoteClient.remoteClient);
                    AppStreamCheckInManager.getInstance().recordSuccess2(asRemoteClient.remoteClient.getRealDeviceId(), pkg);
                }
            }
            // notify must be called while holding workingLock's monitor. It wakes one thread
            // waiting on it, if any.
            synchronized (asRemoteClient.workingLock) {
                asRemoteClient.workingLock.notify();
                MotoDesktopLog.debug("AppStreamHelper", "sendConnectedStateChange mWorkingLock.notify()");
            }
            return;
        }
        MotoDesktopLog.warn("AppStreamHelper", "sendConnectedStateChange asRemoteClient is null");
    }

    /**
     * Routes the focus change to the client that owns the display. An unknown display, or -1, ends
     * with only a warning.
     */
    public final void sendFocusChanged(int receivedDisplayId, int userId, String nameSpec) {
        MotoDesktopLog.debug("AppStreamHelper", LogBuilder.build("sendFocusChanged displayId=", receivedDisplayId, ", pkg=", nameSpec, ", userId=").append(userId).toString());
        AsRemoteClient asRemoteClientByDisplay = findClientByDisplay(receivedDisplayId);
        if (asRemoteClientByDisplay != null) {
            asRemoteClientByDisplay.sendFocusChanged(receivedDisplayId, userId, nameSpec);
        } else {
            MotoDesktopLog.warn("AppStreamHelper", "sendFocusChanged asRemoteClient is null!");
        }
    }

    /**
     * Calls sendPausedState with the same code and session id on each in-use client, whether or
     * not that client owns the session.
     */
    public final void broadcastDisplayState(int code, long sessionId) {
        for (AsRemoteClient asRemoteClient : getAllClients()) {
            if (asRemoteClient != null) {
                asRemoteClient.sendPausedState(code, sessionId);
            }
        }
    }

    /**
     * Calls sendResumedState with the session id on each in-use client.
     */
    public final void broadcastSessionStop(long sessionId) {
        for (AsRemoteClient asRemoteClient : getAllClients()) {
            if (asRemoteClient != null) {
                asRemoteClient.sendResumedState(sessionId);
            }
        }
    }

    /**
     * Finds the target by session first, then by display. As a last step, a tertiary-mode display
     * picks the in-use client and any other display picks the virtual-phone client.
     */
    public final void sendRotationChange(int displayId, int rotation, long sessionId) {
        AsRemoteClient asRemoteClientBySession = findClientBySession(sessionId);
        if (asRemoteClientBySession == null) {
            asRemoteClientBySession = findClientByDisplay(displayId);
        }
        if (asRemoteClientBySession == null) {
            asRemoteClientBySession = VirtualDisplayManager.getInstance(this.context).isTertiaryMode(displayId) ? getInUseClient() : getVirtualPhoneClient();
        }
        if (asRemoteClientBySession != null) {
            AppStreamData appStreamData = new AppStreamData("1", 16);
            appStreamData.setData(new AppStreamData.AppRotationData(sessionId, displayId, rotation));
            asRemoteClientBySession.sendData(appStreamData);
            return;
        }
        MotoDesktopLog.warn("AppStreamHelper", "sendRotationChange asRemoteClient is null for displayId: " + displayId);
    }

    /**
     * Sends the same audio data to each in-use client, one command 21 packet per client.
     */
    public final void sendSyncableAudioData(AppStreamData.WebRTCSyncableAudioData webRTCSyncableAudioData) {
        MotoDesktopLog.debug("AppStreamHelper", "sendSyncableAudioData json:" + webRTCSyncableAudioData);
        for (AsRemoteClient asRemoteClient : getAllClients()) {
            if (asRemoteClient != null) {
                MotoDesktopLog.debug("AppStreamHelper", "sendSyncableAudioData json:" + webRTCSyncableAudioData);
                AppStreamData appStreamData = new AppStreamData("1", 21);
                appStreamData.setData(webRTCSyncableAudioData);
                asRemoteClient.sendData(appStreamData);
            }
        }
    }

    /**
     * Works like cancelStateChange but sets status 0 and has no package-based fallback: a session
     * no in-use client owns is only logged.
     */
    public final void sendTaskRemoveStateChange(AppStreamData.SendStateChangeData sendStateChangeData) {
        AsRemoteClient asRemoteClient = findClientBySession(sendStateChangeData.getSessionId());
        if (asRemoteClient != null) {
            MotoDesktopLog.debug("AppStreamHelper", "sendTaskRemoveStateChange sendStateChangeData:" + sendStateChangeData);
            asRemoteClient.connectStatus = 0;
            MotoDesktopLog.debug("AppStreamHelper", "sendTaskRemoveStateChange CMD_SEND_STATE_CHANGE");
            // Read before removeSession for the same reason as in cancelStateChange; notifyStop
            // follows only when the session was inactive.
            boolean sessionActive = asRemoteClient.isSessionActive(sendStateChangeData.getSessionId());
            asRemoteClient.removeSession(sendStateChangeData.getSessionId());
            sendStateChangeData.setState(0);
            AppStreamData appStreamData = new AppStreamData("1", 8);
            appStreamData.setData(sendStateChangeData);
            asRemoteClient.sendData(appStreamData);
            if (!sessionActive) {
                asRemoteClient.service.notifyStop(asRemoteClient.remoteClient);
            }
            asRemoteClient.service.getClass();
            return;
        }
        MotoDesktopLog.warn("AppStreamHelper", "sendTaskRemoveStateChange asRemoteClient is null for sendStateChangeData: " + sendStateChangeData);
    }

    /**
     * Unlike setInUseClient, filling or clearing slot 1 notifies neither ClientRegistry nor
     * connectionTracker.
     */
    public final void setVirtualPhoneClient(AsRemoteClient asRemoteClient) {
        MotoDesktopLog.debug("AppStreamHelper", "setInUseVirtualPhoneAsRemoteClient: " + asRemoteClient);
        if (asRemoteClient != null) {
            this.inUseClients.put(1, asRemoteClient);
        } else {
            this.inUseClients.remove(1);
        }
    }

    /**
     * Ends a launch that failed for lack of a codec. It sends state 0 with reason 3859, stops
     * non-stream-mode packages, and resets the client. A trigger of 1 also shows the codec notice
     * dialog. No session is removed and no session id is sent.
     */
    public final void showCodecLack(int trigger, int userId, String pkg) {
        AsRemoteClient asRemoteClient = AppStreamManager.isStreamMode(pkg) ? getVirtualPhoneClient() : getInUseClient();
        if (asRemoteClient != null) {
            if (trigger == 1) {
                MotoDesktopLog.debug("AppStreamHelper", "trigger from phone failed cause codec lack");
                ActionNoticeCommonDialogActivity.showCodecNotice();
            }
            MotoDesktopLog.debug("AppStreamHelper", "showCodecLack send stop command");
            AppStreamData.SendStateChangeData sendStateChangeData = new AppStreamData.SendStateChangeData();
            sendStateChangeData.setState(0);
            sendStateChangeData.setPkg(pkg);
            sendStateChangeData.setReason(3859);
            sendStateChangeData.setUserId(userId);
            AppStreamData appStreamData = new AppStreamData("1", 8);
            appStreamData.setData(sendStateChangeData);
            asRemoteClient.sendData(appStreamData);
            if (!AppStreamManager.isStreamMode(pkg)) {
                asRemoteClient.service.notifyStop(asRemoteClient.remoteClient);
            }
            asRemoteClient.service.getClass();
            asRemoteClient.reset();
            return;
        }
        LogFormatter.logText("showCodecLack asRemoteClient is null for pkg:", pkg, "AppStreamHelper");
    }

    /**
     * Stops the session on whichever in-use client owns it. An id no client owns is only logged.
     */
    public final void stopSession(long sessionId) {
        MotoDesktopLog.debug("AppStreamHelper", "stopSession:" + sessionId);
        AsRemoteClient asRemoteClient = findClientBySession(sessionId);
        if (asRemoteClient != null) {
            asRemoteClient.stop(sessionId);
        } else {
            MotoDesktopLog.warn("AppStreamHelper", "stopSession asRemoteClient is null");
        }
    }

    @Override
    public final void handleFailure(RemoteClient client, int code, String extra) {
        // client must not be null, because getServiceId is called on it after the listener is
        // told.
        MotoDesktopLog.debug("AppStreamHelper", LogBuilder.build("handleFailure - code:", code, ", reason:", extra, "\n, client:").append(client).append(", status:").append(getStatusName()).toString());
        ServiceListener listener = this.connectivityListener;
        if (listener != null) {
            listener.onFailure(client, code, extra);
        }
        if (client.getServiceId() == 15) {
            AsRemoteClient asRemoteClient = findClient(client);
            if (asRemoteClient == null) {
                // Falls back to the per-device map. The loop leaves asRemoteClient null when no
                // entry's RemoteClient equals the failing client.
                Iterator it = this.clientsByDeviceId.values().iterator();
                while (true) {
                    if (it.hasNext()) {
                        asRemoteClient = (AsRemoteClient) it.next();
                        if (asRemoteClient != null && asRemoteClient.remoteClient.equals(client)) {
                            break;
                        }
                    } else {
                        asRemoteClient = null;
                        break;
                    }
                }
            }
            if (asRemoteClient != null) {
                // Bit 0x8000000 of the code marks a closed websocket. For example, 0x8000001 has
                // it set and releases every session and drops pending what=1 messages, while 0x1
                // goes straight to notifyFailure and reset.
                if ((0x8000000 & code) != 0) {
                    MotoDesktopLog.debug("AppStreamHelper", "handleFailure ws close");
                    asRemoteClient.releaseAllSessions();
                    Handler handler = asRemoteClient.handler;
                    if (handler != null) {
                        handler.removeMessages(1);
                    }
                }
                asRemoteClient.service.notifyFailure(asRemoteClient.remoteClient, code, extra);
                asRemoteClient.reset();
            } else {
                MotoDesktopLog.warn("AppStreamHelper", "handleFailure asRemoteClient is null");
            }
        }
        // Runs for every service id: when no app infos remain, the stored device count is reset to
        // 0.
        if (AppStreamManager.getInstance(this.context).getAppInfos().size() == 0) {
            MotoSettingsUtils.putDevicesCount(0, this.context);
        }
    }

    @Override
    public final void handleWsClosed(RemoteClient client) {
        MotoDesktopLog.debug("AppStreamHelper", "handleUnPair client=" + client);
        AsRemoteClient asRemoteClient = findClient(client);
        if (asRemoteClient != null) {
            MotoDesktopLog.debug("AppStreamHelper", "handleUnPair client=" + asRemoteClient.remoteClient);
            asRemoteClient.releaseAllSessions();
            asRemoteClient.connectStatus = 0;
            asRemoteClient.service.notifyStop(asRemoteClient.remoteClient);
        } else {
            MotoDesktopLog.warn("AppStreamHelper", "handleUnPair asRemoteClient is null");
        }
        // Removed even when no in-use client matched, so the next message from this device builds
        // a fresh AsRemoteClient.
        this.clientsByDeviceId.remove(client.getRealDeviceId());
    }

    @Override
    public final void handleWsAvailable(RemoteClient client) {
        LogFormatter.logValue("handleWsAvailable:", client, "AppStreamHelper");
        ServiceListener listener = this.connectivityListener;
        if (listener != null) {
            listener.onWSAvailable(client);
        }
        ArrayList appInfos = AppStreamManager.getInstance(this.context).getAppInfos();
        if (appInfos.size() > 0) {
            Context context = this.context;
            MotoSettingsUtils.putDevicesCount(appInfos.size(), context);
        }
    }

    @Override
    public final void handleRemoteMsg(RemoteClient client, String jsonStr) {
        StringBuilder builder = new StringBuilder("handleRemoteMsg mConnectStatus:");
        LogUtil.appendStatus(this.connectStatus, ", jsonStr:", jsonStr, ", client:", builder);
        MotoDesktopLog.debug("AppStreamHelper", builder.append(client).toString());
        AsRemoteClient asRemoteClient = getOrCreateClient(client);
        if (asRemoteClient != null) {
            if (client.getServiceId() == 15) {
                // The anonymous TypeToken subclass keeps the generic type WsData<AppStreamData> so
                // Gson can build the nested data. Malformed JSON makes Gson throw, and the
                // exception leaves this method.
                AppStreamData appStreamData = (AppStreamData) ((WsData) new Gson().fromJson(jsonStr, new TypeToken<WsData<AppStreamData>>() {
                }.getType())).getData();
                // A command 7 from a device whose association is invalid is handled inline. It
                // cancels the permission unlock and resets the client instead of being queued.
                if (appStreamData.getCmd() == 7 && MotoDesktopCoreManager.getInstance(this.context).checkAssociationInvalid(client.getRealDeviceId())) {
                    MotoDesktopLog.debug("AppStreamHelper", "client cancel");
                    VdmPermissionHelper.getInstance().unlockPermissionCancel(client);
                    asRemoteClient.reset();
                    return;
                }
                this.workExecutor.submit(new AppStreamRemoteMsgHandler(appStreamData, client, asRemoteClient, jsonStr));
                return;
            }
            return;
        }
        MotoDesktopLog.warn("AppStreamHelper", "handlerRemoteMsg asRemoteClient is null");
    }
}
