/*
 * Controls a server over Binder: starting it with a callback, stopping it, setting its export path
 * and asking whether it runs. Proxy, on the calling side, writes the interface token and then the
 * arguments into a Parcel and sends them with a transaction code. Stub, extended by the
 * implementing side, checks the token in onTransact, reads the arguments in the same order, calls
 * the matching abstract method and writes the reply. Boolean results travel as an int written
 * after the no-exception marker. Default supplies no-op methods that return false.
 */
package com.lenovo.nfsserver;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

public interface INFSServerApi extends IInterface
{
    /**
     * Every Proxy call writes this token first, and Stub checks it before reading arguments, so
     * both ends must agree on it.
     */
    String DESCRIPTOR = "com.lenovo.nfsserver.INFSServerApi";

    public void runNFSServer(INFSServerCallback callback) throws RemoteException;
    public void closeNFSServer() throws RemoteException;
    public boolean setExportPath( String path) throws RemoteException;
    public boolean isServerRunning() throws RemoteException;

    public static abstract class Stub extends Binder implements INFSServerApi
    {
        /**
         * Registering the descriptor lets asInterface return this object itself when the caller
         * shares the process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Codes 1 to 4 lie in the FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION range, so every
         * call using them is token-checked; Proxy and Stub must use the same numbers.
         */
        static final int TRANSACTION_runNFSServer = 1;
        static final int TRANSACTION_closeNFSServer = 2;
        static final int TRANSACTION_setExportPath = 3;
        static final int TRANSACTION_isServerRunning = 4;

        /**
         * Cast an IBinder object into an INFSServerApi interface,
         * generating a proxy if needed.
         */
        public static INFSServerApi asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local match returns the object itself, so same-process calls skip parceling;
            // otherwise a Proxy wraps the binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin instanceof INFSServerApi)) {
                return ((INFSServerApi) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // INTERFACE_TRANSACTION lies outside this range, so a descriptor query is answered
            // without a token check.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_runNFSServer: {
                    // The callback arrives as a strong binder and is turned back into an
                    // INFSServerCallback through that interface's asInterface.
                    this.runNFSServer(INFSServerCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_closeNFSServer: {
                    this.closeNFSServer();
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_setExportPath: {
                    boolean result = this.setExportPath(data.readString());
                    reply.writeNoException();
                    // Written after writeNoException because Proxy calls readException before
                    // readInt; true becomes 1 and false becomes 0.
                    reply.writeInt(result?1:0);
                    break;
                }
                case TRANSACTION_isServerRunning: {
                    boolean result = this.isServerRunning();
                    reply.writeNoException();
                    reply.writeInt(result?1:0);
                    break;
                }
                default: {
                    // Unknown codes go to Binder's default handling, which decides the return
                    // value.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            return true;
        }

        public static class Proxy implements INFSServerApi {
            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void runNFSServer(INFSServerCallback callback) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The callback travels as a Binder object, which Stub reads back with
                    // readStrongBinder.
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_runNFSServer, _data, _reply, 0);
                    // Rethrows an exception that the remote side recorded in the reply.
                    _reply.readException();
                }
                finally {
                    // Runs even when the call throws, so both obtained parcels are always
                    // recycled.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void closeNFSServer() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_closeNFSServer, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setExportPath(String path) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    mRemote.transact(Stub.TRANSACTION_setExportPath, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true, mirroring the 1 or 0 written by Stub.
                    return _reply.readInt() != 0;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isServerRunning() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isServerRunning, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
    /**
     * No-op fallback: calls do nothing, queries return false, and asBinder gives null.
     */
    class Default implements INFSServerApi{

        @Override
        public android.os.IBinder asBinder() {return null;}

        @Override
        public void runNFSServer(INFSServerCallback callback) throws android.os.RemoteException {}

        @Override
        public void closeNFSServer() throws android.os.RemoteException {}

        @Override
        public boolean setExportPath(String path) throws android.os.RemoteException { return false; }

        @Override
        public boolean isServerRunning() throws android.os.RemoteException { return false; }
    }
}
