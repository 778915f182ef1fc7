package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.security.SecureRandom;

/**
 * The remote desktop connection's credentials shown in the pairing QR code: a token renewed with
 * every code, and a user name and password made once per process. Also reads the phone's Wi-Fi
 * address and network, which go with them.
 */
public final class ResourceCache {
    private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static volatile ResourceCache sInstance;

    public String token;
    public final String user;
    public final String password;
    /** When the remote desktop stream last connected and was last active (wall-clock ms, now()). */
    public long connectTime;
    public long activeTime;

    private ResourceCache() {
        this.user = randomString(8);
        this.password = randomString(16);
    }

    public static ResourceCache getInstance() {
        if (sInstance == null) {
            synchronized (ResourceCache.class) {
                if (sInstance == null) {
                    sInstance = new ResourceCache();
                }
            }
        }
        return sInstance;
    }

    private static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
        }
        return sb.toString();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /** A new random token, 32 characters. */
    public static String generateToken() {
        return randomString(32);
    }

    /** The phone's Wi-Fi address; "" without a Wi-Fi connection. */
    public static String getLocalIp(Context context) {
        return CommonUtils.getWifiIpAddress(context);
    }

    /** The SSID of the Wi-Fi network the phone is on, without quotes; "" when there is none. */
    public static String getWifiPolicy(Context context) {
        WifiManager wifiManager = context.getApplicationContext().getSystemService(WifiManager.class);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info != null ? info.getSSID() : null;
        if (TextUtils.isEmpty(ssid) || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
