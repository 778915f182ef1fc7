/*
 * Adapts four different per-index actions to one IntConsumer: kind picks the action, and target
 * and data hold its operands. Kinds 0 to 2 pass a Parcel, a HashMap and the int to static readers
 * of three NFS client stubs. Any other kind writes the first i bytes of a byte array to a
 * ByteBuffersDataOutput.
 */
package com.motorola.mobiledesktop;

import android.os.Parcel;

import com.lenovo.nfsclient.INFSClientApi;
import com.lenovo.nfsclient.INFSClientCallback;
import com.lenovo.nfsclient.INFSFileActionCallback;

import java.util.HashMap;
import java.util.function.IntConsumer;

import org.apache.lucene.store.ByteBuffersDataOutput;

public final class ParcelDataConsumer implements IntConsumer {
    public final int kind;
    public final Object target;
    public final Object data;

    public ParcelDataConsumer(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.data = obj2;
    }

    @Override // java.util.function.IntConsumer
    public final void accept(int i) {
        byte[] bArr;
        int i2 = this.kind;
        Object obj = this.target;
        Object obj2 = this.data;
        // target and data must have the types the chosen kind casts them to, or accept throws
        // ClassCastException.
        switch (i2) {
            case 0:
                INFSClientApi.Stub.readMapEntry((Parcel) obj, (HashMap) obj2, i);
                return;
            case 1:
                INFSClientCallback.Stub.readMapEntry((Parcel) obj, (HashMap) obj2, i);
                return;
            case 2:
                INFSFileActionCallback.Stub.readResultEntry((Parcel) obj, (HashMap) obj2, i);
                return;
            default:
                bArr = (byte[]) obj2;
                ((ByteBuffersDataOutput) obj).writeBytes(bArr, 0, i);
                return;
        }
    }
}
