/*
 * Carries one message record: ids, type, body, read flag, date, optional media parts and
 * addresses. Three constructors fill growing subsets of fields, and whatever a constructor skips
 * stays 0 or null until a setter assigns it; subject is only ever set through setSubject. Lists
 * are kept by reference, so later changes to a passed list show through the getters.
 */
package com.motorola.message.beans;

import java.util.List;

public class MessageBean {

    private int requestId;
    private int msgId;
    private int subId;
    private int messageType;
    private List<String> toAddress;
    private String fromAddress;
    private String body;
    private int read;
    private List<PartBean> medias;
    private String subject;
    private long date;

    /**
     * Leaves medias, addresses, requestId and subId unset, so getMedias, getToAddress and
     * getFromAddress return null and the int ids return 0 for beans built this way.
     */
    public MessageBean(int msgId, int messageType, String body, int read, long date) {
        this.msgId = msgId;
        this.messageType = messageType;
        this.body = body;
        this.read = read;
        this.date = date;
    }

    public MessageBean(int msgId, int messageType, String body, List<PartBean> medias, int read, long date) {
        this.msgId = msgId;
        this.messageType = messageType;
        this.body = body;
        this.medias = medias;
        this.read = read;
        this.date = date;
    }

    /**
     * Fills every field except subject and stores each argument as given with no checks; for
     * example, an empty toAddress list stays an empty list.
     */
    public MessageBean(int requestId, int msgId, int subId, int messageType, List<String> toAddress, String fromAddress, String body, List<PartBean> medias, int read, long date) {
        this.requestId = requestId;
        this.msgId = msgId;
        this.subId = subId;
        this.messageType = messageType;
        this.toAddress = toAddress;
        this.fromAddress = fromAddress;
        this.body = body;
        this.medias = medias;
        this.read = read;
        this.date = date;
    }

    public String getBody() {
        return body;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public List<PartBean> getMedias() {
        return medias;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getSubId() {
        return subId;
    }

    public String getSubject() {
        return subject;
    }

    public List<String> getToAddress() {
        return toAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setToAddress(List<String> toAddress) {
        this.toAddress = toAddress;
    }

    /**
     * Prints the media list through each PartBean's toString, which shows media data only as its
     * length.
     */
    @Override
    public String toString() {
        return "MessageBean{" +
                "msgId=" + msgId +
                ", messageType=" + messageType +
                ", subId=" + subId +
                ", toAddress=" + toAddress +
                ", fromAddress=" + fromAddress +
                ", body='" + body + '\'' +
                ", read=" + read +
                ", medias=" + medias +
                ", date=" + date +
                '}';
    }
}
