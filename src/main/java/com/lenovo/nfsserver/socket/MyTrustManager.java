/*
 * TLS trust manager that accepts a client only if the fingerprint of the first certificate in its
 * chain matches one of the values in the map passed to the constructor, ignoring letter case. The
 * map is read on every check, so changes made to it through the constructor's map reference apply
 * to later handshakes.
 */
package com.lenovo.nfsserver.socket;

import android.text.TextUtils;

import com.lenovo.nfsserver.utils.LogUtils;
import com.lenovo.nfsserver.utils.StringUtils;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Map;

import javax.net.ssl.X509TrustManager;

public class MyTrustManager implements X509TrustManager {

    private final static String TAG = MyTrustManager.class.getSimpleName();

    /**
     * Only the values are compared; the keys are never read here.
     */
    private Map<String, String> mClientFpMap;

    public MyTrustManager(Map<String, String> clientFpMap) {
        mClientFpMap = clientFpMap;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        LogUtils.i(TAG, "Start to check client certificate.");
        // An empty chain is rejected with CertificateException.
        if (chain.length == 0) {
            LogUtils.e(TAG, "Failed to check client's certificate, certificate is null.");
            throw new CertificateException("Nfs certificate verify failed, client's fp is null");
        }
        X509Certificate clientX509Certificate = chain[0];
        // Only the certificate at index 0 is fingerprinted; the rest of the chain is not examined.
        String clientFp = StringUtils.getCertificateFp(clientX509Certificate);
        if (TextUtils.isEmpty(clientFp)) {
            LogUtils.e(TAG, "Failed to check client certificate, cause to get client's certificate failed.");
            throw new CertificateException("Failed to check client certificate, cause to get client's certificate failed.");
        }
        Collection<String> clientFpValues = mClientFpMap.values();
        for (String str : clientFpValues) {
            // Fingerprints that differ only in letter case match.
            if (str.equalsIgnoreCase(clientFp))  {
                LogUtils.i(TAG, "Success to check client's certificate.");
                return;
            }
        }
        LogUtils.e(TAG, "Failed to check client certificate, no fp matched, client's fp: " + clientFp);
        // On failure every stored value is logged so the expected fingerprints can be compared
        // with the client's.
        for(String str : clientFpValues) {
            LogUtils.e(TAG, "client fp: " + str);
        }
        throw new CertificateException("Failed to check client certificate, no fp matched");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        LogUtils.i(TAG, "check server trusted");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
