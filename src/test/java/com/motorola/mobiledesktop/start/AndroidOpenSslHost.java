package com.motorola.mobiledesktop.start;

import java.security.KeyManagementException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * A host class: Android's TLS provider (Conscrypt, registered as "AndroidOpenSSL" on a device), which
 * the app asks for by name (NetUtils.createSslSocketFactory): the Conscrypt that Robolectric installs
 * (under its own name) does its work, or the JDK's TLS where Conscrypt is absent.
 */
public final class AndroidOpenSslHost extends Provider {
    private AndroidOpenSslHost() {
        super("AndroidOpenSSL", "1.0", "Conscrypt TLS under Android's provider name");
        putService(new Service(this, "SSLContext", "TLS", JdkTls.class.getName(), null, null) {
            @Override
            public Object newInstance(Object param) {
                return new JdkTls();
            }
        });
    }

    /**
     * Registers the provider, as a device has it from boot. The registry is the JVM's, shared by the tests
     * run before (each in its sandbox): a provider of that name that is not this host's is replaced.
     */
    public static synchronized void install() {
        Provider registered = Security.getProvider("AndroidOpenSSL");
        if (registered != null && registered.getClass().getName().equals(AndroidOpenSslHost.class.getName())) {
            return;
        }
        if (registered != null) {
            Security.removeProvider("AndroidOpenSSL");
        }
        Security.addProvider(new AndroidOpenSslHost());
    }

    public static final class JdkTls extends SSLContextSpi {
        private final SSLContext delegate;

        public JdkTls() {
            try {
                delegate = Security.getProvider("Conscrypt") != null
                        ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS", "SunJSSE");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom sr) throws KeyManagementException {
            delegate.init(km, tm, sr);
        }

        @Override
        protected SSLSocketFactory engineGetSocketFactory() {
            return delegate.getSocketFactory();
        }

        @Override
        protected SSLServerSocketFactory engineGetServerSocketFactory() {
            return delegate.getServerSocketFactory();
        }

        @Override
        protected SSLEngine engineCreateSSLEngine() {
            return delegate.createSSLEngine();
        }

        @Override
        protected SSLEngine engineCreateSSLEngine(String host, int port) {
            return delegate.createSSLEngine(host, port);
        }

        @Override
        protected SSLSessionContext engineGetServerSessionContext() {
            return delegate.getServerSessionContext();
        }

        @Override
        protected SSLSessionContext engineGetClientSessionContext() {
            return delegate.getClientSessionContext();
        }
    }
}
