/*
 * Identifies a plugin by numeric id, package name and signature, with value equality over all
 * three fields so instances can be compared or used as hash keys.
 */
package com.alvonor.smartconnect.plugin.bean;

import java.util.Objects;

public class PluginInfoBean {
    private String packageName;
    private int    pluginId;
    private String signature;

    public PluginInfoBean(int pluginId, String packageName, String signature) {
        this.pluginId = pluginId;
        this.packageName = packageName;
        this.signature = signature;
    }

    /**
     * Calls equals on this object's package name and signature, so those two must be non-null; a
     * null on the other side simply compares unequal. The instanceof check also accepts
     * subclasses.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PluginInfoBean)) return false;
        PluginInfoBean bean = (PluginInfoBean) obj;
        if (getPluginId() != bean.getPluginId()) return false;
        if (!getPackageName().equals(bean.getPackageName())) return false;
        if (!getSignature().equals(bean.getSignature())) return false;
        return true;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getPluginId() {
        return this.pluginId;
    }

    public String getSignature() {
        return this.signature;
    }

    /**
     * Objects.hash combines the same three fields that equals compares, so equal beans hash alike,
     * and nulls are tolerated here. The setters change these fields, so a bean held as a hash key
     * must not be altered.
     */
    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{Integer.valueOf(getPluginId()), getPackageName(), getSignature()});
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPluginId(int pluginId) {
        this.pluginId = pluginId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PluginWhiteListBean{");
        sb.append("pluginId=").append(this.pluginId);
        sb.append(", packageName='").append(this.packageName).append('\'');
        sb.append(", signature='").append(this.signature).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
