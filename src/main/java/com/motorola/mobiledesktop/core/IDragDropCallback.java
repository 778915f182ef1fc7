package com.motorola.mobiledesktop.core;

import android.content.ClipData;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.mobiledesktop.core.bean.RfDragShadow;

/**
 * The core service's drag and drop events for the app, registered through
 * IMotoDesktopManager.registerDragDropCallback: a drag of files started on a desktop display
 * (its token, the dragged clip, the shadow and the display), and the framework's answer after a
 * drop the app handed back with onReadyForDrop (a JSON object: token, displayId, canDropped,
 * fileUri).
 */
public interface IDragDropCallback extends IInterface {
    String DESCRIPTOR = "com.motorola.mobiledesktop.core.IDragDropCallback";

    void onDragStart(long token, ClipData clipData, RfDragShadow shadow, int displayId) throws RemoteException;

    void onFwkEventCallback(String event) throws RemoteException;

    public static abstract class Stub extends Binder implements IDragDropCallback {
        static final int TRANSACTION_onDragStart = 1;
        static final int TRANSACTION_onFwkEventCallback = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDragDropCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IDragDropCallback) {
                return (IDragDropCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_onDragStart: {
                    long _token = data.readLong();
                    ClipData _clipData = data.readInt() != 0 ? ClipData.CREATOR.createFromParcel(data) : null;
                    RfDragShadow _shadow = data.readInt() != 0 ? RfDragShadow.CREATOR.createFromParcel(data) : null;
                    int _displayId = data.readInt();
                    this.onDragStart(_token, _clipData, _shadow, _displayId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFwkEventCallback: {
                    String _event = data.readString();
                    this.onFwkEventCallback(_event);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IDragDropCallback {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onDragStart(long token, ClipData clipData, RfDragShadow shadow, int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(token);
                    IMotoDesktopManager._Parcel.writeTypedObject(_data, clipData, 0);
                    IMotoDesktopManager._Parcel.writeTypedObject(_data, shadow, 0);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_onDragStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFwkEventCallback(String event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(event);
                    this.remote.transact(TRANSACTION_onFwkEventCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
