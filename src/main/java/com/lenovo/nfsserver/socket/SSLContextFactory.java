/*
 * Creates a self-signed RSA identity in memory and builds a TLS SSLContext from it. The
 * constructor makes a 2048-bit key pair and a version 1 X.509 certificate signed with that pair.
 * getEphemeralSSLContext later puts both into an empty BKS key store, wraps it in a key manager
 * and pairs it with a MyTrustManager built from the client map passed in. The context is built
 * once per instance and cached, and getCertificateFp exposes the certificate through StringUtils.
 */
package com.lenovo.nfsserver.socket;

import com.lenovo.nfsserver.utils.LogUtils;
import com.lenovo.nfsserver.utils.StringUtils;

import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyManagementException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v1CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class SSLContextFactory {

    private static final String TAG = SSLContextFactory.class.getSimpleName();

    /**
     * The password and alias only tie the in-memory key store to its key manager; this class never
     * loads the store from a file or saves it to one.
     */
    private static final String KEY_STORE_TYPE = "BKS";
    private static final String DEFAULT_PWD = "self_signed";
    private static final String ALIAS = "smart_connect1.0";
    private static final String DEFAULT_PROTOCOL = "TLS";
    private static final String DEFAULT_PROVIDER_OPENSSSL = "AndroidOpenSSL";

    // Certificate validity period: from one year before to one year after creation
    private static final Date DEFAULT_NOT_BEFORE = new Date(System.currentTimeMillis() - 3600 * 24 * 365 * 1000L);
    /**
     * One year is 3600 * 24 * 365 * 1000 = 31,536,000,000 ms. The L suffix makes the last
     * multiplication long, since that value does not fit in an int. Both bounds are computed once,
     * when the class loads, so every certificate made later in the same process shares them.
     */
    private static final Date DEFAULT_NOT_AFTER = new Date(System.currentTimeMillis() + 3600 * 24 * 365 * 1000L);

    private X509Certificate mCertificate;
    private KeyPair mKeyPair;
    private SSLContext mSSLContext;
    /**
     * Passed unchanged to each MyTrustManager this factory creates.
     */
    private Map<String, String> mClientFpMap;

    public SSLContextFactory(Map<String,String> clientFpMap) {
        mClientFpMap = clientFpMap;
        // Order matters: the certificate embeds this key pair's public key and is signed with its
        // private key. A null pair from a failed generator makes certificate creation fail, so
        // mCertificate is null too.
        mKeyPair = generateKeyPair();
        mCertificate = generateX509Certificate(mKeyPair);
    }

    private KeyPair generateKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(TAG, "SSLContextFactory error!", e);
            return null;
        }
    }

    private X509Certificate generateX509Certificate(KeyPair keyPair) {
        try {
            // Issuer and subject use the same name, which makes the certificate self-signed.
            X500Name subjectNameForCert = new X500Name("CN=ReadyFor");
            X509v1CertificateBuilder builder = new X509v1CertificateBuilder(
                    subjectNameForCert,
                    new BigInteger(64, new SecureRandom()),
                    DEFAULT_NOT_BEFORE,
                    DEFAULT_NOT_AFTER,
                    Locale.ENGLISH,
                    subjectNameForCert,
                    SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded())
            );
            // Signs with the private key using SHA-256 with RSA; the random 64-bit serial is never
            // negative, because BigInteger(bits, rnd) yields values from 0 to 2^64 - 1.
            X509CertificateHolder certificateHolder = builder.build(new JcaContentSignerBuilder("SHA256WithRSAEncryption").build(keyPair.getPrivate()));
            X509Certificate cert = new JcaX509CertificateConverter().setProvider(new BouncyCastleProvider()).getCertificate(certificateHolder);
            // Checks the signature against the pair's own public key; any failure here or above is
            // logged and yields null.
            cert.verify(keyPair.getPublic());
            return cert;
        } catch (Exception e) {
            LogUtils.e(TAG, "SSLContextFactory error!", e);
            return null;
        }
    }

    private KeyManagerFactory getKeyManagerFactory(KeyStore keyStore) {
        try {
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // Must use the same password the private key was stored under in getKeyStore, or init
            // fails with UnrecoverableKeyException and null is returned.
            factory.init(keyStore, DEFAULT_PWD.toCharArray());
            return factory;
        } catch (NoSuchAlgorithmException | UnrecoverableKeyException | KeyStoreException e) {
            LogUtils.e(TAG, "SSLContextFactory error!", e);
            return null;
        }
    }

    private KeyStore getKeyStore() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE_TYPE);
            // Loading with a null stream creates an empty store rather than reading one.
            keyStore.load(null, DEFAULT_PWD.toCharArray());
            // Stores the private key with a chain of one certificate under ALIAS.
            keyStore.setKeyEntry(ALIAS, mKeyPair.getPrivate(), DEFAULT_PWD.toCharArray(), new Certificate[]{mCertificate});
            return keyStore;
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
            LogUtils.e(TAG, "SSLContextFactory error!", e);
            return null;
        }
    }

    public String getCertificateFp() {
        return StringUtils.getCertificateFp(mCertificate);
    }

    public SSLContext getEphemeralSSLContext() {
        LogUtils.i(TAG, "try to get SSLContext.");
        // Only a fully built context is cached; each failure returns null without caching, so a
        // later call tries again.
        if (mSSLContext != null) {
            LogUtils.i(TAG, "success to get SSLContext.");
            return mSSLContext;
        }

        KeyStore keyStore = getKeyStore();
        if (keyStore == null) {
            LogUtils.i(TAG, "Failed to get SSLContext, keystore is null.");
            return null;
        }

        KeyManagerFactory keyManagerFactory = getKeyManagerFactory(keyStore);
        if (keyManagerFactory == null) {
            LogUtils.i(TAG, "Failed to get SSLContext, keyManagerFactory is null.");
            return null;
        }

        TrustManager[] trustManagers = new TrustManager[] {new MyTrustManager(mClientFpMap)};
        try {
            mSSLContext = SSLContext.getInstance(DEFAULT_PROTOCOL, DEFAULT_PROVIDER_OPENSSSL);
            // A null SecureRandom lets the provider choose its own source of randomness.
            mSSLContext.init(keyManagerFactory.getKeyManagers(), trustManagers, null);
        } catch (NoSuchAlgorithmException | KeyManagementException | NoSuchProviderException e) {
            mSSLContext = null;
            LogUtils.e(TAG, "SSLContextFactory error!", e);
            return null;
        }
        LogUtils.i(TAG, "success to get SSLContext.");
        return mSSLContext;
    }
}
