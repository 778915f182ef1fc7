/*
 * Drives the dongle upgrade state machine from a started service. The first start that carries an
 * intent builds an HTTPS client that trusts only a certificate shipped in the app's assets. It
 * then hands the dongle's address to DongleUpgradeStateMachine as message 0. The state machine is
 * created in onCreate, before any start command can reach it. The receiver and the started flag
 * are shared by onCreate, onStartCommand and onDestroy: the receiver is registered on create and
 * unregistered on destroy.
 */
package com.motorola.mobiledesktop.dongle;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.motorola.mobiledesktop.DongleUpgradeStateMachine;
import com.motorola.mobiledesktop.EventDispatchReceiver;
import com.motorola.mobiledesktop.HostnameMatcher;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.NetUtils;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.StateHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import okhttp3.OkHttpClient;

public class DongleUpgradeService extends Service {
    public static final int NO_ID = 0;

    /**
     * Registered in onCreate for the upgrade start, upgrade cancel and shutdown actions, and
     * unregistered in onDestroy.
     */
    public final EventDispatchReceiver receiver = new EventDispatchReceiver(this, 14);
    /**
     * Set by the first onStartCommand that carries an intent and cleared in onDestroy; while it is
     * set, further start commands are ignored.
     */
    public boolean started = false;
    public String dongleDir;
    public DongleUpgradeStateMachine upgradeManager;
    /**
     * Built in onStartCommand and null until the first start with an intent.
     */
    public OkHttpClient httpClient;
    public final OkHttpClient defaultClient = new OkHttpClient();

    @Override // android.app.Service
    public final void onCreate() {
        super.onCreate();
        // Directory under the app's private files directory, with a trailing slash so file names
        // can be appended directly; mkdir only has to create this last level because getFilesDir
        // creates its own directory.
        this.dongleDir = getApplicationContext().getFilesDir() + "/dongle/";
        File file = new File(this.dongleDir);
        if (!file.exists()) {
            file.mkdir();
        }
        // Created before any start command arrives, since onStartCommand sends to it and onDestroy
        // reads its stateHandler.
        this.upgradeManager = new DongleUpgradeStateMachine(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.motorola.mobiledesktop.action_dongle_upgrade_start");
        intentFilter.addAction("com.motorola.mobiledesktop.action_dongle_upgrade_cancel");
        intentFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
        ReceiverCompat.registerReceiver(this, this.receiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int i, int i2) {
        // Only the first start with a non-null intent configures the client; repeated starts do
        // nothing but still return the same start mode.
        if (!this.started && intent != null) {
            this.started = true;
            // May be null; then no hostname verifier is set and message 0 carries null.
            String stringExtra = intent.getStringExtra("extra_dongle_upgrade_miracast_ip");
            InputStream inputStream = null;
            try {
                // A missing or unreadable asset leaves inputStream null, so the trust block is
                // skipped and trustManager stays null.
                inputStream = getApplicationContext().getAssets().open("dongle.cer");
            } catch (IOException e) {
                e.printStackTrace();
            }
            ExecutorService executor = NetUtils.sExecutor;
            // Trust only the certificate bundled for the dongle
            X509TrustManager trustManager = null;
            if (inputStream != null) {
                try {
                    CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                    Certificate certificate;
                    try {
                        // The close sits in finally so the asset stream is released even when
                        // parsing throws.
                        certificate = certificateFactory.generateCertificate(inputStream);
                        MotoDesktopLog.debug("NetUtils", "getTrustManager ca=" + ((X509Certificate) certificate).getSubjectDN());
                        MotoDesktopLog.debug("NetUtils", "getTrustManager key=" + ((X509Certificate) certificate).getPublicKey());
                    } finally {
                        inputStream.close();
                    }
                    KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    // Loading with a null stream creates an empty key store, which then holds the
                    // single bundled certificate under the alias "ca".
                    keyStore.load(null, null);
                    keyStore.setCertificateEntry("ca", certificate);
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init(keyStore);
                    TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                    // Exactly one X509TrustManager is expected from the factory; any other result
                    // falls back to null, as does any exception caught below.
                    if (trustManagers.length == 1 && trustManagers[0] instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) trustManagers[0];
                    } else {
                        MotoDesktopLog.debug("NetUtils", "getTrustManager Unexpected default trust managers:" + Arrays.toString(trustManagers));
                        trustManager = null;
                    }
                } catch (CertificateException | IOException | NoSuchAlgorithmException | KeyStoreException e) {
                    e.printStackTrace();
                    trustManager = null;
                }
            }
            SSLSocketFactory socketFactory = NetUtils.createSslSocketFactory(trustManager);
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            // Connects straight to the dongle, bypassing any proxy configured on the device.
            httpClientBuilder.proxy(Proxy.NO_PROXY);
            httpClientBuilder.sslSocketFactory(socketFactory, trustManager);
            if (stringExtra != null) httpClientBuilder.hostnameVerifier(new HostnameMatcher(stringExtra, 0));
            // 120-second connect timeout; read and write timeouts keep OkHttp's defaults.
            httpClientBuilder.connectTimeout(120L, TimeUnit.SECONDS);
            this.httpClient = httpClientBuilder.build();
            // The dongle's web interface is on the https port; the setting "dongle.port" (system
            // property) names another one.
            String port = System.getProperty("dongle.port");
            // Appends the port only when both it and the address are present, e.g. address "host"
            // with port "8443" gives "host:8443"; with no port the address passes unchanged, and a
            // null address stays null.
            this.upgradeManager.sendMessage(0, port == null || stringExtra == null ? stringExtra : stringExtra + ":" + port);
        }
        // 2 is START_NOT_STICKY, so the system does not recreate the service after killing it.
        return 2;
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        // Start-only service: binding yields no interface.
        return null;
    }

    @Override // android.app.Service
    public final void onDestroy() {
        // The broadcast goes out first, then the state handler gets the quit message (what -1 with
        // QUIT_ARG); the quit is skipped when the state machine has no handler.
        DongleUpgradeStateMachine.sendUpgradeInfoBroadcast(this.upgradeManager, 6);
        Handler stateHandler = this.upgradeManager.stateHandler;
        if (stateHandler != null) {
            stateHandler.sendMessage(stateHandler.obtainMessage(-1, StateHandler.QUIT_ARG));
        }
        EventDispatchReceiver eventDispatchReceiver = this.receiver;
        if (eventDispatchReceiver != null) {
            unregisterReceiver(eventDispatchReceiver);
        }
        this.started = false;
        super.onDestroy();
    }
}
