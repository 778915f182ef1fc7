/*
 * Abstract base for a GATT device connection that rebuilds long GATT messages sent as several
 * chunks and hands each finished payload to a callback. reassembleLongGatt keeps per-address state
 * in a map owned by the caller. Each address maps to a VersionedPayloadMap whose payloadsById
 * holds per-message chunk sets keyed by message id, and each set holds chunks keyed by index. When
 * a set has as many chunks as its expected count, the chunks are joined in index order and passed
 * to dispatchResult. dispatchResult runs a CallbackRunnable either on the Handler kept in cipher
 * or directly on the calling thread.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;

import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.HashMap;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.RC2ParameterSpec;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class BaseGattDevice {
    public Object algorithmParams;
    public Object chunkBuffers;
    public Object cipher;
    public Object provider;

    public abstract void disconnect();

    public abstract Object runSuspend(ContinuationImpl continuation);

    public abstract Object sendRequest(SerializableTypeMarker serializableTypeMarker, DisplayUtils2 displayUtils2, ContinuationImpl continuation);

    /**
     * chunkBuffers receives the Context, algorithmParams the BluetoothManager and provider the
     * KeyHasher. cipher is not set here, so dispatchResult runs callbacks inline until something
     * assigns a Handler to it.
     */
    public BaseGattDevice(Context context, BluetoothManager bluetoothManager, KeyHasher iotDeviceDao) {
        this.chunkBuffers = context;
        this.algorithmParams = bluetoothManager;
        this.provider = iotDeviceDao;
    }

    /**
     * Updates the caller's pending map in place and returns that same map. Frames shorter than 3
     * bytes are logged and ignored. Example: data {0x07, 0x32, a, b} gives messageId 7, total 3,
     * index 2 and chunk {a, b}. A frame with total 1 is dispatched at once and never stored; other
     * totals are kept until their message completes.
     */
    public HashMap reassembleLongGatt(HashMap pending, String address, byte[] data) {
        if (data == null || data.length < 3) {
            BleLogKt.warn("BaseGattDevice", "Data length is less than 3");
            return pending;
        }
        // Byte 0 is the message id; byte 1 holds the chunk count (high nibble) and the chunk index (low nibble)
        int messageId = Byte.toUnsignedInt(data[0]);
        // The & 15 masks drop the sign extension of the byte, so 0x32 yields total 3 and index 2,
        // and neither value can exceed 15.
        int total = (data[1] >> 4) & 15;
        int index = data[1] & 15;
        byte[] chunk = new byte[data.length - 2];
        System.arraycopy(data, 2, chunk, 0, chunk.length);
        StringBuilder message = LogFormatter.newBuilder("Received long GATT: address=", messageId, address, ", messageId=", ", total=");
        message.append(total);
        message.append(", index=");
        message.append(index);
        BleLogKt.debug("BaseGattDevice", message.toString());
        // First frame from this address: a per-address entry is created even for a single-chunk
        // message, so later frames from the address take the branch below.
        if (!pending.containsKey(address)) {
            VersionedPayloadMap payloadMap = new VersionedPayloadMap();
            HashMap messages = new HashMap();
            payloadMap.payloadsById = messages;
            if (total != 1) {
                messages.put(Integer.valueOf(messageId), new VersionedPayloadMap(total, index, chunk));
            }
            pending.put(address, payloadMap);
            if (total == 1) {
                dispatchResult(address, 1, chunk);
            }
            return pending;
        }
        // The entry is removed here and every return path below puts payloadMap back under the
        // same address.
        VersionedPayloadMap payloadMap = (VersionedPayloadMap) pending.remove(address);
        HashMap messages = payloadMap.payloadsById;
        if (messages.containsKey(Integer.valueOf(messageId))) {
            VersionedPayloadMap chunkSet = (VersionedPayloadMap) messages.remove(Integer.valueOf(messageId));
            // A repeated index overwrites the earlier chunk and does not raise the chunk count.
            chunkSet.payloadsById.put(Integer.valueOf(index), chunk);
            messages.put(Integer.valueOf(messageId), chunkSet);
            HashMap currentMessages = payloadMap.payloadsById;
            if (currentMessages.containsKey(Integer.valueOf(messageId))) {
                VersionedPayloadMap storedSet = (VersionedPayloadMap) currentMessages.get(Integer.valueOf(messageId));
                HashMap storedChunks = storedSet.payloadsById;
                // The check treats version as the expected chunk count. Example: with total 3, the
                // message completes once indices 0, 1 and 2 have arrived, in any order.
                if (!storedChunks.isEmpty() && storedChunks.size() == storedSet.version) {
                    // The finished message is removed, so a later frame reusing this message id
                    // starts a new message.
                    VersionedPayloadMap completeSet = (VersionedPayloadMap) currentMessages.remove(Integer.valueOf(messageId));
                    HashMap completeChunks = completeSet.payloadsById;
                    byte[] assembled;
                    if (!completeChunks.isEmpty() && completeChunks.size() == completeSet.version) {
                        // The TreeMap orders the chunks by index before they are joined
                        TreeMap orderedChunks = new TreeMap(completeChunks);
                        // Lengths are summed first so the output array is allocated once at its
                        // final size.
                        int length = 0;
                        for (byte[] part : (Collection<byte[]>) orderedChunks.values()) {
                            length += part.length;
                        }
                        assembled = new byte[length];
                        int offset = 0;
                        for (byte[] part : (Collection<byte[]>) orderedChunks.values()) {
                            System.arraycopy(part, 0, assembled, offset, part.length);
                            offset += part.length;
                        }
                    } else {
                        assembled = null;
                    }
                    pending.put(address, payloadMap);
                    if (assembled != null) {
                        BleLogKt.info("BaseGattDevice", "Long GATT complete to send: address=" + BleUtils.formatMacAddress(address) + ", messageId=" + messageId + ", total=" + total);
                        dispatchResult(address, 1, assembled);
                    }
                    return pending;
                }
            }
            pending.put(address, payloadMap);
            return pending;
        }
        // Known address but a new message id: handled the same way as a first frame.
        if (total != 1) {
            messages.put(Integer.valueOf(messageId), new VersionedPayloadMap(total, index, chunk));
        }
        pending.put(address, payloadMap);
        if (total == 1) {
            dispatchResult(address, 1, chunk);
        }
        return pending;
    }

    /**
     * reassembleLongGatt always passes type 1. Without a Handler the runnable runs synchronously,
     * and any exception it throws is logged and swallowed. With a Handler it is posted, and
     * exceptions are not caught here.
     */
    public void dispatchResult(String address, int type, byte[] data) {
        CallbackRunnable callbackRunnable = new CallbackRunnable(this, type, address, data);
        Handler handler = (Handler) this.cipher;
        if (handler == null) {
            try {
                callbackRunnable.run();
                return;
            } catch (Exception e) {
                BleLogKt.LOGGER.error("BaseGattDevice", "Unhandled exception in callback", e);
                return;
            }
        }
        handler.post(callbackRunnable);
    }
}
