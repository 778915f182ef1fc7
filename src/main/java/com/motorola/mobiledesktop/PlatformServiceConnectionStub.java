/*
 * Binder object that receives service-connection callbacks on behalf of a ScreenshotHandler. A
 * connected report stores the delivered binder on the owner and sends a screenshot message for
 * this connection id, while disconnect and binding-death reports unbind the screenshot service.
 * The owner, context and id are fixed at construction and used by every callback.
 */
package com.motorola.mobiledesktop;

import android.content.ComponentName;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public final class PlatformServiceConnectionStub extends Binder implements ServiceCallback {
    public final ScreenshotHandler owner;
    public final Context context;
    public final int connectionId;

    public PlatformServiceConnectionStub(ScreenshotHandler screenshotHandler, Context context, int i) {
        // Registering this object under the interface descriptor lets queryLocalInterface in the
        // same process return it directly instead of a proxy.
        this.attachInterface(this, "com.motorola.mobiledesktop.core.IPlatformServiceConnection");
        this.owner = screenshotHandler;
        this.context = context;
        this.connectionId = i;
    }

    @Override // com.motorola.mobiledesktop.ServiceCallback
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Call codes from 1 to 16777215 must start with the interface token; enforceInterface
        // throws a SecurityException when it does not match.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface("com.motorola.mobiledesktop.core.IPlatformServiceConnection");
        }
        // Only the one code excluded by this test gets the descriptor string written back, with no
        // other work done.
        if (i != 1598968902) {
            ComponentName componentName;
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            // Codes other than 1 to 4 go to Binder's default handling.
                            return super.onTransact(i, parcel, parcel2, i2);
                        }
                        // Codes 3 and 4 do the same work and log the same text.
                        componentName = parcel.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(parcel) : null;
                        if (DebugFlags.debuggable) {
                            Log.d(ScreenshotHandler.TAG, "onBindingDied");
                        }
                        this.owner.unbindScreenshotService(this.context);
                        // Writing no exception marks the reply as a success for the caller.
                        parcel2.writeNoException();
                    } else {
                        componentName = parcel.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(parcel) : null;
                        if (DebugFlags.debuggable) {
                            Log.d(ScreenshotHandler.TAG, "onBindingDied");
                        }
                        this.owner.unbindScreenshotService(this.context);
                        parcel2.writeNoException();
                    }
                } else {
                    componentName = parcel.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(parcel) : null;
                    if (DebugFlags.debuggable) {
                        Log.d(ScreenshotHandler.TAG, "onServiceDisconnected");
                    }
                    this.owner.unbindScreenshotService(this.context);
                    parcel2.writeNoException();
                }
            } else {
                // The ComponentName arrives as a nonzero int flag followed by its fields, and it
                // must be read first so that readStrongBinder finds the binder that comes after
                // it.
                componentName = parcel.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(parcel) : null;
                IBinder readStrongBinder = parcel.readStrongBinder();
                if (DebugFlags.debuggable) {
                    Log.d(ScreenshotHandler.TAG, "onServiceConnected");
                }
                // The binder is stored on the owner before sendScreenshotMessage runs.
                this.owner.serviceBinder = readStrongBinder;
                this.owner.sendScreenshotMessage(this.connectionId, this.context);
                parcel2.writeNoException();
            }
            return true;
        }
        parcel2.writeString("com.motorola.mobiledesktop.core.IPlatformServiceConnection");
        return true;
    }
}
