/*
 * Looks up a local implementation of the nearby share callback interface on a binder. A null
 * binder, or one without a matching local interface, makes queryStub return at once.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class NearbyShareCallbackStub extends Binder implements RemoteInterface2 {
    public static void queryStub(IBinder obj) {
        if (obj == null) {
            return;
        }
        IInterface iin = obj.queryLocalInterface("com.motorola.mobiledesktop.core.INearbyshareCallback");
        if (iin == null || !(iin instanceof RemoteInterface2)) {
            return;
        }
        RemoteInterface2 in = (RemoteInterface2) iin;
    }
}
