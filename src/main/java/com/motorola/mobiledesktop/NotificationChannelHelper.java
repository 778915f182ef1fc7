package com.motorola.mobiledesktop;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * The ML-KEM (Kyber) NTT twiddle table that the polynomial code reads (ObjectHolder kind 16's
 * transform, GattCallbackSlot type 15): zetas[i] = 17^bitrev7(i) in Montgomery form (times
 * 2^16) modulo q = 3329, each in 0..q-1. Index 0 is never read by the forward transform.
 */
public final class NotificationChannelHelper {
    public static final short[] zetas = new short[128];

    /**
     * Creates the "Connectivity" channel that the online-devices notice (with its disconnect
     * action) is posted to; creating an existing channel again only updates its name.
     */
    public static void createConnectivityChannel(Context context) {
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(new NotificationChannel("Connectivity",
                context.getString(R.string.ntf_channel_connectivity), NotificationManager.IMPORTANCE_DEFAULT));
    }

    static {
        final int q = 3329;
        for (int i = 0; i < 128; i++) {
            // bitrev7(i): the seven low bits of i in reverse order.
            int rev = 0;
            for (int b = 0; b < 7; b++) {
                rev |= ((i >> b) & 1) << (6 - b);
            }
            long power = 1;
            for (int e = 0; e < rev; e++) {
                power = (power * 17) % q;
            }
            zetas[i] = (short) ((power * 65536) % q);
        }
    }

    /**
     * Creates the "OngoingActivity" channel that the ongoing connection and screen-share
     * notifications are posted to (creating an existing channel again only updates its name).
     */
    public static void createOngoingActivityChannel(Context context) {
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(new NotificationChannel("OngoingActivity",
                context.getString(R.string.ntf_channel_ongoing_activity), NotificationManager.IMPORTANCE_LOW));
    }
}
