/*
 * Holds one connection's fixed config and listener with its mutable state, retry count and
 * deadline; state starts as MediaRouteSelector.EMPTY.
 */
package com.motorola.mobiledesktop;

public final class Connection {
    public final ViewContainer config;
    public final AbstractEventListener listener;
    public MediaRouteSelector state = MediaRouteSelector.EMPTY;
    public int retries;
    public long deadline = 0;

    public Connection(ViewContainer config, AbstractEventListener listener) {
        this.config = config;
        this.listener = listener;
    }
}
