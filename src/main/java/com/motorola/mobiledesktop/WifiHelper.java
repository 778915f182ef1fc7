/*
 * Packs three unrelated roles into one class, chosen by kind and kept in three untyped slots. Kind
 * 0, built once by getInstance, keeps the WifiManager in primary and the ConnectivityManager in
 * tertiary. connectToWifi relies on isConnectedTo, which stores the latest WifiInfo in secondary.
 * Kind 3 decodes Glide-style from a ParcelFileDescriptor: primary holds the ArrayPool, secondary
 * the parser list and tertiary a rewinder that every read rewinds first. Kind 4 holds an Intent's
 * data, action and type, which only toString reads. The slots are cast without checks, so each
 * method must be called on an instance of the matching kind.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import kotlin.jvm.internal.Intrinsics;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.jcajce.util.AlgorithmParametersUtils;
import org.bouncycastle.jcajce.util.JcaJceHelper;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.util.Arrays;

public final class WifiHelper implements ImageDecoder2 {
    /**
     * Shared kind 0 helper, created lazily by getInstance and never replaced once set.
     */
    public static WifiHelper instance;
    // Selects the role of this instance; the meaning of the three slots below depends on it.
    public final int kind;
    /**
     * WifiManager for kind 0, ArrayPool for kind 3, Uri for kind 4.
     */
    public Object primary;
    /**
     * Last WifiInfo read by isConnectedTo for kind 0, the parser list for kind 3, the action
     * string for kind 4.
     */
    public Object secondary;
    /**
     * ConnectivityManager for kind 0, the descriptor rewinder for kind 3, the MIME type for kind
     * 4.
     */
    public Object tertiary;

    public WifiHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Any of the three Intent fields may be null; toString skips null ones.
     */
    public WifiHelper(Intent intent) {
        this.kind = 4;
        Uri data = intent.getData();
        String action = intent.getAction();
        String type = intent.getType();
        this.primary = data;
        this.secondary = action;
        this.tertiary = type;
    }

    /**
     * Pool and parser list are checked for null here, so the decode methods can cast them without
     * further checks.
     */
    public WifiHelper(ParcelFileDescriptor parcelFileDescriptor, ArrayList parsers, ArrayPool pool) {
        this.kind = 3;
        Intrinsics.checkNotNull(pool, "Argument must not be null");
        this.primary = pool;
        Intrinsics.checkNotNull(parsers, "Argument must not be null");
        this.secondary = parsers;
        this.tertiary = new com.bumptech.glide.load.data.ParcelFileDescriptorRewinder(parcelFileDescriptor);
    }

    /**
     * Only the first caller's context is used to fetch the system services; contexts passed on
     * later calls are ignored.
     */
    public static synchronized WifiHelper getInstance(Context context) {
        WifiHelper wifiHelper;
        synchronized (WifiHelper.class) {
            if (instance == null) {
                WifiHelper helper = new WifiHelper(0);
                helper.primary = (WifiManager) context.getSystemService("wifi");
                helper.tertiary = (ConnectivityManager) context.getSystemService("connectivity");
                instance = helper;
            }
            wifiHelper = instance;
        }
        return wifiHelper;
    }

    @Override
    public void release() {
    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) {
        // Rewinding before decoding makes BitmapFactory read from offset 0 even after the parsers
        // have consumed the stream.
        com.bumptech.glide.load.data.ParcelFileDescriptorRewinder rewinder = (com.bumptech.glide.load.data.ParcelFileDescriptorRewinder) this.tertiary;
        try {
            return BitmapFactory.decodeFileDescriptor(rewinder.rewindAndGet().getFileDescriptor(), null, options);
        } catch (IOException e) {
            // A descriptor that cannot be rewound decodes to nothing, as BitmapFactory reports a
            // failed decode.
            return null;
        }
    }

    @Override
    public int getOrientation() throws IOException {
        com.bumptech.glide.load.data.ParcelFileDescriptorRewinder rewinder = (com.bumptech.glide.load.data.ParcelFileDescriptorRewinder) this.tertiary;
        ArrayPool pool = (ArrayPool) this.primary;
        ArrayList parsers = (ArrayList) this.secondary;
        int size = parsers.size();
        // Each parser reads from a fresh stream over the rewound descriptor.
        for (int i = 0; i < size; i++) {
            ImageTypeParser imageTypeParser = (ImageTypeParser) parsers.get(i);
            RecyclableBufferedInputStream stream = null;
            int orientation;
            try {
                // The stream shares the descriptor's file position, which is why the rewinder is
                // reset both before opening and after closing it.
                stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), pool);
                orientation = imageTypeParser.getOrientation(stream, pool);
            } catch (Throwable t) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
                // Rewinding on the failure path too leaves the descriptor at its start for the
                // next reader before the error propagates.
                rewinder.rewindAndGet();
                throw t;
            }
            try {
                stream.close();
            } catch (IOException ignored) {
            }
            rewinder.rewindAndGet();
            // -1 means this parser could not tell; the first definite answer wins, and an empty
            // list or all -1 results give -1.
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    @Override
    public ImageType getImageType() throws IOException {
        com.bumptech.glide.load.data.ParcelFileDescriptorRewinder rewinder = (com.bumptech.glide.load.data.ParcelFileDescriptorRewinder) this.tertiary;
        ArrayPool pool = (ArrayPool) this.primary;
        ArrayList parsers = (ArrayList) this.secondary;
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageTypeParser imageTypeParser = (ImageTypeParser) parsers.get(i);
            RecyclableBufferedInputStream stream = null;
            ImageType imageType;
            try {
                stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), pool);
                imageType = imageTypeParser.getImageType(stream);
            } catch (Throwable t) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
                rewinder.rewindAndGet();
                throw t;
            }
            try {
                stream.close();
            } catch (IOException ignored) {
            }
            rewinder.rewindAndGet();
            // UNKNOWN plays the same role as -1 in getOrientation: the loop moves on to the next
            // parser.
            if (imageType != ImageType.UNKNOWN) {
                return imageType;
            }
        }
        return ImageType.UNKNOWN;
    }

    /**
     * Returns 1 when already on this SSID, 2 when disconnecting, adding or the platform calls
     * fail, and 0 once the network was added.
     */
    public int connectToWifi(String ssid, String password) {
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        wifiConfiguration.allowedAuthAlgorithms.clear();
        wifiConfiguration.allowedGroupCiphers.clear();
        wifiConfiguration.allowedKeyManagement.clear();
        wifiConfiguration.allowedPairwiseCiphers.clear();
        wifiConfiguration.allowedProtocols.clear();
        // WifiConfiguration expects a plain-text SSID wrapped in double quotes, so "home" becomes
        // "\"home\"".
        wifiConfiguration.SSID = "\"" + ssid + "\"";
        // Returning here leaves the configuration unused, so no network is added or re-enabled for
        // an SSID already connected.
        if (isConnectedTo(ssid)) {
            return 1;
        }
        wifiConfiguration.preSharedKey = LogFormatter.concat3("\"", password, "\"");
        wifiConfiguration.hiddenSSID = true;
        // With the Android constants, these bits select open authentication, WPA-PSK key
        // management, and TKIP plus CCMP for group and pairwise ciphers.
        wifiConfiguration.allowedAuthAlgorithms.set(0);
        wifiConfiguration.allowedGroupCiphers.set(2);
        wifiConfiguration.allowedKeyManagement.set(1);
        wifiConfiguration.allowedPairwiseCiphers.set(1);
        wifiConfiguration.allowedGroupCiphers.set(3);
        wifiConfiguration.allowedPairwiseCiphers.set(2);
        wifiConfiguration.status = 2;
        try {
            // Type 1 is ConnectivityManager.TYPE_WIFI; a null NetworkInfo counts as not connected.
            NetworkInfo networkInfo = ((ConnectivityManager) this.tertiary).getNetworkInfo(1);
            boolean isConnected = networkInfo != null ? networkInfo.isConnected() : false;
            WifiManager wifiManager = (WifiManager) this.primary;
            if (isConnected) {
                try {
                    // The current Wi-Fi link is dropped first so the new network can take over.
                    wifiManager.disconnect();
                } catch (Exception e) {
                    MotoDesktopLog.logInfo("WifiUtils", "addNetwork exception: " + e);
                    return 2;
                }
            }
            int addNetwork = wifiManager.addNetwork(wifiConfiguration);
            MotoDesktopLog.logInfo("WifiUtils", "Wifi network id " + addNetwork);
            // addNetwork reports rejection with -1, so no enable attempt is made.
            if (addNetwork == -1) {
                return 2;
            }
            boolean enabled = false;
            // Tries enableNetwork up to three times, stopping at the first true. Passing true asks
            // the platform to disable the other configured networks.
            for (int i = 0; i < 3; i++) {
                enabled = wifiManager.enableNetwork(addNetwork, true);
                MotoDesktopLog.logInfo("WifiUtils", "connect: " + i + ", result:" + enabled);
                if (enabled) {
                    break;
                }
            }
            MotoDesktopLog.logInfo("WifiUtils", "final connect result:" + enabled);
            // Even when all three enable attempts returned false, the result is 0; the outcome
            // appears only in the log.
            return 0;
        } catch (Exception e) {
            MotoDesktopLog.logInfo("WifiUtils", "addNetwork exception: " + e);
            return 2;
        }
    }

    public boolean isConnectedTo(String ssid) {
        WifiInfo connectionInfo = ((WifiManager) this.primary).getConnectionInfo();
        // Overwrites secondary on every call, so it always holds the WifiInfo from the most recent
        // check.
        this.secondary = connectionInfo;
        boolean connected = false;
        String connectedSsid = connectionInfo != null ? connectionInfo.getSSID() : null;
        // getConnectionInfo reports the SSID quoted, so the argument is quoted the same way before
        // comparing; a null WifiInfo never matches.
        if (("\"" + ssid + "\"").equals(connectedSsid)) {
            connected = true;
        }
        LogFormatter.logAppended(new StringBuilder("isConnected ").append(connected).append(", SSID = ").append(ssid).append(", connectedSsid = "), connectedSsid, "WifiUtils");
        return connected;
    }

    @Override
    public String toString() {
        // Only kind 4 has a custom text, for example "NavDeepLinkRequest{ uri=... action=... }";
        // other kinds use Object's default.
        switch (this.kind) {
            case 4: {
                StringBuilder sb = new StringBuilder("NavDeepLinkRequest{");
                Uri uri = (Uri) this.primary;
                if (uri != null) {
                    sb.append(" uri=");
                    sb.append(String.valueOf(uri));
                }
                String action = (String) this.secondary;
                if (action != null) {
                    sb.append(" action=");
                    sb.append(action);
                }
                String mimeType = (String) this.tertiary;
                if (mimeType != null) {
                    sb.append(" mimetype=");
                    sb.append(mimeType);
                }
                return sb.append(" }").toString();
            }
            default:
                return super.toString();
        }
    }
}
