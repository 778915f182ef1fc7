/*
 * Runs a TLS WebSocket server on a dedicated HandlerThread and tracks client sockets by address.
 * startServer creates the thread, its handler and an idle handler on first use, then posts a start
 * task. getWebSocketServerFactory builds the SSL factory from a generated key and certificate and
 * caches it. After a BindException, handleBindError posts a retry task only while running is true;
 * running is volatile so its writes are seen across threads.
 */
package com.motorola.mobiledesktop;

import org.java_websocket.WebSocket;
import android.content.Context;
import android.os.HandlerThread;

import java.net.BindException;
import java.net.InetAddress;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManager;

public final class WsGattServerManager {

    public final ArrayList connections = new ArrayList();
    public final Context appContext;
    public final ChooserWindow bluetoothHelper;
    public String hostName;
    public InetAddress inetAddress;
    public int port = -1;
    public String serverLabel;
    public CertificateInfo keyCertificate;
    /**
     * Set true by startServer; handleBindError posts a retry only while it stays true.
     */
    public volatile boolean running;
    public WsGattServer gattServer;
    public org.java_websocket.server.DefaultSSLWebSocketServerFactory webSocketServerFactory;
    public int state = 0;
    /**
     * Maps an address string to its WebSocket; closeSocket closes the socket and drops its entry.
     */
    public final HashMap sockets = new HashMap();
    public HandlerThread thread;
    public TaggedHandler handler;
    public String serverName;
    public final WsServerTask retryTask = new WsServerTask(this, 1);


    public WsGattServerManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.bluetoothHelper = new ChooserWindow(context);
    }

    /**
     * Returns the cached factory if there is one. Otherwise it builds the factory and caches it
     * only on success, returning null if key material cannot be made or setup throws, so a later
     * call tries again.
     */
    public final org.java_websocket.WebSocketServerFactory getWebSocketServerFactory() {
        if (this.webSocketServerFactory != null) {
            return this.webSocketServerFactory;
        }
        try {
            KeyStore p12 = KeyStore.getInstance("BKS");
            // Starts from an empty in-memory store; nothing is loaded.
            p12.load(null, null);
            String apath = this.appContext.getFilesDir().getAbsolutePath();
            CertificateInfo adata = this.keyCertificate;
            // The key and certificate are generated under the app's files directory and kept for
            // later calls; if generation fails, keyCertificate stays null and the next call
            // retries.
            if (adata == null) {
                try {
                    adata = new CertificateInfo("PhoneWebSockerServer", apath);
                    this.keyCertificate = adata;
                } catch (Exception e) {
                    MotoDesktopLog.debug("WsGattServerManager", "autoGenKeyAndCrt Exception" + e.toString());
                    adata = null;
                }
            }
            if (adata == null) {
                return null;
            }
            // The key entry uses an empty password, which must match the one given to the key
            // manager below.
            p12.setKeyEntry("PhoneWebSockerServer", adata.privateKey, "".toCharArray(), new Certificate[]{adata.certificate});
            
            KeyManagerFactory keyFactory = KeyManagerFactory.getInstance("X509");
            keyFactory.init(p12, "".toCharArray());
            
            SSLContext sslContext = SSLContext.getInstance("TLS", "AndroidOpenSSL");
            // Peer certificates go to LoggingTrustManager; a null random source lets the provider
            // choose its default.
            sslContext.init(keyFactory.getKeyManagers(), new TrustManager[]{new LoggingTrustManager(5)}, null);

            SSLParameters sParams = sslContext.getDefaultSSLParameters();
            sParams.setCipherSuites(Constants2.CIPHER_SUITES);

            this.webSocketServerFactory = new org.java_websocket.server.DefaultSSLWebSocketServerFactory(sslContext);
        } catch (Exception e) {
            e.printStackTrace();
            MotoDesktopLog.debug("WsGattServerManager", "getWebSocketServerFactory, error = " + e);
        }
        // Still null here if the factory could not be built.
        return this.webSocketServerFactory;
    }

    /**
     * May be called repeatedly. The thread and handler are created only on the first call, and
     * each call posts one more start task.
     */
    public final void startServer(String hostName, boolean syncData) {
        this.running = true;
        if (this.thread == null) {
            MotoDesktopLog.debug("WsGattServerManager", "initThread");
            this.thread = new HandlerThread("GattServer");
            this.thread.start();
            this.handler = new TaggedHandler(this, this.thread.getLooper(), 4);
            this.thread.getLooper().getQueue().addIdleHandler(new GattServerIdleHandler(this));
        }
        if (this.handler == null) {
            return;
        }
        this.handler.post(new WsGattServerStartTask(this, syncData, hostName));
    }

    /**
     * For an address with no entry, nothing is closed and the remove has no effect.
     */
    public final void closeSocket(String address) {
        LogFormatter2.logConcat("closeWs:", address,"WsGattServerManager");
        WebSocket conn = (WebSocket) sockets.get(address);
        if (conn != null) {
            conn.close();
        }
        this.sockets.remove(address);
    }

    /**
     * Only a BindException leads to a retry, and only when the handler exists and running is true;
     * the retry is a kind-3 task posted to the server thread.
     */
    public final void handleBindError(Exception x) {
        if (!(x instanceof BindException)) {
            LogFormatter.logException(x, "Not a BindException, skip retry. Exception: ", "WsGattServerManager");
            return;
        }
        if (this.handler == null || !this.running) {
            return;
        }
        this.handler.post(new WsServerTask(this, 3));
    }
}
