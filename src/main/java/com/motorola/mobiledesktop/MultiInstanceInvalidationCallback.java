/*
 * A Binder callback interface whose single method receives a String array.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface {
    /**
     * Replacing '$' with '.' gives the descriptor
     * "androidx.room.IMultiInstanceInvalidationCallback", which both ends of the Binder call must
     * share.
     */
    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    public abstract void onInvalidation(String[] strArr) throws RemoteException;
}
