/*
 * Holds an address policy: a preference value, an IP type, and local and remote IP strings. It
 * converts to and from JSON under the keys pref, iptype, localIP and remoteIP. fromJSONObject and
 * toJSONObject share those keys, so output from one parses in the other.
 */
package com.syteza.continuity.board;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class IpPolicyInfo {
    private static final String TAG = "IpPolicyInfo";

    private static final String KEY_PREF = "pref";
    private static final String KEY_IP_TYPE = "iptype";
    private static final String KEY_LOCAL_IP = "localIP";
    private static final String KEY_REMOTE_IP = "remoteIP";

    private int pref;
    private int ipType;
    private String localIP;
    private String remoteIP;

    public IpPolicyInfo(int pref, int ipType, String localIP, String remoteIP) {
        this.pref = pref;
        this.ipType = ipType;
        this.localIP = localIP;
        this.remoteIP = remoteIP;
    }

    @Override
    public String toString() {
        return "IpPolicyInfo{" +
                "pref=" + pref +
                ", ipType=" + ipType +
                ", localIP='" + localIP + '\'' +
                ", remoteIP='" + remoteIP + '\'' +
                '}';
    }

    /**
     * Returns null for null input, or when any key is missing or holds a value of a type that
     * can't be converted. The error is only logged.
     */
    public static IpPolicyInfo fromJSONObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            int pref = json.getInt(KEY_PREF);
            int ipType = json.getInt(KEY_IP_TYPE);
            String localIP = json.getString(KEY_LOCAL_IP);
            String remoteIP = json.getString(KEY_REMOTE_IP);
            return new IpPolicyInfo(pref, ipType, localIP, remoteIP);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    public int getIpType() {
        return ipType;
    }

    public String getLocalIP() {
        return localIP;
    }

    public int getPref() {
        return pref;
    }

    public String getRemoteIP() {
        return remoteIP;
    }

    public void setIpType(int ipType) {
        this.ipType = ipType;
    }

    public void setLocalIP(String localIP) {
        this.localIP = localIP;
    }

    public void setPref(int pref) {
        this.pref = pref;
    }

    public void setRemoteIP(String remoteIP) {
        this.remoteIP = remoteIP;
    }

    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_PREF, pref);
            object.put(KEY_IP_TYPE, ipType);
            // A null localIP or remoteIP makes put remove the key instead of failing, so
            // fromJSONObject on the result then returns null.
            object.put(KEY_LOCAL_IP, localIP);
            object.put(KEY_REMOTE_IP, remoteIP);
        } catch (JSONException e) {
            // A failed put is logged and the object is returned with only the keys set before the
            // failure.
            Log.e(TAG, e.getMessage(), e);
        }
        return object;
    }

}
