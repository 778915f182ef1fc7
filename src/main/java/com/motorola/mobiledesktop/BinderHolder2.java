/*
 * IInterface wrapper whose asBinder returns the IBinder held in its public field.
 */
package com.motorola.mobiledesktop;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderHolder2 implements IInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
