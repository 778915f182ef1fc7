package com.motorola.mobiledesktop;

/**
 * What the main-loop monitor shares with the main looper's printer: the message being dispatched
 * now, how many have started, and whether one is running. Guarded by its own monitor; every
 * change is followed by notifyAll.
 */
public final class LogBuffer {
    public int messageCount;
    public final MessageInfo message = new MessageInfo();
    public boolean active;
}
