/*
 * Binder interface to the app stream service: it can read the device id, start a stream with a
 * result callback, and register for remote messages.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;

public interface IAppStreamService extends IInterface {
    String getDeviceId();

    void startStream(long j, int i, String str, String str2, ResultCallback2 resultCallback2);

    void registerCallback(RemoteMessageCallback remoteMessageCallback);
}
