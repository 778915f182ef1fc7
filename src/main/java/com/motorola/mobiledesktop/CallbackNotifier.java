/*
 * Packages one deferred action as a Runnable. The constructor stores a target object, an int
 * argument, a payload object and a kind code. When run() is called, it switches on the kind, casts
 * target and payload to the types that branch expects, and performs that action on them. The
 * branches are unrelated: starting an app stream, refreshing app databases, showing a barcode
 * error, reporting a GATT result, opening a drive connection, setting up a P2P tunnel, changing
 * websocket timeouts, showing a ShareHub popup and logging analytics events. Nothing is shared
 * between branches except three locals set before the switch.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.RemoteException;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import api.Api;

import com.motorola.bleservice.IGattRequestCallback;
import com.motorola.clouddrive.bean.ConnectServiceBean;
import com.motorola.mobiledesktop.XiaoTianCards.BaseListAdapter;
import com.motorola.mobiledesktop.XiaoTianCards.DeviceStatus;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.ws.R4WebSocket;
import com.motorola.mobiledesktop.scan.BaseBarcodeConnectingActivity;
import com.motorola.mobiledesktop.service.FileExplorerServiceHelper;
import com.motorola.mobiledesktop.service.R4DragDropHelper;
import com.motorola.mobiledesktop.service.beans.AppStreamData;
import com.motorola.readyforassist.service.HotspotServiceHelper;
import com.motorola.readyfor.trygeturl.TryGetUrlManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each kind fixes the types that target and payload must have. A mismatch shows up only as a
 * ClassCastException when run() executes, not when the instance is built. Kinds without their own
 * case, such as 11 or anything above 16, reach the analytics branch.
 */
public final class CallbackNotifier implements Runnable{
    /**
     * Object the action works on. Kind 4 is the only branch that checks it for null, logging
     * instead of calling.
     */
    public final Object target;
    /**
     * Second operand of the action: a request, a client, a listener, a view or a device id,
     * depending on kind.
     */
    public final Object payload;
    /**
     * Integer operand whose meaning depends on kind, for example a start status, an adapter
     * position, a string resource id, a service id, a timeout, an error code or an event type.
     */
    public final int arg;
    /**
     * Selects the branch of run() and is fixed at construction.
     */
    public final int kind;

    /**
     * Parameter order is target, int, payload, kind. The fields end up the same as with the other
     * constructor, which only swaps the middle two parameters.
     */
    public CallbackNotifier(Object obj, int i, Object obj2, int i2) {
        this.kind = i2;
        this.target = obj;
        this.arg = i;
        this.payload = obj2;
    }

    /**
     * Same fields as the constructor above, with the payload given before the int.
     */
    public CallbackNotifier(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.payload = obj2;
        this.arg = i;
    }

    /**
     * Runs exactly one branch chosen by kind. Every case ends in return, so no case falls through
     * into the next.
     */
    @Override
    public final void run() {
        // Stays null, so an app whose icon bytes cannot be produced is announced with a null icon
        // string.
        String noIcon = null;
        // Analytics value kept when the stored screen display mode is 2. Mode 0 and any other mode
        // overwrite it in the default branch.
        int displayFun = 2;
        // Only the app stream branch can set this. Everywhere else, including kind 8, it is still
        // false when read.
        boolean supportsCmp = false;
        switch (this.kind) {
            // Kind 0 answers an app stream invitation. arg is the status that goes into the
            // minimal setup data when the package is not found for the requested user.
            case 0: {
                AsRemoteClient appStreamHelper = (AsRemoteClient) this.target;
                AppStreamRequest request = (AppStreamRequest) this.payload;
                int status = this.arg;
                MotoDesktopLog.debug("AppStreamHelper", "inviteConnect, mRemoteClient:" + appStreamHelper.remoteClient + ", appStreamRequestBean=" + request);
                // The grant runs before every check below, so it happens even when the invitation
                // is then dropped.
                VdmPermissionHelper.getInstance().vdmPermissionGrant(appStreamHelper.remoteClient, false);
                // Stops when the device's association is reported invalid, and nothing is sent
                // back to the peer.
                if (appStreamHelper.remoteClient != null && MotoDesktopCoreManager.getInstance(appStreamHelper.context).checkAssociationInvalid(appStreamHelper.remoteClient.getRealDeviceId())) {
                    MotoDesktopLog.debug("AppStreamHelper", " inviteConnect not vdm permission,return ");
                } else if (appStreamHelper.remoteClient != null && appStreamHelper.remoteClient.getRdpWebSocket() != null
                        && !Utils.shouldBlockCloudFeature(15, appStreamHelper.remoteClient.getRdpWebSocket().getNetworkType())) {
                    // Reached when the client has an RDP websocket and cloud feature 15 is not
                    // blocked for its network type. The invitation is then treated as a cloud
                    // connection and ignored.
                    MotoDesktopLog.info("AppStreamHelper", "inviteConnect() isCloudConnection, return");
                } else {
                    // First tries to start the app on the display it last used. On success no
                    // setup data is sent; only packages not in stream mode get the start notice
                    // and a check-in record.
                    if (appStreamHelper.startAppOnLastDisplay(request)) {
                        appStreamHelper.connectStatus = 4;
                        if (!AppStreamManager.isStreamMode(request.packageName)) {
                            appStreamHelper.service.notifyStart(appStreamHelper.remoteClient);
                            AppStreamCheckInManager.getInstance().recordSuccess2(appStreamHelper.remoteClient.getRealDeviceId(), request.packageName);
                        }
                    } else {
                        // The app could not be started locally, so status becomes 1 and the peer
                        // is sent setup data describing the app instead.
                        appStreamHelper.connectStatus = 1;
                        // Peers reporting service 15 version 10 or higher receive the component
                        // and shortcut fields. For example, version 9 gets neither.
                        int version = RemoteVersionHelper.versionManager.getServiceVersion(15, appStreamHelper.remoteClient.getRealDeviceId());
                        LogUtil.debug(version, "inviteConnect r4a app stream version:", "AppStreamHelper");
                        if (version >= 10) {
                            supportsCmp = true;
                        }
                        // Envelope for the setup data; setData fills it just before sending.
                        AppStreamData newInstance = new AppStreamData<>("1", 2);
                        String pkg = request.packageName;
                        int userId = request.userId;
                        PackageInfo packageInfoAsUser = MotoDesktopCoreManager.getInstance(appStreamHelper.context).getPackageInfoAsUser(userId, pkg);
                        AppStreamData.SetupData setupData;
                        // Without package info, only the nonce device id, package, status and user
                        // id are sent, with no label or icon.
                        if (packageInfoAsUser == null) {
                            setupData = new AppStreamData.SetupData(Utils.getNonceDeviceId(appStreamHelper.context), pkg, status, userId);
                        } else {
                            // Lists the launcher activities of that package for the given user, to
                            // find one matching request.cmp.
                            List<LauncherActivityInfo> activityList = appStreamHelper.context.getSystemService(LauncherApps.class).getActivityList(pkg, new UserHandle(userId));
                            ComponentName componentName;
                            if (activityList != null && activityList.size() > 0) {
                                componentName = null;
                                // A component is set only when request.cmp equals a launcher
                                // activity's class name. Otherwise componentName stays null and
                                // the icon lookup receives no component.
                                for (LauncherActivityInfo launcherActivityInfo : activityList) {
                                    String cmp = request.cmp;
                                    if (cmp != null && cmp.equals(launcherActivityInfo.getComponentName().getClassName())) {
                                        componentName = new ComponentName(pkg, request.cmp);
                                    }
                                }
                            } else {
                                componentName = null;
                            }
                            byte[] iconPngBytes = com.motorola.mobiledesktop.service.AppStreamHelper.getIconPngBytes(appStreamHelper.context, appStreamHelper.packageManager, packageInfoAsUser, userId, componentName);
                            // Flag 2 is Base64.NO_WRAP, which gives a single-line string with no
                            // line breaks.
                            String icon = iconPngBytes != null ? Base64.encodeToString(iconPngBytes, 2) : noIcon;
                            setupData = new AppStreamData.SetupData(Utils.getNonceDeviceId(appStreamHelper.context), pkg,
                                    packageInfoAsUser.applicationInfo.loadLabel(appStreamHelper.packageManager).toString(), icon, 1, userId);
                        }
                        // The component is copied for newer peers, but the shortcut id only when
                        // it is non-empty.
                        if (supportsCmp) {
                            setupData.cmp = request.cmp;
                            if (!TextUtils.isEmpty(request.shortcutId)) {
                                setupData.shortcutId = request.shortcutId;
                            }
                        }
                        MotoDesktopLog.debug("AppStreamHelper", "inviteConnect: setupData=" + setupData);
                        GattCallbackSlot gattCallbackSlot = appStreamHelper.cache;
                        String cachePkg = request.packageName;
                        String cacheCmp = request.cmp;
                        String shortcutId = request.shortcutId;
                        int cacheUserId = request.userId;
                        int taskId = request.taskId;
                        // A task id of 0 is not cached. Any other id is stored in the cache map
                        // under a key built from user id, package, component and shortcut id.
                        if (taskId != 0) {
                            StringBuilder builder = LogMessageBuilder.build("addToCache() pkg ", cachePkg, ", cmp ", cacheCmp, ", shortcutId ");
                            LogFormatter3.append(cacheUserId, shortcutId, ", userId ", ": ", builder);
                            LogUtil.appendIntAndLog(builder, taskId, "AppStreamTaskIdCache");
                            ((Map) gattCallbackSlot.data).put(GattCallbackSlot.buildKey(cacheUserId, cachePkg, cacheCmp, shortcutId), Integer.valueOf(taskId));
                        }
                        // setData must run before sendData so the envelope carries the setup data.
                        newInstance.setData(setupData);
                        appStreamHelper.sendData(newInstance);
                    }
                }
                return;
            }
            // Kind 1: payload must be a HashSet. It and arg go straight to the repository's
            // refreshDatabase.
            case 1:
                ((AppModeRepository) this.target).repository.refreshDatabase(false, (HashSet) this.payload, this.arg);
                return;
            // Kind 2 refreshes only when the monitored network type is available. Without it
            // nothing happens and the callback stays registered.
            case 2: {
                AppInfoManager appInfoManager = (AppInfoManager) this.target;
                if (appInfoManager.networkMonitor.hasNetwork(AppInfoManager.networkType)) {
                    NetworkMonitor networkMonitor = appInfoManager.networkMonitor;
                    // The registered flag keeps unregisterNetworkCallback from being called twice;
                    // ConnectivityManager throws when asked to unregister a callback it does not
                    // hold.
                    if (networkMonitor.registered) {
                        if (DebugFlags.debuggable) {
                            Log.d(NetworkMonitor.TAG, "NetworkCallback Unregistered");
                        }
                        networkMonitor.connectivityManager.unregisterNetworkCallback(networkMonitor.networkCallback);
                        networkMonitor.registered = false;
                    }
                    appInfoManager.refreshDatabase(false, (HashSet) this.payload, this.arg);
                }
                return;
            }
            // Kind 3 shows an error on the barcode connecting screen. payload is the listener for
            // the OK button.
            case 3: {
                BaseBarcodeConnectingActivity activity = (BaseBarcodeConnectingActivity) this.target;
                // The loading view is replaced by the
                // result view.
                activity.connectingLayout.setVisibility(View.GONE);
                activity.errorLayout.setVisibility(View.VISIBLE);
                // arg is passed to setText(int), so it must be a string resource id.
                activity.errorTextView.setText(this.arg);
                activity.errorOkButton.setText(R.string.dialog_ok);
                activity.errorOkButton.setOnClickListener((View.OnClickListener) this.payload);
                return;
            }
            // Kind 4 forwards a GATT request result, held in arg, to a binder callback. payload is
            // the log tag.
            case 4: {
                int result = this.arg;
                String tag = (String) this.payload;
                IGattRequestCallback iGattRequestCallback = (IGattRequestCallback) this.target;
                if (iGattRequestCallback != null) {
                    // A RemoteException from the binder call is logged and swallowed, so
                    // delivering the result never throws out of run().
                    try {
                        BleLogKt.debug(tag, "gattSendRequestCallback = " + result);
                        iGattRequestCallback.onGattRequestResult(result);
                    } catch (RemoteException e) {
                        BleLogKt.error(tag, e.toString());
                    }
                } else {
                    BleLogKt.debug(tag, "callback is null.");
                }
                return;
            }
            // Kind 5 redraws one list row. arg is the adapter position, and the service status is
            // passed along with the change notice.
            case 5: {
                int adapterPosition = this.arg;
                DeviceStatus.ServiceStatus serviceStatus = (DeviceStatus.ServiceStatus) this.payload;
                ((BaseListAdapter) this.target).notifyItemChanged(adapterPosition, serviceStatus);
                return;
            }
            // Kind 6 relays arg and the serializable payload to the hotspot controller's listener,
            // which must be a StatusNotifier.
            case 6:
                ((StatusNotifier) ((HotspotController) this.target).listener).notifyStatus(this.arg, (Serializable) this.payload);
                return;
            // Kind 7 starts a drive connection for a file explorer service. arg is the service id
            // and payload is the remote client.
            case 7: {
                FileExplorerServiceHelper fileExplorerServiceHelper = (FileExplorerServiceHelper) this.target;
                RemoteClient remoteClient = (RemoteClient) this.payload;
                int serviceId = this.arg;
                PcDriveClient pcDriveClient = fileExplorerServiceHelper.pcDriveClient;
                // If a drive client already exists, the service is added to it with status 1 and
                // announced with -1 instead of starting a second handshake.
                if (pcDriveClient != null) {
                    MotoDesktopLog.warnNoDetail("FileExplorerServiceHelper", "inviteConnect a connecting device is exist. DeviceId:" + remoteClient.getDeviceId());
                    MotoDesktopLog.debug("PCDriveClient", "addAndSendServiceData serviceId: " + serviceId + ", status=-1");
                    ConnectServiceBean bean = new ConnectServiceBean();
                    bean.serviceId = serviceId;
                    bean.status = 1;
                    pcDriveClient.addOrUpdateService(bean);
                    pcDriveClient.sendAddServiceData(serviceId, -1);
                } else {
                    PcDriveClient newClient = new PcDriveClient(fileExplorerServiceHelper.context, fileExplorerServiceHelper.driveController,
                            fileExplorerServiceHelper.connectionManager, remoteClient, fileExplorerServiceHelper.stateCallback);
                    // The new client is stored before the handshake. A following kind 7 run
                    // therefore takes the branch above even while this one is still connecting.
                    fileExplorerServiceHelper.pcDriveClient = newClient;
                    // Locking the new client serialises this check-and-handshake with other code
                    // that synchronises on it.
                    synchronized (newClient) {
                        MotoDesktopLog.debug("PCDriveClient", "requestConnect");
                        // A fresh client is expected to have status 0. Any other status is only
                        // logged, and no handshake is sent.
                        if (newClient.connectStatus != 0) {
                            MotoDesktopLog.warnNoDetail("PCDriveClient", "requestConnect with invalid status: " + newClient.connectStatus);
                        } else {
                            newClient.handShakeServiceId = serviceId;
                            ConnectServiceBean bean = new ConnectServiceBean();
                            bean.serviceId = serviceId;
                            bean.status = 1;
                            newClient.addOrUpdateService(bean);
                            newClient.setCurrentServerStatus(1);
                            newClient.sendHandShakeData(-1, newClient.remoteClient);
                        }
                    }
                }
                return;
            }
            // Kind 8 starts a URI lookup. arg is the type and payload is a string handed to the
            // result callback.
            case 8: {
                FileShareManager screenHelperManager = (FileShareManager) this.target;
                try {
                    Thread.sleep(0L);
                } catch (InterruptedException e) {
                    // interruption is ignored
                }
                int type = this.arg;
                // supportsCmp is still false here, so flag is false only for type 6. For example,
                // type 3 passes true.
                boolean flag = type != 6 ? true : supportsCmp;
                UriResultCallback callback = new UriResultCallback(type, screenHelperManager, (String) this.payload);
                MotoDesktopLog.info("ScreenHelperManager",
                        "tryGetUri ret=" + TryGetUrlManager.beginTryGetUri((Context) screenHelperManager.appContextHolder.payload, true, flag, callback));
                return;
            }
            // Kind 9 passes arg and the payload address to connectServerMonitorPort.
            case 9: {
                HotspotServiceHelper hotspotServiceHelper = (HotspotServiceHelper) this.target;
                String address = (String) this.payload;
                hotspotServiceHelper.connectServerMonitorPort(this.arg, address);
                return;
            }
            // Kind 10 logs a failure code and removes the client when one particular bit is set.
            case 10: {
                MessageHelper messageHelper = (MessageHelper) this.target;
                StringBuilder sb = new StringBuilder("handleFailure code:");
                int code = this.arg;
                LogUtil.appendIntAndLog(sb, code, "MessageHelper");
                // Tests a single bit of the code. For example, 134217729 has it set, so the client
                // is removed by its real device id; 1 does not, so the entry stays.
                if ((code & 134217728) != 0) {
                    messageHelper.clientsById.remove(((RemoteClient) this.payload).getRealDeviceId());
                }
                return;
            }
            // Kind 12 puts the payload listener into serviceListeners under key arg.
            case 12:
                ((ConnectivityManager2) this.target).serviceListeners.put(this.arg, (ServiceListener) this.payload);
                return;
            // Kind 13 stops host service arg for the payload client's device, through the file
            // explorer helper singleton.
            case 13: {
                FileExplorerServiceHelper fileExplorerServiceHelper = FileExplorerServiceHelper.getInstance(((R4DragDropHelper) this.target).context);
                String deviceId = ((RemoteClient) this.payload).getDeviceId();
                fileExplorerServiceHelper.stopHostService(this.arg, deviceId);
                return;
            }
            // Kind 14 sets up a P2P link to the device id in payload and reports the outcome as a
            // network event whose type is arg.
            case 14: {
                R4WsClient clientEntry = (R4WsClient) this.target;
                R4Network networkEvent = new R4Network(2);
                networkEvent.type = this.arg;
                P2PChannel p2pChannel = P2PChannel.getInstance(clientEntry.context);
                int wsPort = clientEntry.wsPort;
                String p2pDeviceId = (String) this.payload;
                // A non-negative return counts as connected, and only then is the websocket port
                // recorded for that device.
                long p2pConnect = Api.p2p_Connect(p2pDeviceId);
                ConcurrentHashMap connectedPorts = p2pChannel.portsByDevice;
                MotoDesktopLog.debug("P2PChannel", "p2pConnect ret:" + connectedPorts);
                if (p2pConnect >= 0L) {
                    connectedPorts.put(p2pDeviceId, wsPort);
                    MotoDesktopLog.debug("P2PChannel", "p2pConnect:" + connectedPorts);
                }
                MotoDesktopLog.info("R4WsClient",
                        StringBuilderHelper.withLong(p2pConnect, "CTEST requestP2pNetWork p2p_Connect ret: ", ", mWsPort: ")
                        .append(clientEntry.wsPort).append(", p2pDeviceId:").append(p2pDeviceId).toString());
                if (p2pConnect >= 0L) {
                    int attempt = 0;
                    // Calls tunnel_Forward with the websocket port as both port arguments, up to
                    // five times. A thrown exception counts a failure and retries; a normal return
                    // leaves the loop. If the first two tries throw and the third succeeds,
                    // attempt ends at 2 and setup continues.
                    while (attempt < 5) {
                        try {
                            long port = clientEntry.wsPort;
                            Api.tunnel_Forward(p2pDeviceId, "tcp", port, port);
                        } catch (Exception e) {
                            MotoDesktopLog.warnWithThrowable("R4WsClient", "CTEST requestP2pNetWork tunnel_Forward failed, exception occur", e);
                            attempt++;
                            continue;
                        }
                        break;
                    }
                    // attempt reaches 5 only when every try threw. The event is then dispatched as
                    // unavailable with its own flag value.
                    if (attempt >= 5) {
                        MotoDesktopLog.warn("R4WsClient", "CTEST requestP2pNetWork tunnel_Forward failed, mWsPort: " + clientEntry.wsPort + ", p2pDeviceId:" + p2pDeviceId);
                        networkEvent.available = false;
                        networkEvent.flags = 8388608;
                        clientEntry.dispatchNetwork(networkEvent);
                        return;
                    }
                    Map interfaces = new LinkedHashMap<>();
                    networkEvent.phoneIpMap = interfaces;
                    interfaces.put("lo", "127.0.0.1");
                    ArrayList addresses = new ArrayList<>();
                    addresses.add("127.0.0.1");
                    networkEvent.pcIpList = addresses;
                    networkEvent.available = true;
                    clientEntry.dispatchNetwork(networkEvent);
                    return;
                }
                // A negative connect result is reported as unavailable, with a flag value
                // different from the one used for the forwarding failure.
                MotoDesktopLog.warn("R4WsClient", "CTEST requestP2pNetWork p2p connect failed!");
                networkEvent.available = false;
                networkEvent.flags = 524288;
                clientEntry.dispatchNetwork(networkEvent);
                return;
            }
            // Kind 15 applies timeout arg to the websockets of the payload client's device.
            case 15: {
                RemoteConnectionManager wsSender = (RemoteConnectionManager) this.target;
                RemoteClient remoteClient2 = (RemoteClient) this.payload;
                int timeout = this.arg;
                MotoDesktopLog.debug("R4WsManager", "setConnectionLostTimeout client:" + remoteClient2 + ", connectionLostTimeout:" + timeout);
                // Keys are matched with isSameDevice rather than equality. The loop stops after
                // the first matching key, whether or not that key has a list.
                for (String str7 : (Set<String>) wsSender.clientLists.keySet()) {
                    if (!wsSender.stringMatcher.isSameDevice(str7, remoteClient2.getDeviceId())) {
                        continue;
                    }
                    List list = (List) wsSender.clientLists.get(str7);
                    if (list != null) {
                        for (R4WsClient clientEntry2 : (List<R4WsClient>) list) {
                            // Only clients with status 1 and a current session are changed. The
                            // session is locked while its websocket is read and updated.
                            if (clientEntry2.status == 1) {
                                ClientInfo webSocket = clientEntry2.currentWsSession;
                                if (webSocket != null) {
                                    synchronized (webSocket) {
                                        MotoDesktopLog.debug("R4WebSocket", "setConnectionLostTimeout:" + timeout);
                                        R4WebSocket connection = webSocket.webSocket;
                                        if (connection != null) {
                                            connection.setConnectionLostTimeout(timeout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                return;
            }
            // Kind 16 shows or hides the ShareHub sync failure popup. arg is the row used when
            // none is selected, and payload is the anchor view.
            case 16: {
                ShareHubAdapter shareHubAdapter = (ShareHubAdapter) this.target;
                String tag = Utils.TAG;
                // Proceeds when the failure was never flagged or a row is already selected. Once
                // the flag is set and nothing is selected, later runs do nothing.
                if (!MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("key_sharehub_auto_sync_fail_notified", false) || shareHubAdapter.selectedIndex != -1) {
                    // commit writes synchronously. The flag is set before the checks below, so it
                    // stays set even when no popup is shown.
                    SharedPreferences.Editor edit = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                    edit.putBoolean("key_sharehub_auto_sync_fail_notified", true);
                    edit.commit();
                    if (shareHubAdapter.selectedIndex == -1) {
                        shareHubAdapter.selectedIndex = this.arg;
                    }
                    // The index is checked against the item count. A missing item is handled like
                    // one whose primary status is not 3.
                    DetailItem detailItem = shareHubAdapter.items.size() > shareHubAdapter.selectedIndex ? shareHubAdapter.items.get(shareHubAdapter.selectedIndex) : null;
                    // Shows the popup only for an item whose primary status is 3, and only if no
                    // popup is already open.
                    if (detailItem != null && detailItem.primary != null && detailItem.primary.status == 3 && shareHubAdapter.popupWindow == null) {
                        View view = (View) this.payload;
                        Activity activity = (Activity) view.getContext();
                        // Assumes the view's context is an Activity. Nothing is shown when that
                        // activity is null or finishing.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        shareHubAdapter.popupWindow = new PopupWindow(view.getContext());
                        // -2 is wrap content for both sizes. Measuring with 0, 0 uses unspecified
                        // specs so the content reports its natural size.
                        shareHubAdapter.popupWindow.setWidth(-2);
                        shareHubAdapter.popupWindow.setHeight(-2);
                        shareHubAdapter.popupWindow.setOutsideTouchable(true);
                        shareHubAdapter.popupWindow.setFocusable(false);
                        shareHubAdapter.popupWindow.setBackgroundDrawable(new ColorDrawable());
                        View inflate2 = View.inflate(view.getContext(), R.layout.popup_sharehub_sync_fail, null);
                        shareHubAdapter.popupWindow.setContentView(inflate2);
                        shareHubAdapter.popupWindow.getContentView().measure(0, 0);
                        // Negative offsets move the popup left by dp_14 and up by dp_6 from its
                        // drop-down position under the anchor.
                        shareHubAdapter.popupWindow.showAsDropDown(view, -view.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_14), -view.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_6));
                        inflate2.findViewById(R.id.closeRl).setOnClickListener(new ViewClickDispatcher(shareHubAdapter, 25));
                    } else if ((detailItem == null || detailItem.primary == null || detailItem.primary.status != 3) && shareHubAdapter.popupWindow != null && shareHubAdapter.popupWindow.isShowing()) {
                        // An open popup is closed once the item no longer has status 3, and the
                        // selection resets to -1 so the next run uses arg again.
                        shareHubAdapter.popupWindow.dismiss();
                        shareHubAdapter.popupWindow = null;
                        shareHubAdapter.selectedIndex = -1;
                    }
                }
                return;
            }
            // Default kind maps arg to an analytics event name and logs it. payload, a device id,
            // is used only for type 26.
            default: {
                Analytics2 eventReporter = (Analytics2) this.target;
                LinkedHashMap params = new LinkedHashMap<>();
                int type = this.arg;
                Context context = eventReporter.context;
                String str;
                // Type 1 reads the saved display mode: mode 2 keeps fun 2, and mode 0 gives fun 1,
                // so mode 0 logs phopc with fun=1. Any other mode, including the missing-value -1,
                // leaves the name empty.
                if (type != 1) {
                    if (type == 3) {
                        str = "w_cm";
                    } else if (type == 9) {
                        str = "clip_bd";
                    } else if (type == 13) {
                        str = "htspt";
                    } else if (type == 22) {
                        str = "re_loc";
                    } else if (type == 26 && Utils.getLatestCrossControlMode(context, (String) this.payload) == 26) {
                        params.put("fun", "3");
                        str = "pc_sc_s";
                    } else {
                        str = "";
                    }
                } else {
                    String tag = Utils.TAG;
                    int mode = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getInt("screen_display_mode", -1);
                    if (mode != 2) {
                        if (mode == 0) {
                            displayFun = 1;
                        } else {
                            displayFun = -1;
                        }
                    }
                    if (displayFun != -1) {
                        params.put("fun", String.valueOf(displayFun));
                        str = "phopc";
                    } else {
                        str = "";
                    }
                }
                // Events without parameters go to the single-argument logEvent.
                if (params.isEmpty()) {
                    eventReporter.logEvent(str);
                } else {
                    eventReporter.logEvent(str, params);
                }
                return;
            }
        }
    }
}
