package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v1CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Date;

/**
 * The key and self-signed certificate of one of the phone's TLS servers (autoGenKeyAndCrt): made
 * once with BouncyCastle and kept as alias.key (PKCS#8) and alias.crt (DER) in the given
 * directory, so later starts present the same certificate. fingerprint is the SHA-256 of the last
 * certificate loaded or made, in upper-case hex, as the peer pins it.
 */
public final class CertificateInfo {
    public static volatile String fingerprint;

    public final String alias;
    public final PrivateKey privateKey;
    public final X509Certificate certificate;

    public CertificateInfo(String alias, String dirPath) throws Exception {
        this.alias = alias;
        File keyFile = new File(dirPath, alias + ".key");
        File crtFile = new File(dirPath, alias + ".crt");
        PrivateKey key = null;
        X509Certificate cert = null;
        if (keyFile.isFile() && crtFile.isFile()) {
            try {
                key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Files.readAllBytes(keyFile.toPath())));
                cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                        .generateCertificate(new ByteArrayInputStream(Files.readAllBytes(crtFile.toPath())));
                cert.checkValidity();
            } catch (Exception e) {
                MotoDesktopLog.debug("CertificateInfo", "stored " + alias + " unusable: " + e);
                key = null;
                cert = null;
            }
        }
        if (key == null || cert == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair keyPair = generator.generateKeyPair();
            X500Name name = new X500Name("CN=" + alias);
            long now = System.currentTimeMillis();
            X509v1CertificateBuilder builder = new X509v1CertificateBuilder(name,
                    new BigInteger(64, new SecureRandom()), new Date(now - 86400000L),
                    new Date(now + 3650L * 86400000L), name,
                    SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded()));
            X509CertificateHolder holder = builder.build(new JcaContentSignerBuilder("SHA256WithRSAEncryption").build(keyPair.getPrivate()));
            cert = new JcaX509CertificateConverter().setProvider(new BouncyCastleProvider()).getCertificate(holder);
            cert.verify(keyPair.getPublic());
            key = keyPair.getPrivate();
            write(keyFile, key.getEncoded());
            write(crtFile, cert.getEncoded());
        }
        this.privateKey = key;
        this.certificate = cert;
        fingerprint = toHex(MessageDigest.getInstance("SHA-256").digest(cert.getEncoded()));
    }

    private static void write(File file, byte[] bytes) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            // Not kept: the next start makes a new pair.
            MotoDesktopLog.debug("CertificateInfo", "write " + file + " failed: " + e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 15, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b & 15, 16)));
        }
        return sb.toString();
    }
}
