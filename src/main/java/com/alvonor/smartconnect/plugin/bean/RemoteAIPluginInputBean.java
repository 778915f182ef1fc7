/*
 * Holds the input for an AI plugin call: the input text, a message id, the plugin id and a source
 * string, on top of the command and version that BaseServiceData keeps.
 */
package com.alvonor.smartconnect.plugin.bean;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

public class RemoteAIPluginInputBean extends BaseServiceData {
    /**
     * Static, so every instance passes the same version "1" to the superclass; it is initialized
     * before any constructor can run.
     */
    private static String ver = "1";
    private String        input;
    private long          msgId;
    private int           pluginId;
    private String        pluginSource;

    /**
     * Only the command varies per instance; the other fields stay null or zero until their setters
     * run.
     */
    public RemoteAIPluginInputBean(int cmd) {
        super(ver, cmd);
    }

    public String getInput() {
        return this.input;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public int getPluginId() {
        return this.pluginId;
    }

    public String getPluginSource() {
        return this.pluginSource;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setPluginId(int pluginId) {
        this.pluginId = pluginId;
    }

    public void setPluginSource(String pluginSource) {
        this.pluginSource = pluginSource;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RemoteAIPluginInputBean{");
        sb.append("msgId=").append(this.msgId);
        sb.append(", pluginId=").append(this.pluginId);
        sb.append(", pluginSource='").append(this.pluginSource).append('\'');
        sb.append(", input=").append(this.input);
        sb.append('}');
        return sb.toString();
    }
}
