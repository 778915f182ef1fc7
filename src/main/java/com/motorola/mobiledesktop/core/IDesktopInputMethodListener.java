/*
 * Carries input-method focus changes for each display over Binder; the stub unpacks transaction 1
 * into a display id and a focus flag, then calls onImeFocusStateChanged.
 */
package com.motorola.mobiledesktop.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDesktopInputMethodListener extends IInterface {
    void onImeFocusStateChanged(int displayId, boolean hasFocus) ;

    abstract class DesktopInputMethodListenerStub extends Binder implements IDesktopInputMethodListener {
        public DesktopInputMethodListenerStub() {
            this.attachInterface(this, "com.motorola.mobiledesktop.core.IDesktopInputMethodListener");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1598968902:
                    reply.writeString("com.motorola.mobiledesktop.core.IDesktopInputMethodListener");
                    return true;
                case 1:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IDesktopInputMethodListener");
                    // The display id is read before the flag, matching the order the sender must
                    // write them. The flag is an int where nonzero means focused, so 1 yields true
                    // and 0 yields false.
                    int displayId = data.readInt();
                    boolean hasFocus = data.readInt() != 0;
                    this.onImeFocusStateChanged(displayId, hasFocus);
                    // No reply data is written for this call.
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public IBinder asBinder() {
            return this;
        }
    }

}
