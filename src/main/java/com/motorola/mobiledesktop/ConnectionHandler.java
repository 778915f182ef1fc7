/*
 * Base callback for HTTP/2 connections: subclasses must implement handle, while
 * onConnectionConfigured only null-checks its arguments and does nothing more unless a subclass
 * overrides it.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConnectionHandler {
    public static final DefaultConnectionHandler DEFAULT_INSTANCE = new DefaultConnectionHandler();

    public abstract void handle(Http2Connection http2Connection);

    public void onConnectionConfigured(Connection connection, IntSlotArray intSlotArray) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        Intrinsics.checkNotNullParameter(intSlotArray, "settings");
    }
}
