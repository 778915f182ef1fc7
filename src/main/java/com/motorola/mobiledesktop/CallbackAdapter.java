/*
 * Adapts two unrelated callback interfaces onto one object, casting the stored object to whichever
 * helper the invoked method needs: onResult treats it as a service helper and cancelDownload as a
 * drag-and-drop helper. An instance built with the wrong kind of object fails with
 * ClassCastException when called. The int value is the request value sent with the remote message
 * in onResult and the cache key cleared in cancelDownload.
 */
package com.motorola.mobiledesktop;


import api.Api;

import com.google.gson.Gson;

import com.alvonor.smartconnect.plugin.bean.QrCodeData;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.R4DragDropHelper;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.smartconnect.connectivity.services.SCBaseServiceHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackAdapter implements JsonCallback, SendFilesCallback2 {
    public final Object callback;
    public final int value;

    public CallbackAdapter(Object obj, int value) {
        this.callback = obj;
        this.value = value;
    }

    /** The connection data from WsDataLoader becomes a "motorolardpconnection" QR payload. */
    @Override
    public void onResult(JSONObject body) {
        SCBaseServiceHelper service = (SCBaseServiceHelper) this.callback;
        service.getClass();
        StringBuilder sb = new StringBuilder("motorolardpconnection");
        ResourceCache.getInstance().getClass();
        JSONObject object = new JSONObject();
        String token = ResourceCache.generateToken();
        try {
            // Milliseconds divided by 1000 give whole epoch seconds, so for example 1234567 ms is
            // stored as 1234.
            object.put("timestamp", System.currentTimeMillis() / 1000L);
            object.put("version", "1");
            object.put("expire", 60);
            object.put("token", token);
            object.put("wsData", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The prefix is followed directly by the JSON text with no separator, giving a string such
        // as motorolardpconnection{"timestamp":...}.
        String string = sb.append(object.toString()).toString();
        DeviceBean deviceBean = new DeviceBean("1");
        deviceBean.setRealDeviceId("1");
        QrCodeData qrCodeData = new QrCodeData(string);
        int requestValue;
        // The same value is placed in the WsData wrapper and is also passed as the first argument
        // of notifyRemoteMsg.
        String json = new Gson().toJson(new WsData<>("1", service.serviceId, requestValue = this.value, qrCodeData));
        MotoConnectivityManager.getInstance(service.context).notifyRemoteMsg(requestValue, deviceBean, null, json);
    }

    @Override
    public void cancelDownload(String requestId) {
        ((R4DragDropHelper) this.callback).getClass();
        Api.fileTransfer_StopDownloadEx(requestId);
        MotoDesktopLog.info("R4DragDropHelper", "cancelDownload requestId: " + requestId);
        // The drag's transfer states of this display (value) leave the shared cache.
        BeanCacheHolder.cache.removeCache(this.value);
    }
}
