/*
 * Keeps a per-device cache of file lists by category and returns them, sending a search request
 * through AIDispatcher when nothing is cached yet. sendClients sets up state: it adds the local
 * device under the empty-string key, passes each remote AI capability entry to MapEntryHandler,
 * and registers listeners with AIDispatcher. reset undoes this, so the two bracket the provider's
 * use. The lookups read cache and remoteClients. requestCategory records each outgoing request id
 * against its category in requestCategories and serializes a search bean to JSON for dispatch.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alvonor.smartconnect.plugin.bean.AIPluginOutputItemBean;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.mobiledesktop.service.beans.FileSearchBean;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AllFilesCategoryProvider extends ClientRepository {
    public MobileDesktopApplication context;
    /**
     * Keyed by real device id, with "" for the local device. Each value maps an Integer category
     * code to that device's list of file items.
     */
    public ConcurrentHashMap cache;
    /**
     * Maps each dispatched request id (a boxed Long) to the category code it asked for.
     */
    public HashMap requestCategories;
    public long requestId;
    /**
     * Devices the lookups iterate over. The local device is added first by sendClients.
     */
    public ArrayList remoteClients;
    public AICapabilityListener dispatcherListener;
    public Handler handler;
    public AppHelper callback;
    public CategoryAllFilesCallback categoryListener;

    @Override
    public final void reset() {
        MotoDesktopLog.debug("CategoryAllFiles", "destroy()");
        this.callback = null;
        AIDispatcher instance = AIDispatcher.getInstance();
        CategoryAllFilesCallback categoryAllFilesCallback = this.categoryListener;
        if (categoryAllFilesCallback != null) {
            instance.listeners.remove(categoryAllFilesCallback);
        }
        AIDispatcher.getInstance().removeCallback(this.dispatcherListener);
        this.remoteClients.clear();
        this.cache.clear();
        this.requestCategories.clear();
    }

    @Override
    public final List getClientsByType(int i) {
        LogUtil.logWithInt(i, "getAllFilesByCategory ", "CategoryAllFiles");
        if (i == 0) {
            return collectCategoryFiles(0);
        }
        return collectCategoryFiles(i);
    }

    @Override
    public final List getClientsFor(int i, RemoteClient remoteClient) {
        MotoDesktopLog.debug("CategoryAllFiles", "getAllFilesByDeviceAndCategory()");
        if (i == 0) {
            return getFilesByDeviceAndCategory(0, remoteClient);
        }
        return getFilesByDeviceAndCategory(i, remoteClient);
    }

    @Override
    public final ArrayList getPendingClients() {
        return new ArrayList(this.remoteClients);
    }

    @Override
    public final void sendClients(ArrayList arrayList, AppHelper filesReadyCallback) {
        this.callback = filesReadyCallback;
        RemoteClient remoteClient = new RemoteClient();
        remoteClient.setDeviceName(MotoSettingsUtils.getDeviceName(this.context));
        remoteClient.setScType(Utils.getFormFactor());
        // An empty id makes the local device's key match what emptyIfNull gives for a null or
        // empty id in collectCategoryFiles.
        remoteClient.setRealDeviceId("");
        this.remoteClients.add(remoteClient);
        this.cache.put("", new HashMap());
        Map map = DeviceStatusServiceHelper.getInstance(this.context).remoteAiCapabilities;
        if (map == null) {
            map = new HashMap();
        }
        map.forEach(new MapEntryHandler(this, 24));
        MotoDesktopLog.debug("CategoryAllFiles", "init() " + this.remoteClients);
        AIDispatcher instance = AIDispatcher.getInstance();
        CategoryAllFilesCallback categoryAllFilesCallback = this.categoryListener;
        if (categoryAllFilesCallback != null) {
            instance.listeners.add(categoryAllFilesCallback);
        }
        // Registration comes last, after the local client and its empty map are in place.
        AIDispatcher.getInstance().addCallback(this.dispatcherListener);
    }

    /**
     * Returns a FileSearchBean for each client holding a non-empty cached list. Only when no
     * client has any list for category i does it send a request and return an empty list. For
     * example, if the local device caches an empty list and a remote device has none, z becomes
     * true, so the result is empty and no request is sent.
     */
    public final List collectCategoryFiles(int i) {
        ArrayList arrayList = new ArrayList();
        boolean z = false;
        for (RemoteClient next : (ArrayList<RemoteClient>) this.remoteClients) {
            List list = (List) ((Map) this.cache.get(emptyIfNull(next.getRealDeviceId()))).get(i);
            if (list != null) {
                FileSearchBean fileSearchBean = new FileSearchBean();
                fileSearchBean.setRemoteClient(next);
                list.forEach(new ItemClientSetter(next, 1));
                fileSearchBean.setFileInfos(list);
                if (!list.isEmpty()) {
                    arrayList.add(fileSearchBean);
                }
                // An empty cached list still counts as a known answer, so it suppresses a new
                // request even though no bean is added.
                z = true;
            }
        }
        if (z) {
            MotoDesktopLog.debug("CategoryAllFiles", "getAllfilesByCateGory() result " + arrayList);
            return arrayList;
        }
        requestCategory(i);
        return Collections.emptyList();
    }

    public final List getFilesByDeviceAndCategory(int i, RemoteClient remoteClient) {
        // Looks up the device's raw real id. Unlike collectCategoryFiles, this lookup does not
        // pass the id through emptyIfNull.
        List list = (List) ((Map) this.cache.get(remoteClient.getRealDeviceId())).get(i);
        if (list != null) {
            list.forEach(new ItemClientSetter(remoteClient, 0));
            MotoDesktopLog.debug("CategoryAllFiles", "getFilesByDeviceAndCateGory() result " + list);
            return list;
        }
        requestCategory(i);
        return Collections.emptyList();
    }

    public final void requestCategory(int i) {
        // The shared static counter wraps, so ids stay in 0..2147483646. For example, when the
        // last id is 2147483646, (2147483646 + 1) % 2147483647 gives 0.
        long nextId = (ByteUtils2.lastRequestId + 1) % 2147483647L;
        ByteUtils2.lastRequestId = nextId;
        this.requestId = nextId;
        // Records which category this request id belongs to before the request goes out.
        this.requestCategories.put(nextId, i);
        long currentRequestId = this.requestId;
        MotoDesktopLog.debug("AIDispatcherRequestUtils", "requestCategory()");
        AIDispatcher instance = AIDispatcher.getInstance();
        Gson gson = new Gson();
        AIPluginOutputItemBean aIPluginOutputItemBean = new AIPluginOutputItemBean();
        aIPluginOutputItemBean.setAction("searchkeyword");
        HashMap hashMap = new HashMap();
        hashMap.put("method", "search");
        hashMap.put("key", "");
        hashMap.put("txt", "");
        // The empty key and txt, plus a fileType, make this a search by category only.
        hashMap.put("fileType", Integer.valueOf(i));
        aIPluginOutputItemBean.setParams(hashMap);
        aIPluginOutputItemBean.setAccountId("");
        String json = gson.toJson((Object) aIPluginOutputItemBean);
        // Sends the id captured locally rather than the field, so the request carries the id that
        // was just recorded.
        AIDispatcher.dispatchNoNLUAI(currentRequestId, json);
    }

    public static String emptyIfNull(String str) {
        // TextUtils.isEmpty is true for null and for "", so both map to "" and any other string is
        // returned unchanged.
        return TextUtils.isEmpty(str) ? "" : str;
    }
}
