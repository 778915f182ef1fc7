package com.lenovo.messenger;

/**
 * Sending options of one message: whether a long text goes out as MMS, and the subscription (SIM)
 * to send from; -1 means the default subscription.
 */
public class SmsMmsSettings {
    private boolean sendLongAsMms = true;
    private int subscriptionId = -1;

    public boolean getSendLongAsMms() {
        return sendLongAsMms;
    }

    public void setSendLongAsMms(boolean sendLongAsMms) {
        this.sendLongAsMms = sendLongAsMms;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
}
