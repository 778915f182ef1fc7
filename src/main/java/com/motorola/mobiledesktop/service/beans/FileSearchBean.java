/*
 * Describes one file-search result group: its title, the device or remote client it came from, the
 * plugin name and source, a status, an error code and the list of found file items. equals and
 * hashCode cover the same fields, leaving out AILoadingIndexFrom, so two beans that differ only in
 * that index compare equal and hash alike.
 */
package com.motorola.mobiledesktop.service.beans;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FileSearchBean {
    /**
     * Kept out of equals, hashCode and toString.
     */
    private int AILoadingIndexFrom;
    private String deviceName;
    private int errorCode;
    /**
     * Starts as an empty list, so getFileInfos returns a non-null list until setFileInfos is given
     * null. The setter stores the caller's list, not a copy.
     */
    private List<AIPluginOutputBean.AIPluginOutputFileItem> fileInfos = new ArrayList();
    private boolean isThisDevice;
    private String pluginName;
    private String pluginSource;
    private RemoteClient remoteClient;
    private int status;
    private String title;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals a plain FileSearchBean, which
        // keeps equals symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FileSearchBean fileSearchBean = (FileSearchBean) obj;
        // Primitive checks run first. fileInfos is compared with List.equals, element by element
        // in order, so the result depends on the item type's own equals.
        return this.isThisDevice == fileSearchBean.isThisDevice && this.errorCode == fileSearchBean.errorCode && Objects.equals(this.title, fileSearchBean.title) && Objects.equals(this.remoteClient, fileSearchBean.remoteClient) && Objects.equals(this.pluginSource, fileSearchBean.pluginSource) && Objects.equals(this.pluginName, fileSearchBean.pluginName) && Objects.equals(this.deviceName, fileSearchBean.deviceName) && Objects.equals(this.fileInfos, fileSearchBean.fileInfos) && this.status == fileSearchBean.status;
    }

    public int getAILoadingIndexFrom() {
        return this.AILoadingIndexFrom;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public RemoteClient getRemoteClient() {
        return this.remoteClient;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public List<AIPluginOutputBean.AIPluginOutputFileItem> getFileInfos() {
        return this.fileInfos;
    }

    public String getPluginName() {
        return this.pluginName;
    }

    public String getPluginSource() {
        return this.pluginSource;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares. Each of them has a setter, so changing
        // one while the bean is a HashSet element or HashMap key leaves it in the wrong bucket.
        return Objects.hash(new Object[]{this.title, this.remoteClient, Boolean.valueOf(this.isThisDevice), Integer.valueOf(this.errorCode), this.pluginSource, this.pluginName, this.deviceName, this.fileInfos, Integer.valueOf(this.status)});
    }

    public boolean isThisDevice() {
        return this.isThisDevice;
    }

    public void setAILoadingIndexFrom(int aILoadingIndexFrom) {
        this.AILoadingIndexFrom = aILoadingIndexFrom;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFileInfos(List<AIPluginOutputBean.AIPluginOutputFileItem> fileInfos) {
        this.fileInfos = fileInfos;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public void setPluginSource(String pluginSource) {
        this.pluginSource = pluginSource;
    }

    public void setRemoteClient(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThisDevice(boolean thisDevice) {
        this.isThisDevice = thisDevice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FileSearchBean{title='");
        sb.append(this.title);
        sb.append("', isThisDevice=");
        sb.append(this.isThisDevice);
        sb.append(", errorCode=");
        sb.append(this.errorCode);
        sb.append(", pluginSource='");
        sb.append(this.pluginSource);
        sb.append("', pluginName='");
        sb.append(this.pluginName);
        sb.append("', deviceName='");
        sb.append(this.deviceName);
        sb.append("', fileInfos=");
        // The list's own toString prints each item; remoteClient and AILoadingIndexFrom are not
        // printed.
        sb.append(this.fileInfos);
        sb.append(", status='");
        return MiscUtils.appendIntAndString(sb, this.status, "'}");
    }
}
