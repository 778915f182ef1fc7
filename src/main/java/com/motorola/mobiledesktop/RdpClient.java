package com.motorola.mobiledesktop;

/**
 * One client of the native RDP server, known by the handle the server gives in onClientConnected;
 * its name, address, credentials and reconnect flag are read from the server.
 */
public class RdpClient {
    public final long handle;

    public RdpClient(long handle) {
        this.handle = handle;
    }

    public String getPcName() {
        return nativeGetPcName(handle);
    }

    public String getIp() {
        return nativeGetIp(handle);
    }

    public String getUserName() {
        return nativeGetUserName(handle);
    }

    public String getPassword() {
        return nativeGetPassword(handle);
    }

    public boolean isReconnect() {
        return nativeIsReconnect(handle);
    }

    private static native String nativeGetPcName(long client);

    private static native String nativeGetIp(long client);

    private static native String nativeGetUserName(long client);

    private static native String nativeGetPassword(long client);

    private static native boolean nativeIsReconnect(long client);
}
