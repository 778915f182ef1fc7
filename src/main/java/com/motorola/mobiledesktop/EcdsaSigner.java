/*
 * Holds three untyped slots whose contents depend on the constructor used. They can hold a layout,
 * a view and a text view; an OkHttp client in state alone; or a classifier descriptor, an argument
 * list and another instance. getInstance builds one shared instance lazily with the int
 * constructor. It uses double-checked locking on the class and relies on the volatile field, so
 * other threads see a fully built object.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters;

public final class EcdsaSigner implements BigIntegerConstants {
    /**
     * Readers must cast each slot according to the constructor that made the instance.
     */
    public Object params;
    public Object random;
    public Object state;
    public static volatile EcdsaSigner instance;

    public EcdsaSigner(LinearLayout linearLayout, View view, TextView textView) {
        this.state = linearLayout;
        this.params = view;
        this.random = textView;
    }

    public static EcdsaSigner getInstance() {
        if (instance == null) {
            synchronized (EcdsaSigner.class) {
                if (instance == null) {
                    instance = new EcdsaSigner(0);
                }
            }
        }
        return instance;
    }

    /**
     * The int argument is not read, so any value builds the same client.
     */
    public EcdsaSigner(int i) {
        // Builds a direct HTTP client with pinned certificates, hostname checks and a ten-second
        // timeout (the BouncyCastle ECDSASigner copy's roles - the signer and its variant-2 random
        // k calculator - went: nothing outside constructs them).
        CertificatePinningTrustManager certificatePinningTrustManager = new CertificatePinningTrustManager(this, 2);
        HostnameMatcher hostnameMatcher = new HostnameMatcher(this, 1);
        // The socket factory comes from the same trust manager later given to the builder. TLS
        // handshakes and OkHttp's own certificate checks therefore follow one pinning policy.
        SSLSocketFactory sSLSocketFactoryCreateSslSocketFactory = NetUtils.createSslSocketFactory(certificatePinningTrustManager);
        okhttp3.OkHttpClient.Builder httpClientBuilder = new okhttp3.OkHttpClient.Builder();
        // NO_PROXY makes connections go direct even when a system proxy is set.
        httpClientBuilder.proxy(Proxy.NO_PROXY);
        httpClientBuilder.sslSocketFactory(sSLSocketFactoryCreateSslSocketFactory, certificatePinningTrustManager);
        httpClientBuilder.hostnameVerifier(hostnameMatcher);
        httpClientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        // Only the client is stored, and params and random stay null for this instance.
        this.state = httpClientBuilder.build();
    }

    public EcdsaSigner(ClassifierDescriptorWithTypeParameters taskListProvider, List list, EcdsaSigner ecdsaSigner) {
        // Fails fast with the given parameter names if either argument is null. The third argument
        // is not checked and may be null.
        Intrinsics.checkNotNullParameter(taskListProvider, "classifierDescriptor");
        Intrinsics.checkNotNullParameter(list, "arguments");
        this.state = taskListProvider;
        this.params = list;
        this.random = ecdsaSigner;
    }
}
