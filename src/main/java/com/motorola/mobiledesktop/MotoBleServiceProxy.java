package com.motorola.mobiledesktop;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.bleservice.IBleScanCallback;
import com.motorola.bleservice.IGattNotificationCallback;
import com.motorola.bleservice.IGattRequestCallback;
import com.motorola.bleservice.IMotoBleService;

/**
 * Calling side of IMotoBleService for a binder from another process: each call writes the
 * interface token and its arguments into a Parcel and transacts on remote. Transaction codes follow
 * the interface's declaration order, starting at IBinder.FIRST_CALL_TRANSACTION (1), as AIDL numbers
 * them. Callbacks travel as their binders.
 */
public final class MotoBleServiceProxy implements IMotoBleService {
    public IBinder remote;

    public MotoBleServiceProxy() {
    }

    public MotoBleServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /** Runs one call with a reply: data is filled by the caller, the reply's exception is rethrown. */
    private Parcel call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    private static Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    private static IBinder binderOf(android.os.IInterface callback) {
        return callback != null ? callback.asBinder() : null;
    }

    @Override
    public void startScanDevice(int scanType, IBleScanCallback callback) throws RemoteException {
        Parcel data = start();
        data.writeInt(scanType);
        data.writeStrongBinder(binderOf(callback));
        call(1, data).recycle();
    }

    @Override
    public void stopScanDevice(IBleScanCallback callback) throws RemoteException {
        Parcel data = start();
        data.writeStrongBinder(binderOf(callback));
        call(2, data).recycle();
    }

    @Override
    public void sendGattRequest(int type, int id, String address, byte[] data, IGattRequestCallback callback) throws RemoteException {
        Parcel parcel = start();
        parcel.writeInt(type);
        parcel.writeInt(id);
        parcel.writeString(address);
        parcel.writeByteArray(data);
        parcel.writeStrongBinder(binderOf(callback));
        call(3, parcel).recycle();
    }

    @Override
    public void registerGattNotification(int type, IGattNotificationCallback callback) throws RemoteException {
        Parcel data = start();
        data.writeInt(type);
        data.writeStrongBinder(binderOf(callback));
        call(4, data).recycle();
    }

    @Override
    public void unregisterGattNotification(int type, IGattNotificationCallback callback) throws RemoteException {
        Parcel data = start();
        data.writeInt(type);
        data.writeStrongBinder(binderOf(callback));
        call(5, data).recycle();
    }

    @Override
    public boolean isGattConnected(String address) throws RemoteException {
        Parcel data = start();
        data.writeString(address);
        Parcel reply = call(6, data);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean disconnectGattService(String address) throws RemoteException {
        Parcel data = start();
        data.writeString(address);
        Parcel reply = call(7, data);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void setCapability(String key, int capability) throws RemoteException {
        Parcel data = start();
        data.writeString(key);
        data.writeInt(capability);
        call(8, data).recycle();
    }

    @Override
    public void changeCapability(String key, int capability, boolean enabled) throws RemoteException {
        Parcel data = start();
        data.writeString(key);
        data.writeInt(capability);
        data.writeInt(enabled ? 1 : 0);
        call(9, data).recycle();
    }

    @Override
    public int queryCapability(String key) throws RemoteException {
        Parcel data = start();
        data.writeString(key);
        Parcel reply = call(10, data);
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean startAdvertise() throws RemoteException {
        Parcel reply = call(11, start());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean stopAdvertise() throws RemoteException {
        Parcel reply = call(12, start());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void changeDeviceId(byte[] deviceId) throws RemoteException {
        Parcel data = start();
        data.writeByteArray(deviceId);
        call(13, data).recycle();
    }
}
