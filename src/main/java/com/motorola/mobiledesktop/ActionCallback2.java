package com.motorola.mobiledesktop;

import android.os.IInterface;
import android.os.RemoteException;

import com.motorola.actioncore.api.InvokeException;
import com.motorola.actioncore.api.InvokeResult;

/**
 * Binder interface com.motorola.actioncore.api.IInvokeCallback: an action reports its state
 * changes, then its result or its error.
 */
public interface ActionCallback2 extends IInterface {
    void onResult(InvokeResult result) throws RemoteException;

    void onError(InvokeException error) throws RemoteException;

    void onStateChanged(int newState) throws RemoteException;
}
