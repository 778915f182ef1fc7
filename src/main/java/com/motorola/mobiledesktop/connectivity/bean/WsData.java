/*
 * Carries one websocket message: the target device, destination and source service ids, a protocol
 * version, a sender id and a payload of type D. Every public constructor takes the next id from a
 * static counter shared by all instances, so ids rise from 1 until the counter wraps back to 0.
 * clone copies all seven instance fields through the private constructor, so the copy keeps the
 * original msgId and shares the same payload object.
 */
package com.motorola.mobiledesktop.connectivity.bean;

import java.io.Serializable;

/**
 * Data of web socket connection
 *
 */
public class WsData<D> implements Serializable {
    /**
     * static msgId
     */
    private static long sMsgId;

    /**
     * message id
     */
    private long msgId;

    /**
     * device id
     */
    private String deviceId;

    /**
     * dest serviceId
     */
    private int serviceId;

    /**
     * src serviceId
     */
    private int srcServiceId;

    /**
     * data object
     */
    private D data;

    /**
     * protocol version
     */
    private String ver;

    /**
     * who send the message
     */
    private int senderId = 0;

    /**
     * Used by clone, which sets every field itself, so building a copy does not draw a new message
     * id.
     */
    private WsData() {
    }

    /**
     * srcServiceId and senderId stay 0, and ver and data stay null, unless they are set later.
     */
    public WsData(String deviceId, int serviceId) {
        generateMsgId();
        this.deviceId = deviceId;
        this.serviceId = serviceId;
    }

    public WsData(String deviceId, int serviceId, D data) {
        generateMsgId();
        this.deviceId = deviceId;
        this.serviceId = serviceId;
        this.data = data;
    }

    /**
     * This is overloaded with the (ver, deviceId, serviceId, data) constructor below; the type of
     * the second argument, int here and String there, decides which one runs.
     */
    public WsData(String deviceId, int srcServiceId, int serviceId, D data) {
        generateMsgId();
        this.deviceId = deviceId;
        this.srcServiceId = srcServiceId;
        this.serviceId = serviceId;
        this.data = data;
    }

    public WsData(String ver, String deviceId, int serviceId, D data) {
        generateMsgId();
        this.ver = ver;
        this.deviceId = deviceId;
        this.serviceId = serviceId;
        this.data = data;
    }

    public WsData(String ver, String deviceId, int srcServiceId, int serviceId, D data) {
        generateMsgId();
        this.ver = ver;
        this.deviceId = deviceId;
        this.srcServiceId = srcServiceId;
        this.serviceId = serviceId;
        this.data = data;
    }

    /**
     * Create message id
     */
    private void generateMsgId() {
        // The counter stays within 0 to Integer.MAX_VALUE - 1. When sMsgId is Integer.MAX_VALUE -
        // 1, the sum equals Integer.MAX_VALUE and the remainder is 0, so the id after that is 0
        // and then 1. Because the counter is a long, the addition cannot overflow.
        sMsgId = (sMsgId + 1) % Integer.MAX_VALUE;
        this.msgId = sMsgId;
    }

    public D getData() {
        return data;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getMsgId() {
        return msgId;
    }

    public int getSenderId() {
        return senderId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public int getSrcServiceId() {
        return srcServiceId;
    }

    public String getVer() {
        return ver;
    }

    public void setData(D content) {
        this.data = content;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setSrcServiceId(int srcServiceId) {
        this.srcServiceId = srcServiceId;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        // srcServiceId and the payload are not included in the text.
        return new StringBuilder("WsData{")
                .append("msgId=").append(msgId)
                .append(", deviceId='").append(deviceId).append('\'')
                .append(", serviceId=").append(serviceId)
                .append(", ver=").append(ver)
                .append(", senderId=").append(senderId)
                .append('}').toString();
    }

    /**
     * Shallow clone.
     */
    @Override
    public WsData clone() {
        WsData irepsData = new WsData();
        irepsData.msgId = this.msgId;
        irepsData.ver = this.ver;
        irepsData.deviceId = this.deviceId;
        irepsData.srcServiceId = this.srcServiceId;
        irepsData.serviceId = this.serviceId;
        irepsData.senderId = this.senderId;
        irepsData.data = this.data;
        return irepsData;
    }
}
