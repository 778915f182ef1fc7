package com.motorola.mobiledesktop;

import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyManagementException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v1CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * TLS context of the share-union HTTPS file server (SslChannelInitializer): a fresh RSA key pair
 * and a self-signed certificate for it, made with BouncyCastle the way the NFS server's
 * SSLContextFactory makes its own, in an in-memory key store.
 */
public final class SslUtils {
    private static final String ALIAS = "share_union_server";

    private SslUtils() {
    }

    public static SSLContext createServerSslContext() throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException, OperatorCreationException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        // Valid from one year back to one year ahead; issuer and subject are the same name.
        long now = System.currentTimeMillis();
        X500Name name = new X500Name("CN=ReadyFor");
        X509v1CertificateBuilder builder = new X509v1CertificateBuilder(name, new BigInteger(64, new SecureRandom()),
                new Date(now - 31536000000L), new Date(now + 31536000000L), name,
                SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded()));
        X509CertificateHolder holder = builder.build(new JcaContentSignerBuilder("SHA256WithRSAEncryption").build(keyPair.getPrivate()));
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(holder);
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null makes an empty in-memory store; entry and factory use the same empty
        // password.
        keyStore.load(null, null);
        keyStore.setKeyEntry(ALIAS, keyPair.getPrivate(), "".toCharArray(), new Certificate[]{certificate});
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, "".toCharArray());
        SSLContext sslContext = SSLContext.getInstance(Constants2.TLS_PROTOCOL);
        sslContext.init(keyManagerFactory.getKeyManagers(), null, null);
        return sslContext;
    }
}
