/*
 * Base for sending text or binary messages to a RemoteClient, each with a flag and a SendCallback
 * that subclasses must handle. onConnect is an optional hook, and delegate holds a
 * ChannelCallback.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

public abstract class RemoteMessageHandler {
    public ChannelCallback delegate;

    /**
     * Does nothing by default, so subclasses override it only if they react to connects.
     */
    public void onConnect(RemoteClient remoteClient) {
    }

    public abstract void sendBinary(RemoteClient remoteClient, byte[] bArr, boolean z, SendCallback sendCallback);

    public abstract void sendText(RemoteClient remoteClient, String str, boolean z, SendCallback sendCallback);
}
