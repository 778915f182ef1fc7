/*
 * Takes a context, a wifi string, a service id and a callback at construction. When server info
 * arrives, it builds one JSON object with version, device identity, form factor, OS, capability,
 * fingerprint and token fields, plus a policies array. The array holds optional wifi, wfd and cb
 * entries. Building the wfd entry can also schedule removal of the local Wi-Fi Direct group and
 * run the group check. The callback always receives the object.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.text.TextUtils;

import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyforassist.connectivity.MotoWebSocketManager$ServerInfo;
import com.motorola.readyforassist.connectivity.MotoWifiDirectMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the hello (cmd 1) payload from the web socket server info and hands it to the callback.
 */
public final class HelloPayloadFactory implements ServerInfoCallback {
    /**
     * The fields are typed Object and cast back in onServerInfo. The constructor fixes their real
     * types as Context, String and JsonCallback.
     */
    public final /* synthetic */ Object contextRef;
    public final /* synthetic */ int serviceId;
    public final /* synthetic */ Object ssidOrDevice;
    public final /* synthetic */ Object callback;

    public /* synthetic */ HelloPayloadFactory(Context context, String str, int i, JsonCallback payloadCallback) {
        this.contextRef = context;
        this.ssidOrDevice = str;
        this.serviceId = i;
        this.callback = payloadCallback;
    }

    @Override
    public void onServerInfo(MotoWebSocketManager$ServerInfo motoWebSocketManager$ServerInfo) {
        String str;
        String fp;
        int i;
        Context context = (Context) this.contextRef;
        String str2 = (String) this.ssidOrDevice;
        int i2 = this.serviceId;
        // Without server info, wsPort is sent as -1 and fp and token as empty strings.
        int i3 = -1;
        if (motoWebSocketManager$ServerInfo != null) {
            i3 = motoWebSocketManager$ServerInfo.getPort();
            fp = motoWebSocketManager$ServerInfo.getFp();
            str = motoWebSocketManager$ServerInfo.getToken();
        } else {
            fp = "";
            str = "";
        }
        JSONObject jSONObject = new JSONObject();
        JSONArray jSONArray = new JSONArray();
        JSONObject jSONObject2 = new JSONObject();
        JSONArray jSONArray2 = new JSONArray();
        JSONObject jSONObject3 = new JSONObject();
        JSONArray jSONArray3 = new JSONArray();
        try {
            jSONObject.put("appVer", "09.0.3.013.0");
            jSONObject.put("verCode", 9030130);
            jSONObject.put("ver", 11);
            jSONObject.put("cmd", 1);
            jSONObject.put("deviceId", Utils.getNonceDeviceId(context));
            jSONObject.put("deviceName", MotoSettingsUtils.getDeviceName(context));
            // scType is 4 for form factor 2 when isQuestDevice holds, 3 for any other form factor
            // 2, and 1 otherwise.
            short formFactor = DeviceFeatures.getFormFactor(context);
            jSONObject.put("type", (int) formFactor);
            if (formFactor == 2) {
                if (CommonUtils.isQuestDevice()) {
                    jSONObject.put("scType", 4);
                } else {
                    jSONObject.put("scType", 3);
                }
            } else {
                jSONObject.put("scType", 1);
            }
            // os is 7 when isArc holds, otherwise 1.
            if (DeviceFeatures.isArc(context)) {
                i = 7;
            } else {
                i = 1;
            }
            jSONObject.put("os", i);
            jSONObject.put("cap", ReadyForCapabilityManager.getInstance(context).getFullCapability());
            jSONObject.put("fp", fp);
            jSONObject.put("token", str);
            // A non-empty string becomes the policy {"wifi":[value]}. A null or empty string adds
            // no wifi policy.
            if (!TextUtils.isEmpty(str2)) {
                jSONArray3.put(str2);
                jSONObject2.put("wifi", jSONArray3);
                jSONArray.put(jSONObject2);
            }
            // With no connected PC name, the wfd array gets five entries: name, group-check
            // result, passphrase, "0" and local IP. Removal of the local group is scheduled before
            // the group check runs. With a connected PC, it gets two entries: that PC's name and
            // the local IP.
            if (MotoWifiDirectMgr.getInstance(context).isWfdAllowed()) {
                MotoWifiDirectMgr instance = MotoWifiDirectMgr.getInstance(context);
                String connectedPcWfdName = instance.getConnectedPcWfdName();
                if (TextUtils.isEmpty(connectedPcWfdName)) {
                    instance.scheduleRemoveLocalWfdGo(1);
                    String checkIfNeedCreateGroup = instance.checkIfNeedCreateGroup();
                    jSONArray2.put(instance.getWfdName());
                    jSONArray2.put(checkIfNeedCreateGroup);
                    jSONArray2.put(instance.getPassphrase());
                    jSONArray2.put("0");
                    jSONArray2.put(instance.localWfdIp);
                } else {
                    jSONArray2.put(connectedPcWfdName);
                    jSONArray2.put(instance.localWfdIp);
                }
                jSONObject3.put("wfd", jSONArray2);
                jSONArray.put(jSONObject3);
            }
            // A cb policy is added only when cloud is connected and the region is non-empty, so
            // the array never holds an empty cb entry.
            if (Utils.isRfCloudConnected(context)) {
                JSONObject jSONObject4 = new JSONObject();
                JSONArray jSONArray4 = new JSONArray();
                String p2pRegion = P2PChannel.getInstance(context.getApplicationContext()).getP2pRegion();
                if (!TextUtils.isEmpty(p2pRegion)) {
                    jSONArray4.put(p2pRegion);
                    jSONObject4.put("cb", jSONArray4);
                    jSONArray.put(jSONObject4);
                }
            }
            // policies is written even when no entry was added, as an empty array.
            jSONObject.put("policies", jSONArray);
            jSONObject.put("wsPort", i3);
            jSONObject.put("serviceId", i2);
            // i3 is 1 or 0, read from FeatureFlags.i3Enabled at the moment of the call.
            jSONObject.put("i3", FeatureFlags.i3Enabled ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((JsonCallback) this.callback).onResult(jSONObject);
    }
}
