/*
 * Defines the callback contract the webcam service uses to send a command string to a listener and
 * get a string back, and to tell it a connection was cancelled. The stub's asInterface wraps a
 * received binder, and the proxy turns each method call into a transaction on that binder. Each
 * proxy call writes the interface token and arguments into a fresh parcel, transacts with a fixed
 * code, checks for a remote exception, then reads any result.
 */
package com.motorola.motcameradesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWirelessWebcamCommand extends IInterface {

    public String onCommand(String command) throws RemoteException;

    public void onCancelConnect() throws RemoteException;

    public static abstract class WirelessWebcamCommandStub extends Binder implements IWirelessWebcamCommand {

        public final static String DESCRIPTOR = "com.motorola.motcameradesktop.IWirelessWebcamCommand";

        /**
         * Returns null for null, the local object when the binder lives in this process under the
         * same descriptor, and a new proxy otherwise.
         */
        public static IWirelessWebcamCommand asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IWirelessWebcamCommand))) {
                return ((IWirelessWebcamCommand) iin);
            }

            return new WirelessWebcamCommandStub.WirelessWebcamCommandProxy(obj);
        }

        public static final class WirelessWebcamCommandProxy implements IWirelessWebcamCommand {

            /**
             * Binder of the other side; every proxied call is sent through it.
             */
            public IBinder remote;

            public WirelessWebcamCommandProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final String onCommand(String context) throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block even if
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(context);
                    // Code 1 must match the code the receiving side dispatches onCommand on; flags
                    // of 0 make the call wait for the reply.
                    boolean status = remote.transact(1, data, reply, INITIAL_VALUE);
                    if ((status == false)) {
                        int ignored = INITIAL_VALUE;
                    }
                    // Rethrows any exception the remote side wrote, and must come before
                    // readString because the exception header is first in the reply.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final void onCancelConnect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 2 carries no arguments and returns nothing but the exception status.
                    boolean status = remote.transact(2, data, reply, INITIAL_VALUE);
                    if ((status == false)) {
                        int ignored = INITIAL_VALUE;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();

                }
            }

        }

        /**
         * Used as the transact flags value, 0, which requests a two-way call.
         */
        public static final int INITIAL_VALUE = 0;

    }

}
