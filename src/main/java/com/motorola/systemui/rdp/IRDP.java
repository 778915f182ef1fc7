/*
 * Declares a Binder interface for remote desktop security: reading the security mode, requesting a
 * phone lock or a PIN unlock, and pushing authentication state, with unlock outcomes reported
 * through a passed IRemoteCallback.
 */
package com.motorola.systemui.rdp;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRDP extends IInterface {
    public static final String DESCRIPTOR = "com.motorola.systemui.rdp.IRDP";

    String getSecurityMode() throws RemoteException;

    void rdpClientAuthToUnlock(IRemoteCallback callback) throws RemoteException;

    void reqestLockPhone() throws RemoteException;

    void requestUnlock(String pin, IRemoteCallback callback) throws RemoteException;

    void updateAuthStateToSystemUI(boolean authState) throws RemoteException;
}
