/*
 * One class implements many unrelated callback and adapter interfaces. The int kind records which
 * role an instance plays, and the untyped data field holds the object that role works on. Each
 * method casts data to the type its role needs: a HotspotServiceHelper, ShareMainService,
 * SQLiteStatement, AssetManager, polynomial array, HashMap of Expression entries,
 * WallpaperRepository, ConnectivityManager2 or a UI class. Calling a method on an instance built
 * for another role therefore fails at the cast. Apart from the one-int constructor, only toString
 * reads kind; every other method relies on the caller pairing the right data with the interface it
 * calls.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.motorola.mobiledesktop.manager.TetheringManager;
import android.app.Activity;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import api.Api;

import com.google.gson.Gson;
import com.motorola.cn.shareunion.ShareMainService;
import com.motorola.iotdevicestatus.listener.RegisterCallback;
import com.motorola.mobiledesktop.connectivity.bean.RdpWebSocket;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.files.pc2phone.DragDropFileReceiveProgressActivity;
import com.motorola.mobiledesktop.service.beans.HotspotData;
import com.motorola.readyfor.ai.fragment.AIFileImageFragment;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelCallback implements ResultListener2, HandlerFactory, ModelLoaderFactory, com.bumptech.glide.load.model.AssetUriLoader.AssetFetcherFactory, ProgressListener, RegisterCallback, ValueConstants, ResultCallback4, StoredRecord, ItemClickCallback, TetheringManager.TetheringListener, com.motorola.cn.shareunion.motowebsocket.ClientSocketFactory.OnClientSocketFactoryListener {
    /**
     * Left null by the (int, boolean) constructor, taken from the caller by the (Object, int)
     * constructor, and set to an empty collection by the (int) constructor.
     */
    public Object data;
    // Selects which behaviour this instance implements.
    public final int kind;

    /**
     * The flag is ignored and data stays null. With null data, isReady gives false and isNull
     * gives true.
     */
    public ChannelCallback(int kind, boolean flag) {
        this.kind = kind;
    }

    @Override
    public final void onFailure(Throwable object) {
        Throwable throwable = object;
        MotoDesktopLog.debug("IotStatusManager", "onFailure deleteStatus throwable:" + throwable + ", getMessage:" + throwable.getMessage() + ", getLocalizedMessage:" + throwable.getLocalizedMessage());
        IotStatusManager2.onClientError((IotStatusManager2)this.data, throwable);
    }

    @Override
    public final void onSuccess(Boolean object) {
        // Success is only logged; the manager held in data is not touched.
        MotoDesktopLog.debug("IotStatusManager", "onSuccess deleteStatus aBoolean:" + object);
    }

    public ChannelCallback(Object object, int kind) {
        this.kind = kind;
        this.data = object;
    }

    @Override
    public final void onSuccess() {
        int flags = ShareMainService.defaultFlags;
        TraceLog.info("ShareMainService", "removeGroup success");
        ((ShareMainService)this.data).p2pStarted = true;
    }

    public ChannelCallback(int kind) {
        this.kind = kind;
        // Without data given, kind 9 gets a ConcurrentHashMap and kind 8 an ArrayList. Every other
        // kind gets the HashMap that getEntry casts data to.
        switch (kind) {
            default: {
                this.data = new HashMap();
                break;
            }
            case 9: {
                this.data = new ConcurrentHashMap();
                break;
            }
            case 8: {
                this.data = new ArrayList();
            }
        }
    }

    @Override
    public final void onFailure(String reason) {
        int flags = ShareMainService.defaultFlags;
        // Failure sets p2pStarted to true exactly as success does, so the flag ends true whichever
        // way group removal ends; the reason is only logged.
        TraceLog.debug("ShareMainService", "removeGroup failure, reason: " + reason);
        ((ShareMainService)this.data).p2pStarted = true;
    }

    public void notifyClientEvent(RemoteClient remoteClient, int messageType, String message, boolean success, int errorCode, String payload) {
        ConnectivityManager2 connectivityManager2 = (ConnectivityManager2)this.data;
        // The result is wrapped with all its arguments and posted to executeHandler instead of
        // being handled on the caller's stack.
        GattSendResultHandler resultHandler = new GattSendResultHandler(connectivityManager2, success, messageType, errorCode, message, payload, remoteClient);
        connectivityManager2.executeHandler.post(resultHandler);
    }

    public void handleTetherFailed() {
        MotoDesktopLog.debug("HotspotServiceHelper", "onTetherFailed status:" + ((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).getStatusName());
        // Acts only while connectStatus is 3; in any other state a tether failure does nothing.
        if (((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).connectStatus != 3) return;
        if (((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).remoteClient != null) {
            ((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).remoteClient.setPolicies(null);
            ((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).remoteClient.setServiceId(13);
            // The remote client is told of the failure under service 13 with policies cleared,
            // carrying the same 1314 code the locked block reports.
            HotspotData hotspotData = new HotspotData("1.0.0", 6, 1314);
            ((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).connectionManager.sendDataWithSource(((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).remoteClient, hotspotData, true, true);
        }
        com.motorola.mobiledesktop.service.HotspotServiceHelper helper = (com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data;
        synchronized (helper) {
            MotoDesktopLog.debug("HotspotServiceHelper", "handleTetheringFailed errorCode:1314, reason:tethering start failed");
            // Under the helper's lock, the status map is cleared, the failure is reported against
            // a clone of remoteClient, and the helper is reset. With no remote client, nothing in
            // the block runs.
            if (helper.remoteClient != null) {
                helper.deviceStatusMap.clear();
                helper.notifyFailure(helper.remoteClient.clone(), 1314, "tethering start failed");
                helper.reset();
            }
        }
        // The analytics event is logged only when a reconnect was pending, and the flag is cleared
        // so it is logged once. handleTethered logs the matching success event.
        if (((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).reconnectPending) {
            ((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).reconnectPending = false;
            Analytics2.getInstance(((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).context).logEvent("fa_htspt");
        }
    }

    public void handleTethered(TetheringManager.TetheringNetwork tetherState) {
        MotoDesktopLog.debug("HotspotServiceHelper", "onTethered tetheringNetwork:" + tetherState + ", status:" + ((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).getStatusName());
        if (((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).connectStatus != 3) return;
        // The pending timeout is removed from the handler and cleared first, so it cannot fire
        // after tethering succeeded.
        if (((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).timeoutTask != null) {
            ((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).handler.removeCallbacks((Runnable)((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).timeoutTask);
            ((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).timeoutTask = null;
        }
        com.motorola.mobiledesktop.service.HotspotServiceHelper helper = (com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data;
        int networkType = tetherState.type;
        String phoneIp = tetherState.phoneIp;
        ArrayList clientIps = tetherState.clientIps;
        synchronized (helper) {
            MotoDesktopLog.debug("HotspotServiceHelper", "handleTetheringEnabled networkType:" + networkType + ", phoneIp:" + phoneIp + ", clientIps:" + clientIps);
            // Status moves from 3 to 4 inside the lock, so a later onTethered or onTetherFailed
            // sees a status other than 3 and returns early.
            helper.connectStatus = 4;
            String deviceId = helper.remoteClient.getDeviceId();
            // Both maps are emptied and left holding only the current client, with status 2, so
            // just one tethered device is tracked.
            ConcurrentHashMap clientStates = helper.deviceStatusMap;
            clientStates.clear();
            clientStates.put(deviceId, 2);
            String clientDeviceId = helper.remoteClient.getDeviceId();
            RemoteClient remoteClient = helper.remoteClient;
            ConcurrentHashMap clients = helper.remoteClientMap;
            clients.clear();
            clients.put(clientDeviceId, remoteClient);
            // A missing nonce phone id is filled in. Utils.getNonceDeviceId is called twice, once
            // for the log and once for the value.
            if (helper.remoteClient.getNoncePhoneId() == null) {
                MotoDesktopLog.debug("HotspotServiceHelper", "update noncePhoneId:" + Utils.getNonceDeviceId(helper.context));
                helper.remoteClient.setNoncePhoneId(Utils.getNonceDeviceId(helper.context));
            }
            RdpWebSocket rdpWebSocket = new RdpWebSocket(networkType);
            ArrayList<String> phoneIpList = new ArrayList<>();
            phoneIpList.add(phoneIp);
            rdpWebSocket.setPhoneIpList(phoneIpList);
            // The first address becomes the client IP and the whole list is also stored. An empty
            // clientIps throws IndexOutOfBoundsException here while the lock is held.
            rdpWebSocket.setClientIp((String) clientIps.get(0));
            rdpWebSocket.setClientIpList(clientIps);
            helper.remoteClient.setRdpWebSocket(rdpWebSocket);
            helper.notifyConnect(helper.remoteClient);
            ArrayList policies = new ArrayList();
            HashMap policy = new HashMap();
            // Type 2 files the client IPs under "usb" and type 1 under "wifi". Any other type adds
            // an empty policy map.
            if (networkType == 2) {
                policy.put("usb", clientIps);
            } else if (networkType == 1) {
                policy.put("wifi", clientIps);
            }
            policies.add(policy);
            // Policies are set on a clone, so remoteClient keeps its own policies while the clone
            // is connected under service 13.
            RemoteClient policyClient = helper.remoteClient.clone();
            policyClient.setPolicies(policies);
            helper.remoteClientManager.connectClient(13, policyClient);
            // The websocket task is posted only when the clone has a positive port.
            if (policyClient.getWsPort() > 0) {
                ConnectivityManager2 connectionManager = helper.connectionManager;
                connectionManager.executeHandler.post(new TaskDispatcher(connectionManager, policyClient, 0));
            }
            // A second clone, with policies nulled, service 13 and its sending queue emptied,
            // carries the success message.
            RemoteClient messageClient = helper.remoteClient.clone();
            messageClient.setPolicies(null);
            messageClient.setServiceId(13);
            messageClient.getSendingQueue().clear();
            HotspotData hotspotData = new HotspotData("1.0.0", 2);
            helper.connectionManager.sendDataWithSource(messageClient, hotspotData, true, true);
        }
        // Mirrors the failure path: clears reconnectPending and logs the success event once.
        if (((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).reconnectPending) {
            ((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).reconnectPending = false;
            Analytics2.getInstance(((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).context).logEvent("su_htspt");
        }
    }

    // Splits each coefficient: the high part (rounded, shifted by 13) stays here, the low part goes to other.
    public void combineWith(ChannelCallback other) {
        int n = 0;
        // Walks this array and other's in step. other needs at least as many polynomials as this,
        // and each polynomial needs at least 256 coefficients.
        while (n < ((DilithiumPolyCodec[])this.data).length) {
            DilithiumPolyCodec polynomial = ((DilithiumPolyCodec[])this.data)[n];
            DilithiumPolyCodec otherPolynomial = ((DilithiumPolyCodec[])other.data)[n];
            int[] highParts = (int[])polynomial.coefficients;
            int[] lowParts = (int[])otherPolynomial.coefficients;
            int index = 0;
            while (index < 256) {
                int value = highParts[index];
                // Adding 4095 before the shift rounds to the nearest multiple of 8192. For value
                // 10000, rounded is 14095, the high part is 14095 >> 13 = 1 and the low part is
                // 10000 - 8192 = 1808. So value equals high * 8192 + low, with low in [-4095,
                // 4096].
                int rounded = value + 4095;
                highParts[index] = rounded >> 13;
                // Masking with -8192 clears the low 13 bits, giving high * 8192 without a
                // multiply.
                lowParts[index] = value - (rounded & -8192);
                ++index;
            }
            ++n;
        }
    }

    // Reduces each coefficient modulo 8380417.
    public void reduce() {
        int n = 0;
        while (n < ((DilithiumPolyCodec[])this.data).length) {
            DilithiumPolyCodec polynomial = ((DilithiumPolyCodec[])this.data)[n];
            int index = 0;
            while (index < 256) {
                int[] coefficients = (int[])polynomial.coefficients;
                int value = coefficients[index];
                // Adding 4194304 (2^22) and shifting by 23 rounds value / 2^23 to the nearest
                // integer, which is taken as the count of moduli to subtract. For 8380417,
                // 12574721 >> 23 is 1, so the result is 0. For 10, the shift gives 0 and the value
                // stays 10.
                coefficients[index] = value - (4194304 + value >> 23) * 8380417;
                ++index;
            }
            ++n;
        }
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory itemBinding) {
        // Glide factory role: data must be the AssetManager. This object is passed as the loader's
        // fetcher factory, so buildFetcher supplies its fetchers.
        return new com.bumptech.glide.load.model.AssetUriLoader((AssetManager)this.data, this);
    }

    @Override
    public final void teardown() {
    }

    /**
     * The statement methods forward to the SQLiteStatement in data; except for bindDouble, they
     * pass their arguments unchanged.
     */
    @Override
    public final void bindLong(int index, long value) {
        ((SQLiteStatement)this.data).bindLong(index, value);
    }

    // Adds the modulus 8380417 to every negative coefficient.
    public void normalize() {
        int n = 0;
        while (n < ((DilithiumPolyCodec[])this.data).length) {
            DilithiumPolyCodec polynomial = ((DilithiumPolyCodec[])this.data)[n];
            int index = 0;
            while (index < 256) {
                int[] coefficients = (int[])polynomial.coefficients;
                int value = coefficients[index];
                // value >> 31 is all ones for a negative value and zero otherwise, so only
                // negatives get 8380417 added, without a branch. -5 becomes 8380412 and 7 stays 7.
                coefficients[index] = value + (value >> 31 & 8380417);
                ++index;
            }
            ++n;
        }
    }

    public void flushCategories() {
        WallpaperRepository repository = (WallpaperRepository)this.data;
        // Publishes a fresh ArrayList copy, so the published value does not change when
        // addCategory later appends to the live list.
        repository.categoryState.setValue(new ArrayList(repository.categories));
    }

    @Override
    public final void close() {
        ((SQLiteStatement)this.data).close();
    }

    @Override
    public final void execute() {
        ((SQLiteStatement)this.data).execute();
    }

    @Override
    public final long executeInsert() {
        return ((SQLiteStatement)this.data).executeInsert();
    }

    @Override
    public void onOpenClicked(DeviceBean deviceBean) {
        // data must be the receive-progress activity. On a locked device it is woken and unlock is
        // requested, and the method returns without opening anything.
        Activity activity = (DragDropFileReceiveProgressActivity)this.data;
        if (Utils.isDeviceLocked2(activity)) {
            Utils.wakeUpAndUnlock2(activity);
            return;
        }
        List fileList = com.motorola.mobiledesktop.service.FileExServiceHelper.getInstance(activity).getFileList(deviceBean.requestId);
        // Only the request's first file is used. An empty list gives "", which opens the download
        // folder just as an empty name does.
        String fileName = fileList.size() == 0 ? "" : (String)fileList.get(0);
        if (TextUtils.isEmpty(fileName)) {
            Utils.openDocumentUiDownloadFolder(activity);
            return;
        }
        // The file is located by name inside the download directory.
        String filePath = Utils.getDownloadPath(activity.getApplicationContext()) + "/" + fileName;
        File file = new File(filePath);
        int importance = DragDropFileReceiveProgressActivity.STATE_DEFAULT;
        // The MIME type comes from the name's extension via URLConnection's file name map. An
        // unknown type or an APK opens the download folder instead of the file.
        String contentType = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
        if (!TextUtils.isEmpty(contentType) && !"application/vnd.android.package-archive".equals(contentType)) {
            FileUtils2.openFile(activity, filePath);
            return;
        }
        Utils.openDocumentUiDownloadFolder(activity);
    }

    @Override
    public final void bindString(int index, String value) {
        ((SQLiteStatement)this.data).bindString(index, value);
    }

    @Override
    public final Object unwrap() {
        return (SQLiteStatement)this.data;
    }

    @Override
    public final com.bumptech.glide.load.data.DataFetcher buildFetcher(AssetManager assetManager, String path) {
        // Each fetcher opens the given asset path through the manager passed in, with kind 0.
        return new AssetOpener(assetManager, path, 0);
    }

    @Override
    public final void clearBindings() {
        ((SQLiteStatement)this.data).clearBindings();
    }

    @Override
    public final long simpleQueryForLong() {
        return ((SQLiteStatement)this.data).simpleQueryForLong();
    }

    /**
     * This method has no index parameter and binds its value at position 13.
     */
    @Override
    public final void bindDouble(double d) {
        ((SQLiteStatement)this.data).bindDouble(13, d);
    }

    public List getListOrDefault(String key, List list) {
        // Returns the entry's own operand list, not a copy, when the key has at least one operand.
        // Otherwise it returns the given default, which may be null.
        Expression entry = this.getEntry(key);
        if (entry != null) {
            ArrayList operands = entry.operands;
            if (!operands.isEmpty()) {
                list = operands;
            }
        }
        return list;
    }

    public Boolean getBoolean(String key) {
        Expression entry = this.getEntry(key);
        if (entry != null) {
            ArrayList operands = entry.operands;
            if (!operands.isEmpty()) {
                // Only Integer 0 and 1 count as booleans. Any other number, such as Long 1 or
                // Double 1.0, logs a warning and gives false. A first operand that is not a Number
                // throws ClassCastException.
                Boolean result = false;
                Number number = (Number)operands.get(0);
                if (number instanceof Integer && number.intValue() == 0) {
                    result = false;
                } else if (number instanceof Integer && number.intValue() == 1) {
                    result = true;
                } else {
                    Log.w("PdfBox-Android", "Expected boolean, got " + number + ", returning default " + result);
                }
                return result;
            }
        }
        // A missing key or an empty operand list also gives false, never null.
        return false;
    }

    @Override
    public void onCancelClicked(DeviceBean deviceBean) {
        MotoDesktopLog.debug("DragDropFileReceiveProgressActivity", "onCancelClicked");
        DragDropFileReceiveProgressActivity activity = (DragDropFileReceiveProgressActivity)this.data;
        com.motorola.mobiledesktop.service.R4DragDropHelper.getInstance(activity);
        // requestId and displayId are read before the download is stopped and the activity
        // finished.
        String requestId = deviceBean.requestId;
        int displayId = activity.displayId;
        // The download is stopped before its cached beans are dropped and the activity closes.
        Api.fileTransfer_StopDownloadEx(requestId);
        MotoDesktopLog.info("R4DragDropHelper", "cancelDownload requestId: " + requestId);
        // The bean cache is keyed by the activity's display id, not by the request id.
        BeanCacheHolder.cache.removeCache(displayId);
        activity.finish();
    }

    // Turns stored deltas into running sums.
    public List sumList(String key) {
        Expression entry = this.getEntry(key);
        if (entry != null) {
            ArrayList operands = entry.operands;
            if (!operands.isEmpty()) {
                // Works on a copy, so the stored operands keep their deltas: [3, 4, 5] becomes [3,
                // 7, 12]. Sums are int, so large totals wrap and each slot holds an Integer. A
                // missing key or empty operands gives null.
                ArrayList list = new ArrayList(operands);
                int n = 1;
                while (n < list.size()) {
                    Number previous = (Number)list.get(n - 1);
                    Number current = (Number)list.get(n);
                    list.set(n, current.intValue() + previous.intValue());
                    ++n;
                }
                return list;
            }
        }
        return null;
    }

    public Expression getEntry(String key) {
        // Every lookup helper goes through here. It casts data to HashMap, which the (int)
        // constructor provides for each kind except 8 and 9.
        return (Expression)((HashMap)this.data).get(key);
    }

    @Override
    public final void onItemClick(Object object) {
        // The clicked item must be a RemoteClient, and it is passed to the view model's selectItem
        // with 0.
        RemoteClient remoteClient = (RemoteClient)object;
        LogMessageBuilder.logConcat("onItemClickListener() model ", remoteClient, "AIFileImageFragment");
        ((AIFileImageFragment)this.data).viewModel.selectItem(0, remoteClient);
    }

    public Number getNumber(String key, Number number) {
        Expression entry = this.getEntry(key);
        // A missing key or empty operands gives the caller's default. Otherwise the first operand
        // comes from Expression.getOperand.
        if (entry == null || entry.operands.isEmpty()) return number;
        return entry.getOperand(0);
    }

    @Override
    public String toString() {
        // Kind 16 prints each polynomial after its index, separated by ",\n": two polynomials give
        // "[0 p0,\n1 p1]". Any kind without a case uses Object.toString.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 16: {
                String text = "[";
                int n = 0;
                while (n < ((DilithiumPolyCodec[])this.data).length) {
                    String appended = text + n + " " + ((DilithiumPolyCodec[])this.data)[n].toString();
                    text = appended;
                    if (n != ((DilithiumPolyCodec[])this.data).length - 1) {
                        text = LogFormatter2.concat(appended, ",\n");
                    }
                    ++n;
                }
                return LogFormatter2.concat(text, "]");
            }
            // Kind 0 has no body, so it leaves the switch and prints the entries map below.
            case 0: 
        }
        Class<ChannelCallback> clazz = ChannelCallback.class;
        StringBuilder stringBuilder = new StringBuilder();
        LogFormat.appendClassName(clazz, stringBuilder, "[entries=");
        stringBuilder.append((HashMap)this.data);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    public boolean isReady() {
        // A null holder counts as not ready rather than throwing.
        if (((StateHolder)this.data) == null) return false;
        if (!((StateHolder)this.data).ready) return false;
        return true;
    }

    public boolean isNull() {
        // Casting null always succeeds, so null data gives true. Non-null data of another type
        // throws at the cast.
        if (((OrderedMapHolder)this.data) != null) return false;
        return true;
    }

    public void addCategory(WallpaperItemBase wallpaperItemBase) {
        // Appends to the live list only; categoryState is not updated until flushCategories runs.
        Intrinsics.checkNotNullParameter(wallpaperItemBase, "category");
        ((WallpaperRepository)this.data).categories.add(wallpaperItemBase);
    }

    /*
     * Kind 10: HotspotServiceHelper's listener on TetheringManager (data is the helper).
     */

    @Override
    public void onTethered(TetheringManager.TetheringNetwork network) {
        // handleTethered returns at once unless connectStatus is 3.
        handleTethered(network);
    }

    @Override
    public void onTetherFailed() {
        handleTetherFailed();
    }

    @Override
    public void onTetherStopped(int oldTetheringStatus) {
        com.motorola.mobiledesktop.service.HotspotServiceHelper helper = (com.motorola.mobiledesktop.service.HotspotServiceHelper) this.data;
        MotoDesktopLog.debug("HotspotServiceHelper", "onTetherStopped type:" + oldTetheringStatus + ", status:" + helper.getStatusName());
        // Unlike the start and failure paths, there is no status check here; the helper's
        // handleTetheringStopped gets every stop.
        helper.handleTetheringStopped();
    }

    @Override
    public void onHotspotStarted() {
        MotoDesktopLog.debug("HotspotServiceHelper", "onHotspotStarted status:" + ((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).getStatusName());
        if (((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).remoteClient == null) return;
        if (((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).connectStatus != 3) return;
        // Proceeds only with a remote client, connectStatus 3, and a client whose OS is 1 or whose
        // type is 2.
        if (((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).remoteClient.getOs() != 1 && ((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).remoteClient.getType() != 2) return;
        MotoDesktopLog.debug("HotspotServiceHelper", "onHotspotStarted send hotspot started msg to tablet");
        // The timeout is cancelled, as in handleTethered, before the started notice is sent.
        if (((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).timeoutTask != null) {
            ((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).handler.removeCallbacks((Runnable)((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).timeoutTask);
            ((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).timeoutTask = null;
        }
        RemoteClient remoteClient = ((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).remoteClient.clone();
        remoteClient.setPolicies(null);
        // The notice uses a clone with source "1", service 996 and no policies. Its last
        // sendDataWithSource argument is false, where the other hotspot messages pass true.
        remoteClient.setSource(String.valueOf(1));
        remoteClient.setServiceId(996);
        HotspotData hotspotData = new HotspotData("1.0.0", 7);
        ((com.motorola.mobiledesktop.service.HotspotServiceHelper)this.data).connectionManager.sendDataWithSource(remoteClient, hotspotData, true, false);
    }

    public void handleReceived(String message, int type, String source, boolean flag) {
        ConnectivityManager2 connectivityManager2 = (ConnectivityManager2)this.data;
        // Type 7 is parsed as JSON on the caller's thread and forwarded only when its service id
        // is 16. A parse error is logged and the message dropped. Every other type is posted to
        // executeHandler as a GattDispatchTask.
        if (type == 7) {
            try {
                RemoteClient remoteClient = new Gson().fromJson(message, RemoteClient.class);
                if (remoteClient != null && remoteClient.getServiceId() == 16) {
                    connectivityManager2.notifyMessage(remoteClient, message);
                }
                return;
            }
            catch (Exception exception) {
                MotoDesktopLog.warnNoDetail("R4ConnectivityManager", "handleReceivedGatt fromJson error:" + exception.getMessage());
                return;
            }
        }
        connectivityManager2.executeHandler.post(new GattDispatchTask(connectivityManager2, type, message, source, flag));
    }

    /**
     * Kind 14 (ClientSocketFactory of the share-union receive link; data the client-side mode 10
     * ShareManager): the link's sockets bind to the local address the client connects from
     * (WifiLongClientBean.localIp, set by initStartConnectOther), so they go over the P2P group.
     */
    @Override
    public String getHostname() {
        return ((com.motorola.cn.shareunion.motowebsocket.WifiLongClientBean) ((ShareManager) this.data).second).getLocalIp();
    }
}
