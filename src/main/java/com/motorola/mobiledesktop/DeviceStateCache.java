/*
 * Keeps device send-state records, and separately builds and uses a 256-entry lookup table,
 * through the same two untyped fields. In the send-state use, cacheHolder is an AppViewModel2
 * whose value is a ConcurrentHashMap from device id to DeviceBean, and store is a HashSet of
 * request ids whose updates are dropped. saveCache merges each report into the map and publishes
 * the map through update, and the save and startTransfer wrappers only fix the state code. In the
 * table use, store holds a 16-byte key and cacheHolder a table of 128-bit values; initHashKey must
 * build it before multiplyHashKey reads it.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Options;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeviceStateCache {
    public static final int[] RECORD_TYPES = { 1, 2, 1 };
    /**
     * Either the HashSet of suppressed request ids or the 16-byte key copied by initHashKey; each
     * method casts it to the type it expects, so an instance serves only one of the two uses.
     */
    public Object store;
    /**
     * Either the AppViewModel2 holding the device map or a long[256][2] table; a method used on
     * the wrong kind of instance fails with ClassCastException.
     */
    public Object cacheHolder;

    public DeviceStateCache(final Object store, final Object cacheHolder) {
        this.store = store;
        this.cacheHolder = cacheHolder;
    }

    /**
     * Builds a new bean from every argument without touching the map; saveCache calls it when the
     * device has no entry yet.
     */
    public synchronized DeviceBean createDeviceBean(final String deviceId, final String deviceName, final String requestId, final int state, final long completedSize, final long totalSize, final String token, ArrayList pendingItems, final int capabilities, final boolean fileExAlliance) {
        final DeviceBean deviceBean = new DeviceBean(new ReadyForDevice());
        deviceBean.setDeviceId(deviceId);
        deviceBean.setDeviceName(deviceName);
        deviceBean.requestId = requestId;
        deviceBean.state = state;
        deviceBean.completedSize = completedSize;
        deviceBean.totalSize = totalSize;
        deviceBean.token = token;
        deviceBean.pendingItems = pendingItems;
        deviceBean.setCapabilities(capabilities);
        deviceBean.setIsFileExAlliance(fileExAlliance);
        return deviceBean;
    }

    /**
     * Returns a copy of the map's values, so changing the list leaves the map alone, though the
     * beans are shared; with no map yet it returns an empty list rather than null.
     */
    public synchronized ArrayList getAllDevices() {
        MotoDesktopLog.debug("Phone2PcSendFilesStateCacheViewModel", "getAllCacheDeviceBean");
        final ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) ((AppViewModel2) this.cacheHolder).getValue();
        ArrayList list;
        if (concurrentHashMap != null) {
            list = new ArrayList<>(concurrentHashMap.values());
        } else {
            list = null;
        }
        if (list == null) {
            list = new ArrayList();
        }
        return list;
    }

    public synchronized DeviceBean getDeviceBean(final String key) {
        // A null or empty key can match nothing, so it returns before reading the map.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        final ConcurrentHashMap map = (ConcurrentHashMap) ((AppViewModel2) this.cacheHolder).getValue();
        // Tries three lookups in order: the exact key, then the first key in iteration order that
        // DeviceHelper.isSameDevice pairs with it, then the id that
        // ShareManager.getOriginalDeviceId maps the key to.
        if (map != null) {
            final DeviceBean deviceBean = (DeviceBean) map.get(key);
            if (deviceBean != null) {
                return deviceBean;
            }
            for (final Map.Entry next : (Set<Map.Entry>) map.entrySet()) {
                final DeviceHelper deviceHelper = DeviceHelper.getInstance();
                final LinkedList taskQueue = MobileDesktopApplication.activities;
                if (deviceHelper.isSameDevice(key, (String) next.getKey())) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("getCache() from normal, deviceId: ");
                    sb.append(key);
                    sb.append(" originalDeviceId : ");
                    sb.append((String) next.getKey());
                    MotoDesktopLog.debug("Phone2PcSendFilesStateCacheViewModel", sb.toString());
                    return (DeviceBean) next.getValue();
                }
            }
            final String originalDeviceId = ShareManager.getInstance().getOriginalDeviceId(key);
            final DeviceBean deviceBean2 = (DeviceBean) map.get(originalDeviceId);
            if (deviceBean2 != null) {
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("getCache() from union, deviceId: ");
                sb2.append(key);
                sb2.append(" originalDeviceId : ");
                sb2.append(originalDeviceId);
                MotoDesktopLog.debug("Phone2PcSendFilesStateCacheViewModel", sb2.toString());
                return deviceBean2;
            }
        }
        // Reached when there is no map or none of the three lookups matched.
        return null;
    }

    public void initHashKey(final byte[] array) {
        if (this.cacheHolder == null) {
            this.cacheHolder = new long[256][2];
        } else {
            final byte[] array2 = (byte[]) this.store;
            // n ORs the XOR of each byte pair, so it is zero only when all 16 bytes equal the
            // stored key.
            int n = 0;
            for (int i = 0; i < 16; ++i) {
                n = (n | (array2[i] ^ array[i]));
            }
            // Constant-time check: skip when the key is unchanged
            if ((byte) ((n - 1 & (n ^ -1)) >> 31) != 0) {
                return;
            }
        }
        // Copies into a fresh array, so later changes to the caller's array do not reach the
        // stored key.
        System.arraycopy(array, 0, this.store = new byte[16], 0, 16);
        final byte[] array3 = (byte[]) this.store;
        final long[] array4 = ((long[][]) this.cacheHolder)[1];
        int n2 = 0;
        // Loads the key into entry 1 as two big-endian longs, high word first.
        for (int j = 0; j < 2; ++j) {
            array4[j] = org.bouncycastle.util.Pack.bigEndianToLong(array3, n2);
            n2 += 8;
        }
        final long[] array5 = ((long[][]) this.cacheHolder)[1];
        // array4 and array5 are both entry 1, so both words are read here before either is
        // overwritten.
        final long n3 = array5[0];
        final long n4 = array5[1];
        final long n5 = n4 << 57;
        // Shifts the 128-bit value right by 7 bits; the 7 low bits of the low word, moved to the
        // top of n5, are folded back into the high word at shifts 0, 1, 2 and 7.
        array4[0] = n5 >>> 7 ^ (n3 >>> 7 ^ n5 ^ n5 >>> 1 ^ n5 >>> 2);
        array4[1] = (n4 >>> 7 | n3 << 57);
        // Fills the table two entries per pass. Entry k is entry k/2 shifted left one bit across
        // both words, with the constant XORed into the high word first when its top bit was set,
        // and with -n14 (1 then, else 0) as the new low bit. Entry k+1 is entry k XOR entry 1. For
        // example, entry 2 comes from entry 1 and entry 3 is entry 2 XOR entry 1. Entry 0 is never
        // written and stays zero.
        for (int k = 2; k < 256; k += 2) {
            final long[][] cacheHolder = (long[][]) this.cacheHolder;
            final long[] array6 = cacheHolder[k >> 1];
            final long[] array7 = cacheHolder[k];
            final long ContinuationImpl = array6[0];
            final long n13 = array6[1];
            final long n14 = ContinuationImpl >> 63;
            final long n15 = (ContinuationImpl ^ (0xE100000000000000L & n14)) << 1 | n13 >>> 63;
            final long n16 = array7[0] = n15;
            final long n17 = array7[1] = (n13 << 1 | -n14);
            final long[][] cacheHolder2 = (long[][]) this.cacheHolder;
            final long[] array8 = cacheHolder2[1];
            final long[] array9 = cacheHolder2[k + 1];
            array9[0] = (n15 ^ array8[0]);
            array9[1] = (n17 ^ array8[1]);
        }
    }

    /**
     * Replaces the first 16 bytes of array in place. Starting from the table entry for byte 15,
     * each step toward byte 0 shifts the 128-bit accumulator right 8 bits, folds the dropped byte
     * into the high word at shifts 0, 1, 2 and 7, and XORs in the entry for the next byte.
     * initHashKey must have built the table first.
     */
    public void multiplyHashKey(final byte[] array) {
        final long[] array2 = ((long[][]) this.cacheHolder)[array[15] & 0xFF];
        long n = array2[0];
        long n2 = array2[1];
        for (int i = 14; i >= 0; --i) {
            final long[] array3 = ((long[][]) this.cacheHolder)[array[i] & 0xFF];
            final long n3 = n2 << 56;
            n2 = (n2 >>> 8 | n << 56) ^ array3[1];
            n = n >>> 8 ^ array3[0] ^ n3 ^ n3 >>> 1 ^ n3 >>> 2 ^ n3 >>> 7;
        }
        org.bouncycastle.util.Pack.longToBigEndian(n, array, 0);
        org.bouncycastle.util.Pack.longToBigEndian(n2, array, 8);
    }

    /**
     * Keeps only entries in state 1, 2 or 3 and removes all others, including states 4, 5 and 6
     * set by the finishing wrappers. The map's iterator allows removal during this loop.
     */
    public synchronized void removeStaleDevices() {
        final ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) ((AppViewModel2) this.cacheHolder).getValue();
        if (concurrentHashMap != null && concurrentHashMap.size() != 0) {
            for (final Map.Entry entry : (Set<Map.Entry>) concurrentHashMap.entrySet()) {
                if (((DeviceBean) entry.getValue()).state != 2 && ((DeviceBean) entry.getValue()).state != 1 && ((DeviceBean) entry.getValue()).state != 3) {
                    concurrentHashMap.remove(entry.getKey());
                }
            }
        }
    }

    /**
     * Merges one state report for device s into the map and publishes the map; an empty device id
     * is ignored.
     */
    public synchronized void saveCache(final String s, final String s2, String requestId, int state, final long n, final long n2, final String token, ArrayList pendingItems, final int n3, final boolean fileExAlliance) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) ((AppViewModel2) this.cacheHolder).getValue();
        String requestId2;
        // When the caller gives no request id, the stored bean's id is used, so a progress report
        // for a suppressed request is still dropped.
        if (TextUtils.isEmpty(requestId) && concurrentHashMap != null) {
            final DeviceBean deviceBean = (DeviceBean) concurrentHashMap.get(s);
            if (deviceBean != null) {
                requestId2 = deviceBean.requestId;
            } else {
                requestId2 = requestId;
            }
        } else {
            requestId2 = requestId;
        }
        // Request ids collected by resetSendingState are skipped here until that set is cleared.
        if (!TextUtils.isEmpty(requestId2) && ((HashSet) this.store).contains(requestId2)) {
            MotoDesktopLog.debug("Phone2PcSendFilesStateCacheViewModel", "don't save the progress because it not need to show on UI");
            return;
        }
        if (state == 1) {
            ShareManager.getInstance().startTransferDeviceId(s);
        }
        DeviceBean deviceBean2;
        if (concurrentHashMap == null) {
            concurrentHashMap = new ConcurrentHashMap<>();
            deviceBean2 = this.createDeviceBean(s, s2, requestId, state, n, n2, token, pendingItems, n3, fileExAlliance);
        } else {
            deviceBean2 = (DeviceBean) concurrentHashMap.get(s);
            // On an existing bean, state and both sizes are always overwritten. Request id, token
            // and pending items change only when given non-empty, so progress calls that pass null
            // keep them, and name and capabilities stay as first saved.
            if (deviceBean2 != null) {
                if (!TextUtils.isEmpty(requestId)) {
                    deviceBean2.requestId = requestId;
                }
                deviceBean2.state = state;
                deviceBean2.completedSize = n;
                deviceBean2.totalSize = n2;
                if (!TextUtils.isEmpty(token)) {
                    deviceBean2.token = token;
                }
                if (pendingItems != null && pendingItems.size() > 0) {
                    deviceBean2.pendingItems = pendingItems;
                }
                // Only a start report changes the alliance flag.
                if (state == 1) {
                    deviceBean2.setIsFileExAlliance(fileExAlliance);
                }
            } else {
                deviceBean2 = this.createDeviceBean(s, s2, requestId, state, n, n2, token, pendingItems, n3, fileExAlliance);
            }
        }
        concurrentHashMap.put(s, deviceBean2);
        // the file engine reports a send's state from its own threads
        ((AppViewModel2) this.cacheHolder).update(concurrentHashMap);
        final StringBuilder sb = new StringBuilder();
        sb.append("saveCache() cacheMap: ");
        sb.append(concurrentHashMap);
        MotoDesktopLog.debug("Phone2PcSendFilesStateCacheViewModel", sb.toString());
        // The finishing states 6, 4 and 5 (expired, failed, completed) start a background thread
        // that runs DispatchRunnable7 for this device.
        if (state == 6 || state == 4 || state == 5) {
            MotoDesktopLog.info("Phone2PcSendFilesStateCacheViewModel", "removeExpireFiles");
            new Thread(new DispatchRunnable7(this, s, 15)).start();
        }
        ChainedSignatureHelper.getInstance(MobileDesktopApplication.instance).startCountDown2();
    }

    public synchronized void saveExpiredState(final String s, final String s2) {
        // Expired is state 6 with both sizes zero; the null and -1 arguments only reach a bean
        // created by this call.
        this.saveCache(s, null, s2, 6, 0L, 0L, null, null, -1, false);
    }

    public synchronized void saveCompletedState(final String s, final String s2) {
        // Completed is state 5, with completed and total both set to 1 so the sizes read as fully
        // done.
        this.saveCache(s, null, s2, 5, 1L, 1L, null, null, -1, false);
    }

    public synchronized void saveFailedState(final String s, final String s2) {
        // Failed is state 4 with both sizes zero.
        this.saveCache(s, null, s2, 4, 0L, 0L, null, null, -1, false);
    }

    public synchronized void saveProgress(final String s, final String s2, final long n, final long n2) {
        // Progress is state 3 with the sizes passed in.
        this.saveCache(s, null, s2, 3, n, n2, null, null, -1, false);
    }

    public synchronized void startTransfer(final String s, final String s2, final String s3, final String s4, final ArrayList list, final int n, final boolean b) {
        // A start is state 1 from zero sizes, carrying name, token, items, capabilities and
        // alliance flag; saveCache also reports it to ShareManager.startTransferDeviceId.
        this.saveCache(s, s2, s3, 1, 0L, 0L, s4, list, n, b);
    }

    /**
     * When b is false and a file transfer is still running (ScreencastUtils.isFileTransferring),
     * every current request id is suppressed and the map is emptied. Otherwise the suppression set is cleared, so those requests can be saved
     * again.
     */
    public synchronized void resetSendingState(final boolean b) {
        if (!b && ScreencastUtils.isFileTransferring(MobileDesktopApplication.instance)) {
            final List allDevices = this.getAllDevices();
            if (allDevices.size() > 0) {
                for (final DeviceBean deviceBean : (List<DeviceBean>) allDevices) {
                    ((HashSet) this.store).add(deviceBean.requestId);
                }
            }
            ((AppViewModel2) this.cacheHolder).setValue(new ConcurrentHashMap<>());
        } else {
            ((HashSet) this.store).clear();
        }
    }

    /**
     * Leaves both fields null; on its first call initHashKey creates the table and then the key.
     */
    public DeviceStateCache() {}
}
