/*
 * Declares the webcam service's Binder contract and a server-side stub that turns incoming
 * transactions into calls on the abstract methods, which a subclass implements. Each numbered
 * transaction checks the interface token, reads any arguments from the data parcel, calls the
 * matching method, then writes a no-exception marker and any result into the reply. Listener
 * binders are passed through the command stub's asInterface, so the implementation gets either the
 * in-process object or a proxy.
 */
package com.motorola.motcameradesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.Surface;

/**
 * Binder interface of the wireless webcam service.
 */
public interface IWirelessWebcam extends IInterface {

    public Surface getSurface();

    public void onCameraClosed();

    public void registerCommand(IWirelessWebcamCommand command) throws RemoteException;

    public void sendCommand(String command);

    public void unregisterCommand(IWirelessWebcamCommand command);

    public static abstract class WirelessWebcamStub extends Binder implements IWirelessWebcam {

        public final static String DESCRIPTOR = "com.motorola.motcameradesktop.IWirelessWebcam";

        public WirelessWebcamStub() {
            // Registering this object under the descriptor lets queryLocalInterface in the same
            // process return it directly instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
            // Answers the framework's descriptor query without checking a token.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            case 1: {
                data.enforceInterface(DESCRIPTOR);
                Surface surface = getSurface();
                reply.writeNoException();
                // A leading 1 or 0 tells the reader whether a Surface follows, so a null surface
                // is sent as just the 0.
                if (surface != null) {
                    reply.writeInt(1);
                    surface.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }

            case 2: {
                data.enforceInterface(DESCRIPTOR);
                onCameraClosed();
                reply.writeNoException();
                return true;
            }

            // The command string is passed through as read, so it may be null if the caller wrote
            // null.
            case 3: {
                data.enforceInterface(DESCRIPTOR);
                String command = data.readString();
                sendCommand(command);
                reply.writeNoException();
                return true;
            }

            case 4: {
                data.enforceInterface(DESCRIPTOR);
                // A null binder gives a null listener here, which is handed unchanged to
                // registerCommand.
                IWirelessWebcamCommand listener = IWirelessWebcamCommand.WirelessWebcamCommandStub.asInterface(data
                        .readStrongBinder());
                registerCommand(listener);
                reply.writeNoException();
                return true;
            }
            case 5: {
                data.enforceInterface(DESCRIPTOR);
                IWirelessWebcamCommand listener = IWirelessWebcamCommand.WirelessWebcamCommandStub.asInterface(data
                        .readStrongBinder());
                unregisterCommand(listener);
                reply.writeNoException();
                return true;
            }
            }
            // Codes other than those above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }
    }
}
