/*
 * Identifies which plugin a result came from and, for remote data, which device; it is built
 * through chainable create methods.
 */
package com.alvonor.smartconnect.plugin.bean;

import android.text.TextUtils;

public class AIUniqueKeyBean {

    // 标明是哪个plugin的参数
    private String pluginSource;
    // 如果是远程设备, 需要赋值
    private String realDeviceId;

    /**
     * Sets only pluginSource and keeps any realDeviceId from an earlier createRemote, so a reused
     * instance still reports remote.
     */
    public AIUniqueKeyBean createLocal(String pluginSource) {
        this.pluginSource = pluginSource;
        return this;
    }

    public AIUniqueKeyBean createRemote(String realDeviceId, String pluginSource) {
        this.pluginSource = pluginSource;
        this.realDeviceId = realDeviceId;
        return this;
    }

    public String getPluginSource() {
        return pluginSource;
    }

    public String getRealDeviceId() {
        return realDeviceId;
    }

    /**
     * A null or empty device id means local.
     */
    public boolean isRemote() {
        return !TextUtils.isEmpty(realDeviceId);
    }

    @Override
    public String toString() {
        return "AIUniqueKeyBean{" +
                "pluginSource='" + pluginSource + '\'' +
                ", realDeviceId='" + realDeviceId + '\'' +
                '}';
    }
}
