/*
 * Bridges a desktop-side app and a share hub SDK. It implements IFileStationR4Sdk, hands itself to
 * an IFileStationR4Listener read reflectively, and forwards panel start commands, mount and
 * document queries and analytics to that listener or to app helpers. Two online-device lists, one
 * of RemoteClient and one of DeviceBean, are filled and emptied by the onR4/onRFA online and
 * offline callbacks under mSyncLock, at most one entry per real device id. Outgoing messages look
 * up a device id in the RemoteClient list first and the DeviceBean list second; incoming messages
 * first re-announce a device that is not yet listed. Clipboard downtime and cache-pause popups are
 * tied to time-change and cache-pause notifications.
 */
package com.motorola.filestation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;

import com.lenovo.hec.vault.api.FileStationManager;
import com.lenovo.hec.vault.api.ShareHubOpManagerImpl;
import com.motorola.filestation.utils.IpV4Utils;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.CachePauseListener;
import com.motorola.mobiledesktop.CachePauseManager2;
import com.motorola.mobiledesktop.CliManagerHelper;
import kotlin.collections.CollectionsKt;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.ConnectivityManager2;
import org.java_websocket.WebSocket;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.DesktopEventHandler;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.FileItem;
import com.motorola.mobiledesktop.FileStationHelper;
import com.motorola.mobiledesktop.FileStationRemoteHandler;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Notifiable;
import com.motorola.mobiledesktop.PairedDeviceListener2;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.RemoteSendTask;
import com.motorola.mobiledesktop.DocumentRegistry;
import com.motorola.mobiledesktop.SharedPrefsHelper;
import com.motorola.mobiledesktop.SharingService;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.TimeChangeNotifier;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.ActivityNavigator;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.desktop.R4MainActivity;
import com.motorola.readyfor.dashboard.ui.ClipboardDowntimeView;
import com.motorola.readyfor.dashboard.ui.ShareHubCachePauseView;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.syteza.continuity.board.LayoutResType;
import com.syteza.continuity.board.StartCmd;
import com.syteza.continuity.board.StartFrom;
import com.syteza.continuity.board.StationDevice;
import com.syteza.continuity.board.impl.IClipboardOpManager;
import com.syteza.continuity.board.impl.IFileStationListener;
import com.syteza.continuity.board.impl.IFileStationR4Listener;
import com.syteza.continuity.board.impl.IFileStationR4Sdk;
import com.syteza.continuity.board.impl.IShareHubOpManager;
import com.syteza.continuity.board.impl.NFSClientMountCallback;
import com.syteza.continuity.board.impl.NFSClientR4Callback;
import com.syteza.continuity.board.util.BoardUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per process, built lazily by getInstance; its constructor passes this object to the
 * listener through setR4SdkInstance, which lets the listener call the SDK methods below.
 */
public class FileStationR4Dispatcher implements IFileStationR4Sdk {
    private static final String TAG = "FileStationLog";
    /**
     * Written only inside getInstance while holding the class lock.
     */
    private static FileStationR4Dispatcher singleton = null;
    private MotoDesktopCoreManager mMotoDesktopCoreManager;
    /**
     * Set once in the constructor; if the reflective lookup throws, it stays null, which is why
     * most forwarding methods check it before use.
     */
    private IFileStationR4Listener mFileStationManager;
    private MotoConnectivityManager mRfaConnectMgr;
    /**
     * Copy-on-write lists, so the loops in sendMessage, broadcastMessage and isDeviceOnline walk a
     * snapshot while the online and offline callbacks change them; addToR4OnlineDeviceList keeps
     * one entry per real device id.
     */
    private final List<RemoteClient> mOnlineR4Devices = new CopyOnWriteArrayList<>();
    /**
     * Same rules as the RemoteClient list: copy-on-write, one entry per real device id, changed
     * only by the RFA online and offline paths and by getRemoteConnectedIp.
     */
    private final List<DeviceBean> mOnlineRFADevices = new CopyOnWriteArrayList<>();
    private IShareHubOpManager mShareHubOpManager;
    /**
     * Serializes the four online and offline callbacks so a remove and an add for the same device
     * cannot interleave; the send and lookup methods read the lists without it.
     */
    private final ReentrantLock mSyncLock = new ReentrantLock();
    private IClipboardOpManager mClipboardManager;
    /**
     * Assigned by getView for a clipboard downtime popup and cleared by
     * cancelCountDownTimer(true).
     */
    private ClipboardDowntimeView mClipboardDowntimeView = null;
    /**
     * Holds the latest cache-pause popup view built by getView; each call replaces it with a new
     * view.
     */
    private ShareHubCachePauseView mShareHubCachePauseView = null;
    /**
     * Backed by the "mobile_desktop" preferences file, the same file onR4ApplicationStarted opens
     * for the cache-pause time.
     */
    private SharedPrefsHelper mSharedPreferencesHelper;

    /**
     * Added to TimeChangeNotifier.listeners in getView and removed by cancelCountDownTimer(true);
     * between those calls every time change refreshes the downtime view, and does nothing once the
     * view field is null.
     */
    private final Notifiable mDowntimeViewUpdateListener = new Notifiable() {
        @Override
        public void onNotify() {
            MotoDesktopLog.debug(TAG,"onNotify()");
            if (mClipboardDowntimeView != null) {
                mClipboardDowntimeView.updateView2();
            }
        }
    };

    /**
     * Added to CachePauseManager2.listeners in onR4ApplicationStarted; each change is first pushed
     * to the share hub listener with the cache files callback, then feature flags are refreshed
     * from the application context.
     */
    private final CachePauseListener mCachePauseListener = new CachePauseListener() {
        @Override
        public void onCachePauseChanged(boolean z) {
            MiscUtils.logConcatBool("onCachePauseChanged() ", TAG, z);
            IFileStationR4Listener iFileStationR4Listener = mFileStationManager;
            if (iFileStationR4Listener != null) {
                iFileStationR4Listener.notifyCachePauseStatus(z, getShareHubOpManager().getCacheFilesCallback());
            }
            FeatureFlags.refreshCachePauseState(MobileDesktopApplication.instance);
        }
    };

    /**
     * Matches on real device id rather than object identity, so a reconnect that arrives as a new
     * RemoteClient object still evicts the old entry. The loop runs over an ArrayList copy and
     * removes from the live list, and every matching entry is removed.
     */
    private void removeFromR4OnlineDeviceList(RemoteClient remoteClient) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(mOnlineR4Devices);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            RemoteClient remoteClient2 = (RemoteClient) it.next();
            if (remoteClient2.getRealDeviceId().equals(remoteClient.getRealDeviceId())) {
                mOnlineR4Devices.remove(remoteClient2);
            }
        }
    }

    /**
     * Same id-based removal as the RemoteClient overload, applied to the DeviceBean list; all
     * entries with the same real device id are dropped.
     */
    private void removeFromRFAOnlineDeviceList(DeviceBean deviceBean) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(mOnlineRFADevices);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            DeviceBean deviceBean2 = (DeviceBean) it.next();
            if (deviceBean2.getRealDeviceId().equals(deviceBean.getRealDeviceId())) {
                mOnlineRFADevices.remove(deviceBean2);
            }
        }
    }

    /**
     * Sends one analytics event whose parameters are the two ints as strings under "fun" and
     * "orig", in that order; for example ("x", 3, 1) logs event x with {fun=3, orig=1}.
     */
    @Override
    public void ludpParameterTimes(String str, int i, int i2) {
        MotoDesktopLog.debug(TAG,"big_data ludpParameterTimes. attribute: " + str + ", funType:" + i + ", origin: " + i2);
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("fun", String.valueOf(i));
        linkedHashMap.put("orig", String.valueOf(i2));
        Analytics2.getInstance(MobileDesktopApplication.instance).logEvent(str, linkedHashMap);
    }

    /**
     * If the sender is not in the online list yet, the full online path runs first (taking
     * mSyncLock), so the listener hears of the device before its message. The network type comes
     * from the RDP websocket, or -1 when the client has none.
     */
    public void onReceiveRemoteMsg(RemoteClient remoteClient, int i, String str) {
        MotoDesktopLog.debug(TAG,"onReceiveRemoteMsg: " + str + ", remoteClient: " + remoteClient.getDeviceName());
        if (!mOnlineR4Devices.contains(remoteClient)) {
            MotoDesktopLog.debug(TAG,"Receive R4 message while device online event had not informed share hub ever...");
            onR4DeviceOnline(remoteClient);
        }
        if (mFileStationManager != null) {
            mFileStationManager.onReceiveMessage(remoteClient.getRealDeviceId(), remoteClient.getRdpWebSocket() != null ? remoteClient.getRdpWebSocket().getNetworkType() : -1, i, str);
        }
    }

    /**
     * Convenience form that fixes the module to 168, the same module broadcastMessage uses for
     * DeviceBean targets.
     */
    @Override
    public void sendMessage(String deviceId, int cmd, String msg) {
        sendMessage(deviceId, 168, cmd, msg);
    }

    /**
     * Looks in the RemoteClient list first and stops at the first match, so a device present in
     * both lists is reached only through FileStationRemoteHandler. That path queues a
     * RemoteSendTask on the handler's executor and returns before the send happens. When neither
     * list holds the id, only a warning is logged and the caller gets no signal.
     */
    @Override
    public void sendMessage(String deviceId, int module, int cmd, String msg) {
        MotoDesktopLog.info(TAG,"sendMessage - cmd : " + cmd + " ,deviceId : " + deviceId);
        Iterator<RemoteClient> it = mOnlineR4Devices.iterator();
        while (it.hasNext()) {
            RemoteClient next = it.next();
            MotoDesktopLog.info(TAG,"sendMessage - RealDeviceId : " + next.getRealDeviceId());
            if (deviceId.equals(next.getRealDeviceId())) {
                FileStationRemoteHandler remoteHandler = FileStationRemoteHandler.getInstance(MobileDesktopApplication.instance);
                RemoteSendTask sendTask = new RemoteSendTask(remoteHandler, next, module, cmd, msg, 1);
                remoteHandler.executor.execute(sendTask);
                return;
            }
        }
        // Reached only when no RemoteClient matched; the DeviceBean path goes through
        // FileStationHelper.sendData with the caller's module.
        Iterator<DeviceBean> it2 = mOnlineRFADevices.iterator();
        while (it2.hasNext()) {
            DeviceBean next2 = it2.next();
            if (deviceId.equals(next2.getRealDeviceId())) {
                FileStationHelper.getInstance(MobileDesktopApplication.instance).sendData(next2, module, cmd, msg);
                return;
            }
        }
        MotoDesktopLog.warn(TAG,"Failed to found target deviceId - " + deviceId + " to sendMessage...");
    }

    /**
     * Id-only overload used by getRemoteConnectedIp when it finds no RemoteClient connection for
     * the id.
     */
    private void removeFromR4OnlineDeviceList(String str) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(mOnlineR4Devices);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            RemoteClient remoteClient = (RemoteClient) it.next();
            if (remoteClient.getRealDeviceId().equals(str)) {
                mOnlineR4Devices.remove(remoteClient);
            }
        }
    }

    /**
     * Id-only overload used by getRemoteConnectedIp when no RFA websocket address can be found.
     */
    private void removeFromRFAOnlineDeviceList(String str) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(mOnlineRFADevices);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            DeviceBean deviceBean = (DeviceBean) it.next();
            if (deviceBean.getRealDeviceId().equals(str)) {
                mOnlineRFADevices.remove(deviceBean);
            }
        }
    }

    /**
     * Null or empty maps are dropped without logging anything. The copy into a LinkedHashMap keeps
     * the caller's iteration order, and the map that is logged is no longer the caller's object.
     */
    @Override
    public void ludpParameterTimes(String str, Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            map = new LinkedHashMap<>(map);
            MotoDesktopLog.debug(TAG,"big_data ludpParameterTimes. attribute: " + str + ", param:" + map);
            Analytics2.getInstance(MobileDesktopApplication.instance).logEvent(str, map);
        }
    }

    /**
     * Unlike the RemoteClient overload, command 2009 is handled here and never reaches the
     * listener; every other command is forwarded with the network type of the nested
     * RemoteClient's websocket, or -1 when either is missing.
     */
    public void onReceiveRemoteMsg(DeviceBean deviceBean, int i, String str) {
        MotoDesktopLog.debug(TAG,"onReceiveRemoteMsg: " + str + ", deviceBean: " + deviceBean.getDeviceName());
        if (!mOnlineRFADevices.contains(deviceBean)) {
            MotoDesktopLog.debug(TAG,"Receive RFA message while device online event had not informed share hub ever...");
            onRFADeviceOnline(deviceBean);
        }
        if (i == 2009) {
            handleExtStoragePermissionCheck(deviceBean, str);
            return;
        }
        int networkType = -1;
        if (deviceBean.getRemoteClient() != null && deviceBean.getRemoteClient().getRdpWebSocket() != null) {
            networkType = deviceBean.getRemoteClient().getRdpWebSocket().getNetworkType();
        }
        IFileStationR4Listener iFileStationR4Listener = mFileStationManager;
        if (iFileStationR4Listener != null) {
            iFileStationR4Listener.onReceiveMessage(deviceBean.getRealDeviceId(), networkType, i, str);
        }
    }

    /**
     * Order matters: the listener is read and given this instance before the other managers are
     * set. Any exception is logged and skips the rest, so a failed reflective lookup leaves
     * mFileStationManager, mRfaConnectMgr and the preferences helper unset and no paired-device
     * listener registered.
     */
    private FileStationR4Dispatcher() {
        try {
            MobileDesktopApplication mobileDesktopApplication = MobileDesktopApplication.instance;
            mMotoDesktopCoreManager = MotoDesktopCoreManager.getInstance(mobileDesktopApplication);
            mFileStationManager = getFileStationManager();
            mFileStationManager.setR4SdkInstance(this);
            mRfaConnectMgr = MotoConnectivityManager.getInstance(mobileDesktopApplication);
            this.mSharedPreferencesHelper = new SharedPrefsHelper(mobileDesktopApplication, "mobile_desktop");
            setPairedDeviceListener();
        } catch (Exception e) {
            ToolHelper.logError(e, "getR4FileStationManager: ", TAG);
        }
    }

    /**
     * Removing by id before adding keeps one entry per device and moves it to the end of the list,
     * with the newest RemoteClient object kept.
     */
    private void addToR4OnlineDeviceList(RemoteClient remoteClient) {
        removeFromR4OnlineDeviceList(remoteClient);
        MotoDesktopLog.info(TAG,"add new RF device: " + remoteClient.getRealDeviceId());
        mOnlineR4Devices.add(remoteClient);
    }

    /**
     * Same remove-then-add step as the RemoteClient list, so the newest DeviceBean for an id
     * replaces any older one.
     */
    private void addToRFAOnlineDeviceList(DeviceBean deviceBean) {
        removeFromRFAOnlineDeviceList(deviceBean);
        MotoDesktopLog.info(TAG,"add new RFA device: " + deviceBean.getRealDeviceId());
        mOnlineRFADevices.add(deviceBean);
    }

    private boolean checkAddViewPermission() {
        return mFileStationManager.checkAddViewPermission();
    }

    /**
     * Reads the static INSTANCE field through reflection; if that object does not implement
     * IFileStationR4Listener, the cast throws, and the constructor catches and logs it.
     */
    private IFileStationR4Listener getFileStationManager() throws Exception {
        FileStationManager fileStationManager = FileStationManager.INSTANCE;
        return (IFileStationR4Listener) FileStationManager.class.getField("INSTANCE").get(null);
    }

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from building two instances.
     */
    public static FileStationR4Dispatcher getInstance() {
        if (singleton == null) {
            synchronized (FileStationR4Dispatcher.class) {
                if (singleton == null) {
                    singleton = new FileStationR4Dispatcher();
                }
            }
        }
        return singleton;
    }

    /**
     * Picks the address the phone should use to reach the client. First, the websocket's own
     * client IP is returned if it shares a segment with any phone IP. Next, each other client IP
     * is tried against every phone IP, in client-list order. If nothing matches, the websocket
     * client IP is returned anyway. For example, if the client IP shares no segment with any phone
     * address but a second address in the client list does, that second address is returned.
     * Callers must pass a client whose RDP websocket is non-null.
     */
    private String getR4ConnectedIP(RemoteClient remoteClient) {
        MotoDesktopLog.debug(TAG,"getRemoteConnectedIP ...");
        ArrayList arrayList = new ArrayList(remoteClient.getRdpWebSocket().getClientIpList());
        ArrayList arrayList2 = new ArrayList(remoteClient.getRdpWebSocket().getPhoneIpList());
        String clientIp = remoteClient.getRdpWebSocket().getClientIp();
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            String phoneIp = (String) it.next();
            if (IpV4Utils.checkSameSegmentByDefault(clientIp, phoneIp)) {
                LogUtil.logConcat("Is same segment RemoteClient ip :", clientIp, " -- ", phoneIp, TAG);
                return clientIp;
            }
        }
        MotoDesktopLog.debug(TAG,"RemoteClient ws Ip : " + clientIp + " is not in the same segment with local ...");
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            String str = (String) it2.next();
            // The websocket client IP was already tested in the first loop, so it is skipped here.
            if (!str.equals(clientIp)) {
                Iterator it3 = arrayList2.iterator();
                while (it3.hasNext()) {
                    String str2 = (String) it3.next();
                    if (IpV4Utils.checkSameSegmentByDefault(str, str2)) {
                        LogUtil.logConcat("Find same segment RemoteClient ip :", str, " -- ", str2, TAG);
                        return str;
                    }
                }
            }
        }
        MotoDesktopLog.debug(TAG,"Failed to find same segment RemoteClient ip ...");
        return clientIp;
    }

    /**
     * A reflected value of 0 is treated as "field not found" and replaced by 2038;
     * isMotoWindowType relies on this, since it reports true for any value other than 2038.
     */
    private int getWindowTypeOverlayReflect() {
        int windowTypeOverlayReflect = mMotoDesktopCoreManager.getFieldValueByReflect("android.view.WindowManager$LayoutParams", "TYPE_MOTO_TRUSTED_APPS_OVERLAY");
        return windowTypeOverlayReflect == 0 ? 2038 : windowTypeOverlayReflect;
    }

    /**
     * When the check flag is true and the permission is missing, the permission screen is shown
     * and no reply is sent. When the permission is present, the same JSON goes back on command
     * 2009 with the check key replaced by a granted flag; for example
     * {"check_ext_storage_permission":true,"a":1} becomes
     * {"a":1,"ext_storage_permission_granted":true}. A false check flag does nothing, and a
     * granted message is only logged. Malformed JSON is logged as a warning.
     */
    private void handleExtStoragePermissionCheck(DeviceBean deviceBean, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has("check_ext_storage_permission")) {
                if (jSONObject.getBoolean("check_ext_storage_permission")) {
                    if (!Environment.isExternalStorageManager()) {
                        SharingService.getInstance(MobileDesktopApplication.instance);
                        getInstance().showPermissionRequestActivity();
                    } else {
                        jSONObject.remove("check_ext_storage_permission");
                        jSONObject.put("ext_storage_permission_granted", true);
                        sendMessage(deviceBean.getRealDeviceId(), 2009, jSONObject.toString());
                    }
                }
            } else if (jSONObject.has("ext_storage_permission_granted") && jSONObject.getBoolean("ext_storage_permission_granted")) {
                MotoDesktopLog.debug(TAG,"ext storage permission granted");
            }
        } catch (JSONException e) {
            MotoDesktopLog.warnWithThrowable(TAG,"handleExtStoragePermissionCheck exception", e);
        }
    }

    /**
     * A removed pairing marks the device offline with the listener every time, and reports it
     * unpaired only when a serial number is known for the id; the online lists here are not
     * changed by this listener.
     */
    private void setPairedDeviceListener() {
        DeviceHelper.getInstance().registerListener(new PairedDeviceListener2() {
            @Override
            public void onPairedDeviceAdded(String str) {
                LogFormatter.logConcat("onPairedDeviceAdded:", str, FileStationR4Dispatcher.TAG);
            }

            @Override
            public void onPairedDeviceRemoved(String str) {
                DeviceHelper deviceHelper = DeviceHelper.getInstance();
                LinkedList activityStack = MobileDesktopApplication.activities;
                String snByRealDeviceId = deviceHelper.getSnByRealDeviceId(str);
                LogUtil.logConcat("onPairedDeviceRemoved realDeviceId:", str, ", sn:", snByRealDeviceId, FileStationR4Dispatcher.TAG);
                mFileStationManager.onDeviceOffline(str);
                if (snByRealDeviceId != null) {
                    mFileStationManager.onDeviceUnpaired(snByRealDeviceId, str);
                }
            }
        }, null);
    }

    /**
     * All panel commands pass through here; with no listener the call is a silent no-op.
     */
    private void startFileStation(StartCmd startCmd, StartFrom startFrom) {
        MotoDesktopLog.debug(TAG,"startFileStation. startCmd: " + startCmd + ", startFrom: " + startFrom);
        IFileStationR4Listener iFileStationR4Listener = mFileStationManager;
        if (iFileStationR4Listener != null) {
            iFileStationR4Listener.startFileStation(startCmd, startFrom);
        }
    }

    /**
     * Logs a single "sha_hb" event; the start source appears only in the debug log, not in the
     * event.
     */
    private static void triggerStartSharehubCount(StartFrom startFrom) {
        MotoDesktopLog.debug(TAG,"big_data. start sharehub from: " + startFrom);
        Analytics2.getInstance(MobileDesktopApplication.instance).logEvent("sha_hb");
    }

    /**
     * Unlike addAndShowSmallBar and addMediumPanel, this form does not check whether the share hub
     * is enabled.
     */
    public void addAndShowMediumPanel(StartFrom startFrom) {
        MotoDesktopLog.debug(TAG,"addAndShowMediumPanel: " + startFrom);
        startFileStation(StartCmd.AddAndShowMediumPanel, startFrom);
    }

    /**
     * The command is sent only when BoardUtils reports the share hub as enabled; otherwise nothing
     * happens.
     */
    public void addAndShowSmallBar(StartFrom startFrom) {
        MotoDesktopLog.debug(TAG,"addAndShowSmallBar: " + startFrom);
        String defaultValue = Utils.defaultStringValue;
        if (BoardUtils.isShareHubEnabled(MobileDesktopApplication.instance)) {
            startFileStation(StartCmd.AddAndShowSmallBar, startFrom);
        }
    }

    public void addMediumPanel() {
        MotoDesktopLog.debug(TAG,"addMediumPanel");
        String defaultValue = Utils.defaultStringValue;
        if (BoardUtils.isShareHubEnabled(MobileDesktopApplication.instance)) {
            startFileStation(StartCmd.AddMediumPanel, StartFrom.Undefine);
        }
    }

    public void appearSmallBar(StartFrom startFrom) {
        MotoDesktopLog.debug(TAG,"appearSmallBar: " + startFrom);
        startFileStation(StartCmd.AppearSmallBar, startFrom);
    }

    /**
     * Sends to every online device at most once, with devices deduplicated by real device id
     * across both lists. RemoteClient targets use the handler's default module and DeviceBean
     * targets use 168. For example, with [A] in the R4 list and [A, B] in the RFA list, A gets one
     * send through the remote handler and B one through FileStationHelper.
     */
    @Override
    public void broadcastMessage(int i, String str) {
        ArrayList arrayList = new ArrayList();
        MotoDesktopLog.info(TAG,"broadcastMessage - cmd : " + i);
        Iterator<RemoteClient> it = mOnlineR4Devices.iterator();
        while (it.hasNext()) {
            RemoteClient next = it.next();
            if (!arrayList.contains(next.getRealDeviceId())) {
                FileStationRemoteHandler remoteHandler = FileStationRemoteHandler.getInstance(MobileDesktopApplication.instance);
                int i2 = remoteHandler.defaultModule;
                RemoteSendTask sendTask = new RemoteSendTask(remoteHandler, next, i2, i, str, 1);
                remoteHandler.executor.execute(sendTask);
                arrayList.add(next.getRealDeviceId());
            }
        }
        Iterator<DeviceBean> it2 = mOnlineRFADevices.iterator();
        while (it2.hasNext()) {
            DeviceBean next2 = it2.next();
            if (!arrayList.contains(next2.getRealDeviceId())) {
                FileStationHelper.getInstance(MobileDesktopApplication.instance).sendData(next2, 168, i, str);
                arrayList.add(next2.getRealDeviceId());
            }
        }
    }

    /**
     * With z false, only the timer is stopped; the view and the time listener stay registered, so
     * later time changes still call updateView2. With z true, the view is released and cleared
     * and the listener is removed.
     */
    @Override
    public void cancelCountDownTimer(boolean z) {
        ClipboardDowntimeView clipboardDowntimeView = mClipboardDowntimeView;
        if (clipboardDowntimeView != null) {
            clipboardDowntimeView.cancelTimer();
            if (z) {
                mClipboardDowntimeView.unregister();
                mClipboardDowntimeView = null;
            }
        }
        // Listener removal does not depend on a view being present, so a call with z true after
        // the view was already cleared still detaches the time listener.
        if (z) {
            CopyOnWriteArraySet copyOnWriteArraySet = TimeChangeNotifier.listeners;
            Notifiable notifiable = mDowntimeViewUpdateListener;
            if (notifiable != null) {
                TimeChangeNotifier.listeners.remove(notifiable);
            }
        }
    }

    public void cancelOpenFiles(String deviceId) {
        IFileStationR4Listener iFileStationR4Listener = mFileStationManager;
        if (iFileStationR4Listener != null) {
            iFileStationR4Listener.cancelOpenFiles(deviceId);
        }
    }

    @Override
    public void collapseStatusBar() {
        MotoDesktopLog.debug(TAG,"collapseStatusBar()");
        MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance).collapseStatusBar();
    }

    @Override
    public void disableCachePause() {
        MotoDesktopLog.debug(TAG,"[cache pause] disableCachePause()");
        CachePauseManager2.disableCachePause();
    }

    public void disableShareHub() {
        IFileStationR4Listener iFileStationR4Listener = mFileStationManager;
        if (iFileStationR4Listener != null) {
            iFileStationR4Listener.disableShareHub();
        }
    }

    @Override
    public IClipboardOpManager getClipboardOpManager() {
        if (mClipboardManager == null) {
            mClipboardManager = new ClipboardOpManagerImpl();
        }
        return mClipboardManager;
    }

    /**
     * Passing -1 makes isInDesktopModeDisplay use the context's own display. Null is returned when
     * that display is not in desktop mode, when the context has no display, or when no display
     * mode is known; otherwise the array is {width, height}.
     */
    @Override
    public int[] getCurrentDisplaySize(Context context) {
        MotoDesktopLog.debug(TAG,"getCurrentDisplayMode");
        if (!isInDesktopModeDisplay(context, -1)) {
            return null;
        }
        Display display = context.getDisplay();
        if (display == null) {
            MotoDesktopLog.debug(TAG,"getCurrentDisplayMode display is null");
            return null;
        }
        MotoDisplayMode currentDisplayMode = MotoDesktopCoreManager.getInstance(context).getCurrentDisplayMode(display.getDisplayId());
        if (currentDisplayMode == null) {
            return null;
        }
        return new int[]{currentDisplayMode.width, currentDisplayMode.height};
    }

    /**
     * Reduces the listener's status string to an int: "MOUNT_SUCCESS" gives 4, and any other
     * status, including null, gives 0. An empty id or a missing listener also gives 0.
     */
    public int getDeviceMountStatus(String str) {
        IFileStationR4Listener iFileStationR4Listener = mFileStationManager;
        if (iFileStationR4Listener == null || TextUtils.isEmpty(str)) {
            return 0;
        }
        return "MOUNT_SUCCESS".equals(iFileStationR4Listener.getDeviceMountStatus(str)) ? 4 : 0;
    }

    public Uri getDocumentUriByDevice(String deviceId, String documentId) {
        IFileStationR4Listener iFileStationR4Listener = mFileStationManager;
        if (iFileStationR4Listener != null) {
            return iFileStationR4Listener.getDocumentUriByDevice(deviceId, documentId);
        }
        return null;
    }

    /**
     * Takes a list snapshot of DocumentRegistry.pendingDocuments and returns the ids of items
     * whose deviceId equals the argument, in snapshot order; the result is an empty list when
     * nothing matches.
     */
    @Override
    public List<String> getFileIds(String str) {
        ArrayList arrayList = new ArrayList();
        ConcurrentHashMap fileMap = DocumentRegistry.flags;
        List downloadFiles = CollectionsKt.toList(DocumentRegistry.pendingDocuments);
        MotoDesktopLog.debug("SCSharehubManager","getDownloadFiles: " + downloadFiles.size());
        for (FileItem fileItem : (List<FileItem>) downloadFiles) {
            if (fileItem.deviceId.equals(str)) {
                arrayList.add(fileItem.id);
            }
        }
        MotoDesktopLog.debug(TAG,"getFileIds: " + arrayList.size() + ", deviceId: " + str);
        return arrayList;
    }

    /**
     * Tries a RemoteClient connection first and returns its chosen IP. Without one, the id is
     * dropped from the R4 list and the RFA websocket's remote host address is used. If neither
     * connection exists, the id is also dropped from the RFA list and "" is returned. An exception
     * while reading the RFA address returns "" but keeps the RFA entry.
     */
    @Override
    public String getRemoteConnectedIp(String str) {
        LogFormatter.logConcat("getRemoteConnectedIp : ", str, TAG);
        RemoteClient remoteClient = ConnectivityManager2.getInstance(MobileDesktopApplication.instance).findConnectedRemoteClientByRealId(str);
        String str2 = "";
        if (remoteClient != null) {
            return getR4ConnectedIP(remoteClient);
        }
        MotoDesktopLog.debug(TAG,"Not found R4 ws,remove device from R4DeviceList...");
        removeFromR4OnlineDeviceList(str);
        WebSocket connectedWebSocket = mRfaConnectMgr.getConnectedWebSocket(str);
        if (connectedWebSocket != null && connectedWebSocket.getRemoteSocketAddress() != null) {
            try {
                return connectedWebSocket.getRemoteSocketAddress().getAddress().getHostAddress();
            } catch (Exception e) {
                e.printStackTrace();
                return str2;
            }
        }
        MotoDesktopLog.debug(TAG,"Not found RFA ws,remove device from RFADeviceList...");
        removeFromRFAOnlineDeviceList(str);
        return "";
    }

    public Uri getRootUriByDevice(String deviceId) {
        IFileStationR4Listener iFileStationR4Listener = mFileStationManager;
        if (iFileStationR4Listener != null) {
            return iFileStationR4Listener.getRootUriByDevice(deviceId);
        }
        return null;
    }

    /**
     * The port comes from the static ConnectivityManager2.getServicePort; the getInstance result
     * on the line above is not used.
     */
    @Override
    public int getServicePort(String str, String str2) {
        ConnectivityManager2.getInstance(MobileDesktopApplication.instance);
        return ConnectivityManager2.getServicePort(str, str2);
    }

    /**
     * Lazy reflective lookup; on failure the field stays null, null is returned, and the next call
     * tries again.
     */
    @Override
    public IShareHubOpManager getShareHubOpManager() {
        if (mShareHubOpManager == null) {
            try {
                ShareHubOpManagerImpl shareHubOpManagerImpl = ShareHubOpManagerImpl.INSTANCE;
                mShareHubOpManager = (IShareHubOpManager) ShareHubOpManagerImpl.class.getField("INSTANCE").get(null);
            } catch (Exception e) {
                ToolHelper.logErrorWithBuilder(e, new StringBuilder("Failed to get ShareHubOpManager: "), TAG);
            }
        }
        return mShareHubOpManager;
    }

    /**
     * Only the clipboard downtime and cache-pause layout types produce a view; any other type
     * returns null. Each call builds a new view, and the previous one is dropped.
     */
    @Override
    public View getView(Context context, LayoutResType layoutResType) {
        MotoDesktopLog.debug(TAG,"getView: " + layoutResType);
        if (layoutResType != LayoutResType.ClipboardDowntimePopup) {
            if (layoutResType != LayoutResType.ShareHubPauseCachePopup) {
                return null;
            }
            ShareHubCachePauseView shareHubCachePauseView = new ShareHubCachePauseView(context);
            mShareHubCachePauseView = shareHubCachePauseView;
            return shareHubCachePauseView;
        }
        // The view of an earlier popup is released before it is replaced, so its listener and its
        // share of the time-change receiver do not outlive it.
        if (mClipboardDowntimeView != null) {
            mClipboardDowntimeView.unregister();
        }
        // The listeners collection is a set, so repeated popups do not register the downtime
        // listener more than once.
        mClipboardDowntimeView = new ClipboardDowntimeView(context);
        CopyOnWriteArraySet copyOnWriteArraySet = TimeChangeNotifier.listeners;
        Notifiable notifiable = mDowntimeViewUpdateListener;
        TimeChangeNotifier.listeners.add(notifiable);
        return mClipboardDowntimeView;
    }

    @Override
    public int getWindowTypeOverlay() {
        return getWindowTypeOverlayReflect();
    }

    public boolean hasWindowAdded() {
        return mFileStationManager.hasWindowAdded();
    }

    /**
     * The result is the edu flag read from DeviceFeatures for type 8; this method only logs and
     * returns it.
     */
    @Override
    public boolean isClipboardEduShowed() {
        boolean isEduTypeEnabled = DeviceFeatures.isEduTypeEnabled(8);
        MiscUtils.logConcatBool("isClipboardEduShowed: ", TAG, isEduTypeEnabled);
        return isEduTypeEnabled;
    }

    /**
     * Linear scan of both lists by real device id; the RemoteClient list is checked first, and
     * only a miss in both is logged.
     */
    @Override
    public Boolean isDeviceOnline(String str) {
        Iterator<RemoteClient> it = mOnlineR4Devices.iterator();
        while (it.hasNext()) {
            if (it.next().getRealDeviceId().equals(str)) {
                return true;
            }
        }
        Iterator<DeviceBean> it2 = mOnlineRFADevices.iterator();
        while (it2.hasNext()) {
            if (it2.next().getRealDeviceId().equals(str)) {
                return true;
            }
        }
        MotoDesktopLog.debug(TAG,"isDeviceOnline [" + str + "] false.");
        return false;
    }

    /**
     * A null activity or a missing display counts as not on the phone; otherwise the display must
     * be the CLI display or display 0.
     */
    public boolean isDisplayOnPhone(Activity activity) {
        if (activity == null || activity.getDisplay() == null) {
            return false;
        }
        return activity.getDisplay().getDisplayId() == CliManagerHelper.getCliDisplay() || activity.getDisplay().getDisplayId() == 0;
    }

    public boolean isFileExist(String str) {
        IFileStationR4Listener iFileStationR4Listener = mFileStationManager;
        if (iFileStationR4Listener != null) {
            return iFileStationR4Listener.isFileExist(str);
        }
        return false;
    }

    /**
     * -1 means "use the context's display"; any other value is taken as a display id. The result
     * is true only when that display's UI mode is 1, and any exception, such as a failed cast of
     * the handler state, yields false.
     */
    @Override
    public boolean isInDesktopModeDisplay(Context context, int i) {
        try {
            if (i == -1) {
                Display display = context.getDisplay();
                if (display == null) {
                    MotoDesktopLog.debug(TAG,"isInDesktopModeDisplay display is null");
                    return false;
                }
                i = display.getDisplayId();
            }
            MotoDesktopLog.debug(TAG,"isInDesktopModeDisplay displayId: " + i);
            return ((MotoDesktopCoreManager) DesktopEventHandler.getInstance(context).state).getDisplayUiMode(i) == 1;
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable(TAG,"isInDesktopModeDisplay error", e);
            return false;
        }
    }

    @Override
    public boolean isInSettingsExtentDisplayMode(Context context) {
        return Utils.isZuiExtendDisplayMode(context);
    }

    public boolean isIosSupportedHEICConvert(String str) {
        return mFileStationManager.isIosSupportedHEICConvert(str);
    }

    @Override
    public Boolean isLite() {
        return FeatureFlags.isLite;
    }

    @Override
    public Boolean isMotoWindowType() {
        // True whenever the reflected window type was found and differs from the 2038 fallback.
        return getWindowTypeOverlayReflect() != 2038;
    }

    @Override
    public Boolean isShareHubEduShowed() {
        boolean isEduTypeEnabled = DeviceFeatures.isEduTypeEnabled(10);
        MotoDesktopLog.debug(TAG,"isShareHubEduShowed: " + isEduTypeEnabled);
        return isEduTypeEnabled;
    }

    /**
     * Defaults to true when the preference has never been written.
     */
    public boolean isShowBarSwitchOn() {
        return mSharedPreferencesHelper.getBoolean("show_file_station_bar", true);
    }

    /**
     * Sends {"MobileFileSyncStatus": z} on command 2012, through the default module, to each
     * online RemoteClient of type 4; DeviceBean devices are not included. Each send is queued on
     * the remote handler's executor.
     */
    public void notifyMobileDataSwitchStatusToAllPc(boolean z) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("MobileFileSyncStatus", z);
        } catch (JSONException unused) {
            return;
        }
        for (RemoteClient remoteClient : mOnlineR4Devices) {
            if (remoteClient != null && remoteClient.getType() == 4) {
                FileStationRemoteHandler remoteHandler = FileStationRemoteHandler.getInstance(MobileDesktopApplication.instance);
                String jSONObject2 = jSONObject.toString();
                int i = remoteHandler.defaultModule;
                RemoteSendTask sendTask = new RemoteSendTask(remoteHandler, remoteClient, i, 2012, jSONObject2, 1);
                remoteHandler.executor.execute(sendTask);
            }
        }
    }

    /**
     * Used when a single client comes online: the stored key_sync_over_mobile_data value, false if
     * unset, goes to that client alone, and only if its type is 4.
     */
    public void notifyMobileDataSwitchStatusToOnlinePc(RemoteClient remoteClient) {
        if (remoteClient == null || remoteClient.getType() != 4) {
            return;
        }
        boolean z = this.mSharedPreferencesHelper.getBoolean("key_sync_over_mobile_data", false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("MobileFileSyncStatus", z);
        } catch (JSONException unused) {
            return;
        }
        FileStationRemoteHandler remoteHandler = FileStationRemoteHandler.getInstance(MobileDesktopApplication.instance);
        String jSONObject2 = jSONObject.toString();
        int i = remoteHandler.defaultModule;
        RemoteSendTask sendTask = new RemoteSendTask(remoteHandler, remoteClient, i, 2012, jSONObject2, 1);
        remoteHandler.executor.execute(sendTask);
    }

    /**
     * Forwards only when z is false; when z is true or there is no listener, nothing is sent.
     */
    public void notifyUntrustedDevice(String str, boolean z) {
        IFileStationR4Listener iFileStationR4Listener = mFileStationManager;
        if (iFileStationR4Listener == null || z) {
            return;
        }
        iFileStationR4Listener.notifyUntrustedDevice(str, z);
    }

    /**
     * Order: the tablet-only preference observer, then the listener's own start, then the
     * cache-pause setup, whose current state is pushed to the listener at the end.
     */
    public void onR4ApplicationStarted(Context context) {
        if (BoardUtils.isTabletDevice(context)) {
            ShareHubSpObserver.INSTANCE.init(context);
        }
        IFileStationR4Listener iFileStationR4Listener = mFileStationManager;
        if (iFileStationR4Listener != null) {
            iFileStationR4Listener.onApplicationStarted(context);
        }
        // Initialize the share hub cache pause state and drop an already expired pause time
        Context previousContext = CachePauseManager2.appContext;
        MotoDesktopLog.info("ShareHubCachePauseManager", "init()");
        Context applicationContext = context.getApplicationContext();
        CachePauseManager2.appContext = applicationContext;
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        CachePauseManager2.sharedPreferences = sharedPreferences;
        CachePauseManager2.pauseTime = sharedPreferences.getLong("share_hub_cache_pause", -1L);
        long currentTimeMillis = System.currentTimeMillis();
        MotoDesktopLog.info("ShareHubCachePauseManager", "initPauseTime:" + CachePauseManager2.pauseTime + ", currentTime:" + currentTimeMillis);
        long pauseTime = CachePauseManager2.pauseTime;
        // -1 is both the default and the reset value for the stored pause time. A stored time at
        // or before now is reset to -1 and written back; for example, a pause time of 1000 with a
        // current time of 2000 is cleared, while 3000 is kept.
        if (pauseTime != -1L && pauseTime <= currentTimeMillis) {
            CachePauseManager2.pauseTime = -1L;
            SharedPreferences.Editor editor = CachePauseManager2.sharedPreferences.edit();
            editor.putLong("share_hub_cache_pause", CachePauseManager2.pauseTime);
            editor.apply();
        }
        // The static receiverRegistered flag makes repeated application starts register the
        // time-change receiver only once.
        if (!CachePauseManager2.receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.TIME_SET");
            intentFilter.addAction("android.intent.action.DATE_CHANGED");
            intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
            ReceiverCompat.registerReceiver(CachePauseManager2.appContext, CachePauseManager2.timeChangeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            CachePauseManager2.receiverRegistered = true;
            MotoDesktopLog.info("ShareHubCachePauseManager", "timeChangeReceiver registered");
        }
        CachePauseManager2.listeners.add(mCachePauseListener);
        // Pushes the current pause state right away, so the listener does not have to wait for the
        // next change to learn it.
        mFileStationManager.notifyCachePauseStatus(CachePauseManager2.isCachePaused(), getShareHubOpManager().getCacheFilesCallback());
        FeatureFlags.refreshCachePauseState(context);
    }

    /**
     * Removal by id and the listener's offline call happen under mSyncLock, so they cannot
     * interleave with an online callback for the same device.
     */
    public void onR4DeviceOffline(RemoteClient remoteClient) {
        mSyncLock.lock();
        try {
            MotoDesktopLog.debug(TAG,"onRFDeviceOffline: " + remoteClient.getDeviceName());
            removeFromR4OnlineDeviceList(remoteClient);
            IFileStationR4Listener iFileStationR4Listener = mFileStationManager;
            if (iFileStationR4Listener != null) {
                iFileStationR4Listener.onDeviceOffline(remoteClient.getRealDeviceId());
            }
        } finally {
            mSyncLock.unlock();
        }
    }

    /**
     * The client is added to the list before any checks, so it stays listed and reachable by
     * sendMessage even when the listener is not told (no websocket or no phone IPs). The listener
     * gets kind 1 with the chosen connected IP and local IP, and then the mobile-data status is
     * sent to the client.
     */
    public void onR4DeviceOnline(RemoteClient remoteClient) {
        mSyncLock.lock();
        try {
            MotoDesktopLog.debug(TAG,"onRFDeviceOnline: " + remoteClient);
            addToR4OnlineDeviceList(remoteClient);
            StationDevice stationDevice = new StationDevice();
            stationDevice.setDeviceId(remoteClient.getRealDeviceId());
            stationDevice.setDeviceName(remoteClient.getDeviceName());
            stationDevice.setType(remoteClient.getType());
            stationDevice.setConnectedIp(remoteClient.getRdpWebSocket() != null ? getR4ConnectedIP(remoteClient) : null);
            stationDevice.setSn(remoteClient.getSn());
            if (remoteClient.getRdpWebSocket() == null) {
                MotoDesktopLog.warn(TAG,"RF get local host failed");
                return;
            }
            stationDevice.setNetworkType(remoteClient.getRdpWebSocket().getNetworkType());
            List<String> phoneIpList = remoteClient.getRdpWebSocket().getPhoneIpList();
            if (phoneIpList != null && !phoneIpList.isEmpty()) {
                stationDevice.setLocalHost(remoteClient.getRdpWebSocket().getLocalIp());
                MotoDesktopLog.debug(TAG,"Get local ip: " + remoteClient.getRdpWebSocket().getLocalIp());
                IFileStationR4Listener iFileStationR4Listener = mFileStationManager;
                if (iFileStationR4Listener != null) {
                    iFileStationR4Listener.onDeviceOnline(stationDevice, 1);
                }
                notifyMobileDataSwitchStatusToOnlinePc(remoteClient);
                return;
            }
            MotoDesktopLog.warn(TAG,"RF get local host failed...");
        } finally {
            mSyncLock.unlock();
        }
    }

    /**
     * Only drops the DeviceBean entries for the id; unlike the R4 path, the listener is not told
     * here.
     */
    public void onRFADeviceOffline(DeviceBean deviceBean) {
        mSyncLock.lock();
        try {
            MotoDesktopLog.debug(TAG,"onRFADeviceOffline: " + deviceBean.getDeviceName());
            removeFromRFAOnlineDeviceList(deviceBean);
        } finally {
            mSyncLock.unlock();
        }
    }

    /**
     * Unlike the R4 path, the device is listed only after both the remote and the local addresses
     * are read from its RFA websocket; if either is missing, the method returns with the list
     * unchanged. The listener then gets kind 2, with the serial number looked up by real device
     * id.
     */
    public void onRFADeviceOnline(DeviceBean deviceBean) {
        mSyncLock.lock();
        try {
            MotoDesktopLog.debug(TAG,"onRFADeviceOnline: " + deviceBean);
            String str = "";
            WebSocket connectedWebSocket = mRfaConnectMgr.getConnectedWebSocket(deviceBean.getRealDeviceId());
            String str2 = null;
            if (connectedWebSocket != null && connectedWebSocket.getRemoteSocketAddress() != null && connectedWebSocket.getLocalSocketAddress() != null) {
                // An exception here leaves the remote address "" or the local address null, and
                // the emptiness check below then rejects the device.
                try {
                    str = connectedWebSocket.getRemoteSocketAddress().getAddress().getHostAddress();
                    str2 = connectedWebSocket.getLocalSocketAddress().getAddress().getHostAddress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
                MotoDesktopLog.warn(TAG,"RFA get host ip failed...");
                return;
            }
            addToRFAOnlineDeviceList(deviceBean);
            StationDevice stationDevice = new StationDevice();
            stationDevice.setDeviceId(deviceBean.getRealDeviceId());
            stationDevice.setDeviceName(deviceBean.getDeviceName());
            stationDevice.setType(deviceBean.getDeviceType());
            stationDevice.setConnectedIp(str);
            stationDevice.setLocalHost(str2);
            DeviceHelper deviceHelper = DeviceHelper.getInstance();
            LinkedList activityStack = MobileDesktopApplication.activities;
            stationDevice.setSn(deviceHelper.getSnByRealDeviceId(deviceBean.getRealDeviceId()));
            IFileStationR4Listener iFileStationR4Listener = mFileStationManager;
            if (iFileStationR4Listener != null) {
                iFileStationR4Listener.onDeviceOnline(stationDevice, 2);
            }
        } finally {
            mSyncLock.unlock();
        }
    }

    /**
     * An empty device id or a missing listener makes this a no-op, and the callback is never
     * called.
     */
    public void openDocumentUiRootFolder(Context context, String realDeviceId, NFSClientMountCallback nFSClientMountCallback) {
        LogFormatter.logConcat("openDocumentUiRootFolder() realDeviceId: ", realDeviceId, TAG);
        if (mFileStationManager == null || TextUtils.isEmpty(realDeviceId)) {
            return;
        }
        mFileStationManager.openDocumentUiRootFolder(context, realDeviceId, nFSClientMountCallback);
    }

    @Override
    public void openShareHubSettingByType(Context context, int i) {
        ActivityNavigator.openShareHubSetting(i, context);
    }

    /**
     * A null callback or a missing listener is ignored, and nothing is registered.
     */
    public void registerNFSClient(NFSClientR4Callback nFSClientR4Callback) {
        IFileStationR4Listener iFileStationR4Listener = mFileStationManager;
        if (iFileStationR4Listener == null || nFSClientR4Callback == null) {
            return;
        }
        iFileStationR4Listener.registerNFSClient(nFSClientR4Callback);
    }

    public void setFileStationListener(IFileStationListener iFileStationListener) {
        mFileStationManager.setFileStationListener(iFileStationListener);
    }

    /**
     * Opens the main activity with feature_id 10, the re-trigger flag and the start source's enum
     * name; FLAG_ACTIVITY_NEW_TASK is added only when bool2 is false.
     */
    @Override
    public void showDashboardShareHub(Context context, Boolean bool, Boolean bool2, StartFrom startFrom) {
        MotoDesktopLog.debug(TAG,"showDashboardShareHubEdu, startFrom: " + startFrom);
        Intent intent = new Intent(context, R4MainActivity.class);
        intent.putExtra("feature_id", 10);
        intent.putExtra("retrigger_edu", bool);
        intent.putExtra("extra_start_from", startFrom.name());
        if (!bool2.booleanValue()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The intent is limited to this app's own package and launched on the display returned by
     * Utils.getCurrentDisplayIdOnPhone2.
     */
    @Override
    public void showPermissionRequestActivity() {
        MotoDesktopLog.debug(TAG,"showPermissionRequestActivity().");
        Intent intent = new Intent("com.motorola.mobiledesktop.action.REQUEST_CLOUD_DRIVE_PERMISSION");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(MobileDesktopApplication.instance.getPackageName());
        MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance).launchActivityWithDisplayId(intent, Utils.getCurrentDisplayIdOnPhone2());
    }

    @Override
    public void startActivity(Context context, Intent intent) {
        MotoDesktopLog.debug(TAG,"startActivity: " + intent);
        Utils.startActivityAdaptAllProduct(context, intent);
    }

    public void switchMediumPanel() {
        MotoDesktopLog.debug(TAG,"switchMediumPanel");
        startFileStation(StartCmd.SwitchMediumPanel, StartFrom.Undefine);
    }

    /**
     * Type 1 logs an event, type 2 logs a usage, and any other type is only noted in the debug
     * log.
     */
    @Override
    public void triggerCommonCount(String str, int i) {
        LogFormatter.logConcatInt("big_data triggerCommonCount. attribute: ", i, str, ", type:", TAG);
        if (i == 1) {
            Analytics2.getInstance(MobileDesktopApplication.instance).logEvent(str);
        } else if (i != 2) {
            MotoDesktopLog.debug(TAG,"received an unkown type");
        } else {
            Analytics2.getInstance(MobileDesktopApplication.instance).logUsage(str);
        }
    }

    /**
     * Nothing is shown when the activity is on the phone display and the CLI screen is in use.
     * Otherwise at least one of three conditions must hold: a custom window type with add-view
     * permission, overlay permission, or the show_file_station extra. The extra shows the medium
     * panel; otherwise a shown edu plus the bar switch shows the small bar; otherwise the medium
     * panel is only added, without a start count. For example, with no extra, overlay permission
     * granted, edu shown and the switch off, addMediumPanel runs. When all three conditions fail,
     * a "fa_sha_hb" event is logged.
     */
    public void tryStartFileStation(Activity activity, StartFrom startFrom) {
        MotoDesktopLog.debug(TAG,"tryStartFileStation, startFrom: " + startFrom);
        if (isDisplayOnPhone(activity) && com.motorola.mobiledesktop.CliManagerHelper.isShowOnCliScreen(MobileDesktopApplication.instance)) {
            MotoDesktopLog.debug(TAG,"tryStartFileStation: don't show on CLI screen");
            return;
        }
        boolean booleanExtra = activity != null && activity.getIntent().getBooleanExtra("show_file_station", false);
        // Short-circuits, so checkAddViewPermission runs only when the window type is the custom
        // one.
        boolean z = getInstance().isMotoWindowType().booleanValue() && checkAddViewPermission();
        // The application context stands in when no activity is given, so the overlay check still
        // runs.
        boolean canDrawOverlays = Settings.canDrawOverlays(activity != null ? activity : MobileDesktopApplication.instance);
        CommonUtils2.appendBooleanAndLog(LogUtil.buildFlags("tryStartFileStation. isShowFileStation: ", ", isMotoWindowTypeHasAddViewPermission: ", ", canDrawOverlays: ", booleanExtra, z), TAG, canDrawOverlays);
        if (z || canDrawOverlays || booleanExtra) {
            if (booleanExtra) {
                getInstance().addAndShowMediumPanel(startFrom);
                triggerStartSharehubCount(startFrom);
                return;
            } else if (getInstance().isShareHubEduShowed().booleanValue() && getInstance().isShowBarSwitchOn()) {
                // addAndShowSmallBar also checks that the share hub is enabled, but the start
                // count on the next line is logged either way.
                getInstance().addAndShowSmallBar(startFrom);
                triggerStartSharehubCount(startFrom);
                return;
            } else {
                getInstance().addMediumPanel();
                return;
            }
        }
        MotoDesktopLog.debug(TAG,"big_data. failed to start sharehub from: " + startFrom);
        Analytics2.getInstance(MobileDesktopApplication.instance).logEvent("fa_sha_hb");
    }

    public void unRegisterNFSClient() {
        IFileStationR4Listener iFileStationR4Listener = mFileStationManager;
        if (iFileStationR4Listener != null) {
            iFileStationR4Listener.unRegisterNFSClient();
        }
    }
}
