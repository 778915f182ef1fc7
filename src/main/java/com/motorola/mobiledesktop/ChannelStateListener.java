/*
 * Listener told whenever the USB channel state changes, with the new state as a flag.
 */
package com.motorola.mobiledesktop;

public interface ChannelStateListener {
    void onUsbChannelStateChange(boolean active);
}
