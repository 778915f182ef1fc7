// Stand-in for the certificate half of the native libraries nativenfs (server, com.lenovo.nfsserver.socket.CertJni)
// and nativenfsclient (client, com.emc.ecs.nfsclient.network.CertJni), which are not rebuilt. It does their work in
// Java: one self-signed RSA certificate per key (a device id) made with BouncyCastle and handed out as PEM, its
// SHA-256 fingerprint in upper-case hex (the form the server's StringUtils.getCertificateFp gives), the peers'
// fingerprints, and the callbacks told when a peer's certificate does not match. The Robolectric shadows of the two
// CertJni classes (src/test) forward their native methods here.
package com.lenovo.nfsnative;

import java.io.StringWriter;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JcaPKCS8Generator;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public final class NativeCertStore {

    /** A certificate and its private key. */
    public static final class Identity {
        public final X509Certificate certificate;
        public final PrivateKey privateKey;

        Identity(X509Certificate certificate, PrivateKey privateKey) {
            this.certificate = certificate;
            this.privateKey = privateKey;
        }
    }

    private static final Map<String, Identity> IDENTITIES = new ConcurrentHashMap<>();
    private static final Map<String, String> PEER_FPS = new ConcurrentHashMap<>();
    private static final Map<String, Runnable> CERT_CHECK_CALLBACKS = new ConcurrentHashMap<>();

    private NativeCertStore() {
    }

    /** The identity of key, made on first use. */
    public static Identity identity(String key) {
        return IDENTITIES.computeIfAbsent(String.valueOf(key), NativeCertStore::newIdentity);
    }

    private static Identity newIdentity(String key) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair keyPair = generator.generateKeyPair();
            X500Name name = new X500Name("CN=nfs-" + Integer.toHexString(key.hashCode()));
            long now = System.currentTimeMillis();
            X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now), new Date(now - 86400000L),
                    new Date(now + 365L * 86400000L), name, keyPair.getPublic());
            X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(
                    builder.build(new JcaContentSignerBuilder("SHA256WithRSA").build(keyPair.getPrivate())));
            return new Identity(certificate, keyPair.getPrivate());
        } catch (Exception e) {
            throw new IllegalStateException("certificate for " + key + " not made", e);
        }
    }

    public static String getCertificate(String key) {
        return pem(identity(key).certificate);
    }

    public static String getPrivateKey(String key) {
        try {
            return pem(new JcaPKCS8Generator(identity(key).privateKey, null).generate());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getCertificateFp(String key) {
        return fingerprint(identity(key).certificate);
    }

    public static void removeCertificate(String key) {
        IDENTITIES.remove(String.valueOf(key));
    }

    public static void removeAllCertificates() {
        IDENTITIES.clear();
    }

    /** SHA-256 of the certificate's DER, upper-case hex. */
    public static String fingerprint(X509Certificate certificate) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getEncoded());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static void addPeerFp(String key, String peerFp) {
        if (key != null && peerFp != null) {
            PEER_FPS.put(key, peerFp);
        }
    }

    public static String getPeerFp(String key) {
        return key == null ? null : PEER_FPS.get(key);
    }

    public static void removePeerFp(String key) {
        if (key != null) {
            PEER_FPS.remove(key);
        }
    }

    /** Forgets every peer whose fingerprint is fp. */
    public static void removePeerFpValue(String fp) {
        PEER_FPS.values().removeIf(v -> v.equalsIgnoreCase(String.valueOf(fp)));
    }

    public static boolean isKnownPeerFp(String fp) {
        for (String v : PEER_FPS.values()) {
            if (v.equalsIgnoreCase(fp)) {
                return true;
            }
        }
        return false;
    }

    public static boolean peersEmpty() {
        return PEER_FPS.isEmpty();
    }

    public static void removeAllPeerFps() {
        PEER_FPS.clear();
    }

    public static void addCertCheckCallback(String key, Runnable onCertCheckError) {
        if (key != null && onCertCheckError != null) {
            CERT_CHECK_CALLBACKS.put(key, onCertCheckError);
        }
    }

    public static void removeCertCheckCallback(String key) {
        if (key != null) {
            CERT_CHECK_CALLBACKS.remove(key);
        }
    }

    /** Tells key's callback that the peer's certificate did not match. */
    public static void certCheckFailed(String key) {
        Runnable callback = key == null ? null : CERT_CHECK_CALLBACKS.get(key);
        if (callback != null) {
            callback.run();
        }
    }

    private static String pem(Object object) {
        try {
            StringWriter out = new StringWriter();
            try (JcaPEMWriter writer = new JcaPEMWriter(out)) {
                writer.writeObject(object);
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
