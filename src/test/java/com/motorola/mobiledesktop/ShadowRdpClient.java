package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.rdpnative.AndroidServerStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** RdpClient's android-server natives: the client the stand-in AndroidServerStandIn (stubs/) holds by its handle. */
@Implements(RdpClient.class)
public class ShadowRdpClient {

    @Implementation
    protected static String nativeGetPcName(long client) {
        AndroidServerStandIn.Client c = AndroidServerStandIn.client(client);
        return c != null ? c.pcName : null;
    }

    @Implementation
    protected static String nativeGetIp(long client) {
        AndroidServerStandIn.Client c = AndroidServerStandIn.client(client);
        return c != null ? c.ip : null;
    }

    @Implementation
    protected static String nativeGetUserName(long client) {
        AndroidServerStandIn.Client c = AndroidServerStandIn.client(client);
        return c != null ? c.userName : null;
    }

    @Implementation
    protected static String nativeGetPassword(long client) {
        AndroidServerStandIn.Client c = AndroidServerStandIn.client(client);
        return c != null ? c.password : null;
    }

    @Implementation
    protected static boolean nativeIsReconnect(long client) {
        AndroidServerStandIn.Client c = AndroidServerStandIn.client(client);
        return c != null && c.reconnect;
    }
}
