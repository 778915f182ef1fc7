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

/**
 * One class serves several unrelated roles, chosen by kind. Each constructor fixes kind and what
 * primary, secondary and tertiary hold, and each method casts the slots to the types of its own
 * role, so calling a method meant for another role casts them to the wrong types.
 */
public final class WifiHelper implements ImageDecoder2, RandomGeneratorProvider {
    /**
     * Set only by getInstance, and then never replaced.
     */
    public static WifiHelper instance;
    // Selects the role of this instance; the meaning of the three slots below depends on it.
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public WifiHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 2 decrypt role: primary is the algorithm identifier, secondary the key and tertiary the
     * registry used by getDecryptionCipher.
     */
    public WifiHelper(AlgorithmRegistry algorithmRegistry, AlgorithmIdentifier algorithmIdentifier, Key key) {
        this.kind = 2;
        this.tertiary = algorithmRegistry;
        this.primary = algorithmIdentifier;
        this.secondary = key;
    }

    /**
     * Kind 5 generator role: seedInput and extraInput are appended after the entropy when create
     * seeds a generator.
     */
    public WifiHelper(Sha512Digest sha512Digest, byte[] seedInput, byte[] extraInput) {
        this.kind = 5;
        this.primary = sha512Digest;
        this.secondary = seedInput;
        this.tertiary = extraInput;
    }

    /**
     * Kind 6 reference-tracking role: the map is keyed by the references that the queue later
     * returns, so processQueue can find each entry.
     */
    public WifiHelper(CallbackDispatcher3 mDelegate) {
        this.kind = 6;
        this.primary = new HashMap();
        this.secondary = new ReferenceQueue();
        this.tertiary = mDelegate;
    }

    /**
     * Kind 4 keeps the intent's data, action and type, and only toString reads them; any of them
     * may be null.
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
     * Pool and parsers are checked before they are stored, so a null argument fails here rather
     * than during decoding.
     */
    public WifiHelper(ParcelFileDescriptor parcelFileDescriptor, ArrayList parsers, BufferPool pool) {
        this.kind = 3;
        Intrinsics.checkNotNull(pool, "Argument must not be null");
        this.primary = pool;
        Intrinsics.checkNotNull(parsers, "Argument must not be null");
        this.secondary = parsers;
        this.tertiary = new com.bumptech.glide.load.data.ParcelFileDescriptorRewinder(parcelFileDescriptor);
    }

    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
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
        BufferPool pool = (BufferPool) this.primary;
        ArrayList parsers = (ArrayList) this.secondary;
        int size = parsers.size();
        // Each parser reads from a fresh stream over the rewound descriptor.
        for (int i = 0; i < size; i++) {
            ImageTypeParser imageTypeParser = (ImageTypeParser) parsers.get(i);
            PooledInputStream stream = null;
            int orientation;
            try {
                stream = new PooledInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), pool);
                orientation = imageTypeParser.getOrientation(stream, pool);
            } catch (Throwable t) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
                // a() is called after every parser, including one that throws, before the
                // exception propagates; close failures are ignored on both paths.
                rewinder.rewindAndGet();
                throw t;
            }
            try {
                stream.close();
            } catch (IOException ignored) {
            }
            rewinder.rewindAndGet();
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    @Override
    public RandomGenerator create(EntropySource entropySource) {
        HashDrbg drbg = new HashDrbg();
        Sha512Digest sha512Digest = (Sha512Digest) this.primary;
        if (256 <= ((Integer) HashDerivation.securityStrengths.get("SHA-512")).intValue()) {
            if (entropySource.entropySize() >= 256) {
                drbg.digest = sha512Digest;
                drbg.entropySource = entropySource;
                drbg.securityStrength = 256;
                int seedLength = ((Integer) HashDrbg.seedLengths.get("SHA-512")).intValue();
                drbg.seedLength = seedLength;
                byte[] entropy = drbg.entropySource.getEntropy();
                // With strength 256 this needs (256 + 7) / 8 = 32 bytes of entropy.
                if (entropy.length >= ((drbg.securityStrength + 7) / 8)) {
                    byte[] value = HashDerivation.derive(sha512Digest,
                            Arrays.concatenate(entropy, (byte[]) this.secondary, (byte[]) this.tertiary), seedLength);
                    drbg.value = value;
                    // The copy starts at index 1, so the derived constant comes from a zero byte
                    // followed by value.
                    byte[] prefixedValue = new byte[value.length + 1];
                    System.arraycopy(value, 0, prefixedValue, 1, value.length);
                    drbg.constant = HashDerivation.derive(sha512Digest, prefixedValue, seedLength);
                    drbg.reseedCounter = 1;
                    return drbg;
                }
                throw new IllegalStateException("Insufficient entropy provided by entropy source");
            }
            throw new IllegalArgumentException("Not enough entropy for security strength required");
        }
        throw new IllegalArgumentException("Requested security strength is not supported by the derivation function");
    }

    @Override
    public ImageType getImageType() throws IOException {
        com.bumptech.glide.load.data.ParcelFileDescriptorRewinder rewinder = (com.bumptech.glide.load.data.ParcelFileDescriptorRewinder) this.tertiary;
        BufferPool pool = (BufferPool) this.primary;
        ArrayList parsers = (ArrayList) this.secondary;
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageTypeParser imageTypeParser = (ImageTypeParser) parsers.get(i);
            PooledInputStream stream = null;
            ImageType imageType;
            try {
                stream = new PooledInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), pool);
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
            if (imageType != ImageType.UNKNOWN) {
                return imageType;
            }
        }
        return ImageType.UNKNOWN;
    }

    /**
     * Returns 1 if already on this SSID, 2 on failure and 0 once the network has been added,
     * whatever the enable attempts returned.
     */
    public int connectToWifi(String ssid, String password) {
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        wifiConfiguration.allowedAuthAlgorithms.clear();
        wifiConfiguration.allowedGroupCiphers.clear();
        wifiConfiguration.allowedKeyManagement.clear();
        wifiConfiguration.allowedPairwiseCiphers.clear();
        wifiConfiguration.allowedProtocols.clear();
        // Android expects a plain ASCII SSID and passphrase wrapped in double quotes.
        wifiConfiguration.SSID = "\"" + ssid + "\"";
        if (isConnectedTo(ssid)) {
            return 1;
        }
        wifiConfiguration.preSharedKey = LogFormatter.concat3("\"", password, "\"");
        // Lets the device look for the network even when it does not broadcast its SSID.
        wifiConfiguration.hiddenSSID = true;
        // Bit values are the WifiConfiguration constants: OPEN auth, WPA_PSK key management, TKIP
        // and CCMP ciphers.
        wifiConfiguration.allowedAuthAlgorithms.set(0);
        wifiConfiguration.allowedGroupCiphers.set(2);
        wifiConfiguration.allowedKeyManagement.set(1);
        wifiConfiguration.allowedPairwiseCiphers.set(1);
        wifiConfiguration.allowedGroupCiphers.set(3);
        wifiConfiguration.allowedPairwiseCiphers.set(2);
        // 2 is WifiConfiguration.Status.ENABLED.
        wifiConfiguration.status = 2;
        try {
            // 1 is ConnectivityManager.TYPE_WIFI.
            NetworkInfo networkInfo = ((ConnectivityManager) this.tertiary).getNetworkInfo(1);
            boolean isConnected = networkInfo != null ? networkInfo.isConnected() : false;
            WifiManager wifiManager = (WifiManager) this.primary;
            if (isConnected) {
                try {
                    wifiManager.disconnect();
                } catch (Exception e) {
                    MotoDesktopLog.logInfo("WifiUtils", "addNetwork exception: " + e);
                    return 2;
                }
            }
            int addNetwork = wifiManager.addNetwork(wifiConfiguration);
            MotoDesktopLog.logInfo("WifiUtils", "Wifi network id " + addNetwork);
            if (addNetwork == -1) {
                return 2;
            }
            boolean enabled = false;
            // Up to three attempts; passing true also disables the other configured networks.
            for (int i = 0; i < 3; i++) {
                enabled = wifiManager.enableNetwork(addNetwork, true);
                MotoDesktopLog.logInfo("WifiUtils", "connect: " + i + ", result:" + enabled);
                if (enabled) {
                    break;
                }
            }
            MotoDesktopLog.logInfo("WifiUtils", "final connect result:" + enabled);
            return 0;
        } catch (Exception e) {
            MotoDesktopLog.logInfo("WifiUtils", "addNetwork exception: " + e);
            return 2;
        }
    }

    public Cipher getDecryptionCipher() throws CryptoException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException {
        IvParameterSpec ivParameterSpec;
        AlgorithmIdentifier algorithmIdentifier = (AlgorithmIdentifier) this.primary;
        // A wrapping identifier carries the actual content algorithm in its parameters.
        if (algorithmIdentifier.getAlgorithm().equals(CmsObjectIds.wrappedCipherOid)) {
            algorithmIdentifier = AlgorithmIdentifier.getInstance(algorithmIdentifier.getParameters());
        }
        ASN1ObjectIdentifier algorithm = algorithmIdentifier.getAlgorithm();
        AlgorithmRegistry algorithmRegistry = (AlgorithmRegistry) this.tertiary;
        Cipher cipher = algorithmRegistry.createCipher(algorithm);
        ASN1Encodable parameters = algorithmIdentifier.getParameters();
        String id = algorithmIdentifier.getAlgorithm().getId();
        Key key = (Key) this.secondary;
        if (parameters != null && !(parameters instanceof DERNull)) {
            try {
                ASN1ObjectIdentifier parameterAlgorithm = algorithmIdentifier.getAlgorithm();
                String name = (String) AlgorithmRegistry.cipherNames.get(parameterAlgorithm);
                JcaJceHelper jcaJceHelper = algorithmRegistry.helper;
                AlgorithmParameters algorithmParameters = null;
                if (name != null) {
                    // A failed lookup by name is ignored, and the lookup by OID below is tried
                    // instead.
                    try {
                        algorithmParameters = jcaJceHelper.createAlgorithmParameters(name);
                    } catch (NoSuchAlgorithmException ignored) {
                    }
                }
                if (algorithmParameters == null) {
                    algorithmParameters = jcaJceHelper.createAlgorithmParameters(parameterAlgorithm.getId());
                }
                HashSet knownOids = EnvelopeUtils.algorithmSet;
                try {
                    AlgorithmParametersUtils.loadParameters(algorithmParameters, parameters);
                } catch (IOException e) {
                    throw new CryptoException("error encoding algorithm parameters.", e);
                }
                // Mode 2 is Cipher.DECRYPT_MODE.
                cipher.init(2, key, algorithmParameters);
                return cipher;
            } catch (NoSuchAlgorithmException e) {
                // Only the listed OIDs fall back to an IV when parameters cannot be created; any
                // other algorithm rethrows.
                if (!id.equals(CMSAlgorithm.DES_CBC.getId()) && !id.equals(CipherOidStrings.cbcOid)
                        && !id.equals(CipherOidStrings.cbcAltOid) && !id.equals(CipherOidStrings.paramIvOid)
                        && !id.equals(CipherOidStrings.paramIvAltOid) && !id.equals(CipherOidStrings.paramIvExtraOid)) {
                    throw e;
                }
                // Fall back to using the encoded parameters directly as the IV.
                ivParameterSpec = new IvParameterSpec(OctetString.of(parameters).bytes);
            }
        } else {
            // Without parameters, the listed OIDs still get an 8-byte IV; every other algorithm is
            // initialised without one.
            if (id.equals(CMSAlgorithm.DES_CBC.getId()) || id.equals(CipherOidStrings.cbcOid)
                    || id.equals(CipherOidStrings.cbcAltOid) || id.equals(CipherOidStrings.zeroIvOid)) {
                ivParameterSpec = new IvParameterSpec(new byte[8]);
            } else {
                cipher.init(2, key);
                return cipher;
            }
        }
        cipher.init(2, key, ivParameterSpec);
        return cipher;
    }

    @Override
    public String getAlgorithm() {
        return "HASH-DRBG-" + DigestNames.simpleName((Sha512Digest) this.primary);
    }

    /**
     * Also stores the current connection info in secondary as a side effect.
     */
    public boolean isConnectedTo(String ssid) {
        WifiInfo connectionInfo = ((WifiManager) this.primary).getConnectionInfo();
        this.secondary = connectionInfo;
        boolean connected = false;
        String connectedSsid = connectionInfo != null ? connectionInfo.getSSID() : null;
        // Compared in quoted form, the way WifiInfo reports a plain SSID; no connection info means
        // not connected.
        if (("\"" + ssid + "\"").equals(connectedSsid)) {
            connected = true;
        }
        LogFormatter.logAppended(new StringBuilder("isConnected ").append(connected).append(", SSID = ").append(ssid).append(", connectedSsid = "), connectedSsid, "WifiUtils");
        return connected;
    }

    // Drops entries whose references were cleared and tells the owner about each of them.
    public void processQueue() {
        // Drains the queue until poll returns null. The owner is told only when a dispatcher
        // exists and the map still held an entry for that reference.
        while (true) {
            Reference reference = ((ReferenceQueue) this.secondary).poll();
            if (reference != null) {
                Object remove = ((HashMap) this.primary).remove(reference);
                CallbackDispatcher3 dispatcher = (CallbackDispatcher3) this.tertiary;
                if (dispatcher != null && remove != null) {
                    ReferenceOwner owner = (ReferenceOwner) dispatcher.target;
                    owner.onCleared(((ItemIndexPair) remove).key);
                }
            } else {
                return;
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 4 has its own format, and null fields are left out.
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
