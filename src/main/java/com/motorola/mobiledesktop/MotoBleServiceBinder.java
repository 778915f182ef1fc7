package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.bleservice.IBleScanCallback;
import com.motorola.bleservice.IGattNotificationCallback;
import com.motorola.bleservice.IGattRequestCallback;
import com.motorola.bleservice.IMotoBleService;
import com.motorola.bleservice.MotoBleService;
import com.motorola.bleservice.device.discovery.BleDeviceScanResult;

/**
 * Service side of IMotoBleService, returned by MotoBleService.onBind. Same-process callers get this
 * object through queryLocalInterface; calls from another process arrive in onTransact with the
 * transaction codes MotoBleServiceProxy writes (declaration order, from FIRST_CALL_TRANSACTION).
 * Every call is handed to the service.
 */
public final class MotoBleServiceBinder extends Binder implements IMotoBleService {
    public final MotoBleService service;

    public MotoBleServiceBinder(MotoBleService service) {
        this.service = service;
        attachInterface(this, DESCRIPTOR);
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
            case 1: {
                int scanType = data.readInt();
                startScanDevice(scanType, scanCallbackOf(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case 2:
                stopScanDevice(scanCallbackOf(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 3: {
                int type = data.readInt();
                int id = data.readInt();
                String address = data.readString();
                byte[] bytes = data.createByteArray();
                sendGattRequest(type, id, address, bytes, requestCallbackOf(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case 4: {
                int type = data.readInt();
                registerGattNotification(type, notificationCallbackOf(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case 5: {
                int type = data.readInt();
                unregisterGattNotification(type, notificationCallbackOf(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case 6: {
                boolean connected = isGattConnected(data.readString());
                reply.writeNoException();
                reply.writeInt(connected ? 1 : 0);
                return true;
            }
            case 7: {
                boolean disconnected = disconnectGattService(data.readString());
                reply.writeNoException();
                reply.writeInt(disconnected ? 1 : 0);
                return true;
            }
            case 8: {
                String key = data.readString();
                setCapability(key, data.readInt());
                reply.writeNoException();
                return true;
            }
            case 9: {
                String key = data.readString();
                int capability = data.readInt();
                changeCapability(key, capability, data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
            case 10: {
                int capability = queryCapability(data.readString());
                reply.writeNoException();
                reply.writeInt(capability);
                return true;
            }
            case 11: {
                boolean started = startAdvertise();
                reply.writeNoException();
                reply.writeInt(started ? 1 : 0);
                return true;
            }
            case 12: {
                boolean stopped = stopAdvertise();
                reply.writeNoException();
                reply.writeInt(stopped ? 1 : 0);
                return true;
            }
            case 13:
                changeDeviceId(data.createByteArray());
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    /** A same-process callback is used as is; a remote one is called through its binder. */
    private static IBleScanCallback scanCallbackOf(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(IBleScanCallback.DESCRIPTOR);
        if (local instanceof IBleScanCallback) {
            return (IBleScanCallback) local;
        }
        return new IBleScanCallback() {
            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void onScanningResult(int status, BleDeviceScanResult result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Read back by BleScanCallbackStub: status, a presence flag, then the result.
                    data.writeInterfaceToken(IBleScanCallback.DESCRIPTOR);
                    data.writeInt(status);
                    if (result != null) {
                        data.writeInt(1);
                        result.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    binder.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        };
    }

    private static IGattRequestCallback requestCallbackOf(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(IGattRequestCallback.DESCRIPTOR);
        if (local instanceof IGattRequestCallback) {
            return (IGattRequestCallback) local;
        }
        return new IGattRequestCallback() {
            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void onGattRequestResult(int result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IGattRequestCallback.DESCRIPTOR);
                    data.writeInt(result);
                    binder.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        };
    }

    private static IGattNotificationCallback notificationCallbackOf(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(IGattNotificationCallback.DESCRIPTOR);
        if (local instanceof IGattNotificationCallback) {
            return (IGattNotificationCallback) local;
        }
        // Mode 0 of GattNotificationCallbackStub is the calling side over target.
        GattNotificationCallbackStub proxy = new GattNotificationCallbackStub();
        proxy.target = binder;
        return proxy;
    }

    @Override
    public void startScanDevice(int scanType, IBleScanCallback callback) throws RemoteException {
        this.service.startScanDevice(scanType, callback);
    }

    @Override
    public void stopScanDevice(IBleScanCallback callback) throws RemoteException {
        this.service.stopScanDevice(callback);
    }

    @Override
    public void sendGattRequest(int type, int id, String address, byte[] data, IGattRequestCallback callback) throws RemoteException {
        this.service.sendGattRequest(type, id, address, data, callback);
    }

    @Override
    public void registerGattNotification(int type, IGattNotificationCallback callback) throws RemoteException {
        this.service.registerGattNotification(type, callback);
    }

    @Override
    public void unregisterGattNotification(int type, IGattNotificationCallback callback) throws RemoteException {
        this.service.unregisterGattNotification(type, callback);
    }

    @Override
    public boolean isGattConnected(String address) throws RemoteException {
        return this.service.isGattConnected(address);
    }

    @Override
    public boolean disconnectGattService(String address) throws RemoteException {
        return this.service.disconnectGattService(address);
    }

    @Override
    public void setCapability(String key, int capability) throws RemoteException {
        this.service.setCapability(key, capability);
    }

    @Override
    public void changeCapability(String key, int capability, boolean enabled) throws RemoteException {
        this.service.changeCapability(key, capability, enabled);
    }

    @Override
    public int queryCapability(String key) throws RemoteException {
        return this.service.queryCapability(key);
    }

    @Override
    public boolean startAdvertise() throws RemoteException {
        return this.service.startAdvertise();
    }

    @Override
    public boolean stopAdvertise() throws RemoteException {
        return this.service.stopAdvertise();
    }

    @Override
    public void changeDeviceId(byte[] deviceId) throws RemoteException {
        this.service.changeDeviceId(deviceId);
    }
}
