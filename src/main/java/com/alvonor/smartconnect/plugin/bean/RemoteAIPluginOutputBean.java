/*
 * Holds the result of an AI plugin call: the input text alongside the output text, a message id
 * and the plugin id, plus the command and version from BaseServiceData.
 */
package com.alvonor.smartconnect.plugin.bean;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

public class RemoteAIPluginOutputBean extends BaseServiceData {
    /**
     * Shared static version "1", handed to the superclass by every constructor call.
     */
    private static String ver = "1";
    private String        input;
    private long          msgId;
    private String        output;
    private int           pluginId;

    /**
     * msgId and pluginId default to 0, and input and output to null, until they are set.
     */
    public RemoteAIPluginOutputBean(int cmd) {
        super(ver, cmd);
    }

    public String getInput() {
        return this.input;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public String getOutput() {
        return this.output;
    }

    public int getPluginId() {
        return this.pluginId;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public void setPluginId(int pluginId) {
        this.pluginId = pluginId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RemoteAIPluginOutputBean{");
        sb.append("msgId=").append(this.msgId);
        sb.append(", pluginId=").append(this.pluginId);
        // input and output are wrapped in quotes, so an unset one prints as 'null'.
        sb.append(", input='").append(this.input).append('\'');
        sb.append(", output='").append(this.output).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
