/*
 * Resolves a Base64 identifier to the id of a matching paired device, and memoizes each match in a
 * static map that is read and written under the class lock. Callers can drop every cached entry
 * that points at a given device. The class also supplies 32 random bytes for a database passphrase
 * and arms the alarm that triggers the next broadcast id change.
 */
package com.motorola.mobiledesktop;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class BleBroadcastHelper {

    /**
     * Maps the re-encoded identifier to the matched deviceId. Only findDeviceId adds entries and
     * only removeCachedDeviceIds drops them, and both do so while holding the
     * BleBroadcastHelper.class lock.
     */
    public static final HashMap cache = new HashMap();

    public static String toBase64(byte[] bytes) {
        // A null array gives an empty string instead of reaching Base64.encodeToString.
        return bytes != null ? Base64.encodeToString(bytes, 2) : "";
    }

    public static String findDeviceId(String encodedId, List pairedDevices) {
        String deviceId;
        byte[] decoded = Base64.decode(encodedId, 2);
        synchronized (BleBroadcastHelper.class) {
            // The key is built from the decoded bytes, not the caller's string, so lookups depend
            // only on the identifier's bytes.
            String base64 = toBase64(decoded);
            HashMap hashMap = cache;
            String cached = (String) hashMap.get(base64);
            // A missing or empty entry falls through to a linear scan of pairedDevices.
            if (TextUtils.isEmpty(cached)) {
                // The first 8 bytes act as the nonce. A device matches when hashWithNonce(its
                // decoded id, these 8 bytes) equals the whole decoded identifier, prefix included.
                byte[] prefix = Arrays.copyOfRange(decoded, 0, 8);
                Iterator it = pairedDevices.iterator();
                while (true) {
                    if (it.hasNext()) {
                        PairedDevice pairedDevice = (PairedDevice) it.next();
                        deviceId = pairedDevice.deviceId;
                        if (Arrays.equals(decoded, ByteRangeChecker.hashWithNonce(Base64.decode(deviceId, 2), prefix))) {
                            AssistLog.logInfo("BleBroadcastHelper", "find deviceId in paired devices:" + pairedDevice);
                            // Only hits are cached, so an identifier with no match is scanned
                            // again on every call.
                            hashMap.put(base64, deviceId);
                            break;
                        }
                    } else {
                        // The list ran out without a match, so the method returns null and leaves
                        // the cache unchanged.
                        deviceId = null;
                        break;
                    }
                }
                cached = deviceId;
                if (cached == null) {
                    return null;
                }
            }
            return cached;
        }
    }

    public static synchronized void removeCachedDeviceIds(String deviceId) {
        synchronized (BleBroadcastHelper.class) {
            ArrayList keysToRemove = new ArrayList();
            HashMap hashMap = cache;
            // Matching keys are collected first and removed afterwards, because calling remove on
            // the map while iterating its keySet would throw ConcurrentModificationException.
            Iterator<String> it = hashMap.keySet().iterator();
            while (it.hasNext()) {
                String next = it.next();
                if (((String) hashMap.get(next)).equals(deviceId)) {
                    keysToRemove.add(next);
                }
            }
            Iterator<String> removeIterator = keysToRemove.iterator();
            while (removeIterator.hasNext()) {
                hashMap.remove(removeIterator.next());
            }
            AssistLog.logInfo("BleBroadcastHelper", "removeCacheClientDeviceId:" + hashMap);
        }
    }

    /**
     * Fresh key material for the EncryptR4.db passphrase (AppDatabase.buildDatabase stores it
     * Base64-encoded the first time): 32 bytes from SecureRandom.
     */
    public static byte[] newPassPhraseBytes() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    /**
     * Arms the next change of the broadcast device id: RdpReceiver gets
     * action_change_broadcast_device_id after CHANGE_DEVICE_ID_INTERVAL (the same pending intent,
     * request code 0, that its cancel matches) and re-arms it while broadcasting stays on.
     */
    public static final long CHANGE_DEVICE_ID_INTERVAL = 15 * 60 * 1000L;

    public static void scheduleChangeDeviceIdAlarm(Context context) {
        MotoDesktopLog.debug("BleBroadcastHelper", "scheduleChangeDeviceIdAlarm");
        // setAndAllowWhileIdle fires once, even in idle mode. ELAPSED_REALTIME_WAKEUP measures
        // time since boot, including sleep, and wakes the device, so the alarm goes off
        // CHANGE_DEVICE_ID_INTERVAL from now.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0,
                new Intent("com.motorola.mobiledesktop.action_change_broadcast_device_id")
                .setPackage(context.getPackageName()), 201326592);
        ((AlarmManager) context.getSystemService("alarm")).setAndAllowWhileIdle(
                AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + CHANGE_DEVICE_ID_INTERVAL, operation);
    }
}
