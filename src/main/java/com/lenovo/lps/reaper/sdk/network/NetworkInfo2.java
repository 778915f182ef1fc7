package com.lenovo.lps.reaper.sdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The current network as the events record it: type 2 Wi-Fi, 3 mobile, 1 other, 0 none. */
public final class NetworkInfo2 {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    private static NetworkInfo active() {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static int getNetworkType() {
        NetworkInfo info = active();
        if (info == null || !info.isConnected()) return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 2;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return 3;
        return 1;
    }

    public static String getNetworkStatus() {
        NetworkInfo info = active();
        return info == null ? "" : info.getTypeName();
    }

    public static String getNetSubType() {
        NetworkInfo info = active();
        return info == null || info.getSubtypeName() == null ? "" : info.getSubtypeName();
    }
}
