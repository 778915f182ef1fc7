/*
 * Client-side HIDL proxy for the input HAL interface, sending each call as a transaction over the
 * remote IHwBinder in mRemote. getService2 obtains the binder and returns a proxy only if the
 * service reports the required interface. Every call follows the same sequence: write the
 * interface token and arguments into a request parcel, transact, check the reply status, release
 * the request's temporary storage, read the result, and always release the reply. Calls with a
 * token ending in IMotInput carry input device operations; calls with the IBase token carry the
 * base HIDL service operations.
 */
package com.motorola.mobiledesktop;

import android.hidl.base.V1_0.DebugInfo;
import android.os.HidlSupport;
import android.os.HwBinder;
import android.os.HwBlob;
import android.os.HwParcel;
import android.os.IHwBinder;
import android.os.IHwInterface;
import android.os.NativeHandle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;

import motorola.hardware.input.V1_0.IClientToken;
import motorola.hardware.input.V1_0.IMotInput;
import motorola.hardware.input.V1_0.InputEvent;
import motorola.hardware.input.V1_0.InputSetup;

public final class MotInputProxy implements IMotInput {
    /**
     * Binder every transaction is sent through; set by getService2, and null on a proxy built any
     * other way.
     */
    public IHwBinder mRemote;

    /**
     * Returns null when no binder is found, when the interface chain lacks the required
     * descriptor, or when the chain query fails remotely.
     */
    public static MotInputProxy getService2() throws RemoteException {
        // The third argument asks the service manager to retry while the service is not yet
        // registered.
        IHwBinder hwServiceManager = HwBinder.getService("motorola.hardware.input@1.1::IMotInput", "default", true);
        if (hwServiceManager != null) {
            IHwInterface queryLocalInterface = hwServiceManager.queryLocalInterface("motorola.hardware.input@1.1::IMotInput");
            // A local MotInputProxy already behind the binder is reused as is; any other result
            // gets a new proxy wrapped around the binder.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof MotInputProxy)) {
                MotInputProxy motInputProxy = new MotInputProxy();
                motInputProxy.mRemote = hwServiceManager;
                try {
                    // Only accept the remote if it reports the 1.1 interface in its chain.
                    Iterator<String> it = motInputProxy.interfaceChain().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (it.next().equals("motorola.hardware.input@1.1::IMotInput")) {
                            return motInputProxy;
                        }
                    }
                } catch (RemoteException unused) {
                }
            } else {
                return (MotInputProxy) queryLocalInterface;
            }
        }
        return null;
    }

    @Override
    public final IHwBinder asBinder() {
        return this.mRemote;
    }

    @Override
    public final boolean create(int i, InputSetup inputSetup) throws RemoteException {
        HwParcel hwParcel = new HwParcel();
        hwParcel.writeInterfaceToken("motorola.hardware.input@1.0::IMotInput");
        hwParcel.writeInt32(i);
        inputSetup.writeToParcel(hwParcel);
        HwParcel hwParcel2 = new HwParcel();
        try {
            this.mRemote.transact(4, hwParcel, hwParcel2, 0);
            // verifySuccess throws when the reply carries an error status, so the result below is
            // read only from a successful reply.
            hwParcel2.verifySuccess();
            hwParcel.releaseTemporaryStorage();
            return hwParcel2.readBool();
        } finally {
            // The reply is released in the finally block, so it is freed even when transact,
            // verifySuccess or the read throws.
            hwParcel2.release();
        }
    }

    @Override
    public final void debug(NativeHandle nativeHandle, ArrayList<String> arrayList) throws RemoteException {
        HwParcel hwParcel = new HwParcel();
        hwParcel.writeInterfaceToken("android.hidl.base@1.0::IBase");
        hwParcel.writeNativeHandle(nativeHandle);
        hwParcel.writeStringVector(arrayList);
        HwParcel hwParcel2 = new HwParcel();
        try {
            this.mRemote.transact(256131655, hwParcel, hwParcel2, 0);
            hwParcel2.verifySuccess();
            hwParcel.releaseTemporaryStorage();
        } finally {
            hwParcel2.release();
        }
    }

    @Override
    public final boolean deviceClose(int i) throws RemoteException {
        HwParcel hwParcel = new HwParcel();
        hwParcel.writeInterfaceToken("motorola.hardware.input@1.0::IMotInput");
        hwParcel.writeInt32(i);
        HwParcel hwParcel2 = new HwParcel();
        try {
            this.mRemote.transact(2, hwParcel, hwParcel2, 0);
            hwParcel2.verifySuccess();
            hwParcel.releaseTemporaryStorage();
            return hwParcel2.readBool();
        } finally {
            hwParcel2.release();
        }
    }

    @Override
    public final int deviceOpen(IClientToken iClientToken) throws RemoteException {
        HwParcel createParcelWithToken = ToolHelper.createParcelWithToken("motorola.hardware.input@1.0::IMotInput");
        createParcelWithToken.writeStrongBinder(iClientToken == null ? null : iClientToken.asBinder());
        HwParcel hwParcel = new HwParcel();
        try {
            this.mRemote.transact(1, createParcelWithToken, hwParcel, 0);
            hwParcel.verifySuccess();
            createParcelWithToken.releaseTemporaryStorage();
            return hwParcel.readInt32();
        } finally {
            hwParcel.release();
        }
    }

    @Override
    public final boolean emit(int i, ArrayList<InputEvent> arrayList) throws RemoteException {
        HwParcel hwParcel = new HwParcel();
        hwParcel.writeInterfaceToken("motorola.hardware.input@1.0::IMotInput");
        hwParcel.writeInt32(i);
        InputEvent.writeVectorToParcel(hwParcel, arrayList);
        HwParcel hwParcel2 = new HwParcel();
        try {
            this.mRemote.transact(5, hwParcel, hwParcel2, 0);
            hwParcel2.verifySuccess();
            hwParcel.releaseTemporaryStorage();
            return hwParcel2.readBool();
        } finally {
            hwParcel2.release();
        }
    }

    @Override
    public final boolean enable(int i, short s, ArrayList<Short> arrayList) throws RemoteException {
        HwParcel hwParcel = new HwParcel();
        hwParcel.writeInterfaceToken("motorola.hardware.input@1.0::IMotInput");
        hwParcel.writeInt32(i);
        hwParcel.writeInt16(s);
        hwParcel.writeInt16Vector(arrayList);
        HwParcel hwParcel2 = new HwParcel();
        try {
            this.mRemote.transact(3, hwParcel, hwParcel2, 0);
            hwParcel2.verifySuccess();
            hwParcel.releaseTemporaryStorage();
            return hwParcel2.readBool();
        } finally {
            hwParcel2.release();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return HidlSupport.interfacesEqual(this, obj);
    }

    @Override
    public final DebugInfo getDebugInfo() throws RemoteException {
        HwParcel createParcelWithToken = ToolHelper.createParcelWithToken("android.hidl.base@1.0::IBase");
        HwParcel hwParcel = new HwParcel();
        try {
            this.mRemote.transact(257049926, createParcelWithToken, hwParcel, 0);
            hwParcel.verifySuccess();
            createParcelWithToken.releaseTemporaryStorage();
            DebugInfo debugInfo = new DebugInfo();
            debugInfo.readFromParcel(hwParcel);
            return debugInfo;
        } finally {
            hwParcel.release();
        }
    }

    @Override
    public final ArrayList<byte[]> getHashChain() throws RemoteException {
        HwParcel createParcelWithToken = ToolHelper.createParcelWithToken("android.hidl.base@1.0::IBase");
        HwParcel hwParcel = new HwParcel();
        try {
            this.mRemote.transact(256398152, createParcelWithToken, hwParcel, 0);
            hwParcel.verifySuccess();
            createParcelWithToken.releaseTemporaryStorage();
            ArrayList<byte[]> arrayList = new ArrayList<>();
            // The 16-byte buffer is the vector header; the element count is read from offset 8.
            HwBlob readBuffer = hwParcel.readBuffer(16);
            int int32 = readBuffer.getInt32(8);
            // The element data sits in an embedded buffer of count times 32 bytes, tied to the
            // header's handle. For example, a count of 2 reads 64 bytes and copies entries from
            // offsets 0 and 32.
            HwBlob readEmbeddedBuffer = hwParcel.readEmbeddedBuffer((long) (int32 * 32), readBuffer.handle(), 0, true);
            arrayList.clear();
            // Each hash is a fixed 32-byte entry.
            for (int i = 0; i < int32; i++) {
                byte[] bArr = new byte[32];
                readEmbeddedBuffer.copyToInt8Array((long) (i * 32), bArr, 32);
                arrayList.add(bArr);
            }
            return arrayList;
        } finally {
            hwParcel.release();
        }
    }

    @Override
    public final int hashCode() {
        return this.mRemote.hashCode();
    }

    @Override
    public final ArrayList<String> interfaceChain() throws RemoteException {
        HwParcel createParcelWithToken = ToolHelper.createParcelWithToken("android.hidl.base@1.0::IBase");
        HwParcel hwParcel = new HwParcel();
        try {
            this.mRemote.transact(256067662, createParcelWithToken, hwParcel, 0);
            hwParcel.verifySuccess();
            createParcelWithToken.releaseTemporaryStorage();
            return hwParcel.readStringVector();
        } finally {
            hwParcel.release();
        }
    }

    @Override
    public final String interfaceDescriptor() throws RemoteException {
        HwParcel createParcelWithToken = ToolHelper.createParcelWithToken("android.hidl.base@1.0::IBase");
        HwParcel hwParcel = new HwParcel();
        try {
            this.mRemote.transact(256136003, createParcelWithToken, hwParcel, 0);
            hwParcel.verifySuccess();
            createParcelWithToken.releaseTemporaryStorage();
            return hwParcel.readString();
        } finally {
            hwParcel.release();
        }
    }

    @Override
    public final boolean linkToDeath(IHwBinder.DeathRecipient deathRecipient, long j) {
        return this.mRemote.linkToDeath(deathRecipient, j);
    }

    @Override
    public final void notifySyspropsChanged() throws RemoteException {
        HwParcel createParcelWithToken = ToolHelper.createParcelWithToken("android.hidl.base@1.0::IBase");
        HwParcel hwParcel = new HwParcel();
        try {
            // Flag 1 makes this a one-way call, so no reply status is checked. The same holds for
            // setHALInstrumentation.
            this.mRemote.transact(257120595, createParcelWithToken, hwParcel, 1);
            createParcelWithToken.releaseTemporaryStorage();
        } finally {
            hwParcel.release();
        }
    }

    @Override
    public final void ping() throws RemoteException {
        HwParcel createParcelWithToken = ToolHelper.createParcelWithToken("android.hidl.base@1.0::IBase");
        HwParcel hwParcel = new HwParcel();
        try {
            this.mRemote.transact(256921159, createParcelWithToken, hwParcel, 0);
            hwParcel.verifySuccess();
            createParcelWithToken.releaseTemporaryStorage();
        } finally {
            hwParcel.release();
        }
    }

    @Override
    public final void setHALInstrumentation() throws RemoteException {
        HwParcel createParcelWithToken = ToolHelper.createParcelWithToken("android.hidl.base@1.0::IBase");
        HwParcel hwParcel = new HwParcel();
        try {
            this.mRemote.transact(256462420, createParcelWithToken, hwParcel, 1);
            createParcelWithToken.releaseTemporaryStorage();
        } finally {
            hwParcel.release();
        }
    }

    @Override
    public final String toString() {
        try {
            return interfaceDescriptor() + "@Proxy";
        } catch (RemoteException unused) {
            return "[class or subclass of motorola.hardware.input@1.1::IMotInput]@Proxy";
        }
    }

    @Override
    public final boolean unlinkToDeath(IHwBinder.DeathRecipient deathRecipient) {
        return this.mRemote.unlinkToDeath(deathRecipient);
    }
}
