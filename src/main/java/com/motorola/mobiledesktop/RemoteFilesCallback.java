package com.motorola.mobiledesktop;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The callback a client of RemoteFilesService registers: it hears the transfer state (1 start,
 * 2 complete, 3 failure) as onUidChanged, and whether a remote client is connected (1) or not (2)
 * as onClientStateChanged.
 */
public interface RemoteFilesCallback extends IInterface {
    void onUidChanged(int state, Bundle extras) throws RemoteException;

    void onClientStateChanged(int state) throws RemoteException;
}
