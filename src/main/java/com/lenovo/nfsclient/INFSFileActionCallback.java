/*
 * Carries file action results and progress updates across a Binder connection as two callbacks.
 * The sending side uses Proxy: it writes the interface token, then either -1 for a null map or the
 * entry count followed by each key string and a flagged ResultStatus, then the category and type
 * ints. Stub, on the receiving side, reads these back in the same order in onTransact and passes
 * them to the abstract methods. _Parcel holds the presence-flag encoding that both sides share.
 * Default gives no-op callbacks whose asBinder returns null.
 */
package com.lenovo.nfsclient;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;


import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public interface INFSFileActionCallback extends IInterface
{
    /**
     * Proxy writes this token first on every call, and Stub's onTransact checks it, so both ends
     * must use the same string.
     */
    String DESCRIPTOR = "com.lenovo.nfsclient.INFSFileActionCallback";

    //file action result callback
    void onActionResult(Map<String, ResultStatus> map, int category, int type) throws RemoteException;
    //progress callback
    void onProgress(String name, float progress, float size) throws RemoteException;

    class _Parcel
    {
        /**
         * Reads an int presence flag first: any nonzero value means a body follows and is built by
         * the creator, and 0 yields null without reading further.
         */
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * Writes 1 and then the object's body, or only 0 for null, which is the exact layout
         * readTypedObject expects.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T parcelable, int flags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    public static abstract class Stub extends Binder implements INFSFileActionCallback
    {
        public Stub()
        {
            // Registering the descriptor lets queryLocalInterface return this object directly when
            // the caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Reads one key string and then its flagged ResultStatus, mirroring
         * Proxy.writeResultEntry; the two must stay in the same order.
         */
        public static void readResultEntry(Parcel parcel, HashMap map, int i){
            map.put(parcel.readString(), _Parcel.readTypedObject(parcel, ResultStatus.CREATOR));
        };

        /**
         * Proxy sends these codes and onTransact switches on them; changing one side alone would
         * send a call to the wrong method.
         */
        static final int TRANSACTION_onActionResult = 1;
        static final int TRANSACTION_onProgress = 2;

        /**
         * Cast an IBinder object into an INFSFileActionCallback interface,
         * generating a proxy if needed.
         */
        public static INFSFileActionCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null local interface means the binder lives in this process, so calls skip
            // parceling; otherwise a Proxy wraps the remote binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin instanceof INFSFileActionCallback)) {
                return ((INFSFileActionCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Only codes in the user range are token-checked, so INTERFACE_TRANSACTION, which lies
            // outside it, is answered without a token.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onActionResult: {
                    // A count of -1 stands for a null map; IntStream.range(0, -1) is empty, so no
                    // entries are read. A count of 2 reads two key and value pairs.
                    int count = data.readInt();
                    HashMap<String, ResultStatus> map = count >= 0 ? new HashMap<>() : null;
                    IntStream.range(0, count).forEach(i -> INFSFileActionCallback.Stub.readResultEntry(data, map, i));
                    // Java evaluates arguments left to right, so category is read before type,
                    // after all map entries, matching the order in which Proxy writes them.
                    this.onActionResult(map, data.readInt(), data.readInt());
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_onProgress: {
                    // Left-to-right evaluation reads the name, then progress, then size, in the
                    // order Proxy.onProgress writes them.
                    this.onProgress(data.readString(), data.readFloat(), data.readFloat());
                    reply.writeNoException();
                    break;
                }
                default: {
                    // Unknown codes go to Binder's own handling, which decides the return value.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            return true;
        }

        public static class Proxy implements INFSFileActionCallback {
            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            public static void writeResultEntry(Parcel parcel, String key, ResultStatus status){
                parcel.writeString(key);
                _Parcel.writeTypedObject(parcel, status, 0);
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onActionResult(Map<String, ResultStatus> actionResult, int category, int type) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // -1 tells the Stub to pass a null map instead of an empty one.
                    if (actionResult == null) {
                        _data.writeInt(-1);
                    }
                    else {
                        _data.writeInt(actionResult.size());
                        // ParcelEntryWriter with kind 2 sends each entry to writeResultEntry,
                        // which writes the key and then the flagged status.
                        actionResult.forEach(new ParcelEntryWriter(_data, 2));
                    }
                    _data.writeInt(category);
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_onActionResult, _data, _reply, 0);
                    // Rethrows an exception that the remote side recorded in the reply; it does
                    // nothing after writeNoException.
                    _reply.readException();
                }
                finally {
                    // Runs even when transact or readException throws, so both obtained parcels
                    // are always returned to the pool.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onProgress(String type, float progress, float total) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(type);
                    _data.writeFloat(progress);
                    _data.writeFloat(total);
                    mRemote.transact(Stub.TRANSACTION_onProgress, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
    /**
     * No-op implementation: callbacks are ignored and there is no binder to return.
     */
    class Default implements INFSFileActionCallback
    {
        @Override
        public void onActionResult(Map<String, ResultStatus> actionResult, int category, int type) throws android.os.RemoteException{}
        @Override
        public void onProgress(String name, float progress, float size) throws android.os.RemoteException{}
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
