/*
 * Binder-side IGattNotificationCallback that receives GATT notification results over IPC and
 * routes them to the MotoDiscoveryManager it was built with. onTransact unmarshals transaction 1
 * into onGattNotificationResult. That method picks a registered target by the type code and runs a
 * RemoteTaskRunnable on the target's executor, so the Binder thread does not run the handling
 * itself. Results whose type has no registered target are dropped.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.bleservice.IGattNotificationCallback;

public final class GattNotificationStub extends Binder implements IGattNotificationCallback {
    public final MotoDiscoveryManager ctx;

    /**
     * attachInterface lets queryLocalInterface return this object to same-process callers, which
     * then skip Parcel marshalling.
     */
    public GattNotificationStub(MotoDiscoveryManager bleServicePolicy) {
        this.ctx = bleServicePolicy;
        attachInterface(this, "com.motorola.bleservice.IGattNotificationCallback");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Type 2 goes to callbackRegistration, type 1 to notifyTarget and type 3 to callbackSlot. Any
     * other type, or a null target, is ignored. Each target is read once into a local, so the null
     * check and the use see the same object.
     */
    @Override
    public final void onGattNotificationResult(String address, int type, byte[] data) {
        GattCallbackRegistration multiPurposeAdapter;
        GattNotifyTarget notificationListenerHolder;
        GattCallbackSlot taggedHolder2;
        MotoDiscoveryManager bleServicePolicy = this.ctx;
        if (type == 2) {
            multiPurposeAdapter = bleServicePolicy.callbackRegistration;
            if (multiPurposeAdapter != null) {
                ((ExecutorHolder2) multiPurposeAdapter.target).executor.execute(new RemoteTaskRunnable(multiPurposeAdapter, address, data, 3));
                return;
            }
            return;
        }
        if (type == 1) {
            notificationListenerHolder = bleServicePolicy.notifyTarget;
            if (notificationListenerHolder != null) {
                ((BleChannel) notificationListenerHolder.value).executor.execute(new RemoteTaskRunnable(notificationListenerHolder, address, data, 1));
                return;
            }
            return;
        }
        if (type != 3 || (taggedHolder2 = bleServicePolicy.callbackSlot) == null) {
            return;
        }
        ((BleChannel) taggedHolder2.data).executor.execute(new RemoteTaskRunnable(taggedHolder2, address, data, 2));
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The interface token is enforced only for codes 1 to 16777215, and a mismatched token
        // makes enforceInterface throw.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.motorola.bleservice.IGattNotificationCallback");
        }
        // 1598968902 is the interface descriptor transaction
        if (code == 1598968902) {
            reply.writeString("com.motorola.bleservice.IGattNotificationCallback");
            return true;
        }
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        // Reads address, type and data in that order, so the sender must write them in the same
        // order.
        onGattNotificationResult(data.readString(), data.readInt(), data.createByteArray());
        reply.writeNoException();
        return true;
    }
}
