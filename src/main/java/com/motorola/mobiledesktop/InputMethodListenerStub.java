/*
 * Binder endpoint for IDesktopInputMethodListener that forwards IME focus changes to an
 * ImeController. A local call to onImeFocusStateChanged and a remote transaction with code 1 both
 * log the display id and show flag, then call ImeController.notifyImeFocus with the controller's
 * current imeTarget. attachInterface in the constructor lets a caller in the same process get this
 * object back directly instead of a proxy.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.mobiledesktop.core.IDesktopInputMethodListener;

public final class InputMethodListenerStub extends Binder implements CallbackInterface, IDesktopInputMethodListener {
    public final ImeController controller;

    public InputMethodListenerStub(ImeController controller) {
        this.controller = controller;
        attachInterface(this, "com.motorola.mobiledesktop.core.IDesktopInputMethodListener");
    }

    @Override
    public final void onImeFocusStateChanged(int displayId, boolean showRequested) {
        DebugLog.logState("onImeFocusStateChanged displayId: ", displayId, "; isShowRequested: ", showRequested, "PcImeManager");
        ImeController.notifyImeFocus(this.controller, displayId, showRequested, this.controller.imeTarget);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes from 1 to 16777215 must carry this interface's token; otherwise enforceInterface
        // throws before any argument is read.
        if (1 <= i && i < 16777216) {
            parcel.enforceInterface("com.motorola.mobiledesktop.core.IDesktopInputMethodListener");
        }
        boolean z = false;
        if (i == 1598968902) {
            parcel2.writeString("com.motorola.mobiledesktop.core.IDesktopInputMethodListener");
            return true;
        } else if (i != 1) {
            // All other codes go to Binder's default handling.
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            int displayId = parcel.readInt();
            // The boolean travels as an int, and any nonzero value means a show was requested.
            if (parcel.readInt() != 0) {
                z = true;
            }
            DebugLog.logState("onImeFocusStateChanged displayId: ", displayId, "; isShowRequested: ", z, "PcImeManager");
            ImeController controller = this.controller;
            ImeController.notifyImeFocus(controller, displayId, z, controller.imeTarget);
            return true;
        }
    }
}
