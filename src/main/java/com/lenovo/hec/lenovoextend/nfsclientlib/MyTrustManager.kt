/*
 * Accepts a server's TLS certificate only if its fingerprint matches one of the expected
 * fingerprints in serversFp. If the chain is empty, no fingerprint can be read, or nothing
 * matches, it logs the failure, calls callBack's onCertCheckError and throws CertificateException.
 * A match ends the check normally, and the certificate is accepted.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

import android.text.TextUtils
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.StringUtils
import kotlinx.coroutines.runBlocking
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.HashMap
import javax.net.ssl.X509TrustManager

/**
 * Only the map's values are compared against the server fingerprint; the keys are never read. With
 * a null callBack, failures are still logged and thrown but nobody is notified.
 */
class MyTrustManager(private var serversFp: HashMap<String, String>, private val callBack: NfsClient.MountCallBack?) :
    X509TrustManager {
    private val tag = "MyTrustManager"
    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        // The check runs inside runBlocking so that a match can leave early with
        // return@runBlocking, which lets checkServerTrusted return without throwing.
        runBlocking {
            var getServerFp: String? = null
            if (chain.isEmpty()) {
                LogUtils.e(tag, "Failed to check server certificate, certificate is null.")
                callBack?.onCertCheckError()
                throw CertificateException("Nfs certificate verify failed, server's fp is null")
            } else {
                // Only the first certificate in the chain is fingerprinted; the others are never
                // examined.
                getServerFp = StringUtils.getCertificateFp(chain[0])
                if (TextUtils.isEmpty(getServerFp)) {
                    LogUtils.e(
                        tag,
                        "Failed to check server certificate, cause to get connection server certificate failed."
                    )
                    callBack?.onCertCheckError()
                    throw CertificateException("Failed to check server certificate, cause to get connection server certificate failed.")
                } else {
                    // Matching ignores letter case. An empty serversFp skips the loop and always
                    // ends in the no-match failure below.
                    serversFp.values.forEach {
                        if (getServerFp.equals(it, true)) {
                            LogUtils.i(tag, "Success to check server's certificate")
                            return@runBlocking
                        }
                    }

                    LogUtils.e(
                        tag,
                        "Failed to check server certificate, no fp matched, server local server: ${serversFp.values}" +
                                ", get fp: $getServerFp"
                    )
                    // Every rejection path calls onCertCheckError before it throws, so the
                    // callback runs once for each rejected check.
                    callBack?.onCertCheckError()
                    throw CertificateException("Failed to check server certificate, get server's fp: $getServerFp")
                }
            }
        }
    }

    override fun getAcceptedIssuers(): Array<out X509Certificate>? {
        return arrayOf()
    }

}
