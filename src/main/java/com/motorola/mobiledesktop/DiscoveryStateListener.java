/*
 * Receives discovery state updates and only logs each state value.
 */
package com.motorola.mobiledesktop;

public final class DiscoveryStateListener extends DiscoveryStateListenerStub {
    @Override
    public final void onDiscoveryStateAvailable(int state) {
        TraceLog.info("nm3", "onDiscoveryStateAvailable:" + state);
    }
}
