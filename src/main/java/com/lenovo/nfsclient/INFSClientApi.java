package com.lenovo.nfsclient;

import android.net.Uri;
import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;


import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Binder interface of NFSClientService: connect to / disconnect from the peers' NFS servers
 * (server path -> port), unmount paths, and map a document id to its provider Uri or open it. The
 * Stub receives calls and the Proxy sends them, so both use the same transaction codes and field
 * order (the same form as INFSFileActionCallback).
 */
public interface INFSClientApi extends IInterface
{
    String DESCRIPTOR = "com.lenovo.nfsclient.INFSClientApi";

    void startNfsClient(Map<String, String> pathMap, INFSClientCallback nfsClientCallBack) throws RemoteException;

    boolean stopNfsClient() throws RemoteException;

    boolean umount(List<String> pathList) throws RemoteException;

    Uri getDocumentUri(String documentId) throws RemoteException;

    void viewDocumentByID(String documentId) throws RemoteException;

    public static abstract class Stub extends Binder implements INFSClientApi
    {
        static final int TRANSACTION_startNfsClient = 1;
        static final int TRANSACTION_stopNfsClient = 2;
        static final int TRANSACTION_umount = 3;
        static final int TRANSACTION_getDocumentUri = 4;
        static final int TRANSACTION_viewDocumentByID = 5;

        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Reads one String key and its String value. The order must match Proxy.writeStringEntry.
         */
        public static void readMapEntry(Parcel parcel, HashMap map, int i) {
            String key = parcel.readString();
            map.put(key, parcel.readString());
        }

        public static INFSClientApi asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin instanceof INFSClientApi)) {
                return ((INFSClientApi) iin);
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
                case TRANSACTION_startNfsClient: {
                    // -1 stands for a null map; kind 0 is this interface's entry reader.
                    int count = data.readInt();
                    HashMap<String, String> map = count >= 0 ? new HashMap<>() : null;
                    IntStream.range(0, count).forEach(i -> INFSClientApi.Stub.readMapEntry(data, map, i));
                    INFSClientCallback callback = INFSClientCallback.Stub.asInterface(data.readStrongBinder());
                    this.startNfsClient(map, callback);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_stopNfsClient: {
                    boolean result = this.stopNfsClient();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    break;
                }
                case TRANSACTION_umount: {
                    boolean result = this.umount(data.createStringArrayList());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    break;
                }
                case TRANSACTION_getDocumentUri: {
                    Uri uri = this.getDocumentUri(data.readString());
                    reply.writeNoException();
                    if (uri != null) {
                        reply.writeInt(1);
                        uri.writeToParcel(reply, Uri.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                }
                case TRANSACTION_viewDocumentByID: {
                    this.viewDocumentByID(data.readString());
                    reply.writeNoException();
                    break;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
            return true;
        }

        public static class Proxy implements INFSClientApi {
            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            /**
             * Writes one String key and its String value.
             */
            public static void writeStringEntry(Parcel parcel, String key, String value) {
                parcel.writeString(key);
                parcel.writeString(value);
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void startNfsClient(Map<String, String> pathMap, INFSClientCallback nfsClientCallBack) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (pathMap == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(pathMap.size());
                        pathMap.forEach(new ParcelEntryWriter(_data, 0));
                    }
                    _data.writeStrongInterface(nfsClientCallBack);
                    mRemote.transact(Stub.TRANSACTION_startNfsClient, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean stopNfsClient() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopNfsClient, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean umount(List<String> pathList) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(pathList);
                    mRemote.transact(Stub.TRANSACTION_umount, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Uri getDocumentUri(String documentId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(documentId);
                    mRemote.transact(Stub.TRANSACTION_getDocumentUri, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? Uri.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void viewDocumentByID(String documentId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(documentId);
                    mRemote.transact(Stub.TRANSACTION_viewDocumentByID, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
