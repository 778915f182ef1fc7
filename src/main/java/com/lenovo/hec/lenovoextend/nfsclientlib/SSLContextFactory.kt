/*
 * Builds TLS contexts whose local identity is an in-memory self-signed certificate. A 2048-bit RSA
 * key pair, and an X.509 v1 certificate signed with SHA-256/RSA over it, are created once when the
 * instance is constructed. Each getEphemeralSSLContext call puts that pair into a fresh keystore,
 * wraps it in a KeyManagerFactory, and combines it with a new MyTrustManager that is handed the
 * serverFp map that setServerFp fills. Most failures along the way are printed and returned as
 * null.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.StringUtils

import java.io.IOException
import java.math.BigInteger
import java.security.KeyManagementException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.Date
import java.util.Locale

import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.cert.X509CertificateHolder
import org.bouncycastle.cert.X509v1CertificateBuilder
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder

class SSLContextFactory {
    private val tag = SSLContextFactory::class.java.simpleName
    private val DEFAULT_PWD = "self_signed"
    private val KEY_STORE_TYPE = "BKS"
    private val ALIAS = "smart_connect1.0"
    private val DEFAULT_PROVIDER_OPENSSL = "AndroidOpenSSL"
    private val DEFAULT_PROTOCOL = "TLS"
    /**
     * Maps a device ID to a fingerprint string, and the same map object is passed to every trust
     * manager that this instance creates.
     */
    private var serverFp: HashMap<String, String> = hashMapOf()
    /**
     * The window runs 365 days back and 365 days forward (24*3600*1000*365 = 31,536,000,000 ms),
     * measured from construction. These fields are declared above mKeyPair and mCertificate so
     * they are set before the certificate initializer reads them.
     */
    private val DEFAULT_NOT_BEFORE = Date(System.currentTimeMillis() - 24 * 3600 * 1000L * 365)
    private val DEFAULT_NOT_AFTER = Date(System.currentTimeMillis() + 24 * 3600 * 1000L * 365)

    /**
     * Property initializers run in declaration order, so the key pair exists before
     * generateX509Certificate reads it. If generation fails, both fields are null.
     */
    private var mKeyPair: KeyPair? = generateKeyPair()
    private var mCertificate: X509Certificate? = generateX509Certificate(mKeyPair)

    private fun generateKeyPair(): KeyPair? {
        var keyPair: KeyPair? = null
        try {
            val kpg = KeyPairGenerator.getInstance("RSA")
            kpg.initialize(2048)
            keyPair = kpg.generateKeyPair()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return keyPair
    }

    /**
     * Returns null for a null pair or on any exception, so callers get either a verified
     * certificate or nothing.
     */
    private fun generateX509Certificate(keyPair: KeyPair?): X509Certificate? {
        if (keyPair == null) return null
        var cert: X509Certificate? = null
        try {
            val subjectName = X500Name("CN=ReadyFor")

            // self-signed: issuer and subject are the same name
            val certGen = X509v1CertificateBuilder(
                    subjectName,
                    BigInteger(64, SecureRandom()),
                    DEFAULT_NOT_BEFORE,
                    DEFAULT_NOT_AFTER,
                    Locale.ENGLISH,
                    subjectName,
                    SubjectPublicKeyInfo.getInstance(keyPair.public.encoded)
            )
            val sigGen = JcaContentSignerBuilder("SHA256WithRSAEncryption").build(keyPair.private)
            val holder: X509CertificateHolder = certGen.build(sigGen)
            // Converts the BouncyCastle holder into a standard JCA X509Certificate.
            val certificate =
                JcaX509CertificateConverter().setProvider(BouncyCastleProvider()).getCertificate(holder)
            // Checks the signature against the same public key, so a certificate that doesn't
            // verify is discarded.
            certificate.verify(keyPair.public)
            cert = certificate
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cert
    }

    /**
     * The password must match the one used for the key entry in getKeyStore, or init fails with
     * UnrecoverableKeyException and this returns null.
     */
    private fun getKeyManagerFactory(keyStore: KeyStore): KeyManagerFactory? {
        try {
            val keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            keyManagerFactory.init(keyStore, DEFAULT_PWD.toCharArray())
            return keyManagerFactory
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnrecoverableKeyException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Loading with a null stream creates an empty BKS store. The private key goes under ALIAS with
     * the certificate as a one-element chain. This requires mKeyPair to be non-null.
     */
    private fun getKeyStore(): KeyStore? {
        try {
            val keyStore = KeyStore.getInstance(KEY_STORE_TYPE)
            keyStore.load(null, DEFAULT_PWD.toCharArray())
            keyStore.setKeyEntry(
                ALIAS,
                mKeyPair!!.private,
                DEFAULT_PWD.toCharArray(),
                arrayOf(mCertificate)
            )
            return keyStore
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Stays the same across contexts, since the certificate is created only once per instance.
     */
    fun getCertificateFp(): String? {
        return StringUtils.getCertificateFp(mCertificate)
    }

    /**
     * Order matters: keystore, then key managers, then trust managers, then init. Returns null if
     * the keystore can't be built or the lookup or init fails.
     */
    fun getEphemeralSSLContext(callBack: NfsClient.MountCallBack?): SSLContext? {
        LogUtils.i(tag, "try to get SSLContext.")
        val keyStore = getKeyStore()
        if (keyStore == null) {
            LogUtils.e(tag, "Failed to get SSLContext, keystore is null.")
            return null
        }
        val keyManagerFactory = getKeyManagerFactory(keyStore)
        val myTrustManagers: Array<TrustManager> = arrayOf(
            MyTrustManager(serverFp, callBack)
        )
        val sslContext: SSLContext
        try {
            sslContext = SSLContext.getInstance(DEFAULT_PROTOCOL, DEFAULT_PROVIDER_OPENSSL)
            // A null SecureRandom makes init use the default source of randomness.
            sslContext.init(keyManagerFactory!!.keyManagers, myTrustManagers, null)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return null
        } catch (e: KeyManagementException) {
            e.printStackTrace()
            return null
        }
        LogUtils.i(tag, "success to get SSLContext.")
        return sslContext
    }

    /**
     * A null fingerprint leaves any existing entry in place, and a repeated deviceId overwrites
     * the old one.
     */
    fun setServerFp(deviceId: String, fp: String?) {
        if (fp == null) return
        serverFp[deviceId] = fp
    }
}
