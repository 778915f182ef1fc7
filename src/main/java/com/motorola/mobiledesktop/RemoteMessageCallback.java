/*
 * A Binder-backed callback that delivers one string per notifyMessage call; each call may throw
 * RemoteException.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteMessageCallback extends IInterface {
    void notifyMessage(String str) throws RemoteException;
}
