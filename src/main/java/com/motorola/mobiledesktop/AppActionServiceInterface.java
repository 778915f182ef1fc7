package com.motorola.mobiledesktop;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface com.motorola.actioncore.appaction.IAppActionService: the action core asks an
 * app to perform one of its actions (transaction 1, one-way) and hears back through the callback.
 */
public interface AppActionServiceInterface extends IInterface {
    String DESCRIPTOR = "com.motorola.actioncore.appaction.IAppActionService";

    void performAction(String handlerName, String actionName, ActionCallback2 callback) throws RemoteException;
}
