package com.motorola.mobiledesktop;

import android.content.ComponentName;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface com.motorola.mobiledesktop.core.companion.virtual.IActivityListener: the core
 * service reports the top activity of a virtual display (code 1) and a display that has become
 * empty (code 2).
 */
public interface ActivityListener extends IInterface {
    void onTopActivityChanged(int displayId, ComponentName topActivity, int userId) throws RemoteException;

    void onDisplayEmpty(int displayId) throws RemoteException;
}
