/*
 * Abstract binder base for a pointer-state listener interface; subclasses supply the listener
 * methods.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.motorola.mobiledesktop.core.IRdpPointerStateChangedListener;

public abstract class RdpPointerStateListenerStub extends Binder implements IRdpPointerStateChangedListener {
    /**
     * Returns at once for a null binder; otherwise it asks the binder for a local object
     * registered under the listener's interface descriptor and tests that object's type.
     */
    public static void asInterface(IBinder binder) {
        if (binder == null) {
            return;
        }
        IInterface iInterfaceQueryLocalInterface = binder.queryLocalInterface("com.motorola.mobiledesktop.core.IRdpPointerStateChangedListener");
        if (iInterfaceQueryLocalInterface != null && (iInterfaceQueryLocalInterface instanceof IRdpPointerStateChangedListener)) {
        }
    }
}
