package com.lenovo.nfsclient;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;


import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Binder callback of INFSClientApi.startNfsClient: the connect result of every path asked for. The
 * Stub receives calls and the Proxy sends them, so both use the same transaction codes and field
 * order (the same form as INFSFileActionCallback).
 */
public interface INFSClientCallback extends IInterface
{
    String DESCRIPTOR = "com.lenovo.nfsclient.INFSClientCallback";

    //connect result of each server path
    void onConnectResult(Map<String, ResultStatus> resultMap) throws RemoteException;

    public static abstract class Stub extends Binder implements INFSClientCallback
    {
        static final int TRANSACTION_onConnectResult = 1;

        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Reads one entry as a key string, then a flagged ResultStatus. The order must match
         * Proxy.writeResultStatusEntry.
         */
        public static void readMapEntry(Parcel parcel, HashMap map, int i) {
            String key = parcel.readString();
            map.put(key, parcel.readInt() != 0 ? ResultStatus.CREATOR.createFromParcel(parcel) : null);
        }

        public static INFSClientCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin instanceof INFSClientCallback)) {
                return ((INFSClientCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onConnectResult: {
                    // -1 stands for a null map; kind 1 is this interface's entry reader.
                    int count = data.readInt();
                    HashMap<String, ResultStatus> map = count >= 0 ? new HashMap<>() : null;
                    IntStream.range(0, count).forEach(i -> INFSClientCallback.Stub.readMapEntry(data, map, i));
                    this.onConnectResult(map);
                    reply.writeNoException();
                    break;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
            return true;
        }

        public static class Proxy implements INFSClientCallback {
            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            /**
             * Writes the key, then the status behind a presence flag (0 for null).
             */
            public static void writeResultStatusEntry(Parcel parcel, String key, ResultStatus status) {
                parcel.writeString(key);
                if (status != null) {
                    parcel.writeInt(1);
                    status.writeToParcel(parcel, 0);
                } else {
                    parcel.writeInt(0);
                }
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onConnectResult(Map<String, ResultStatus> resultMap) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (resultMap == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(resultMap.size());
                        resultMap.forEach(new ParcelEntryWriter(_data, 1));
                    }
                    mRemote.transact(Stub.TRANSACTION_onConnectResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
