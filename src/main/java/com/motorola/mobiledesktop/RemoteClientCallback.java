/*
 * Single-method callback reporting a code, a remote client, text and a flag together.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

public interface RemoteClientCallback {
    void notifyClient(int code, RemoteClient remoteClient, String text, boolean flag);
}
