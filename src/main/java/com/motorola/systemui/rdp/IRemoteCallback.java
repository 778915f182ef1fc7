/*
 * Declares the Binder callback that delivers an unlock result code or a login timeout back to the
 * caller.
 */
package com.motorola.systemui.rdp;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteCallback extends IInterface {
    public static final String DESCRIPTOR = "com.motorola.systemui.rdp.IRemoteCallback";

    void onUnlockResult(int result) throws RemoteException;

    void rdpLoginTimeout() throws RemoteException;
}
