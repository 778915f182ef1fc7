/*
 * Reports whether sending a plugin message succeeded, together with the message id involved.
 */
package com.alvonor.smartconnect.plugin.bean;

public class PluginMsgSendResultBean {
    /**
     * Marker value -1 for a message id; nothing in this class assigns it, so msgId holds whatever
     * the constructor or setMsgId receives.
     */
    public static long INVALID_MSG_ID = -1;
    private long       msgId;
    private boolean    result;

    public PluginMsgSendResultBean(long msgId, boolean result) {
        this.msgId = msgId;
        this.result = result;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public boolean isResult() {
        return this.result;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PluginMsgSendResultBean{");
        sb.append("msgId=").append(this.msgId);
        sb.append(", result=").append(this.result);
        sb.append('}');
        return sb.toString();
    }
}
