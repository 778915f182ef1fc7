/*
 * One class plays many unrelated callback roles: cloud file receiving, IoT status fetching,
 * paired-device events, screen-share messages, digest key updates and display-readiness checks.
 * The public `state` field holds the object the current role works on, and each method casts it to
 * the type that role needs, so calling a method on an instance built for another role fails with a
 * ClassCastException. For the cloud receive flow, onRequest caches the sender and the file list
 * per requestId in SmartConnectPluginHelper maps, onSavedFilePaths replaces that file cache with
 * the actual saved locations, and onComplete passes the cached paths to the media scanner.
 * Progress, failure and completion are reported through SmartConnectPluginHelper.reportEvent with
 * codes 1, 3, 4 and 5.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Option;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.Display;

import api.CloudConnCallback;

import com.google.gson.Gson;
import com.motorola.iotdevicestatus.listener.DevicesStatusCallback;
import com.motorola.iotdevicestatus.model.DeviceStatusResponse;
import com.motorola.iotdevicestatus.model.DevicesStatus;
import com.motorola.iotdevicestatus.model.DevicesStatusResponse;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.readyfor.remotedesktop.ScreenShareView;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DesktopEventHandler implements CloudConnCallback, HandlerFactory, PairedDeviceListener2, DevicesStatusCallback, CallbackMarker, Option.CacheKeyUpdater, Marker9 {
    /**
     * Built with the (int, boolean) constructor, so its state stays null.
     */
    public static final DesktopEventHandler DEFAULT = new DesktopEventHandler(1, false);
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile DesktopEventHandler sInstance;
    /**
     * Role selector; within this class only the int-only constructor branches on it.
     */
    public final int kind;
    /**
     * Target of the current role; every callback casts it to its own expected type.
     */
    public Object state;

    public DesktopEventHandler(int i, boolean z) {
        this.kind = i;
    }

    @Override
    public void onFailure(String requestId, int code, int requestId2, String reason) {
        ToolHelper.logDebugAppend(LogFormatter.buildIntMessage("onFailure requestId ", requestId2, requestId, ";code:", ";reason:"), reason, "CloudReceiveManager");
        // Failure is reported as event 4 with zero sizes.
        SmartConnectPluginHelper.reportEvent((SmartConnectPluginHelper) this.state, requestId, 4, 0L, 0L);
    }

    @Override
    public void onFailure(Throwable o) {
        Throwable e = o;
        MotoDesktopLog.debug("IotStatusManager", "onFailure getIpPolicyList throwable:" + e + ", getMessage:" + e.getMessage() + ", getLocalizedMessage:" + e.getLocalizedMessage());
        // Hands the throwable to the IotStatusManager2 held in state.
        IotStatusManager2.onClientError((IotStatusManager2) this.state, e);
    }

    public DesktopEventHandler(Object obj, int i) {
        this.kind = i;
        this.state = obj;
    }

    /**
     * Kind 23 gets an empty list, kind 24 gets the 4-byte buffer that update relies on, and any
     * other kind gets AppDatabaseHelper(29).
     */
    public DesktopEventHandler(int i) {
        this.kind = i;
        switch (i) {
            case 23:
                this.state = new ArrayList<>();
                return;
            case 24:
                // Exactly one int wide, matching the single putInt in update.
                this.state = ByteBuffer.allocate(4);
                return;
            default:
                this.state = new AppDatabaseHelper(29);
                return;
        }
    }

    /**
     * Kind 0; state is the core manager that isStateReady and isExternalDisplayReady query.
     */
    public DesktopEventHandler(Context context) {
        this.kind = 0;
        context.getSystemService(DisplayManager.class);
        this.state = MotoDesktopCoreManager.getInstance(context);
    }

    /**
     * An empty list returns normally; if there is any element, the exception returned by
     * ToolHelper.failCast is thrown.
     */
    public static void throwIfNotEmpty(List list) {
        Iterator listIterator = list.iterator();
        if (listIterator.hasNext()) {
            throw ToolHelper.failCast(listIterator);
        }
    }

    /**
     * Stores the application context's instance, so the singleton does not keep a reference to the
     * caller's own context.
     */
    public static DesktopEventHandler getInstance(Context context) {
        if (DesktopEventHandler.sInstance == null) {
            synchronized (DesktopEventHandler.class) {
                if (DesktopEventHandler.sInstance == null) {
                    DesktopEventHandler.sInstance = new DesktopEventHandler(context.getApplicationContext());
                }
            }
        }
        return DesktopEventHandler.sInstance;
    }

    @Override
    public void update(byte[] bArr, Object obj, MessageDigest messageDigest) {
        Integer num = (Integer) obj;
        if (num != null) {
            messageDigest.update(bArr);
            // The shared buffer is locked so that concurrent callers cannot interleave the reset
            // and the write.
            synchronized (((ByteBuffer) this.state)) {
                ((Buffer) this.state).position(0);
                messageDigest.update(((ByteBuffer) this.state).putInt(num.intValue()).array());
            }
        }
    }

    /**
     * True only when the core manager reports UI mode 2 for this display id.
     */
    public boolean isStateReady(int i) {
        return ((MotoDesktopCoreManager) this.state).getDisplayUiMode(i) == 2;
    }

    // Display types 2 and 3 are external and wireless displays.
    public boolean isExternalDisplayReady(Display display) {
        int type = display.getType();
        boolean ready = false;
        if (type == 2 || display.getType() == 3) {
            MotoDesktopCoreManager manager = (MotoDesktopCoreManager) this.state;
            int displayId = display.getDisplayId();
            boolean readyForDisplay;
            // Any exception from the remote manager counts as not ready, as does a disabled
            // feature flag or a missing manager.
            try {
                if (FeatureFlags.FEATURE_DISPLAY_UI_MODE) {
                    IMotoDesktopManager desktopManager = manager.motoDesktopManager;
                    if (desktopManager != null) {
                        readyForDisplay = desktopManager.isReadyForDisplay(displayId);
                    } else {
                        readyForDisplay = false;
                    }
                } else {
                    readyForDisplay = false;
                }
            } catch (Exception e) {
                readyForDisplay = false;
            }
            if (readyForDisplay) {
                int currentDisplayId = display.getDisplayId();
                // Display ids 0 and 1 never count as ready, even when the manager says they are;
                // for example, ready id 2 gives true and ready id 0 gives false.
                if (currentDisplayId != 0 && currentDisplayId != 1) {
                    ready = true;
                }
            }
        }
        return ready;
    }

    @Override
    public void onSuccess(DevicesStatus o) {
        DevicesStatus devicesStatus = o;
        DevicesStatusResponse devicesStatusResponse = devicesStatus.getDevicesStatus();
        MotoDesktopLog.debug("IotStatusManager", "onSuccess fetchStatus devicesStatus:" + devicesStatus + ", devicesStatusResponse:" + devicesStatusResponse);
        if (devicesStatusResponse != null) {
            DeviceStatusResponse[] deviceStatusResponses = devicesStatusResponse.getDevices();
            MotoDesktopLog.debug("IotStatusManager", "responses length:" + deviceStatusResponses.length);
            ArrayList arrayList = new ArrayList<>();
            for (DeviceStatusResponse deviceStatusResponse : deviceStatusResponses) {
                MotoDesktopLog.debug("IotStatusManager", "IoTDeviceStatusResponse:" + deviceStatusResponse);
                // Matches by suffix: a device id "abc_123" is kept when this phone's real id is
                // "123".
                if (deviceStatusResponse.getDeviceId().endsWith("_" + Utils.getRealDeviceId(MobileDesktopApplication.instance))) {
                    arrayList.add(new Gson().toJson(deviceStatusResponse.getPayload()));
                }
            }
            if (!arrayList.isEmpty()) {
                EventBus.getDefault().post(new DeviceStatusPayloadEvent(arrayList));
            }
        }
    }

    public void onScreenShareMessage(String deviceId, boolean z) {
        MotoDesktopLog.debug("ScreenShareView", "onMessage, deviceId: " + deviceId + " ,autoStart: " + z);
        RemoteClientManager repository = RemoteClientManager.getInstance();
        ScreenShareView view = (ScreenShareView) this.state;
        view.fragment.getContext();
        // The lookup uses the view's own deviceId, not the argument; the argument is only compared
        // afterwards.
        PairedDeviceConnectStateModel device = repository.getDevice(view.deviceId);
        view.deviceInfo = device;
        // Acts only when the device is known, has wsFound set, and its id equals the incoming
        // deviceId.
        if (device != null && device.wsFound && deviceId.equals(device.deviceId)) {
            // View.post runs the action on the UI thread, where the switch may be changed.
            view.binding.autoStartSwitch.post(new DeferredAction(1, z, this));
        }
    }

    @Override
    public void onClosed(String deviceId, String reason) {
    }

    @Override
    public void onComplete(String requestId, int code, long totalSize) {
        MotoDesktopLog.debug("CloudReceiveManager", "onComplete requestId " + requestId + ";totalSize:" + totalSize);
        SmartConnectPluginHelper helper = (SmartConnectPluginHelper) this.state;
        // The ReceivedFile list cached by onRequest or onSavedFilePaths; when none is cached,
        // scanning is skipped but completion is still reported.
        List list = (List) ((ConcurrentHashMap) helper.extra).get(requestId);
        if (list != null) {
            ArrayList arrayList = new ArrayList<>();
            ArrayList arrayList2 = new ArrayList<>();
            Iterator it = list.iterator();
            while (true) {
                boolean hasNext = it.hasNext();
                if (!hasNext) {
                    break;
                }
                ReceivedFile receivedFile = (ReceivedFile) it.next();
                // Null entries and entries with an empty name are skipped; the others become
                // dir/name paths, for example "d" and "a.jpg" give "d/a.jpg".
                if (receivedFile != null) {
                    String str = receivedFile.name;
                    if (!TextUtils.isEmpty(str)) {
                        StringBuilder sbAppend = new StringBuilder("DownloadEx onComplete ");
                        String str2 = receivedFile.dir;
                        MotoDesktopLog.debug("CloudReceiveManager", ToolHelper.appendAll(sbAppend, str2, "/", str, ", mime:null"));
                        arrayList2.add(str2 + "/" + str);
                    }
                }
            }
            String[] strArr = new String[arrayList2.size()];
            arrayList2.toArray(strArr);
            // Asks the media scanner to index the received files so they appear in media queries.
            MediaScannerConnection.scanFile((Context) helper.root, strArr, null, null);
            arrayList2.clear();
        }
        // Passes totalSize as both sizes, so the completion event shows the transfer as full.
        SmartConnectPluginHelper.reportEvent(helper, requestId, 5, totalSize, totalSize);
    }

    @Override
    public void onConnected(String deviceId, String reason) {
    }

    @Override
    public void onFileArrayJson(String requestId, String fileArrayJson) {
    }

    @Override
    public void onFilePath(String requestId, long prepareFile, String filePath) {
    }

    @Override
    public void onPairedDeviceAdded(String deviceInfo) {
        LogFormatter2.logDebugConcat("onPairedDeviceAdded:", deviceInfo, "EcosystemDeviceHelper");
    }

    @Override
    public void onPairedDeviceRemoved(String deviceId) {
        // The removal work runs as BulkUpdateTask code 13 on the helper's executor, not on the
        // calling thread.
        LogFormatter2.logDebugConcat("onPairedDeviceRemoved:", deviceId, "EcosystemDeviceHelper");
        ((ExecutorService) ((EcosystemDeviceHelper) this.state).actionMap).execute(new BulkUpdateTask((EcosystemDeviceHelper) this.state, deviceId, 13));
    }

    @Override
    public void onProgress(String requestId, int code, long completedSize, long totalSize) {
        MotoDesktopLog.debug("CloudReceiveManager", LogUtil.buildLongMessage("onProgress requestId ", completedSize, requestId, ";totalSize:").append(";completedSize:").append(totalSize).toString());
        // Progress is event 3, with the total passed before the completed size.
        SmartConnectPluginHelper.reportEvent((SmartConnectPluginHelper) this.state, requestId, 3, totalSize, completedSize);
    }

    @Override
    public boolean onRequest(String requestId, int type, String requestInfo) {
        boolean z;
        SmartConnectPluginHelper helper = (SmartConnectPluginHelper) this.state;
        ToolHelper.logDebugAppend(LogFormatter.buildIntMessage("onRequest requestId ", type, requestId, ";type:", ";requestInfo:"), requestInfo, "CloudReceiveManager");
        try {
            JSONObject jSONObject = new JSONObject(requestInfo);
            String strOptString = jSONObject.optString("senderName", "");
            String strOptString2 = jSONObject.optString("senderId", "");
            ((ConcurrentHashMap) helper.tertiary).put(requestId, strOptString);
            if (!TextUtils.isEmpty(strOptString2)) {
                ((ConcurrentHashMap) helper.quaternary).put(requestId, strOptString2);
            }
            JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("file");
            if (jSONArrayOptJSONArray != null) {
                ArrayList arrayList = new ArrayList<>();
                ArrayList arrayList2 = new ArrayList<>();
                for (int i = 0; i < jSONArrayOptJSONArray.length(); i++) {
                    // A malformed entry throws here, after the sender maps were already written
                    // and before any file list or event 1 is recorded.
                    JSONObject fileObject = jSONArrayOptJSONArray.getJSONObject(i);
                    arrayList.add(fileObject.optString("name", ""));
                    arrayList2.add(new ReceivedFile(fileObject.optString("name", ""), Utils.getDownloadPath((Context) helper.root)));
                }
                ((ConcurrentHashMap) helper.secondary).put(requestId, arrayList);
                ((ConcurrentHashMap) helper.extra).put(requestId, arrayList2);
                MotoDesktopLog.info("CloudReceiveManager", "onRequest files:" + arrayList);
            }
            // Event 1 marks the request received, with 0 of 1 as its sizes.
            SmartConnectPluginHelper.reportEvent(helper, requestId, 1, 0L, 1L);
            z = true;
        } catch (JSONException e) {
            MotoDesktopLog.warnWithThrowable("CloudReceiveManager", "onRequest parse requestInfo fail", e);
            z = true;
        }
        return z;
    }

    @Override
    public void onSavedFilePaths(String requestId, String fileArrayJson, long prepareFile) {
        JSONObject dataJsonObject;
        String filePath;
        MotoDesktopLog.debug("CloudReceiveManager", LogFormatter.buildStringMessage("onSavedFilePaths requestId:", requestId, ", fileArrayJson:", fileArrayJson, ", count:").append(prepareFile).toString());
        try {
            JSONArray jSONArray = new JSONArray(fileArrayJson);
            ArrayList arrayList = new ArrayList<>();
            int i = 0;
            while (true) {
                if (i >= jSONArray.length()) {
                    // An empty result keeps the earlier cache instead of clearing it.
                    if (!arrayList.isEmpty()) {
                        ((ConcurrentHashMap) ((SmartConnectPluginHelper) this.state).extra).put(requestId, arrayList);
                        MotoDesktopLog.debug("CloudReceiveManager", "DownloadEx onSavedFilePaths updated allFilesCache, size:" + arrayList.size());
                    }
                    return;
                }
                dataJsonObject = jSONArray.getJSONObject(i);
                filePath = dataJsonObject.optString("filePath", "").trim();
                String name = dataJsonObject.optString("name", "").trim();
                // A filePath wins over a name: "/d/x.jpg" becomes name "x.jpg" in dir "/d".
                // Entries that have neither are dropped.
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    arrayList.add(new ReceivedFile(file.getName(), file.getParent()));
                } else if (!TextUtils.isEmpty(name)) {
                    Context context = (Context) ((SmartConnectPluginHelper) this.state).root;
                    // A null or empty download path becomes "", so the directory is never null.
                    String directory = TextUtils.isEmpty(Utils.getDownloadPath(context)) ? "" : Utils.getDownloadPath(context);
                    arrayList.add(new ReceivedFile(name, directory));
                }
                i++;
            }
        } catch (JSONException e) {
            // A parse error leaves the cache as onRequest set it.
            MotoDesktopLog.warnWithThrowable("CloudReceiveManager", "DownloadEx onSavedFilePaths parse error", e);
        }
    }

    @Override
    public void onStart(String requestId, int code, long totalSize) {
        MotoDesktopLog.debug("CloudReceiveManager", LogFormatter.buildIntMessage("onStart requestId ", code, requestId, ",type:", ",totalSize:").append(totalSize).toString());
    }

}
