package com.motorola.mobiledesktop;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The binder interface com.alvonor.smartconnect.plugin.IResultCallback: a plugin hands back the
 * result of one AI capability call (transaction 1, written as msgId, pluginId, name, result).
 */
public interface ResultCallback2 extends IInterface {
    void onResult(int pluginId, long msgId, String name, String result) throws RemoteException;
}
