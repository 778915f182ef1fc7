/*
 * Mutable record linking a RemoteClient to a device name and a lastSeen long.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

public final class ClientRecord {
    public RemoteClient client;
    public String deviceName;
    public long lastSeen;
}
