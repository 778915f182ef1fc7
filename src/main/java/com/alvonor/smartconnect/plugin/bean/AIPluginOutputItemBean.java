/*
 * Describes one action a plugin reply asks for: the action name, source and target endpoints by
 * number and device id, a version, an account id and a free-form params map. Helper getters pull
 * typed values out of params by fixed keys, and setPkgToParams writes one back.
 */
package com.alvonor.smartconnect.plugin.bean;

import com.motorola.mobiledesktop.MotoDesktopLog;

import java.util.HashMap;

public class AIPluginOutputItemBean {

    private static final String TAG = "AIPluginOutputItemBean";

    private String action;
    private int from;
    private int to;
    private String fromDeviceId;
    private String toDeviceId;
    /**
     * Starts as an empty map; setParams can replace it with null, which the params helpers check
     * for.
     */
    private HashMap<String, Object> params = new HashMap<>();
    private int ver;
    private String accountId;

    /**
     * Defaults to true and reads true unless setRealTimeSearch(false) is called.
     */
    private boolean isRealTimeSearch = true;

    public String getAccountId() {
        return accountId;
    }

    public String getAction() {
        return action;
    }

    /**
     * Returns an empty string only when params is null; a missing key yields null, and a value
     * that is not a String throws ClassCastException. The key, txt and pkg getters below follow
     * the same rule.
     */
    public String getAppNameFromParams() {
        if (params != null) {
            return (String) params.get("appName");
        }
        return "";
    }

    public int getFrom() {
        return from;
    }

    public String getFromDeviceId() {
        return fromDeviceId;
    }

    public String getKeyFromParams() {
        if (params != null) {
            return (String) params.get("key");
        }
        return "";
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public String getPkgFromParams() {
        if (params != null) {
            return (String) params.get("pkg");
        }
        return "";
    }

    public int getTo() {
        return to;
    }

    public String getToDeviceId() {
        return toDeviceId;
    }

    public String getTxtFromParams() {
        if (params != null) {
            return (String) params.get("txt");
        }
        return "";
    }

    /**
     * Expects userId stored as a decimal String, so "42" gives 42. A null map returns 0 silently;
     * a missing key, a non-numeric value or a non-String value is logged and also returns 0.
     */
    public int getUserIdFromParams() {
        try {
            if (params != null) {
                String userId = (String) params.get("userId");
                return Integer.parseInt(userId);

            }
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable(TAG, "getUserIdFromParams()", e);
        }

        return 0;
    }

    public int getVer() {
        return ver;
    }

    public boolean isRealTimeSearch() {
        return isRealTimeSearch;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setFromDeviceId(String fromDeviceId) {
        this.fromDeviceId = fromDeviceId;
    }

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

    /**
     * Recreates the map when params was set to null, so the pkg value is never dropped.
     */
    public void setPkgToParams(String pkg) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("pkg", pkg);
    }

    public void setRealTimeSearch(boolean realTimeSearch) {
        isRealTimeSearch = realTimeSearch;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public void setToDeviceId(String toDeviceId) {
        this.toDeviceId = toDeviceId;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    /**
     * Does not include isRealTimeSearch.
     */
    @Override
    public String toString() {
        return "AIPluginOutputBean{" +
                "ver='" + ver + '\'' +
                ", action='" + action + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", fromDeviceId='" + fromDeviceId + '\'' +
                ", toDeviceId='" + toDeviceId + '\'' +
                ", params=" + params +
                ", accountId=" + accountId +
                '}';
    }
}
