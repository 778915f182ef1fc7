/*
 * Binder interface: a callback registers under a name and gets back an int id, which
 * unregisterCallback and notifyInvalidation take.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteInvalidationService extends IInterface {
    /**
     * Built by swapping '$' for '.', giving the dotted interface name used as the Binder
     * descriptor.
     */
    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');

    int registerCallback(MultiInstanceInvalidationCallback callback, String name) throws RemoteException;

    void unregisterCallback(MultiInstanceInvalidationCallback callback, int id) throws RemoteException;

    void notifyInvalidation(int id, String[] names) throws RemoteException;
}
