/*
 * Runs one deferred action per instance: the constructor stores a target, a payload and an action
 * code, and run() switches on the code, casts target and payload to the types that branch expects,
 * and changes the target's state. The branches fill an IoT app-install screen, filter Bluetooth
 * devices and queue pairing requests, serve cached provider values, react to login and token
 * results, and tear down a closed websocket. Others merge BLE, mDNS/USB and QR discovery lists,
 * move or launch an app on an external display, and show an update popup. Any code without its own
 * case runs the default popup branch. The websocket branch builds further code-17 instances on a
 * callback executor, one per pending QR fragment.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.iot.IotProviderHelper;
import org.java_websocket.WebSocket;

import android.app.Activity;
import android.app.ActivityOptions;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.leanbacklauncher.MLLPersistentService;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfoNew;
import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;
import com.motorola.mobiledesktop.dbg.ui.McpFragment;
import com.motorola.mobiledesktop.desktop.R4MainActivity;
import com.motorola.mobiledesktop.desktop.usb.UsbBottomChooseActivity;
import com.motorola.mobiledesktop.iot.bean.IotPairingRequest;
import com.motorola.mobiledesktop.mdns.NsdReadyForDevice;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.lenovoid.MotoIdAuth;
import com.motorola.readyfor.lenovoid.UserDevice;
import com.motorola.readyfor.pairing.ui.QRcodeFragment;
import com.motorola.readyfor.welcome.WelcomeFeatureActivity;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.smartconnect.installer.IotAppInstallActivity;
import com.motorola.smartconnect.installer.model.ApkInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of several deferred actions, selected by {@link #action}, on a target and a payload.
 */
public final class TaskRunnable4 implements Runnable {
    /**
     * Chooses the branch in run(). A value with no case, such as 0, falls through to the default
     * branch, which expects a MotoUpdateManager target and a PopupWindow payload.
     */
    public final int action;
    /**
     * Second operand of the action. Its runtime type must match the cast in the chosen branch, or
     * run() throws ClassCastException when it executes.
     */
    public final Object payload;
    /**
     * Object the action reads and updates. The same cast rule as the payload applies, and several
     * branches write into its fields directly.
     */
    public final Object target;

    /**
     * The argument order is target, payload, then action code. The websocket branch relies on it
     * when it builds new TaskRunnable4(manager, fragment, 17).
     */
    public TaskRunnable4(Object obj, Object obj2, int i) {
        this.action = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Set only by the websocket branch, to the device id whose socket closed. It stays null
        // when no map holds that socket.
        String str = null;
        // Stays null when the database lookup throws, so a failing query is handled like "no
        // stored record" and the BLE check goes ahead.
        Object iotTempDevice = null;
        switch (this.action) {
            // Fills the install screen. With app details it shows name, size and thumbnail and
            // enables download. Without them it shows the companion app's name and icon and turns
            // the button into a store link.
            case 1:
                IotAppInstallHandler iotAppInstallHandler = (IotAppInstallHandler) this.target;
                iotAppInstallHandler.getClass();
                ApkInfo apkInfo = (ApkInfo) this.payload;
                MotoDesktopLog.debug("IotAppInstallActivity", "onAppDetail appInfo:" + apkInfo);
                IotAppInstallActivity iotAppInstallActivity = iotAppInstallHandler.activity;
                if (apkInfo != null) {
                    iotAppInstallActivity.apkInfo = apkInfo;
                    Object obj = iotAppInstallActivity.binding.appName;
                    ((TextView) obj).setText(iotAppInstallActivity.getString(R.string.installer_app_size, new Object[]{apkInfo.getName(), Long.valueOf((iotAppInstallActivity.apkInfo.getApkSize().longValue() / 1024) / 1024)}));
                    iotAppInstallActivity.binding.appName.setBackgroundColor(iotAppInstallActivity.getColor(R.color.transparent));
                    iotAppInstallActivity.binding.scName.setText(R.string.app_name);
                    iotAppInstallActivity.binding.scName.setBackgroundColor(iotAppInstallActivity.getColor(R.color.transparent));
                    // Glide loads the thumbnail asynchronously into the icon view, so the icon may
                    // show up after the button is already enabled.
                    com.bumptech.glide.Glide.with(iotAppInstallActivity.getApplicationContext()).load(iotAppInstallActivity.apkInfo.getThumbnail()).into(iotAppInstallActivity.binding.appIcon);
                    iotAppInstallActivity.binding.startDownload.setEnabled(true);
                    // The early return keeps the fallback below from overwriting the screen that
                    // was just filled.
                    return;
                }
                // Fallback for a null apkInfo: the screen shows the companion app's name and icon
                // instead.
                Object obj2 = iotAppInstallActivity.binding.appName;
                ((TextView) obj2).setText(iotAppInstallActivity.companionAppInfo.getAppName());
                iotAppInstallActivity.binding.appName.setBackgroundColor(iotAppInstallActivity.getColor(R.color.transparent));
                iotAppInstallActivity.binding.scName.setText(R.string.app_name);
                iotAppInstallActivity.binding.scName.setBackgroundColor(iotAppInstallActivity.getColor(R.color.transparent));
                iotAppInstallActivity.binding.appIcon.setImageDrawable(iotAppInstallActivity.companionAppInfo.getIconDrawable(iotAppInstallActivity.getApplicationContext()));
                iotAppInstallActivity.binding.startDownload.setEnabled(true);
                iotAppInstallActivity.binding.startDownload.setText(R.string.go_to_store);
                // Replaces the button's click handling with a ClickDispatcher bound to the handler
                // with code 13, so the button no longer starts a download.
                iotAppInstallActivity.binding.startDownload.setOnClickListener(new ClickDispatcher(iotAppInstallHandler, 13));
                return;
            // Decides whether a Bluetooth device needs a BLE UUID check. Every skip path sends
            // message 1001 to the manager's handler. Only the last path starts discovery, and it
            // sends no 1001 here.
            case 2:
                IotDeviceManager iotDeviceManager = (IotDeviceManager) this.target;
                BluetoothDevice bluetoothDevice = (BluetoothDevice) this.payload;
                if (!BleUtils.hasBluetoothPermissions(iotDeviceManager.context)) {
                    MotoDesktopLog.info("IotDeviceManager", "NO BLE permission, skip check BLE.");
                    iotDeviceManager.handler.sendEmptyMessage(1001);
                    return;
                } else if (bluetoothDevice.getType() != 2) {
                    MotoDesktopLog.info("IotDeviceManager", "Skip check BLE:" + bluetoothDevice.getType());
                    iotDeviceManager.handler.sendEmptyMessage(1001);
                    return;
                } else {
                    String address = bluetoothDevice.getAddress();
                    // Looks up a stored temporary record keyed by this device's MAC address.
                    DatabaseManager databaseManager = DatabaseManager.getInstance(iotDeviceManager.context);
                    databaseManager.getClass();
                    try {
                        FileExSendCallback iotTempDeviceDao = ((AppDatabase) databaseManager.database).getIotTempDao();
                        iotTempDeviceDao.getClass();
                        // The query runs synchronously through performBlocking with a DbOperation
                        // carrying the address, and the result is cast to IotTemp. Any exception
                        // is only logged.
                        iotTempDevice = (IotTemp) RoomQueryHelper.performBlocking((AppDatabase_Impl) iotTempDeviceDao.filePath, true, false, new DbOperation(address, 18));
                    } catch (Exception e) {
                        MotoDesktopLog.warnWithThrowable("DBManager", "getIotTempDeviceByMac error!", e);
                    }
                    // A stored record means an earlier scan of this address failed, as the log
                    // says. The device is skipped rather than scanned again.
                    if (iotTempDevice != null) {
                        MotoDesktopLog.info("IotDeviceManager", "Already scan failed before skip check BLE:" + AddressMasker.getMetaInfoStr(bluetoothDevice.getAddress()));
                        iotDeviceManager.handler.sendEmptyMessage(1001);
                        return;
                    }
                    // Lazy singleton creation. The second null check inside the lock stops two
                    // threads that both saw null from each creating an instance.
                    if (IotBleManager.instance == null) {
                        synchronized (IotBleManager.class) {
                            if (IotBleManager.instance == null) {
                                IotBleManager.instance = new IotBleManager();
                            }
                        }
                    }
                    // The outcome arrives through a BleScanCallback built with the manager and
                    // code 23, and that callback carries the flow on from here.
                    IotBleManager.instance.discoverUuid(bluetoothDevice.getAddress(), new BleScanCallback(iotDeviceManager, 23));
                    return;
                }
            // Queues a pairing request. The request is dropped without permission, for an
            // unsupported device, or when the queue already holds a request matching its MAC.
            case 3:
                IotDeviceManager iotDeviceManager2 = (IotDeviceManager) this.target;
                if (!BleUtils.hasBluetoothPermissions(iotDeviceManager2.context)) {
                    MotoDesktopLog.warnNoDetail("IotDeviceManager", "enqueueRequest: no ble permission.");
                    return;
                }
                IotPairingRequest iotPairingRequest = (IotPairingRequest) this.payload;
                if (!IotDeviceManager.isSupportedDevice(iotPairingRequest.getDevice())) {
                    MotoDesktopLog.info("IotDeviceManager", "enqueueRequest: not a valid bt class.");
                    return;
                }
                String mac = iotPairingRequest.getMac();
                ConcurrentLinkedQueue concurrentLinkedQueue = iotDeviceManager2.pendingRequests;
                // Scans the pending queue with a predicate built from this MAC address. A match
                // drops the new request, so matching requests are not queued twice.
                if (concurrentLinkedQueue.stream().anyMatch(new AppMatchPredicate(mac, 17))) {
                    MotoDesktopLog.info("IotDeviceManager", "enqueueRequest: ignore duplicate mac " + AddressMasker.getMetaInfoStr(mac));
                    return;
                }
                LogFormatter2.logWithPrefix("enqueueRequest: ", mac, "IotDeviceManager");
                // While the manager's running flag is set, the request waits in the queue.
                // Otherwise addPairingRequest takes it right away.
                if (iotDeviceManager2.running.get()) {
                    concurrentLinkedQueue.add(iotPairingRequest);
                    return;
                } else {
                    iotDeviceManager2.addPairingRequest(iotPairingRequest);
                    return;
                }
            // Serves a provider value for a Uri. On a cache hit it delivers the value and then
            // notifies listeners. On a miss it schedules a query on the executor only when
            // autoQuery is on, and otherwise does nothing.
            case 4:
                IotProviderHelper iotProviderHelper = (IotProviderHelper) this.target;
                ConcurrentHashMap concurrentHashMap = iotProviderHelper.cachedValues;
                Uri uri = (Uri) this.payload;
                if (concurrentHashMap.containsKey(uri)) {
                    // ConcurrentHashMap holds no null values, so get returns null here only if
                    // another thread removed the key after containsKey.
                    iotProviderHelper.onValueLoaded(uri, (String) concurrentHashMap.get(uri));
                    iotProviderHelper.notifyListeners();
                    return;
                } else if (iotProviderHelper.autoQuery) {
                    iotProviderHelper.executor.execute(new DelayedRemoteTask(iotProviderHelper, 3));
                    return;
                } else {
                    return;
                }
            // Handles the initialization result, a Pair of success flag and error. The flag is
            // always stored. When the user is not logged in, it then chooses the success or the
            // failure path, and when logged in nothing more happens.
            case 5:
                IotStatusManager iotStatusManager = (IotStatusManager) this.target;
                kotlin.Pair objectPair = (kotlin.Pair) this.payload;
                iotStatusManager.getClass();
                StringBuilder sb = new StringBuilder("InitializationListener bool:");
                sb.append(objectPair.getFirst());
                sb.append(", error:");
                sb.append(objectPair.getSecond());
                sb.append(", isLogin:");
                CommonUtils2.appendBooleanAndLog(sb, "IotStatusManager", iotStatusManager.statusManager.isLogin);
                IotStatusManager2 iotStatusManager2 = iotStatusManager.statusManager;
                // The flag is written before the login check, so a logged-in session still records
                // the latest initialization result.
                iotStatusManager2.initSuccess = (Boolean) objectPair.getFirst();
                if (iotStatusManager2.isLogin) {
                    return;
                }
                if (iotStatusManager2.initSuccess.booleanValue()) {
                    IotStatusManager2.onInitSuccess(iotStatusManager.statusManager);
                    return;
                } else {
                    iotStatusManager.statusManager.onInitFailed();
                    return;
                }
            // Handles a token failure. A true payload clears the stored token before asking for a
            // new one, and false is only logged.
            case 6:
                IotStatusManager iotStatusManager3 = (IotStatusManager) this.target;
                iotStatusManager3.getClass();
                Boolean bool = (Boolean) this.payload;
                MotoDesktopLog.debug("IotStatusManager", "InitializationListener onTokenFailed aBoolean:" + bool);
                if (bool.booleanValue()) {
                    iotStatusManager3.statusManager.token = null;
                    iotStatusManager3.statusManager.refreshToken();
                    return;
                }
                return;
            // Runs the login step with the payload's CountDownLatch. What the latch is counted
            // down for is up to ensureLoginInvoked.
            case 8:
                LenovoIdManager lenovoIdManager = (LenovoIdManager) this.target;
                LenovoIdManager.ensureLoginInvoked(lenovoIdManager, (CountDownLatch) this.payload);
                return;
            // Binds the payload device through the Lenovo ID manager.
            case 9:
                LenovoIdManager.bindDevice((LenovoIdManager) this.target, (UserDevice.Device) this.payload);
                return;
            // Stops the persistent service first, then disables the binding component for the
            // payload context.
            case 10:
                String serviceTag = MLLPersistentService.TAG;
                MLLPersistentService mLLPersistentService = (MLLPersistentService) this.target;
                mLLPersistentService.stopSelf();
                String helperTag = AppModeUtils.logTag;
                AppModeUtils.setBindingComponentEnabled((Context) this.payload, false, Boolean.FALSE);
                return;
            // Passes the status text to the debug fragment.
            case 11:
                ((McpFragment) this.target).updateStatus((String) this.payload);
                return;
            // Registers a remote client once per real device id. A new id stores a clone with
            // service id 204 and sends the usable status built from the original payload. An id
            // already present does nothing.
            case 13:
                MessageHelper messageHelper = (MessageHelper) this.target;
                ConcurrentHashMap concurrentHashMap2 = messageHelper.clientsById;
                RemoteClient remoteClient = (RemoteClient) this.payload;
                if (!concurrentHashMap2.containsKey(remoteClient.getRealDeviceId())) {
                    // The map stores the clone, not the payload, and the service id is set only on
                    // the clone.
                    RemoteClient clone = remoteClient.clone();
                    clone.setServiceId(204);
                    concurrentHashMap2.put(remoteClient.getRealDeviceId(), clone);
                    messageHelper.sendUsableStatus(remoteClient);
                    return;
                }
                return;
            // On an activity event, starts mDNS discovery unless the phone is in desktop mode or
            // the activity belongs to Moto Connect. The three named activities are skipped
            // completely.
            case 14:
                LinkedList linkedList = MobileDesktopApplication.activities;
                MobileDesktopApplication mobileDesktopApplication = (MobileDesktopApplication) this.target;
                mobileDesktopApplication.getClass();
                Activity activity = (Activity) this.payload;
                String name = activity.getClass().getName();
                boolean isBelongToMotoConnect = activity instanceof BaseAppCompatActivity ? ((BaseAppCompatActivity) activity).isBelongToMotoConnect() : false;
                if (name.equals(R4MainActivity.class.getName()) || name.equals(WelcomeFeatureActivity.class.getName()) || name.equals(UsbBottomChooseActivity.class.getName())) {
                    return;
                }
                // This condition equals !(desktop mode || belongs to Moto Connect).
                if ((DeviceUtil.isDesktopMode(mobileDesktopApplication.getApplicationContext()) || isBelongToMotoConnect) ? false : true) {
                    CommonUtils2.appendBooleanAndLog(new StringBuilder("changeMdnsManagerState() start:"), "MobileDesktopApplication", mobileDesktopApplication.started);
                    // start() is called on every qualifying event. Only the callback registration
                    // below is guarded by the started flag.
                    MdnsManager.getInstance(MobileDesktopApplication.instance).start();
                    // The started flag keeps the callbacks from being added to the USB network
                    // list more than once.
                    if (!mobileDesktopApplication.started) {
                        List list = RdpNetworkManager.getInstance(mobileDesktopApplication).usbNetworkList;
                        list.add(mobileDesktopApplication.callbacks);
                        mobileDesktopApplication.started = true;
                        return;
                    }
                    return;
                }
                return;
            // Releases display scanning: it stops a pending scan, then drops the nearby-display
            // callback unless a connection is in progress, and finally empties the display list.
            case 15:
                MotoAiManager motoAiManager = (MotoAiManager) this.target;
                NearbyDisplaysRepository nearbyDisplaysRepository = (NearbyDisplaysRepository) this.payload;
                CommonUtils2.appendBooleanAndLog(new StringBuilder("releaseRunnable mIsScanning:"), "MotoAiManager", motoAiManager.getMIsPending());
                if (motoAiManager.getMIsPending()) {
                    nearbyDisplaysRepository.stopScanByClass("MotoAiManager");
                    motoAiManager.setMIsPending(false);
                }
                // While mIsConnecting is set, the callback stays registered and mTvConnection is
                // kept.
                if (!motoAiManager.mIsConnecting) {
                    DisplayListener displayListener = motoAiManager.getMTvConnection();
                    if (displayListener != null) {
                        nearbyDisplaysRepository.removeNearbyDisplayCallback(displayListener);
                    }
                    motoAiManager.setMTvConnection(null);
                }
                // The display list is reset to an empty list on every path, whether or not a scan
                // or a connection was active.
                motoAiManager.mDisplayList = kotlin.collections.EmptyList.INSTANCE;
                return;
            // The box holds a package name, and a null or empty name does nothing. A running task
            // of that package is moved to the connected display. Otherwise the package's launch
            // intent is started there.
            case 16:
                ObjectBox objectBox = (ObjectBox) this.target;
                CharSequence charSequence = (CharSequence) objectBox.value;
                if (charSequence == null || charSequence.length() == 0) {
                    return;
                }
                MotoAiManager motoAiManager2 = (MotoAiManager) this.payload;
                Context context = motoAiManager2.mContext;
                MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(context);
                Intent launchIntent = coreManager.getLaunchIntentForPackage2((String) objectBox.value, 0);
                int displayId = ConnectStateManager.getInstance(context).displayManager.displayId;
                // The first task whose package is non-empty and equal to the boxed name wins, and
                // -1 marks "none found". For example, tasks ("", 5) and (pkg, 9) give 9.
                Iterator it = coreManager.getRunningTasks().iterator();
                int taskId;
                while (true) {
                    if (!it.hasNext()) {
                        taskId = -1;
                        break;
                    }
                    Object next = it.next();
                    Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                    MotoRunningTaskInfoNew motoRunningTaskInfoNew = (MotoRunningTaskInfoNew) next;
                    if (!TextUtils.isEmpty(motoRunningTaskInfoNew.pkg) && motoRunningTaskInfoNew.pkg.equals(objectBox.value)) {
                        taskId = motoRunningTaskInfoNew.taskId;
                        break;
                    }
                }
                MiscUtils.logWithNumbers(taskId, displayId, "onDisplayConnected taskId:", " displayId:", "MotoAiManager");
                // Moving the existing task takes priority over starting a second copy of the app.
                if (taskId != -1) {
                    coreManager.moveRootTaskToDisplay(taskId, displayId);
                    return;
                }
                // With no launch intent for the package, nothing is started.
                if (launchIntent != null) {
                    // The feature flag chooses between ActivityOptions with a launch display id
                    // and startFullScreenAppAsUser. Both put the app on displayId.
                    if (FeatureFlags2.useLaunchDisplayOptions) {
                        ActivityOptions makeBasic = ActivityOptions.makeBasic();
                        makeBasic.setLaunchDisplayId(displayId);
                        coreManager.startAppWithActivityOptions2(launchIntent, makeBasic.toBundle(), 0);
                        return;
                    }
                    coreManager.startFullScreenAppAsUser(displayId, 0, launchIntent);
                    return;
                }
                return;
            // Hands the current nonce-to-real-id map to the QR fragment. The websocket-removal
            // branch queues this action.
            case 17:
                MotoConnectivityManager motoConnectivityManager = (MotoConnectivityManager) this.target;
                ((QRcodeFragment) this.payload).onPairedDeviceWsChanged(motoConnectivityManager.nonceToRealId);
                return;
            // Cleans up after a websocket closes. It drops the socket from the Wi-Fi Direct group,
            // connection-type and real-id maps, then from the device-id map with its related
            // entries. It then tells listeners and schedules the Wi-Fi Direct group teardown.
            case 18:
                MotoConnectivityManager motoConnectivityManager2 = (MotoConnectivityManager) this.target;
                motoConnectivityManager2.getClass();
                WebSocket openSocketSession = (WebSocket) this.payload;
                AssistLog.logInfo("MotoConnectivityManager", "removeWebSocket, ws: " + openSocketSession);
                if (motoConnectivityManager2.wsToWfdGroup.containsKey(openSocketSession)) {
                    AssistLog.logInfo("MotoConnectivityManager", "removeWebSocket that is connected via wfd, groupName = " + ((String) motoConnectivityManager2.wsToWfdGroup.get(openSocketSession)));
                    motoConnectivityManager2.wsToWfdGroup.remove(openSocketSession);
                }
                motoConnectivityManager2.connTypes.remove(openSocketSession);
                // Sockets are compared by identity. At most one real-id entry is removed because
                // of the break. ConcurrentHashMap iterators allow remove() during the walk.
                ConcurrentHashMap concurrentHashMap3 = motoConnectivityManager2.webSocketsByRealId;
                Iterator<String> it2 = concurrentHashMap3.keySet().iterator();
                while (it2.hasNext()) {
                    String next3 = it2.next();
                    if (concurrentHashMap3.get(next3) == openSocketSession) {
                        AssistLog.logInfo("MotoConnectivityManager", "removeWebSocket, realDeviceId: " + next3);
                        concurrentHashMap3.remove(next3);
                        break;
                    }
                }
                // On the first device id mapped to this socket, it also removes that id from
                // nonceToRealId and the socket from extraMap. It then queues one code-17 action
                // per pending QR fragment on the callback executor.
                ConcurrentHashMap concurrentHashMap4 = motoConnectivityManager2.webSockets;
                Iterator<String> it3 = concurrentHashMap4.keySet().iterator();
                while (it3.hasNext()) {
                    String next2 = it3.next();
                    if (concurrentHashMap4.get(next2) != openSocketSession) {
                        continue;
                    }
                    AssistLog.logInfo("MotoConnectivityManager", "removeWebSocket, deviceId = " + next2);
                    concurrentHashMap4.remove(next2);
                    motoConnectivityManager2.nonceToRealId.remove(next2);
                    motoConnectivityManager2.extraMap.remove(openSocketSession);
                    Iterator it4 = motoConnectivityManager2.pendingSet.iterator();
                    while (it4.hasNext()) {
                        QRcodeFragment qRcodeFragment = (QRcodeFragment) it4.next();
                        motoConnectivityManager2.callbackExecutor.execute(new TaskRunnable4(motoConnectivityManager2, qRcodeFragment, 17));
                    }
                    // The matched device id is kept so the close notification below can name the
                    // device.
                    str = next2;
                    break;
                }
                // When no device-id entry held the socket, the id is taken from pendingSockets. It
                // may still be null.
                if (TextUtils.isEmpty(str)) {
                    str = motoConnectivityManager2.pendingSockets.get(openSocketSession);
                }
                DeviceBean deviceBean = motoConnectivityManager2.getDeviceBean(str);
                // With an id but no stored bean, a minimal DeviceBean is built from the id. With
                // neither, no close notification is sent.
                if (deviceBean == null && str != null) {
                    deviceBean = new DeviceBean(str);
                }
                if (deviceBean != null) {
                    AssistLog.logInfo("MotoConnectivityManager", "notifyOnClose");
                    // Each non-null listener gets a MultiTaskRunnable with code 23, the bean and
                    // the socket, run on the callback executor rather than on this thread.
                    for (DeviceCallback deviceCallback : (Collection<DeviceCallback>) motoConnectivityManager2.connectivityListeners.values()) {
                        if (deviceCallback != null) {
                            motoConnectivityManager2.callbackExecutor.execute(new MultiTaskRunnable(deviceCallback, 23, deviceBean, openSocketSession));
                        }
                    }
                }
                AssistLog.logInfo("MotoConnectivityManager", "delayRemoveLocalWfdGoAfterWsClose");
                // While a group removal is already pending, nothing is scheduled. Otherwise
                // message 2 is removed and posted again 5000 ms later, so several closes within 5
                // seconds yield one message 5 seconds after the last one.
                if (motoConnectivityManager2.wifiDirectMgr.isGroupRemovePending()) {
                    AssistLog.logInfo("MotoConnectivityManager", "WfdPolicyInUsed");
                } else {
                    motoConnectivityManager2.handler.removeMessages(2);
                    motoConnectivityManager2.handler.sendEmptyMessageDelayed(2, 5000L);
                }
                // The pending entry is removed last, because it served as the fallback id source
                // above.
                motoConnectivityManager2.pendingSockets.remove(openSocketSession);
                return;
            // Replaces the P2P device list with the event's list and notifies listeners.
            case 19:
                com.motorola.mobiledesktop.manager.MotoDiscoveryManager bleServicePolicy = (com.motorola.mobiledesktop.manager.MotoDiscoveryManager) this.target;
                bleServicePolicy.getClass();
                P2pDiscoveredDevicesEvent p2pDiscoveredDevicesEvent = (P2pDiscoveredDevicesEvent) this.payload;
                MotoDesktopLog.debug("MotoDiscoveryManager", "onP2pDiscoveredDevicesEvent event:" + p2pDiscoveredDevicesEvent);
                bleServicePolicy.p2pDevices = p2pDiscoveredDevicesEvent.devices;
                bleServicePolicy.notifyDeviceListChanged();
                return;
            // Rebuilds the BLE list from the payload. It skips file-ex alliance devices and
            // resolves each real id against the service list. Duplicates by real id are removed
            // while keeping the older timestamp.
            case 20:
                MotoDiscoveryManager motoDiscoveryManager = (MotoDiscoveryManager) this.target;
                long currentTimeMillis = System.currentTimeMillis();
                AssistLog.logInfo("R4ADiscoveryManager", "onBleDeviceListChange start");
                ArrayList arrayList = motoDiscoveryManager.bleDeviceList;
                // Clearing first means duplicates are only found among devices in this payload.
                arrayList.clear();
                Iterator it5 = ((ArrayList) this.payload).iterator();
                while (it5.hasNext()) {
                    ReadyForDevice readyForDevice = (ReadyForDevice) it5.next();
                    if (!readyForDevice.isFileExAlliance()) {
                        String realId = BleBroadcastHelper.findDeviceId(readyForDevice.getDeviceId(), motoDiscoveryManager.serviceList);
                        DeviceBean deviceBean2 = new DeviceBean(readyForDevice, "1");
                        deviceBean2.setRealDeviceId(realId);
                        // Beans with an empty real id are never merged, so several of them can
                        // stay in the list.
                        if (!TextUtils.isEmpty(realId)) {
                            Iterator it6 = arrayList.iterator();
                            while (it6.hasNext()) {
                                DeviceBean existingBean = (DeviceBean) it6.next();
                                if (!TextUtils.isEmpty(existingBean.getRealDeviceId()) && realId.equals(existingBean.getRealDeviceId())) {
                                    AssistLog.logVerbose("R4ADiscoveryManager", "exited the same device:" + existingBean + " new:" + deviceBean2);
                                    // If bean A (real id r, time t1) is already listed and B
                                    // arrives with r, B takes t1, A is removed, and B is appended
                                    // at the end.
                                    deviceBean2.setTimestamp(existingBean.getTimestamp());
                                    arrayList.remove(existingBean);
                                    break;
                                }
                            }
                        }
                        arrayList.add(deviceBean2);
                    }
                }
                AssistLog.logInfo("R4ADiscoveryManager", "onBleDeviceListChange end cost time:" + (System.currentTimeMillis() - currentTimeMillis));
                motoDiscoveryManager.combineDeviceList();
                return;
            // Rebuilds the mDNS/USB list. USB services go in first with source "0". Each mDNS
            // device then either adds ",3" to the first matching entry or is added with source
            // "3".
            case 21:
                com.motorola.mobiledesktop.manager.MotoDiscoveryManager bleServicePolicy2 = (com.motorola.mobiledesktop.manager.MotoDiscoveryManager) this.target;
                ArrayList arrayList2 = bleServicePolicy2.dnsDeviceList;
                arrayList2.clear();
                com.motorola.mobiledesktop.mdns.UsbDiscoveryManager usbDiscoveryManager = (com.motorola.mobiledesktop.mdns.UsbDiscoveryManager) this.payload;
                // Iterating over a new ArrayList copy of the found services means later changes in
                // the USB manager do not affect this loop.
                ArrayList arrayList3 = new ArrayList(usbDiscoveryManager.getFoundServices());
                int size = arrayList3.size();
                DeviceHelper deviceHelper = bleServicePolicy2.deviceHelper;
                if (size > 0) {
                    Iterator it7 = arrayList3.iterator();
                    while (it7.hasNext()) {
                        arrayList2.add(new com.motorola.mobiledesktop.desktop.pc.DeviceBean((NsdReadyForDevice) it7.next(), "0"));
                    }
                }
                List mdnsList = bleServicePolicy2.mdnsManager.getDevices();
                if (mdnsList.size() > 0) {
                    Iterator it8 = mdnsList.iterator();
                    while (it8.hasNext()) {
                        ReadyForDevice nsdReadyForDevice = (NsdReadyForDevice) it8.next();
                        Iterator it9 = arrayList2.iterator();
                        boolean z = false;
                        while (true) {
                            if (!it9.hasNext()) {
                                break;
                            }
                            com.motorola.mobiledesktop.desktop.pc.DeviceBean deviceBean3 = (com.motorola.mobiledesktop.desktop.pc.DeviceBean) it9.next();
                            String deviceId = nsdReadyForDevice.getDeviceId();
                            String deviceId2 = deviceBean3.getDeviceId();
                            // A device seen over both USB and mDNS ends up with source "0,3". A
                            // second mDNS entry matching an earlier mDNS one turns "3" into "3,3".
                            if (deviceHelper.isSameDevice(deviceId, deviceId2)) {
                                MotoDesktopLog.debug("MotoDiscoveryManager", "addMdnsDiscoveryListener found same device:" + deviceBean3);
                                deviceBean3.source = deviceBean3.source + ",3";
                                z = true;
                                break;
                            }
                        }
                        if (!z) {
                            arrayList2.add(new com.motorola.mobiledesktop.desktop.pc.DeviceBean(nsdReadyForDevice, "3"));
                        }
                    }
                }
                // The mDNS/USB list joins the BLE and QR ones in the combined list the screens show.
                bleServicePolicy2.combineLastDatasAndUpdateUI();
                return;
            // Replaces the service list, then recomputes the real id of every BLE and mDNS bean
            // against the new list, so beans whose service disappeared get whatever findDeviceId
            // returns for them.
            case 22:
                MotoDiscoveryManager motoDiscoveryManager2 = (MotoDiscoveryManager) this.target;
                ArrayList arrayList4 = motoDiscoveryManager2.serviceList;
                arrayList4.clear();
                arrayList4.addAll((List) this.payload);
                AssistLog.logInfo("R4ADiscoveryManager", "update device to:" + arrayList4);
                Iterator it10 = motoDiscoveryManager2.bleDeviceList.iterator();
                while (it10.hasNext()) {
                    DeviceBean deviceBean4 = (DeviceBean) it10.next();
                    deviceBean4.setRealDeviceId(BleBroadcastHelper.findDeviceId(deviceBean4.getDeviceId(), arrayList4));
                }
                Iterator it11 = motoDiscoveryManager2.dnsDeviceList.iterator();
                while (it11.hasNext()) {
                    DeviceBean deviceBean5 = (DeviceBean) it11.next();
                    deviceBean5.setRealDeviceId(BleBroadcastHelper.findDeviceId(deviceBean5.getDeviceId(), arrayList4));
                }
                motoDiscoveryManager2.combineDeviceList();
                return;
            // Applies a remote device name to the first BLE bean that matches its nonce id. The
            // loop stops at that match even if the name is empty, and listeners hear about it only
            // when a non-empty name was set.
            case 23:
                com.motorola.mobiledesktop.manager.MotoDiscoveryManager bleServicePolicy3 = (com.motorola.mobiledesktop.manager.MotoDiscoveryManager) this.target;
                ArrayList arrayList5 = bleServicePolicy3.bleDeviceList;
                if (arrayList5 == null) {
                    return;
                }
                RemoteDevice remoteDevice = (RemoteDevice) this.payload;
                Iterator it12 = arrayList5.iterator();
                boolean z2 = false;
                while (true) {
                    if (!it12.hasNext()) {
                        break;
                    }
                    com.motorola.mobiledesktop.desktop.pc.DeviceBean deviceBean6 = (com.motorola.mobiledesktop.desktop.pc.DeviceBean) it12.next();
                    if (bleServicePolicy3.isBleDevice(deviceBean6)) {
                        String deviceId3 = deviceBean6.getDeviceId();
                        String nonceDeviceId = remoteDevice.nonceDeviceId;
                        if (bleServicePolicy3.deviceHelper.isSameDevice(deviceId3, nonceDeviceId)) {
                            if (!TextUtils.isEmpty(remoteDevice.deviceName)) {
                                z2 = true;
                                deviceBean6.setDeviceName(remoteDevice.deviceName);
                            }
                            break;
                        }
                    }
                }
                MiscUtils.logConcatBool("updateBleDeviceName needUpdate:", "MotoDiscoveryManager", z2);
                if (z2) {
                    bleServicePolicy3.notifyDeviceListChanged();
                    return;
                }
                return;
            // Removes a QR-code device by id. Listeners are notified only when an entry was
            // actually removed.
            case 24:
                com.motorola.mobiledesktop.manager.MotoDiscoveryManager bleServicePolicy4 = (com.motorola.mobiledesktop.manager.MotoDiscoveryManager) this.target;
                HashMap hashMap = bleServicePolicy4.qrcodeDeviceMap;
                String str3 = (String) this.payload;
                if (hashMap.remove(str3) != null) {
                    MotoDesktopLog.debug("MotoDiscoveryManager", "removeQrcodeDevice - deviceId:" + str3);
                    bleServicePolicy4.notifyDeviceListChanged();
                    return;
                }
                return;
            // An mDNS device was lost. The first bean with the same host IP is removed, and
            // Objects.equals also matches when both IPs are null. The lists are recombined even
            // when nothing matched.
            case 25:
                com.motorola.mobiledesktop.manager.MotoDiscoveryManager bleServicePolicy5 = ((DiscoveryListener) this.target).manager;
                ArrayList arrayList6 = bleServicePolicy5.dnsDeviceList;
                Iterator it13 = arrayList6.iterator();
                while (it13.hasNext()) {
                    com.motorola.mobiledesktop.desktop.pc.DeviceBean deviceBean7 = (com.motorola.mobiledesktop.desktop.pc.DeviceBean) it13.next();
                    if (deviceBean7 != null && Objects.equals(((NsdReadyForDevice) this.payload).hostIp, deviceBean7.ip)) {
                        arrayList6.remove(deviceBean7);
                        break;
                    }
                }
                bleServicePolicy5.combineLastDatasAndUpdateUI();
                return;
            // Rebuilds the BLE list. A bean without a name takes the name of the first remote
            // device with the same id. If the name is still empty, it is built from the OS label
            // (or the "unknown" string) and the Bluetooth address.
            case 26:
                com.motorola.mobiledesktop.manager.MotoDiscoveryManager bleServicePolicy6 = (com.motorola.mobiledesktop.manager.MotoDiscoveryManager) this.target;
                ArrayList arrayList7 = bleServicePolicy6.bleDeviceList;
                arrayList7.clear();
                ArrayList arrayList8 = new ArrayList();
                DeviceHelper deviceHelper2 = bleServicePolicy6.deviceHelper;
                deviceHelper2.getRemoteDevices();
                arrayList8.addAll(deviceHelper2.getRemoteDevices());
                Iterator it14 = ((ArrayList) this.payload).iterator();
                while (it14.hasNext()) {
                    ReadyForDevice readyForDevice2 = (ReadyForDevice) it14.next();
                    readyForDevice2.setDeviceId(readyForDevice2.getDeviceId());
                    com.motorola.mobiledesktop.desktop.pc.DeviceBean deviceBean8 = new com.motorola.mobiledesktop.desktop.pc.DeviceBean(readyForDevice2, "1");
                    if (TextUtils.isEmpty(deviceBean8.getDeviceName())) {
                        Iterator it15 = arrayList8.iterator();
                        while (it15.hasNext()) {
                            RemoteDevice remoteDevice2 = (RemoteDevice) it15.next();
                            if (remoteDevice2 != null && deviceHelper2.isSameDevice(deviceBean8.getDeviceId(), remoteDevice2.nonceDeviceId)) {
                                deviceBean8.setDeviceName(remoteDevice2.deviceName);
                                break;
                            }
                        }
                        if (TextUtils.isEmpty(deviceBean8.getDeviceName())) {
                            // The fallback name is label + "_" + address, or just the label when
                            // the address is empty.
                            StringBuilder sb2 = new StringBuilder(BleUuidConstants.osNames.get(deviceBean8.getDeviceOs(), bleServicePolicy6.context.getString(R.string.unknown_file_name)));
                            String bluetoothAddress = deviceBean8.getBluetoothAddress();
                            if (!TextUtils.isEmpty(bluetoothAddress)) {
                                sb2.append("_");
                                sb2.append(bluetoothAddress);
                            }
                            deviceBean8.setDeviceName(sb2.toString());
                        }
                    }
                    arrayList7.add(deviceBean8);
                }
                // The BLE list joins the mDNS and QR ones in the combined list the screens show, whose
                // listeners combineDeviceList notifies.
                bleServicePolicy6.combineLastDatasAndUpdateUI();
                return;
            // Runs the Lenovo ID login with the payload's CyclicBarrier.
            case 27:
                MotoIdAuth motoIdAuth = (MotoIdAuth) this.target;
                MotoIdAuth.lenovoIdManagerLoginInternal(motoIdAuth, (CyclicBarrier) this.payload);
                return;
            // Requests UKI info, which goes to the payload listener.
            case 28:
                MotoIdAuth motoIdAuth2 = (MotoIdAuth) this.target;
                MotoIdAuth.requestUkiInfo(motoIdAuth2, (LenovoIdManager.OnUkiInfoListener) this.payload);
                return;
            // Shows the popup at the bottom of the activity's decor view; 80 is Gravity.BOTTOM,
            // with zero offsets.
            default:
                PopupWindow popupWindow = (PopupWindow) this.payload;
                MotoUpdateManager motoUpdateManager = (MotoUpdateManager) this.target;
                try {
                    popupWindow.showAtLocation(motoUpdateManager.activity.getWindow().getDecorView(), 80, 0, 0);
                    return;
                } catch (Exception e2) {
                    ToolHelper.logError(e2, "showPrcUpgradeNotice fail:", "MotoUpdateManager");
                    return;
                }
        }
    }
}
