package com.motorola.controller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The desktop core's trackpad interface, reached over a binder. Transaction codes 3 (handleGesture),
 * 4 (onTrackpadStateChanged) and 5 (requestNavTrackpadGuide) are the ones the callers write by
 * hand; booleans travel as an int, 1 for true.
 */
public interface ITrackpadProxy extends IInterface {
    String DESCRIPTOR = "com.motorola.controller.ITrackpadProxy";

    /** Leaves the external display's current app for its home screen. */
    void requestBackToHome() throws RemoteException;

    /** Shows the desktop splash screen on the external display. */
    void requestShowDesktopSplashScreen() throws RemoteException;

    /** A trackpad gesture id, handled by the core as the matching navigation. */
    void handleGesture(int gesture) throws RemoteException;

    void onTrackpadStateChanged(boolean started) throws RemoteException;

    /** Asks the core to show its trackpad navigation guide. */
    void requestNavTrackpadGuide(boolean show) throws RemoteException;

    abstract class Stub extends Binder implements ITrackpadProxy {
        static final int TRANSACTION_requestBackToHome = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_requestShowDesktopSplashScreen = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_handleGesture = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onTrackpadStateChanged = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_requestNavTrackpadGuide = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITrackpadProxy asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITrackpadProxy) {
                return (ITrackpadProxy) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_requestBackToHome:
                    requestBackToHome();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_requestShowDesktopSplashScreen:
                    requestShowDesktopSplashScreen();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_handleGesture:
                    handleGesture(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onTrackpadStateChanged:
                    onTrackpadStateChanged(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_requestNavTrackpadGuide:
                    requestNavTrackpadGuide(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements ITrackpadProxy {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, Integer arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (arg != null) {
                        data.writeInt(arg);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void requestBackToHome() throws RemoteException {
                call(TRANSACTION_requestBackToHome, null);
            }

            @Override
            public void requestShowDesktopSplashScreen() throws RemoteException {
                call(TRANSACTION_requestShowDesktopSplashScreen, null);
            }

            @Override
            public void handleGesture(int gesture) throws RemoteException {
                call(TRANSACTION_handleGesture, gesture);
            }

            @Override
            public void onTrackpadStateChanged(boolean started) throws RemoteException {
                call(TRANSACTION_onTrackpadStateChanged, started ? 1 : 0);
            }

            @Override
            public void requestNavTrackpadGuide(boolean show) throws RemoteException {
                call(TRANSACTION_requestNavTrackpadGuide, show ? 1 : 0);
            }
        }
    }
}
