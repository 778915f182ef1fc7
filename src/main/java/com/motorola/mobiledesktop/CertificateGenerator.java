package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.File;
import java.io.FileWriter;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Date;

/**
 * The RDP server's TLS identity: an RSA key and a self-signed certificate, written as PEM files
 * into the given folder on first use and kept for later starts. keyPath and certPath name the
 * files once made.
 */
public class CertificateGenerator {
    public static final String KEY_FILE = "rdp_server.key";
    public static final String CERT_FILE = "rdp_server.crt";
    public static String keyPath;
    public static String certPath;

    public CertificateGenerator(String dir) throws Exception {
        File keyFile = new File(dir, KEY_FILE);
        File certFile = new File(dir, CERT_FILE);
        if (!keyFile.isFile() || !certFile.isFile()) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048, new SecureRandom());
            KeyPair keyPair = generator.generateKeyPair();
            X500Name name = new X500Name("CN=MobileDesktop RDP");
            long now = System.currentTimeMillis();
            X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name,
                    BigInteger.valueOf(now), new Date(now - 86_400_000L),
                    new Date(now + 10L * 365 * 86_400_000L), name, keyPair.getPublic());
            X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(
                    builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate())));
            try (JcaPEMWriter writer = new JcaPEMWriter(new FileWriter(keyFile))) {
                writer.writeObject(keyPair.getPrivate());
            }
            try (JcaPEMWriter writer = new JcaPEMWriter(new FileWriter(certFile))) {
                writer.writeObject(certificate);
            }
        }
        keyPath = keyFile.getAbsolutePath();
        certPath = certFile.getAbsolutePath();
    }
}
