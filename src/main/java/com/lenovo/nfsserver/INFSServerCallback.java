package com.lenovo.nfsserver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder handed to {@link INFSServerApi#runNFSServer} by the process that starts the server; the
 * server keeps it to identify its caller. No call goes through it yet.
 */
public interface INFSServerCallback extends IInterface {
    String DESCRIPTOR = "com.lenovo.nfsserver.INFSServerCallback";

    abstract class Stub extends Binder implements INFSServerCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object for a binder of this process, else a proxy for the remote one. */
        public static INFSServerCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof INFSServerCallback) {
                return (INFSServerCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements INFSServerCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
