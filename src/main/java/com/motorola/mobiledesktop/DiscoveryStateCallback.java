/*
 * Binder interface that delivers a discovery state as an int and may throw RemoteException.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;
import android.os.RemoteException;

public interface DiscoveryStateCallback extends IInterface {
    void onDiscoveryStateAvailable(int state) throws RemoteException;
}
