/*
 * Many unrelated callers share this one Runnable: run switches on the opcode and casts owner and
 * parameter to the types that branch expects. The branches cover WebRTC ICE candidate exchange,
 * circular avatar rendering, dashboard tiles and toasts, device status over a WebSocket, favorite
 * device ordering, preparing files to send, image window readiness, and hotspot connect,
 * disconnect and Wi-Fi broadcasts. Most branches mutate owner state such as lock-guarded candidate
 * queues, device lists or a concurrent status map. Opcode 19 chains into opcode 20 through the
 * main looper, and opcodes without a case reach the scan-results branch.
 */
package com.motorola.mobiledesktop;

import org.java_websocket.WebSocket;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher3.icons.cache.HandlerRunnable;
import com.google.gson.Gson;
import com.lenovo.hec.lenovoextend.nfsclientlib.FileSaveTask;
import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.dbg.ui.FeatureFragment;
import com.motorola.mobiledesktop.manager.TetheringConfirmActivity;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.mobiledesktop.service.beans.DeviceStatusData;
import com.motorola.mobiledesktop.smartshare.FullscreenImageWindow;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.lenovoid.UkiInfo;
import com.motorola.readyfor.settings.GlobalSettingsActivity;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.connectivity.bean.GattData;
import com.motorola.readyforassist.connectivity.bean.HotspotData;
import com.motorola.readyforassist.service.DeviceStatusServiceHelper;
import com.syteza.continuity.board.util.Constants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import kotlinx.coroutines.CancellableContinuation;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.impl.store.Cursor;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglRenderer;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that performs one of several deferred tasks, selected by {@link #opcode},
 * on the given owner object and parameter.
 */
public final class BulkUpdateTask implements Runnable {
    /**
     * Picks the branch run takes; any value without its own case falls through to the default
     * Wi-Fi scan-results branch.
     */
    public final int opcode;
    /**
     * Its required type differs per opcode, so pairing an opcode with the wrong owner fails with
     * ClassCastException only when run executes, not at construction.
     */
    public final Object owner;
    /**
     * Per-branch input such as a JSON string, an Intent, a list, a WebSocket, a MotionEvent or a
     * Runnable, cast the same way as owner.
     */
    public final Object parameter;

    /**
     * Only stores the three values; no work happens until run is called, so a task can be built on
     * one thread and executed on another, as opcode 19 does when it posts opcode 20 to the main
     * looper.
     */
    public BulkUpdateTask(Object owner, Object parameter, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.parameter = parameter;
    }

    /**
     * A connect counts only when a device is pending and the phone is on either the target SSID or
     * the SSID being joined; a disconnect counts only when a device is connected and the phone is
     * on neither. Broadcasts with other actions are ignored.
     */
    private final void handleWifiStateChange() {
        ServiceActionReceiver serviceActionReceiver = (ServiceActionReceiver) this.owner;
        // getClass works as a null check: a null owner fails here with NullPointerException before
        // the intent is read.
        serviceActionReceiver.getClass();
        Intent intent = (Intent) this.parameter;
        if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
            com.motorola.readyforassist.service.HotspotServiceHelper hotspotServiceHelper = serviceActionReceiver.service;
            // The pending flag is cleared as soon as a STATE_CHANGE arrives, whether or not the
            // networkInfo extra is present.
            if (hotspotServiceHelper.stateChangePending) {
                hotspotServiceHelper.stateChangePending = false;
            }
            // Without the networkInfo extra nothing further happens for this broadcast.
            NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
            if (networkInfo != null) {
                AssistLog.logInfo("HotspotServiceHelper", "isConnected = " + networkInfo.isConnected());
                boolean connected = networkInfo.isConnected();
                WifiHelper wifiUtils = hotspotServiceHelper.wifiUtils;
                if (connected) {
                    AssistLog.logInfo("HotspotServiceHelper", "localIp = " + CommonUtils.getWifiIpAddress(hotspotServiceHelper.context));
                    if (hotspotServiceHelper.pendingDevice != null
                            && (wifiUtils.isConnectedTo(hotspotServiceHelper.ssid) || wifiUtils.isConnectedTo(hotspotServiceHelper.connectingSsid))) {
                        hotspotServiceHelper.notifyConnected();
                        WifiManager wifiManager = (WifiManager) wifiUtils.primary;
                        DhcpInfo dhcpInfo;
                        String serverAddress;
                        // The DHCP server address, converted from its int form by intToIpString,
                        // is what connectServerMonitorPort is given; it stays null when there is
                        // no connection info or no DHCP info.
                        if (wifiManager.getConnectionInfo() != null && (dhcpInfo = wifiManager.getDhcpInfo()) != null) {
                            serverAddress = CommonUtils.intToIpString(dhcpInfo.serverAddress);
                        } else {
                            serverAddress = null;
                        }
                        hotspotServiceHelper.connectServerMonitorPort(0, serverAddress);
                    }
                } else if (hotspotServiceHelper.connectedDevice != null) {
                    // A disconnect broadcast can arrive while the phone is still on one of the two
                    // SSIDs; that case is only logged, so a live connection is not reported as
                    // lost.
                    if (!wifiUtils.isConnectedTo(hotspotServiceHelper.ssid) && !wifiUtils.isConnectedTo(hotspotServiceHelper.connectingSsid)) {
                        hotspotServiceHelper.notifyDisconnected();
                    } else {
                        AssistLog.logWarn("HotspotServiceHelper", "Wifi is connected but get disconnect broadcast. Ignore this!");
                    }
                }
            }
        }
    }

    /**
     * Each branch returns on its own; any throwable raised inside, checked exceptions included,
     * leaves through the catch at the end.
     */
    @Override
    public final void run() {
        try {
            switch (this.opcode) {
                case 0:
                    Logger logger = LogHelper.logger;
                    ScreenShareConnection2 rtcDataChannelHolder = (ScreenShareConnection2) this.owner;
                    rtcDataChannelHolder.getClass();
                    LogHelper.debug("R4SS Connection", "+++++++++++++handleIceCandidate");
                    // Expects a JSON object with string id, int label and string candidate; a
                    // missing key makes JSONObject throw JSONException, which run rethrows.
                    String candidateJson = (String) this.parameter;
                    LogHelper.debug("R4SS Connection", "iceCandidate: ".concat(candidateJson));
                    JSONObject candidateObject = new JSONObject(candidateJson);
                    LogHelper.debug("R4SS Connection", "connectToSignallingServer: receiving candidates");
                    IceCandidate remoteCandidate = new IceCandidate(candidateObject.getString("id"), candidateObject.getInt("label"), candidateObject.getString("candidate"));
                    PeerConnection peerConnection = rtcDataChannelHolder.peerConnection;
                    // A remote candidate can arrive before the remote description is applied; it
                    // is then queued in pendingIceCandidates under trackLock instead of being
                    // added, and the same happens while peerConnection is still null.
                    if ((peerConnection != null ? peerConnection.getRemoteDescription() : null) == null) {
                        LogHelper.debug("R4SS Connection", "remoteDescription is null, cache remote candidate");
                        ReentrantLock reentrantLock = rtcDataChannelHolder.trackLock;
                        reentrantLock.lock();
                        rtcDataChannelHolder.pendingIceCandidates.add(remoteCandidate);
                        reentrantLock.unlock();
                        return;
                    } else {
                        PeerConnection peerConnection2 = rtcDataChannelHolder.peerConnection;
                        // The logged value is the boolean from addIceCandidate, or "null" if
                        // peerConnection became null between the two reads.
                        LogHelper.debug("R4SS Connection", "added candidate: " + String.valueOf(peerConnection2 != null ? Boolean.valueOf(peerConnection2.addIceCandidate(remoteCandidate)) : null));
                        return;
                    }
                case 1:
                    IceCandidate localCandidate = (IceCandidate) this.parameter;
                    Logger logger2 = LogHelper.logger;
                    ScreenShareConnection2 rtcDataChannelHolder2 = (ScreenShareConnection2) this.owner;
                    rtcDataChannelHolder2.getClass();
                    LogHelper.debug("R4SS Connection", "onIceCandidate: ");
                    // Uses the same keys branch 0 parses (label, id, candidate), plus type set to
                    // candidate.
                    JSONObject candidateMessage = new JSONObject();
                    try {
                        candidateMessage.put("label", localCandidate.sdpMLineIndex);
                        candidateMessage.put("id", localCandidate.sdpMid);
                        candidateMessage.put("candidate", localCandidate.sdp);
                        candidateMessage.put("type", "candidate");
                        LogHelper.debug("R4SS Connection", "onIceCandidate: sending candidate " + candidateMessage);
                        PeerConnection peerConnection3 = rtcDataChannelHolder2.peerConnection;
                        // checkNotNull throws when peerConnection is null, so a local candidate is
                        // never queued before a connection object exists.
                        Intrinsics.checkNotNull(peerConnection3);
                        // With a remote description set, the candidate goes out at once through
                        // the mediaStats callback; otherwise the JSON is stored in
                        // remoteCandidates under trackLock, so sending waits until the remote side
                        // is known.
                        if (peerConnection3.getRemoteDescription() != null) {
                            LogHelper.debug("R4SS Connection", "onIceCandidate: sending candidate " + candidateMessage);
                            FunctionReferenceAdapter sendCallback = rtcDataChannelHolder2.mediaStats;
                            // An unset callback raises an uninitialized-property exception naming
                            // sendIceCandidateCallback rather than a plain NullPointerException.
                            if (sendCallback == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sendIceCandidateCallback");
                                throw null;
                            }
                            String message = candidateMessage.toString();
                            Intrinsics.checkNotNullExpressionValue(message, "toString(...)");
                            sendCallback.invoke(message);
                            return;
                        }
                        ReentrantLock reentrantLock2 = rtcDataChannelHolder2.trackLock;
                        reentrantLock2.lock();
                        rtcDataChannelHolder2.remoteCandidates.add(candidateMessage);
                        reentrantLock2.unlock();
                        return;
                    } catch (JSONException e) {
                        Logger logger3 = LogHelper.logger;
                        LogHelper.error("R4SS Connection", "onIceCandidate: Error while sending ICE candidate to the peer " + e.getMessage());
                        return;
                    }
                case 6:
                    DrawerNavigationController drawerNavigationController = (DrawerNavigationController) this.owner;
                    drawerNavigationController.getClass();
                    UkiInfo ukiInfo = (UkiInfo) this.parameter;
                    // A recycled bitmap cannot be drawn, so it is handled the same as having no
                    // avatar.
                    Bitmap bitmap = ukiInfo.avatar;
                    if (bitmap != null && !bitmap.isRecycled()) {
                        BaseAppCompatActivity activity = drawerNavigationController.activity;
                        Bitmap avatar = ukiInfo.avatar;
                        // The output is a square whose side is the dp_48 dimension in pixels; for
                        // example 144 px gives a circle of radius 72 centred at (72, 72).
                        int avatarSize = activity.getResources().getDimensionPixelOffset(R.dimen.dp_48);
                        Bitmap avatarBitmap = Bitmap.createBitmap(activity.getResources().getDisplayMetrics(), avatarSize, avatarSize, Bitmap.Config.ARGB_8888);
                        // Draw a filled circle, then draw the avatar only where the circle is.
                        Canvas canvas = new Canvas(avatarBitmap);
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setColor(-16777216);
                        Rect rect = new Rect(0, 0, avatarSize, avatarSize);
                        RectF rectF = new RectF(rect);
                        float radius = avatarSize / 2.0F;
                        canvas.drawCircle(radius, radius, radius, paint);
                        PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                        paint.setXfermode(new PorterDuffXfermode(mode));
                        // The avatar is scaled into the full square rect, so a non-square source
                        // is stretched to fit before masking, not cropped.
                        canvas.drawBitmap(avatar, null, rectF, paint);
                        Resources resources = activity.getResources();
                        BitmapDrawable avatarDrawable = new BitmapDrawable(resources, avatarBitmap);
                        // The masked drawable is kept on the controller; the fallback below clears
                        // that cached value to null.
                        drawerNavigationController.avatarDrawable = avatarDrawable;
                        drawerNavigationController.updateNavigationDrawer2(avatarDrawable);
                        return;
                    }
                    MotoDesktopLog.debug("CustomDrawerLayoutImpl", "avatar is null");
                    drawerNavigationController.avatarDrawable = null;
                    // Falls back to the bundled default avatar drawable.
                    drawerNavigationController.updateNavigationDrawer2(drawerNavigationController.activity.getDrawable(R.drawable.ic_default_avatar));
                    return;
                case 7:
                    // The incoming list is copied before filtering, and the filtered result
                    // replaces the repository's items wholesale before refreshTiles runs.
                    List filteredTiles = (List) new ArrayList((ArrayList) this.parameter).stream().filter(new CaseFilterPredicate(12)).collect(Collectors.toList());
                    DisplayCallbacks2 displayCallbacks2 = (DisplayCallbacks2) this.owner;
                    DashboardRepository tileRepository = (DashboardRepository) displayCallbacks2.mOwner;
                    tileRepository.items = filteredTiles;
                    tileRepository.refreshTiles();
                    return;
                case 8:
                    ClientFlagPair clientFlagPair = (ClientFlagPair) this.parameter;
                    RemoteClient remoteClient = clientFlagPair.client;
                    LogFormatter.logObject("showDeviceConnectedToast from dashboard, remote client : ", remoteClient, "DashboardUtils");
                    // No toast without a remote client that has an RDP WebSocket; network types 9
                    // and 8 show their own toast only after the cloud connect notice has been
                    // shown, type 3 continues below, and any other type shows nothing.
                    if (remoteClient != null && remoteClient.getRdpWebSocket() != null) {
                        int networkType = remoteClient.getRdpWebSocket().getNetworkType();
                        MobileDesktopApplication mobileDesktopApplication = (MobileDesktopApplication) this.owner;
                        if (networkType != 3) {
                            if (networkType != 8) {
                                if (networkType == 9 && Utils.hasShowedCloudConnectNotice()) {
                                    ToastHelper.makeToast(mobileDesktopApplication, mobileDesktopApplication.getString(R.string.connected_over_data)).show();
                                    return;
                                }
                                return;
                            } else if (Utils.hasShowedCloudConnectNotice()) {
                                ToastHelper.makeToast(mobileDesktopApplication, mobileDesktopApplication.getString(R.string.connected_over_different_wifi)).show();
                                return;
                            } else {
                                return;
                            }
                        }
                        // For type 3, a client started by an active trigger with used source 2
                        // gets no toast.
                        if (remoteClient.isActiveTrigger() && remoteClient.getUsedSource() == 2) {
                            return;
                        }
                        String utilsTag = Utils.TAG;
                        // The preference defaults to true, so the WFD toast appears only after
                        // WFD_CONNECTED_FIRST_TIME has been stored as false.
                        if (!MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("WFD_CONNECTED_FIRST_TIME", true)) {
                            ToastHelper.makeToast(mobileDesktopApplication, mobileDesktopApplication.getString(R.string.connected_by_wfd)).show();
                        }
                        return;
                    }
                    return;
                case 9:
                    RemoteClientManager deviceStateListRepository = (RemoteClientManager) this.owner;
                    // The value returned by remove is logged, so the log shows what count was
                    // dropped for that id.
                    String removedCount = (String) deviceStateListRepository.autoConnectTimes.remove((String) this.parameter);
                    LogFormatter2.logConcat("removeAutoConnectCount str:", removedCount, "DeviceStateListRepository");
                    return;
                case 10:
                    // Refreshes the helper's shared deviceStatus object from live system services
                    // and sends it over the given socket as WsData type 25.
                    DeviceStatusServiceHelper deviceStatusServiceHelper = (DeviceStatusServiceHelper) this.owner;
                    Context context = deviceStatusServiceHelper.context;
                    String deviceName = MotoSettingsUtils.getDeviceName(context);
                    // The same DeviceStatusData instance is reused across calls, so a field whose
                    // setter is skipped (Bluetooth with no adapter, Wi-Fi signal with no
                    // connection info, data signal with no signal strength) keeps its previous
                    // value.
                    DeviceStatusData deviceStatusData = deviceStatusServiceHelper.deviceStatus;
                    deviceStatusData.setDeviceName(deviceName);
                    deviceStatusData.setModel(Utils.getModel2());
                    deviceStatusData.setRealDeviceName(Settings.Global.getString(context.getContentResolver(), "device_name"));
                    BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService("bluetooth")).getAdapter();
                    if (adapter != null) {
                        deviceStatusData.setBluetooth(adapter.isEnabled());
                    }
                    WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
                    deviceStatusData.setWifi(wifiManager.isWifiEnabled());
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    if (connectionInfo != null) {
                        // calculateSignalLevel turns the raw RSSI into the Wi-Fi manager's level
                        // scale, so the level, not dBm, is sent.
                        deviceStatusData.setWifiSignal(wifiManager.calculateSignalLevel(connectionInfo.getRssi()));
                    }
                    deviceStatusData.setBattery(((BatteryManager) context.getSystemService("batterymanager")).getIntProperty(4));
                    // Screen state is sent as 1 when the device is interactive and 0 otherwise.
                    deviceStatusData.setScreen(((PowerManager) context.getSystemService("power")).isInteractive() ? 1 : 0);
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                    deviceStatusData.setData(2 == telephonyManager.getDataState());
                    if (telephonyManager.getSignalStrength() != null) {
                        deviceStatusData.setDataSignal(telephonyManager.getSignalStrength().getLevel());
                    }
                    deviceStatusData.setLite(FeatureFlags.isLite);
                    WebSocket openSocketSession = (WebSocket) this.parameter;
                    AssistLog.logInfo("RfaDeviceStatusServiceHelper", "syncDeviceStatus:" + openSocketSession + " data:" + deviceStatusData);
                    // The sender id in the message is the nonce device id, not either device name
                    // set above.
                    String deviceId = Utils.getNonceDeviceId(context);
                    WsData wsData = new WsData("1", deviceId, 25, deviceStatusData);
                    ((MotoConnectivityManager) deviceStatusServiceHelper.first).getClass();
                    MotoConnectivityManager.sendWsData(openSocketSession, wsData);
                    return;
                case 11:
                    // Prunes expired entries from the shared statusMap and runs the parameter
                    // Runnable only if something was removed.
                    TaskWorker statusMapHolder = (TaskWorker) this.owner;
                    statusMapHolder.getClass();
                    ConcurrentHashMap statusMap = statusMapHolder.statusMap;
                    // Iterating a copy of the key set lets entries be removed during the loop; a
                    // key removed by another thread meanwhile makes get return null, which the
                    // null check below skips.
                    Iterator keyIterator = new ArrayList(statusMap.keySet()).iterator();
                    boolean removedExpired = false;
                    while (keyIterator.hasNext()) {
                        String key = (String) keyIterator.next();
                        CacheEntry3 cacheEntry3 = (CacheEntry3) statusMap.get(key);
                        // An entry expires when its status is 2 and it is at least 5000 ms old:
                        // timestamp 10000 with now 15000 gives exactly 5000 and is removed, while
                        // now 14999 keeps it.
                        if (cacheEntry3 != null && cacheEntry3.status == 2 && System.currentTimeMillis() - cacheEntry3.timestamp >= 5000) {
                            statusMap.remove(key);
                            removedExpired = true;
                        }
                    }
                    // The callback runs at most once per sweep, however many entries expired.
                    if (removedExpired) {
                        ((Runnable) this.parameter).run();
                        return;
                    }
                    return;
                case 12:
                    ((ContinuousScrollRunnable) this.owner).dpad.pointerSource.dispatchMotionEvent((MotionEvent) this.parameter);
                    return;
                case 13:
                    // Deletes a device by id, closes the gap it leaves in favorite order, then
                    // reloads the device list.
                    EcosystemDeviceHelper ecosystemDeviceHelper = (EcosystemDeviceHelper) this.owner;
                    ecosystemDeviceHelper.getClass();
                    String deletedId = (String) this.parameter;
                    // A null or empty id does nothing, not even a reload.
                    if (TextUtils.isEmpty(deletedId)) {
                        return;
                    }
                    LogFormatter2.logConcat("deleteDevice:", deletedId, "EcosystemDeviceHelper");
                    // The device is looked up before the database delete so its favorite flag and
                    // order are still known; it is null when the id is not in devices.
                    EcosystemDevice deletedDevice = (EcosystemDevice) ((ArrayList) ecosystemDeviceHelper.devices).stream().filter(new EqualsFilter(deletedId, 10)).findFirst().orElse(null);
                    DatabaseManager dbManager = ecosystemDeviceHelper.getDbManager();
                    dbManager.getClass();
                    // A failed database delete is only logged; the reordering and reload below
                    // still run.
                    try {
                        EcosystemDeviceDao ecosystemDeviceDao = ((AppDatabase) dbManager.database).getEcosystemDeviceDao();
                        ecosystemDeviceDao.getClass();
                        RoomQueryHelper.performBlocking(ecosystemDeviceDao.database, false, true, new DbOperation(deletedId, 4));
                    } catch (Exception e) {
                        MotoDesktopLog.warnWithThrowable("DBManager", "deleteEcosystemDevice!", e);
                    }
                    // Later favorites are renumbered in list order: with orders 0,1,2,3 and order
                    // 1 deleted, nextOrder starts at 1, the deleted entry fails 1 > 1, 2 becomes 1
                    // and 3 becomes 2, leaving no gap. Only changed devices are written, in one
                    // updateDevices call.
                    if (deletedDevice != null && deletedDevice.favorite == 1) {
                        int nextOrder = deletedDevice.orderNumber;
                        ArrayList reorderedDevices = new ArrayList();
                        Iterator favoriteIterator = ((ArrayList) ecosystemDeviceHelper.context).iterator();
                        while (favoriteIterator.hasNext()) {
                            EcosystemDevice favoriteDevice = (EcosystemDevice) favoriteIterator.next();
                            int currentOrder = favoriteDevice.orderNumber;
                            if (currentOrder > nextOrder) {
                                favoriteDevice.orderNumber = nextOrder;
                                reorderedDevices.add(favoriteDevice);
                                nextOrder++;
                            }
                        }
                        if (reorderedDevices.size() > 0) {
                            ecosystemDeviceHelper.getDbManager().updateDevices(reorderedDevices);
                        }
                    }
                    ecosystemDeviceHelper.loadEcosystemDevices(true);
                    return;
                case 14:
                    // A new favorite is appended at an order equal to the current favorite count;
                    // an unfavorited device gets order -1 and the favorites after it move up by
                    // one.
                    EcosystemDeviceHelper ecosystemDeviceHelper2 = (EcosystemDeviceHelper) this.owner;
                    EcosystemDevice changedDevice = (EcosystemDevice) this.parameter;
                    MotoDesktopLog.debug("EcosystemDeviceHelper", "updateFavoriteStatus:" + changedDevice);
                    ArrayList changedDevices = new ArrayList();
                    // Starts at the favorite count, so before the changed device is found only
                    // entries with a larger order would shift.
                    int nextFavoriteOrder = ((ArrayList) ecosystemDeviceHelper2.context).size();
                    if (changedDevice.favorite == 0) {
                        Iterator favoriteIterator2 = ((ArrayList) ecosystemDeviceHelper2.context).iterator();
                        while (favoriteIterator2.hasNext()) {
                            EcosystemDevice favoriteDevice2 = (EcosystemDevice) favoriteIterator2.next();
                            // Trace with orders 0,1,2,3 and unfavoriting the device at 1: the
                            // match sets nextFavoriteOrder to 1 and the device to -1, then 2
                            // becomes 1 and 3 becomes 2.
                            if (favoriteDevice2.deviceId.equals(changedDevice.deviceId)) {
                                nextFavoriteOrder = favoriteDevice2.orderNumber;
                                changedDevice.orderNumber = -1;
                                changedDevices.add(changedDevice);
                            } else if (favoriteDevice2.orderNumber > nextFavoriteOrder) {
                                favoriteDevice2.orderNumber = nextFavoriteOrder;
                                nextFavoriteOrder++;
                                changedDevices.add(favoriteDevice2);
                            }
                        }
                        // More than one entry means neighbours were renumbered and all are written
                        // in one batch; otherwise only the changed device is written, with order
                        // -1 set again in case it was not found in the list.
                        if (changedDevices.size() > 1) {
                            ecosystemDeviceHelper2.getDbManager().updateDevices(changedDevices);
                        } else {
                            changedDevice.orderNumber = -1;
                            ecosystemDeviceHelper2.getDbManager().updateDevice(changedDevice);
                        }
                    } else {
                        // The count is read before the reload, so with three favorites the new one
                        // gets order 3.
                        changedDevice.orderNumber = ((ArrayList) ecosystemDeviceHelper2.context).size();
                        ecosystemDeviceHelper2.getDbManager().updateDevice(changedDevice);
                    }
                    ecosystemDeviceHelper2.loadEcosystemDevices(true);
                    return;
                case 18:
                    ((FeatureFragment) this.owner).onScrollToView((View) this.parameter);
                    return;
                case 19:
                    // Builds the list of local paths to send from the holder's URIs, copying into
                    // a folder under the parameter's cache root when needed, then hands the result
                    // to opcode 20.
                    WebSocketHolder webSocketHolder = (WebSocketHolder) this.owner;
                    webSocketHolder.getClass();
                    ArrayList preparedPaths = new ArrayList();
                    Iterator uriIterator = ((ArrayList) webSocketHolder.uris).iterator();
                    while (uriIterator.hasNext()) {
                        Uri uri = (Uri) uriIterator.next();
                        // Null URIs are skipped.
                        if (uri != null) {
                            // A URI with scheme file or no scheme names a path directly, so its
                            // raw path is vetted before any resolution.
                            boolean isFileUri = "file".equalsIgnoreCase(uri.getScheme()) || uri.getScheme() == null;
                            if (isFileUri && WebSocketHolder.isSuspiciousPath(uri.getPath())) {
                                MotoDesktopLog.warn("FilesSendPrepareModel", "Security Alert: Blocking suspicious file URI: ".concat(uri.toString()));
                            } else {
                                // When the first resolver yields nothing a second lookup is tried;
                                // the resolved path is vetted again because it can differ from the
                                // URI text.
                                String filePath = FileUtils4.resolvePath(MobileDesktopApplication.instance, uri);
                                if (TextUtils.isEmpty(filePath)) {
                                    filePath = NotificationChannelHelper.getFilePath(MobileDesktopApplication.instance, uri);
                                }
                                if (WebSocketHolder.isSuspiciousPath(filePath)) {
                                    LogFormatter.logString("Security Alert: Blocking suspicious resolved path: ", filePath, "FilesSendPrepareModel");
                                } else {
                                    // An empty path is not counted as missing; it reaches the copy
                                    // below through the emptiness check instead.
                                    boolean fileMissing = !TextUtils.isEmpty(filePath) && !new File(filePath).exists();
                                    boolean stripLocation = webSocketHolder.stripLocation;
                                    // Only copy for GPS removal when location stripping is enabled.
                                    boolean removeGps = false;
                                    if (!TextUtils.isEmpty(filePath)) {
                                        String[] queryProjection = FileUtils4.QUERY_PROJECTION;
                                        try {
                                            ExifInterface exifInterface = new ExifInterface(filePath);
                                            // Scans the public TAG constants of ExifInterface by
                                            // reflection; each holds a tag name in a static field,
                                            // so the object passed to get is ignored, and the
                                            // first present tag whose name contains GPS ends the
                                            // scan.
                                            Field[] fields = ExifInterface.class.getFields();
                                            for (Field field : fields) {
                                                String name = field.getName();
                                                if (!TextUtils.isEmpty(name) && name.startsWith("TAG")) {
                                                    String exifTag = field.get(ExifInterface.class).toString();
                                                    if (exifInterface.getAttribute(exifTag) != null && exifTag.contains("GPS")) {
                                                        removeGps = stripLocation;
                                                        break;
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            MotoDesktopLog.warnWithThrowable("FileUtils", "isFileContainGPS() ", e);
                                        }
                                    }
                                    // A copy is made when no path resolved, the file is absent, or
                                    // it has GPS data that must be stripped; otherwise the
                                    // resolved path is used as is.
                                    if (TextUtils.isEmpty(filePath) || fileMissing || removeGps) {
                                        String[] cacheProjection = FileUtils4.QUERY_PROJECTION;
                                        String cacheRoot = (String) this.parameter;
                                        File rootDir = new File(cacheRoot);
                                        // The cache root and the holder's folder are created on
                                        // demand.
                                        if (!rootDir.exists()) {
                                            rootDir.mkdirs();
                                        }
                                        StringBuilder folderPathBuilder = MiscUtils.newBuilderPair(cacheRoot, "/");
                                        String folderName = (String) webSocketHolder.folderName;
                                        File folder = new File(folderPathBuilder.append(folderName).toString());
                                        if (!folder.exists()) {
                                            folder.mkdirs();
                                        }
                                        String authority = uri.getAuthority();
                                        // Documents from these two authorities are fetched through
                                        // FileSaveTask into the folder, named by the last segment
                                        // of the document id: dir/sub/report.pdf is saved as
                                        // report.pdf, and an id with no slash is used whole since
                                        // lastIndexOf gives -1.
                                        if (Constants.CATEGORY_AUTHORITY.equals(authority) || Constants.NFS_CLIENTLIB_AUTHORITY.equals(authority)) {
                                            try {
                                                String documentId = DocumentsContract.getDocumentId(uri);
                                                MotoDesktopLog.debug("FileUtils", "copyFilesToAppCacheByUri documentId:" + documentId);
                                                MobileDesktopApplication application = MobileDesktopApplication.instance;
                                                filePath = new FileSaveTask(application, null).saveFileSync(documentId, documentId.substring(documentId.lastIndexOf("/") + 1), folder.getPath());
                                            } catch (Exception e) {
                                                MotoDesktopLog.warnWithThrowable("FileUtils", "copyFilesToAppCacheByUri download remote failed! uri:" + uri, e);
                                                filePath = null;
                                            }
                                        } else {
                                            try {
                                                // Each of the characters \ / : * ? " < > | in the
                                                // display name becomes an underscore, so a:b?.jpg is
                                                // saved as a_b_.jpg and cannot add path segments.
                                                String cachePath = cacheRoot + "/" + folderName + "/" + FileUtils4.getFileInfo(MobileDesktopApplication.instance, uri).first.replaceAll("[\\\\/:*?\"<>|]", "_");
                                                File cacheFile = new File(cachePath);
                                                // Canonical paths resolve dot segments and links;
                                                // the copy proceeds only when the target stays
                                                // inside the folder, and otherwise the path is set
                                                // empty so the URI is dropped.
                                                if (cacheFile.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
                                                    boolean createFailed = false;
                                                    // An existing cache file with the same name is
                                                    // overwritten, since FileOutputStream truncates it.
                                                    if (!cacheFile.exists()) {
                                                        try {
                                                            cacheFile.createNewFile();
                                                        } catch (IOException e) {
                                                            MotoDesktopLog.warnWithThrowable("FileUtils", "copyFilesToAppCacheByUri create folder fail ", e);
                                                            filePath = null;
                                                            createFailed = true;
                                                        }
                                                    }
                                                    // A creation failure leaves filePath null and skips
                                                    // the copy.
                                                    if (!createFailed) {
                                                        MotoDesktopLog.debug("FileUtils", "copyFilesToAppCacheByUri() start");
                                                        long startSeconds = System.currentTimeMillis() / 1000;
                                                        InputStream openInputStream = MobileDesktopApplication.instance.getContentResolver().openInputStream(uri);
                                                        BufferedInputStream bufferedInputStream = new BufferedInputStream(openInputStream);
                                                        FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
                                                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                                                        // Copies in 1 MiB chunks (1048576 = 1024 × 1024
                                                        // bytes); read returns -1 at end of stream, which
                                                        // ends the loop.
                                                        byte[] buffer = new byte[1048576];
                                                        while (true) {
                                                            int read = bufferedInputStream.read(buffer);
                                                            if (read <= 0) {
                                                                break;
                                                            }
                                                            bufferedOutputStream.write(buffer, 0, read);
                                                        }
                                                        openInputStream.close();
                                                        bufferedInputStream.close();
                                                        bufferedOutputStream.close();
                                                        // Location data is stripped from the copy only,
                                                        // never from the source, and this also applies to
                                                        // copies made because the path was empty or missing.
                                                        if (stripLocation) {
                                                            FileUtils4.removeGpsExif(cacheFile.getPath());
                                                        }
                                                        // The duration is in whole seconds, so a copy taking
                                                        // under a second logs 0.
                                                        MotoDesktopLog.debug("FileUtils", "copyFilesToAppCacheByUri() end, cost: " + ((System.currentTimeMillis() / 1000) - startSeconds));
                                                        filePath = cacheFile.getPath();
                                                    }
                                                } else {
                                                    MotoDesktopLog.warn("FileUtils", "copyFilesToAppCacheByUri cacheFile's path is not on expected directory, so don't execute save action. cacheFile.getPath(): " + cacheFile.getPath());
                                                    filePath = "";
                                                }
                                            } catch (Exception e) {
                                                MotoDesktopLog.debugWithThrowable("FileUtils", "copyFilesToAppCacheByUri() exception ", e);
                                                // Any other failure, such as a stream that cannot be
                                                // opened, sets the path empty so the URI is dropped.
                                                filePath = "";
                                            }
                                        }
                                    }
                                    // Only non-empty paths are kept, so blocked, failed and
                                    // unresolved URIs leave the list without an error to the
                                    // callback.
                                    if (!TextUtils.isEmpty(filePath)) {
                                        preparedPaths.add(filePath);
                                    }
                                }
                            }
                        }
                    }
                    // The callback gets the list on the main thread through opcode 20, once per
                    // run even when the list is empty.
                    new Handler(Looper.getMainLooper()).post(new BulkUpdateTask(webSocketHolder, preparedPaths, 20));
                    return;
                case 20:
                    ((DeviceListCallback2) ((WebSocketHolder) this.owner).callback).onDeviceListChanged((ArrayList) this.parameter);
                    return;
                case 21:
                    FullscreenImageWindow fullscreenImageWindow = ((ImageTarget) this.owner).window;
                    // Both image branches count readyLatch down and then call checkAndShow, so the
                    // two loads may finish in either order.
                    fullscreenImageWindow.borderedImage.setImageDrawable((Drawable) this.parameter);
                    fullscreenImageWindow.readyLatch.countDown();
                    MotoDesktopLog.debug("FullscreenImageWindow", "loadMainImage onResourceReady end");
                    FullscreenImageWindow.checkAndShow(fullscreenImageWindow);
                    return;
                case 22:
                    FullscreenImageWindow fullscreenImageWindow2 = ((ImageTarget) this.owner).window;
                    Bitmap blurBitmap = (Bitmap) this.parameter;
                    // A null blur bitmap still counts the latch down, so the latch advances even
                    // without a background.
                    if (blurBitmap != null) {
                        fullscreenImageWindow2.placeholder.setImageBitmap(blurBitmap);
                    }
                    fullscreenImageWindow2.readyLatch.countDown();
                    MotoDesktopLog.debug("FullscreenImageWindow", "loadBlurBackground onResourceReady end");
                    FullscreenImageWindow.checkAndShow(fullscreenImageWindow2);
                    return;
                case 23:
                    int defaultMode = GlobalSettingsActivity.DEFAULT_MODE;
                    GlobalSettingsActivity globalSettingsActivity = (GlobalSettingsActivity) this.owner;
                    globalSettingsActivity.getClass();
                    UkiInfo ukiInfo2 = (UkiInfo) this.parameter;
                    Bitmap settingsAvatar = ukiInfo2.avatar;
                    // Without a usable avatar the account icon is left unchanged.
                    if (settingsAvatar != null && !settingsAvatar.isRecycled()) {
                        globalSettingsActivity.binding.accountIconImage.setImageBitmap(ukiInfo2.avatar);
                        return;
                    }
                    return;
                case 25:
                    HandlerRunnable.a((HandlerRunnable) this.owner, this.parameter);
                    return;
                case 26:
                    // Handles an invitation to start tethering; the guards below run in order and
                    // each failure ends the task, the last three through notifyFailure with a
                    // distinct code and message for the client.
                    com.motorola.mobiledesktop.service.HotspotServiceHelper hotspotServiceHelper = (com.motorola.mobiledesktop.service.HotspotServiceHelper) this.owner;
                    RemoteClient invitingClient = (RemoteClient) this.parameter;
                    MotoDesktopLog.debug("HotspotServiceHelper", "inviteConnect status" + hotspotServiceHelper.getStatusName() + ", client:" + invitingClient);
                    if (invitingClient != null && invitingClient.getRdpWebSocket() != null && !Utils.shouldBlockCloudFeature(hotspotServiceHelper.serviceId, invitingClient.getRdpWebSocket().getNetworkType())) {
                        MotoDesktopLog.info("HotspotServiceHelper", "inviteConnect() isCloudConnection, return");
                        return;
                    } else if (!hotspotServiceHelper.checkNetValidatedStatus()) {
                        // Without a validated network a toast is posted to the main looper and the
                        // failure carries the proxy_net_unavailable text.
                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(hotspotServiceHelper.context, 2));
                        hotspotServiceHelper.notifyFailure(invitingClient, 16777216, hotspotServiceHelper.context.getString(R.string.proxy_net_unavailable));
                        return;
                    } else {
                        // Only the system user may continue; other users get a fixed message.
                        boolean isSystem = hotspotServiceHelper.context.getSystemService(android.os.UserManager.class).isSystemUser();
                        MotoDesktopLog.info("HotspotServiceHelper", "isSystem:" + isSystem);
                        if (!isSystem) {
                            hotspotServiceHelper.notifyFailure(invitingClient, 1073741824, "Not support for multi user");
                            return;
                        } else if (hotspotServiceHelper.connectStatus != 0) {
                            hotspotServiceHelper.notifyFailure(invitingClient, 268435456, hotspotServiceHelper.context.getString(R.string.pc_already_in_use));
                            return;
                        } else {
                            // reconnectPending is set before the session check, so it stays set on
                            // both the confirm path and the direct start.
                            hotspotServiceHelper.reconnectPending = true;
                            com.motorola.mobiledesktop.manager.TetheringManager protoAnnotationLoader = hotspotServiceHelper.tetheringManager;
                            Object loaderContext = protoAnnotationLoader.context;
                            boolean sessionActive;
                            // A session counts as active if any one of five holds: an RDP client,
                            // a webcam client, a WFD display id other than -1, an active cast, or
                            // an in-use app stream client.
                            if (RdpServiceHelper.getInstance((Context) loaderContext).remoteClient != null || WebcamServiceHelper.getInstance((Context) loaderContext).getRemoteClient() != null || WfdSessionMonitor.getInstance((Context) loaderContext).displayId != -1 || DisplayUtils2.isCastActive((Context) loaderContext) || AppStreamHelper.getInstance((Context) loaderContext).getInUseClientCopy() != null) {
                                sessionActive = true;
                            } else {
                                sessionActive = false;
                            }
                            MiscUtils.logConcatBool("inviteConnect confirm msg: isSessionActive() ", "HotspotServiceHelper", sessionActive);
                            // With a session active the user confirms first; the client goes to
                            // TetheringConfirmActivity as Gson JSON with the message, and
                            // triggerStart is not called here.
                            if (sessionActive) {
                                Context helperContext = hotspotServiceHelper.context;
                                String confirmMessage = helperContext.getString(R.string.tethering_confirm);
                                String clientJson = new Gson().toJson(invitingClient);
                                int defaultValue = TetheringConfirmActivity.DEFAULT_VALUE;
                                Intent intent = new Intent(helperContext, TetheringConfirmActivity.class);
                                intent.putExtra("message", confirmMessage);
                                intent.putExtra("client", clientJson);
                                // FLAG_ACTIVITY_NEW_TASK is required to start an
                                // activity from a non-activity context.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Utils.startActivityWithBounds(helperContext, intent);
                                return;
                            }
                            // No session is active, so the tethering start is triggered directly
                            // for the inviting client.
                            hotspotServiceHelper.triggerStart(invitingClient, true);
                            return;
                        }
                    }
                case 27:
                    // Disconnects the pending device or, if none, the connected one, and only when
                    // it matches the given DeviceBean; a non-matching device is ignored.
                    com.motorola.readyforassist.service.HotspotServiceHelper hotspotServiceHelper2 = (com.motorola.readyforassist.service.HotspotServiceHelper) this.owner;
                    ReadyForDevice readyForDevice = hotspotServiceHelper2.pendingDevice;
                    if (readyForDevice == null && hotspotServiceHelper2.connectedDevice == null) {
                        return;
                    }
                    String targetDeviceId;
                    if (readyForDevice != null) {
                        targetDeviceId = readyForDevice.getDeviceId();
                    } else {
                        targetDeviceId = hotspotServiceHelper2.connectedDevice.getDeviceId();
                    }
                    DeviceHelper deviceHelper = DeviceHelper.getInstance();
                    DeviceBean deviceBean = (DeviceBean) this.parameter;
                    if (deviceHelper.isSameDevice(targetDeviceId, deviceBean.getDeviceId())) {
                        MotoConnectivityManager motoConnectivityManager = (MotoConnectivityManager) hotspotServiceHelper2.first;
                        // A live WebSocket to the device is preferred; without one the same
                        // HotspotData(4) payload goes over GATT wrapped in GattData.
                        WebSocket validWebSocket = motoConnectivityManager.getValidWebSocket(targetDeviceId);
                        Context assistContext = hotspotServiceHelper2.context;
                        if (validWebSocket != null) {
                            AssistLog.logInfo("HotspotServiceHelper", "disconnectViaWs");
                            MotoConnectivityManager.sendWsData(validWebSocket, new WsData("1", Utils.getNonceDeviceId(assistContext), 13, new HotspotData(4)));
                        } else {
                            AssistLog.logInfo("HotspotServiceHelper", "disconnectViaGatt");
                            String localDeviceId = Utils.getNonceDeviceId(assistContext);
                            String localDeviceName = MotoSettingsUtils.getDeviceName(assistContext);
                            motoConnectivityManager.sendGattMsg(deviceBean, new Gson().toJson(new GattData(11, 5, 13, localDeviceId, localDeviceName, "09.0.3.013.0", new HotspotData(4))), true, false);
                        }
                        // A pending device is reported disconnected at once, while a connected one
                        // is reported 1000 ms later through messageHandler.
                        if (hotspotServiceHelper2.pendingDevice != null) {
                            hotspotServiceHelper2.notifyDisconnected();
                            return;
                        } else {
                            hotspotServiceHelper2.messageHandler.postDelayed(hotspotServiceHelper2::notifyDisconnected, 1000L);
                            return;
                        }
                    }
                    return;
                case 28:
                    handleWifiStateChange();
                    return;
                default:
                    // Reached by every opcode without its own case, which must come with a
                    // ServiceActionReceiver owner and an Intent parameter; only SCAN_RESULTS
                    // actions are acted on.
                    ServiceActionReceiver serviceActionReceiver = (ServiceActionReceiver) this.owner;
                    serviceActionReceiver.getClass();
                    if ("android.net.wifi.SCAN_RESULTS".equals(((Intent) this.parameter).getAction())) {
                        com.motorola.readyforassist.service.HotspotServiceHelper hotspotServiceHelper3 = serviceActionReceiver.service;
                        // Scan results are used only in connect state 4; in any other state they
                        // are logged and ignored.
                        if (hotspotServiceHelper3.connectState == 4) {
                            List<ScanResult> scanResults = ((WifiManager) hotspotServiceHelper3.wifiUtils.primary).getScanResults();
                            AssistLog.logInfo("HotspotServiceHelper", "SCAN_RESULTS_AVAILABLE_ACTION");
                            Iterator<ScanResult> scanIterator = scanResults.iterator();
                            // The first result whose SSID equals the target starts the hotspot
                            // connection; a null target SSID never matches, and finding no match
                            // calls retryScan.
                            while (scanIterator.hasNext()) {
                                ScanResult scanResult = scanIterator.next();
                                String targetSsid = hotspotServiceHelper3.ssid;
                                if (targetSsid != null && targetSsid.equals(scanResult.SSID)) {
                                    AssistLog.logInfo("HotspotServiceHelper", "[wifi]= " + scanResult);
                                    com.motorola.readyforassist.service.HotspotServiceHelper.connectToHotspot(hotspotServiceHelper3);
                                    return;
                                }
                            }
                            hotspotServiceHelper3.retryScan();
                            return;
                        } else {
                            AssistLog.logInfo("HotspotServiceHelper", "Not in scan wifi state");
                            return;
                        }
                    } else {
                        return;
                    }
            }
        } catch (Throwable throwable) {
            // Checked exceptions such as JSONException are rethrown unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /** Rethrows any throwable, checked or not, without wrapping it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast does nothing and the original throwable is thrown as
        // is; no value is ever returned, and the RuntimeException return type only lets callers
        // write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
