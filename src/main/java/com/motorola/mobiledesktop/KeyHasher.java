/*
 * Holds two untyped slots, first and second, plus an int kind. Each method casts those slots to
 * the types it needs: a String-to-id map with an AtomicInteger counter, a BouncyCastle
 * AlgorithmIdentifier and Cipher, an Intent and a file-station fragment, a Room database, or a
 * Context. No method but toString checks kind. The object must therefore come from the constructor
 * that fills the slots with what the called method expects, or a ClassCastException follows.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Options;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.motorola.mobiledesktop.db.AppDatabase_Impl;
import com.motorola.readyfor.qs.ui.QuickSettingFileStationFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.jcajce.io.CipherInputStream;
import org.bouncycastle.operator.InputDecryptor;
import kotlin.jvm.internal.Intrinsics;

/* One class serving several small roles; kind selects the role and the meaning of first and second. */
public final class KeyHasher implements InputDecryptor, TileActionCallback {
    public final Object first;
    public final int kind;
    public final Object second;

    /**
     * Kind 11 prepares the id map and a counter starting at 0 for getOrAssignId; every other kind
     * gets two empty ten-element int arrays.
     */
    public KeyHasher(int i) {
        this.kind = i;
        switch (i) {
            case 11:
                this.first = new ConcurrentHashMap();
                this.second = new AtomicInteger(0);
                return;
            default:
                this.first = new int[10];
                this.second = new int[10];
                return;
        }
    }

    /**
     * The order is crossed: obj is stored in second and obj2 in first.
     */
    public KeyHasher(Object obj, int i, Object obj2, boolean z) {
        this.kind = i;
        this.second = obj;
        this.first = obj2;
    }

    public KeyHasher(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Kind 0 keeps the database in first, where deleteIotDevices reads it.
     */
    public KeyHasher(AppDatabase_Impl appDatabase) {
        this.kind = 0;
        this.first = appDatabase;
        this.second = new ListFactory(6);
    }

    /**
     * Kind 8 keeps the Context in first for broadcastGattData; second starts as an empty list.
     */
    public KeyHasher(Context context) {
        this.kind = 8;
        this.second = new ArrayList();
        this.first = context;
    }

    /**
     * Kind 1 keeps only the loader and the first map.
     */
    public KeyHasher(ProtoAnnotationLoader protoAnnotationLoader, HashMap hashMap, HashMap hashMap2) {
        this.kind = 1;
        this.first = protoAnnotationLoader;
        this.second = hashMap;
    }

    @Override // com.motorola.mobiledesktop.TileActionCallback
    public final void onAction() {
        // Expects the fragment in second and the Intent in first. When the launcher is null the
        // launch is skipped, but the delayed task is still posted one second later.
        QuickSettingFileStationFragment mFragment = (QuickSettingFileStationFragment) this.second;
        if (mFragment.mPermissionLauncher != null) {
            mFragment.mPermissionLauncher.launch((Intent) this.first);
        }
        mFragment.mHandler.postDelayed(new TaskRunnable(this, 24), 1000L);
    }

    /* Returns the id stored for the key, handing out the next counter value on first use. */
    public final int getOrAssignId(String str) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.first;
        Intrinsics.checkNotNullParameter(concurrentHashMap, "<this>");
        // This lock-free fast path serves keys that already have an id; a null key throws, since
        // ConcurrentHashMap rejects null keys.
        Integer num = (Integer) concurrentHashMap.get(str);
        if (num != null) {
            return num.intValue();
        }
        synchronized (concurrentHashMap) {
            // The key is read again under the lock, so two threads racing on the same new key use
            // up only one counter value. For example, keys a, b, a yield 0, 1, 0.
            Integer num2 = (Integer) concurrentHashMap.get(str);
            if (num2 != null) {
                return num2.intValue();
            }
            AtomicInteger atomicInteger = (AtomicInteger) this.second;
            int andIncrement = atomicInteger.getAndIncrement();
            concurrentHashMap.putIfAbsent(str, Integer.valueOf(andIncrement));
            return andIncrement;
        }
    }

    @Override // org.bouncycastle.operator.InputDecryptor
    public final AlgorithmIdentifier getAlgorithmIdentifier() {
        // Slot first must hold the AlgorithmIdentifier for this decryptor.
        return (AlgorithmIdentifier) this.first;
    }

    @Override // org.bouncycastle.operator.InputDecryptor
    public final InputStream getInputStream(InputStream inputStream) {
        // Bytes read from the returned stream pass through the Cipher in second, which must
        // already be initialised.
        return new CipherInputStream(inputStream, (Cipher) this.second);
    }

    public final String toString() {
        switch (this.kind) {
            case 3:
                // Kind 3 prints second, then first: second "a" and first "b" give "a => b".
                return this.second + " => " + this.first;
            default:
                return super.toString();
        }
    }

    public void deleteIotDevices(List macs) {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM iot_device WHERE mac IN (");
        int size = macs.size();
        // Writes one ? per mac with commas between them, so three macs give IN (?,?,?) and the
        // placeholder count matches macs.size().
        for (int i = 0; i < size; i++) {
            sb.append("?");
            if (i < size - 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        // The statement runs against the database in first, with the mac list passed alongside the
        // SQL.
        RoomQueryHelper.performBlocking((AppDatabase_Impl) this.first, false, true, new AppInfoCallable(sb.toString(), macs, 11));
    }

    public void broadcastGattData(String s, byte[] bArr) {
        StringBuilder n = StringUtils4.builderOf("broadcastGattData: address = ", s, ", data = ");
        n.append(BleUtils.toHexString(" ", bArr));
        // Logs the address and payload before broadcasting.
        BleLogKt.log("MotoBleGattNotification", n.toString());
        Intent intent = new Intent("com.motorola.bleservice.action.GATT_DATA_RECEIVED");
        Context context = (Context) this.first;
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("address", s);
        intent.putExtra("data", bArr);
        context.sendBroadcast(intent);
    }
}
