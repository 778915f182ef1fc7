/*
 * Runs one deferred job for the desktop-connectivity layer: a UI title refresh, a file send,
 * starting a TLS WebSocket server, clipboard history writes, and several kinds of
 * connection-failure and socket-close handling. Each instance carries a task type plus four
 * generic slots (target, code, extra, payload), and run() switches on the type to cast those slots
 * to the types that branch expects. Callers build the task with a matching type and argument
 * layout and hand it to an executor or handler. Some branches queue further DispatchTask
 * instances; for example, the type 9 failure path posts a type 14 task that the default branch
 * handles.
 */
package com.motorola.mobiledesktop;

import org.java_websocket.WebSocket;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import api.Api;

import com.google.gson.Gson;
import com.lenovo.messenger.StatusUpdatedReceiver;
import com.motorola.mobiledesktop.connectivity.bean.GattData;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;
import com.motorola.readyforassist.application.GlobalApp;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.connectivity.MotoWebSocketManager$ServerInfo;
import com.motorola.readyforassist.connectivity.MotoWebSocketServer;
import com.motorola.smartconnect.connectivity.services.SCBaseServiceHelper;

import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class DispatchTask implements Runnable {

    /**
     * Integer slot whose meaning depends on taskType: an error code or bit mask for failure tasks,
     * the remaining retry count for type 8, the request code for 7, the service id for 2, the
     * clipboard entry type for 4, the start id for 11, and for type 0 the switch between a plain
     * and a Base64 icon.
     */
    public final int code;

    /**
     * Object the task acts on. run() casts it to the class that the chosen branch expects, so a
     * target that does not match taskType fails with a ClassCastException when the task runs.
     */
    public final Object target;
    /**
     * Selects the branch in run(). Types 12 and 14, and any other value without its own case, fall
     * through to the default branch.
     */
    public final int taskType;
    /**
     * Second untyped argument. Its type depends on the branch, for example a file list for type 1,
     * a callback for type 2 or a WebSocket for type 13.
     */
    public final Object payload;
    /**
     * Third untyped argument. Most failure branches use it for a device id or a reason string, and
     * type 11 uses it for a Context.
     */
    public final Object extra;

    /**
     * Dedicated constructor for the type 8 WebSocket failure task: the client goes in target, the
     * network in payload, the PC address in extra and the retry count in code.
     */
    public DispatchTask(R4WsClient clientEntry, R4Network network, String pcIp, int tryCount) {
        this.taskType = 8;
        this.target = clientEntry;
        this.payload = network;
        this.extra = pcIp;
        this.code = tryCount;
    }

    /**
     * The four generic constructors set the same five fields and differ only in parameter order
     * and static types. Each caller can therefore pass its arguments in a convenient order, and
     * the task type is passed last.
     */
    public DispatchTask(Object target, int code, String extra, Object payload, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.code = code;
        this.extra = extra;
        this.payload = payload;
    }

    public DispatchTask(Object target, Object extra, int code, Object payload, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.extra = extra;
        this.code = code;
        this.payload = payload;
    }

    public DispatchTask(Object target, Object payload, int code, String extra, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
        this.code = code;
        this.extra = extra;
    }

    public DispatchTask(Object target, Object extra, Object payload, int code, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
        this.code = code;
    }

    /**
     * Removes one failed client connection for a device. When the device has no connections left,
     * it clears the device's entry and forwards the failure to the event handler as a type 14
     * task.
     */
    private final void onWsFailure() {
        RemoteConnectionManager wsSender = (RemoteConnectionManager) this.target;
        String deviceId = (String) this.extra;
        List<R4WsClient> findClients = wsSender.findClients(deviceId);
        R4WsClient clientEntry = (R4WsClient) this.payload;
        List<R4WsClient> list = findClients;
        // A null list means no clients are registered for this device, so nothing is released; the
        // code below then treats the device as having no connections.
        if (list != null) {
            clientEntry.release();
            findClients.remove(clientEntry);
        }
        String valueOf = String.valueOf(clientEntry);
        String clientList = String.valueOf(findClients);
        int code = this.code;
        // The error code is logged in binary because its meaning lies in individual bits; for
        // example, 0x100000 is logged as a 1 followed by twenty zeros.
        String binaryCode = Integer.toBinaryString(code);
        HashMap<String, List<R4WsClient>> hashMap = wsSender.clientLists;
        MotoDesktopLog.warnNoDetail("R4WsManager", "handleWsFailure deviceId:" + deviceId + ", r4WsClient:" + valueOf + ", remain clientList:" + clientList + ", errorCode:" + binaryCode + ", keys:" + hashMap.keySet());
        // This runs only when no connection is left: either no list existed or removing this
        // client emptied it.
        if (list == null || list.size() == 0) {
            wsSender.removeClients(deviceId);
            MotoDesktopLog.debug("R4WsManager", "handleWsFailure keys:" + hashMap.keySet());
            DesktopEventHandler callback = (DesktopEventHandler) wsSender.callback;
            if (callback != null) {
                ((WebSocketHub) callback.state).executor.execute(new DispatchTask((Object) callback, (Object) deviceId, code, (Object) "", 14));
            }
            // Peer-to-peer channels are released only when the app is not initialized and no other
            // device is still active.
            if (!GlobalApp.initialized && !wsSender.hasActiveDevice()) {
                P2PChannel.getInstance(wsSender.context).releaseAll();
            }
        }
    }

    /**
     * Handles a failure of a remote client in the service helper. It drops the client's entry from
     * the helper's client map, cleans the helper's recent-message cache for that client, and then
     * always passes the failure on to handleFailure2 with this task's code and reason.
     */
    private final void preHandleFailure2() {
        RemoteClientCallbackAdapter cb = (RemoteClientCallbackAdapter) this.target;
        SCBaseServiceHelper helper = (SCBaseServiceHelper) cb.target;
        Iterator<String> it = helper.clientMap.keySet().iterator();
        RemoteClient remoteClient = (RemoteClient) this.payload;
        String matchedId = "";
        // Only the first key whose encoded id matches the client's device id is taken. The loop
        // stops there, so at most one map entry is removed.
        while (it.hasNext()) {
            String id = it.next();
            DeviceHelper instance = DeviceHelper.getInstance();
            instance.getClass();
            if (DeviceHelper.matchesEncodedId(remoteClient.getDeviceId(), id)) {
                matchedId = id;
                break;
            }
        }
        if (!TextUtils.isEmpty(matchedId)) {
            helper.clientMap.remove(matchedId);
        }
        // The cache is cleaned only when the client has a real device id. The snapshot is a copy,
        // so the per-entry action can change the live cache while the snapshot is being walked.
        if (!TextUtils.isEmpty(remoteClient.getRealDeviceId())) {
            LruCache lruCache = helper.recentMessages;
            Map snapshot = lruCache.snapshot();
            helper.log("preHandleFailure() dumpMsgIdLrucache before clean:" + snapshot);
            snapshot.forEach(new BiConsumerAction(helper, remoteClient, 10));
            helper.log("preHandleFailure() dumpMsgIdLrucache after clean:" + lruCache.snapshot());
        }
        // This call runs whether or not a map entry or cache entry was found, so the helper always
        // sees the failure.
        helper.handleFailure2(remoteClient, this.code, (String) this.extra);
    }

    /**
     * Handles the close of a WebSocket. It reports the disconnect to the connectivity manager,
     * lets the sender clean up the device's client connections on its own executor for at most one
     * second, and tells the listener that the device went away only when no other socket or
     * pending connection remains.
     */
    private final void handleRfaWsClose() {
        boolean lockAcquired;
        WebSocketHub dispatchContext = (WebSocketHub) ((ConfigCallback) this.target).target;
        dispatchContext.getClass();
        StringBuilder message = new StringBuilder("handleRfaWsClose, code=").append(this.code).append(", reason=");
        String string = (String) this.extra;
        ToolHelper.logDebugAppend(message, string, "WebSocketConverter");
        MotoConnectivityManager connectionManager = dispatchContext.connectivityManager;
        WebSocket webSocket = (WebSocket) this.payload;
        // The disconnect report happens before the device lookup, so the manager hears about every
        // closed socket, including ones with no known device id.
        if (connectionManager != null) {
            connectionManager.onWsDisconnected(webSocket, this.code, string);
        }
        ConcurrentHashMap<WebSocket, String> deviceIds = (ConcurrentHashMap) dispatchContext.wsDeviceIds;
        String deviceId = deviceIds.get(webSocket);
        // Sockets with no recorded device id get no cleanup and no status post, and they are not
        // removed from the map.
        if (!TextUtils.isEmpty(deviceId)) {
            if (dispatchContext.listener != null) {
                LogUtil.logFields("handleRfaWsClose, deviceId=", deviceId, ", reason=", string, "WebSocketConverter");
                // With no remote address there is no port to match, so cleanup is skipped and the
                // result counts as false.
                if (webSocket.getRemoteSocketAddress() == null) {
                    lockAcquired = false;
                } else {
                    int port = webSocket.getRemoteSocketAddress().getPort();
                    RemoteConnectionManager wsSender = dispatchContext.wsSender;
                    wsSender.getClass();
                    AtomicBoolean cleanSuc = new AtomicBoolean(false);
                    // The latch lets this thread wait for WsClosedTask on the sender's executor.
                    // If the task does not count down within one second, await returns anyway and
                    // cleanSuc is read as it stands then, usually still false.
                    CountDownLatch latch = new CountDownLatch(1);
                    WsClosedTask task = new WsClosedTask(wsSender, deviceId, port, cleanSuc, latch);
                    wsSender.executor.execute(task);
                    try {
                        latch.await(1L, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        MotoDesktopLog.warnWithThrowable("R4WsManager", "onRfaWsClosed await error", e);
                    }
                    // The name aside, this holds whatever WsClosedTask stored in cleanSuc. The log
                    // line below calls it hasOtherWsClients, and a true value blocks the status
                    // post.
                    lockAcquired = cleanSuc.get();
                }
                // A close caused by a newer socket replacing this one is not reported, so the
                // listener does not see a disconnect for a device that is still connected.
                if ("a new ws is created".equals(string)) {
                    MotoDesktopLog.debug("WebSocketConverter", "Don't notify R4 that the old rfa ws is closed");
                } else {
                    MotoConnectivityManager manager = MotoConnectivityManager.getInstance(dispatchContext.context);
                    WebSocket existingWs = manager.getValidWebSocket(deviceId);
                    // The status is posted only when the manager's current socket for the device
                    // is missing or is this same closed socket, and the cleanup reported false.
                    // Example: if a second valid socket exists for the device, the post is skipped
                    // and only the log line is written.
                    if ((existingWs == null || existingWs == webSocket) && !lockAcquired) {
                        dispatchContext.listener.postStatus(134217728, deviceId, string);
                    } else {
                        MiscUtils.logConcatBool("still has valid rfa ws or pending client connections, hasOtherWsClients: ", "WebSocketConverter", lockAcquired);
                    }
                }
            }
            // The mapping is removed last so that the lookups above can still resolve the device
            // id from this socket.
            deviceIds.remove(webSocket);
        }
    }

    /**
     * Dispatches on taskType. Each case reads the four slots with the casts for its own argument
     * layout and ends with break or return. Types 9, 10 and 13 delegate to the private methods
     * above.
     */
    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                // Type 0: refreshes the floating session window's title bar with the remote device
                // name, the session title and the app icon.
                BaseViewModel2 vm = (BaseViewModel2) this.target;
                // A window that has not been bound yet has no views to update, so the task does
                // nothing.
                if (vm.viewBinding == null) {
                    return;
                }
                if (vm.currentDevice != null) {
                    MotoDesktopLog.debug("BaseViewModel", "updateFloatWindowTitleBar RemoteDeviceName:" + vm.currentDevice.getDeviceName());
                    FloatSessionView titleBar = vm.viewBinding;
                    String remoteName = vm.currentDevice.getDeviceName();
                    TextView titleText = titleBar.maxDeviceNameText;
                    // The device-name text is left unchanged while the view is in its
                    // RDP-over-app-stream mode.
                    if (titleText != null && !titleBar.isRdpOverAppStream) {
                        titleText.setText(remoteName);
                    }
                }
                // When the view model itself is in RDP-over-app-stream mode, the app name and icon
                // are not shown at all.
                if (vm.isRdpOverAppStream) {
                    return;
                }
                FloatSessionView view = vm.viewBinding;
                TextView tv = view.maxAppNameText;
                tv.setVisibility(View.VISIBLE);
                ImageView iv = view.maxTitleIcon;
                iv.setVisibility(View.VISIBLE);
                String deviceName = (String) this.payload;
                tv.setText(deviceName);
                view.sessionTitle = deviceName;
                String base642 = (String) this.extra;
                // With no icon string, the name is still shown and only the icon loads are
                // skipped.
                if (TextUtils.isEmpty(base642)) {
                    break;
                }
                // code 0 means the icon is a plain source, otherwise Base64-encoded bytes
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(view.context);
                // Both icon targets load from the same source; the fallback drawable is shown if
                // Glide cannot load it, for example if decoded bytes are not a valid image.
                Object icon = this.code == 0 ? base642 : Base64.decode(base642, 2);
                requestManager.as(Drawable.class).load(icon).error(R.drawable.ic_floating_desktop).into(view.miniTitleIcon);
                com.bumptech.glide.RequestManager requestManager2 = com.bumptech.glide.Glide.with(view.context);
                Object icon2 = this.code != 0 ? Base64.decode(base642, 2) : base642;
                requestManager2.as(Drawable.class).load(icon2).error(R.drawable.ic_floating_desktop).into(iv);
                break;
            }
            case 1: {
                // Type 1: sends a list of file paths to a remote client through the file-transfer
                // API, with a holder built from the manager and the request code as the completion
                // callback.
                FileShareManager fileShare = (FileShareManager) this.target;
                TurnToTransferServiceHelper tt = TurnToTransferServiceHelper.getInstance(fileShare.context);
                int code2 = this.code;
                GenericHolder callback = new GenericHolder((Object) fileShare, code2, 2);
                tt.getClass();
                RemoteClient client = (RemoteClient) this.extra;
                // Without a target client nothing is sent and the callback is never passed to the
                // API.
                if (client == null) {
                    MotoDesktopLog.warn("TurnToTransferServiceHelper", "sendToRemote client is null");
                    break;
                } else {
                    StringBuffer filePathsBuffer = new StringBuffer();
                    // Builds a JSON-style array by hand. For example, the paths a and b become
                    // ["a","b"]. An empty list leaves the buffer empty, not "[]", because the
                    // bracket steps run only inside the loop. Paths are not escaped.
                    for (int i = 0; i < ((ArrayList) this.payload).size(); ++i) {
                        if (i == 0) {
                            filePathsBuffer.append("[");
                        }
                        filePathsBuffer.append("\"" + ((String) ((ArrayList) this.payload).get(i)) + "\"");
                        if (i == ((ArrayList) this.payload).size() - 1) {
                            filePathsBuffer.append("]");
                        } else {
                            filePathsBuffer.append(",");
                        }
                    }
                    MotoDesktopLog.debug("TurnToTransferServiceHelper", "sendToRemote filePaths=" + filePathsBuffer.toString());
                    String realDeviceId = DeviceHelper.getInstance().getRealDeviceId(client.getDeviceId());
                    // If the real device id cannot be resolved, the transfer uses type 1.
                    // Otherwise the value is the remote's version for service 2.
                    int networkType = realDeviceId != null ? RemoteVersionHelper.versionManager.getServiceVersion(2, realDeviceId) : 1;
                    // The TCP port stored on the helper is looked up from the connectivity manager
                    // for this device just before the call and is passed with the request.
                    tt.port = ConnectivityManager2.getInstance(tt.context).getPort(client.getDeviceId(), "tcp");
                    String filePaths = filePathsBuffer.toString();
                    String cache = tt.context.getCacheDir().toString();
                    String fsDeviceId = Utils.getRealDeviceId(tt.context);
                    String user = client.getUser();
                    TurnToTransferCallback api = new TurnToTransferCallback();
                    // The callback keeps the context through a weak reference, so a pending
                    // transfer does not keep the context alive.
                    api.contextRef = new WeakReference<>(tt.context);
                    api.client = client;
                    api.task = callback;
                    Api.fileTransfer_SendFilesJsonAsync(filePaths, cache, fsDeviceId, user, api, networkType, "", tt.port);
                    break;
                }
            }
            case 2: {
                // Type 2: returns a secure WebSocket server for a service and device pair, reusing
                // a cached one while it is still valid or creating, starting and caching a new
                // one.
                MotoWebSocketManager manager = (MotoWebSocketManager) this.target;
                manager.getClass();
                int code3 = this.code;
                String deviceId = (String) this.extra;
                // Servers are cached per service id and device. For example, service 5 on device
                // abc uses the key "5-abc".
                String key = code3 + "-" + deviceId;
                ConcurrentHashMap<String, MotoWebSocketManager$ServerInfo> concurrentHashMap = manager.serverInfos;
                MotoWebSocketManager$ServerInfo serverInfo = concurrentHashMap.get(key);
                Handler handler = manager.handler;
                ServerInfoCallback callback2 = (ServerInfoCallback) this.payload;
                if (serverInfo != null && serverInfo.isValid()) {
                    MotoDesktopLog.debug("MotoWebSocketManager", "return the cached server, " + serverInfo);
                    // Reusing a server pushes its delayed message 3 back by another 100000 ms (100
                    // s), keyed by the server token. Removing the old message first keeps only one
                    // pending message for that token.
                    handler.removeMessages(3, serverInfo.token);
                    handler.sendMessageDelayed(handler.obtainMessage(3, serverInfo.token), 100000L);
                    callback2.onServerInfo(serverInfo);
                    break;
                } else {
                    // The random ten-character id names the certificate, the key-store alias, the
                    // entry in the servers map and the key of the delayed message.
                    String daemonId = CommonUtils.randomAlphanumeric(10);
                    CertificateInfo certificate = null;
                    try {
                        MotoDesktopLog.debug("MotoWebSocketManager", "autoGenKeyAndCrt start");
                        certificate = new CertificateInfo(daemonId, manager.context.getFilesDir().getAbsolutePath());
                        MotoDesktopLog.debug("MotoWebSocketManager", "autoGenKeyAndCrt end");
                    } catch (Exception ex) {
                        MotoDesktopLog.debug("MotoWebSocketManager", "autoGenKeyAndCrt Exception" + ex.toString());
                    }
                    // If certificate generation threw, the callback gets null and no server is
                    // created.
                    if (certificate != null) {
                        String fingerprintHex = CertificateInfo.fingerprint;
                        char[] hexDigits = DisplayUtils.HEX_DIGITS;
                        byte[] fingerprintBytes;
                        if (fingerprintHex != null && !fingerprintHex.equals("")) {
                            // Parse the hex fingerprint into bytes
                            String fingerprint = fingerprintHex.trim().toUpperCase();
                            fingerprintBytes = new byte[fingerprint.length() / 2];
                            char[] fingerprintArray = fingerprint.toCharArray();
                            for (int i2 = 0; i2 < fingerprintBytes.length; i2++) {
                                // Each pair of hex characters becomes one byte, high nibble first.
                                // For example, "A3" gives (10 << 4) | 3 = 0xA3, which is -93 as a
                                // signed byte.
                                fingerprintBytes[i2] = (byte) ((((byte) "0123456789ABCDEF".indexOf(fingerprintArray[i2 * 2])) << 4) | ((byte) "0123456789ABCDEF".indexOf(fingerprintArray[(i2 * 2) + 1])));
                            }
                        } else {
                            // A null or empty fingerprint gives null bytes, and the Base64 helper
                            // receives that null as it is.
                            fingerprintBytes = null;
                        }
                        String fingerprintBase64 = BleBroadcastHelper.toBase64(fingerprintBytes);
                        // Look for a free port in 40000..59999, giving up after 30 attempts
                        int port;
                        int attempts = 0;
                        while (true) {
                            if (attempts >= 30) {
                                // After 30 failed probes the last random port is used without
                                // being probed. nextInt(20000) + 40000 always lies between 40000
                                // and 59999.
                                port = new Random().nextInt(20000) + 40000;
                                break;
                            }
                            try {
                                port = 40000 + new Random().nextInt(20000);
                                // Binding and at once closing a ServerSocket tests that the port
                                // is free at that moment. The port can still be taken again before
                                // the WebSocket server binds it.
                                new ServerSocket(port).close();
                                break;
                            } catch (Exception ex2) {
                                MotoDesktopLog.debug("MotoWebSocketManager", "getFreePort: error = " + ex2);
                                attempts++;
                            }
                        }
                        InetSocketAddress inetSocketAddress = new InetSocketAddress(port);
                        MotoWebSocketServer wsServer = new MotoWebSocketServer(manager, daemonId, inetSocketAddress, certificate);
                        // Address reuse lets the server bind a port whose previous socket is still
                        // in the TIME_WAIT state.
                        wsServer.setReuseAddr(true);
                        org.java_websocket.server.DefaultSSLWebSocketServerFactory factory = null;
                        try {
                            KeyStore keyStore = KeyStore.getInstance("BKS");
                            keyStore.load(null, null);
                            // An in-memory key store holds the generated private key and
                            // certificate under the daemon id with an empty password. The key
                            // manager factory below is initialised with that same empty password,
                            // so the two must match.
                            keyStore.setKeyEntry(daemonId, certificate.privateKey, "".toCharArray(), new Certificate[]{certificate.certificate});
                            KeyManagerFactory kmfactory = KeyManagerFactory.getInstance("X509");
                            kmfactory.init(keyStore, "".toCharArray());
                            SSLContext sslcontext = SSLContext.getInstance("TLS", "AndroidOpenSSL");
                            KeyManager[] keyManagers = kmfactory.getKeyManagers();
                            // Client certificates are checked by this trust manager instead of the
                            // platform default.
                            TrustManager[] trustManagers = new TrustManager[]{new LoggingTrustManager(2)};
                            sslcontext.init(keyManagers, trustManagers, null);
                            sslcontext.getDefaultSSLParameters().setCipherSuites(Constants2.CIPHER_SUITES);
                            factory = new org.java_websocket.server.DefaultSSLWebSocketServerFactory(sslcontext);
                        } catch (Exception ex) {
                            // If any TLS step fails, factory stays null and that null is still
                            // passed to setWebSocketFactory below.
                            MotoDesktopLog.debug("MotoWebSocketManager", "getWebSocketServerFactory, error = " + ex);
                        }
                        // The server's previous factory is closed before it is replaced
                        // (setWebSocketFactory closes it).
                        wsServer.setWebSocketFactory(factory);
                        try {
                            // A lost-connection timeout of 30 seconds is set before start. A start
                            // failure is only logged, and the server info below is still cached
                            // and returned.
                            wsServer.setConnectionLostTimeout(30);
                            wsServer.start();
                        } catch (Exception ex) {
                            MotoDesktopLog.warn("MotoWebSocketManager", "start wsServer error = " + ex);
                        }
                        // The elapsed-realtime timestamp stored with the info is taken from the
                        // monotonic clock, so changes to the wall clock do not affect it.
                        MotoWebSocketManager$ServerInfo newServerInfo = new MotoWebSocketManager$ServerInfo(manager, code3, deviceId, port, daemonId, fingerprintBase64, SystemClock.elapsedRealtime());
                        manager.servers.put(daemonId, wsServer);
                        concurrentHashMap.put(key, newServerInfo);
                        wsServer.mServiceId = code3;
                        wsServer.mDeviceId = deviceId;
                        // A new server schedules message 3 with its daemon id after 100000 ms. A
                        // cache hit above reschedules the message keyed by the cached info's
                        // token.
                        handler.sendMessageDelayed(handler.obtainMessage(3, daemonId), 100000L);
                        callback2.onServerInfo(newServerInfo);
                        MotoDesktopLog.debug("MotoWebSocketManager", "new server: " + newServerInfo);
                        break;
                    } else {
                        MotoDesktopLog.warn("MotoWebSocketManager", "return null server as no certificate.");
                        callback2.onServerInfo(null);
                        break;
                    }
                }
            }
            case 3: {
                // Type 3: logs a pairing failure and passes it on only when the helper still
                // tracks a client with this device id and the failing client uses service 19. Any
                // other case is only logged.
                PairServiceHelper pairServiceHelper = (PairServiceHelper) this.target;
                pairServiceHelper.getClass();
                RemoteClient client2 = pairServiceHelper.findClient(((RemoteClient) this.payload).getDeviceId());
                int code4 = this.code;
                String reason = (String) this.extra;
                MotoDesktopLog.warn("PairServiceHelper", "handleFailure - code:" + code4 + ", reason:" + reason + "\n, connectingClient:" + client2 + "\n, client:" + ((RemoteClient) this.payload));
                if (client2 != null && 19 == ((RemoteClient) this.payload).getServiceId()) {
                    pairServiceHelper.handleFailure((RemoteClient) this.payload, code4, reason);
                    break;
                }
                break;
            }
            case 4: {
                // Type 4: adds a clipboard entry to history, stores it in the database and reloads
                // the list.
                ClipboardHistoryManager clipboard = (ClipboardHistoryManager) this.target;
                clipboard.getClass();
                int type = this.code;
                String text = (String) this.extra;
                MotoDesktopLog.debug("R4ClipboardManager", "recordClipboardHistory type:" + type + ", content:" + Utils.maskString(text));
                ClipRecord clipRecord = null;
                for (ClipRecord record2 : clipboard.records) {
                    // A record with id 0 and the same type and content is reused instead of
                    // creating a duplicate. Only the first such record is taken.
                    if (record2.id == 0 && record2.type == type && text.equals(record2.content)) {
                        clipRecord = record2;
                        MotoDesktopLog.debug("R4ClipboardManager", "recordClipboardHistory find temp record:" + clipRecord);
                        break;
                    }
                }
                DatabaseManager db = DatabaseManager.getInstance(clipboard.context);
                if (clipRecord == null) {
                    clipRecord = new ClipRecord();
                    clipRecord.type = type;
                    clipRecord.content = text;
                    clipRecord.time = System.currentTimeMillis();
                    List<ClipRecord> list = clipboard.records;
                    // History is capped at 20 entries. When the list already holds exactly 20, the
                    // entry at index 19 is removed from memory and from the database before the
                    // new one is stored.
                    if (list != null && list.size() == 20) {
                        ClipRecord record = clipboard.records.get(19);
                        clipboard.removeRecord(record);
                        db.deleteById(record.id);
                    }
                }
                // The source device id is set on reused records too, so a reused entry takes the
                // id of the latest sender.
                clipRecord.realDeviceId = (String) this.payload;
                try {
                    DownstreamConfig dao = ((AppDatabase) db.database).getClipboardHistoryDao();
                    AppInfoCallable insertTask = new AppInfoCallable(dao, clipRecord, 2);
                    // The insert runs as a blocking Room call on this thread. A failure is only
                    // logged, and the list is still reloaded.
                    RoomQueryHelper.performBlocking((AppDatabase_Impl) dao.channels, false, true, insertTask);
                } catch (Exception e) {
                    MotoDesktopLog.warnWithThrowable("DBManager", "insert ClipboardRecord error!", e);
                }
                // The list is replaced with what the database returns, so in-memory records take
                // their stored ids and order from the database.
                clipboard.records = db.loadRecords();
                clipboard.dispatchPending();
                break;
            }
            case 5: {
                // Type 5: forwards a failure to a listener. A null listener is skipped without
                // error.
                ServiceListener callback = (ServiceListener) this.target;
                if (callback != null) {
                    callback.onFailure((RemoteClient) this.payload, this.code, (String) this.extra);
                    break;
                }
                break;
            }
            case 6: {
                // Type 6: handles a failed connection for a device. The first registered client
                // for the same device is released, removed and reported, and then the power-saving
                // receiver is unregistered.
                ConnectivityManager2 connectivity = (ConnectivityManager2) this.target;
                connectivity.getClass();
                String deviceId2 = (String) this.extra;
                ArrayList<R4Client> clientList = connectivity.r4Clients;
                int size2 = clientList.size();
                int code5 = this.code;
                String reason2 = (String) this.payload;
                MotoDesktopLog.debug("R4ConnectivityManager", "handleWsFailure deviceId:" + deviceId2 + ", mR4ClientList size:" + size2 + ", errorCode:" + code5 + ", reason:" + reason2);
                // Removing an element from the list in a for-each loop is followed at once by the
                // break at the end of the body, so iteration never continues after a change. Only
                // the first matching client is handled.
                for (R4Client r4Client : clientList) {
                    if (!connectivity.deviceHelper.isSameDevice(r4Client.deviceId, deviceId2)) {
                        continue;
                    }
                    MotoDesktopLog.debug("R4ConnectivityManager", "handleWsFailure find r4Client:" + r4Client);
                    Context context = connectivity.context;
                    // A client that was connected is treated as a disconnect: release, removal,
                    // listener notification and, at the end, the disconnect record in the device
                    // store.
                    if (r4Client.isConnected()) {
                        r4Client.release();
                        clientList.remove(r4Client);
                        connectivity.notifyAllFailure(r4Client, code5, reason2);
                        MotoDesktopLog.debug("R4ConnectivityManager", "checkinDisConn r4Client:" + r4Client);
                        // The disconnect analytics event and the notification below happen only
                        // when no other client for the same device remains.
                        if (!connectivity.hasOtherClients(r4Client.toRemoteClient())) {
                            Analytics2.getInstance(context).logEvent("dis_conn");
                            boolean initialized = GlobalApp.initialized;
                            MotoDesktopLog.info("R4ConnectivityManager", "checkinDisConn background:" + !initialized);
                            // The notification is shown only when the app is not initialized,
                            // battery optimisation is not being ignored, and the lite feature flag
                            // is set.
                            if (!initialized && !Utils.isIgnoringBatteryOptimizations2(context) && FeatureFlags.isLite) {
                                ConnectNotificationManager notifications = ConnectNotificationManager.getInstance(context);
                                notifications.getClass();
                                MotoDesktopLog.debug("ConnectNotificationManager", "notifyLiteBgDisconnNotification");
                                Context context2 = notifications.context;
                                String string = context2.getString(R.string.ntf_battery_usage_disconn);
                                Intent intent = new Intent("com.motorola.smartconnect.ACTION_LAUNCH_FROM_NTF");
                                // The same number 9997 is used for the intent extra, the
                                // PendingIntent request code and the notification id, so repeated
                                // posts replace one notification.
                                intent.putExtra("ntf_id", 9997);
                                PendingIntent activity = PendingIntent.getActivity(context2, 9997, intent, 201326592);
                                String string2 = context2.getString(R.string.enable_in_settings);
                                NotificationAction action = new NotificationAction(0, string2, activity);
                                NotificationChannelHelper.createOngoingActivityChannel(context2);
                                NotificationBuilder notificationBuilder = new NotificationBuilder(context2, "OngoingActivity");
                                notificationBuilder.notification.icon = R.drawable.ic_sc1_black;
                                notificationBuilder.contentTitle = NotificationBuilder.limitLength(context2.getString(R.string.app_name));
                                notificationBuilder.contentText = NotificationBuilder.limitLength(string);
                                notificationBuilder.contentIntent = activity;
                                notificationBuilder.addAction(action);
                                notificationBuilder.setFlag(16, true);
                                notificationBuilder.setFlag(8, true);
                                notificationBuilder.groupKey = "ongoing_activity_group";
                                notifications.notificationManager.notify(9997, notificationBuilder.build2());
                            }
                        }
                        RemoteClient client3 = r4Client.toRemoteClient();
                        connectivity.deviceDao.disconnect(client3);
                    } else if (r4Client.isFailed()) {
                        r4Client.release();
                        String gattDeviceId = Utils.getNonceDeviceId(context);
                        GattData data = new GattData<>(1, gattDeviceId, 2, 0);
                        data.setWsPort(r4Client.wsPort);
                        int failureType;
                        // Because the checks run in order, a code with several bits set takes the
                        // first branch. For example, 0x300000 has both 0x100000 and 0x200000 set
                        // and gives error 73 with failure type 11.
                        if ((0x100000 & code5) != 0) {
                            data.setErrorCode(73);
                            // Toasts are shown only for clients started by the user or using
                            // service 8, and only when showing a toast is allowed.
                            if ((r4Client.activeTrigger || r4Client.serviceId == 8) && Utils.canShowToast(context)) {
                                ToastHelper.makeText(context, 1, context.getText(R.string.cb_failed_not_found)).show();
                            }
                            failureType = 11;
                        } else if ((0x200000 & code5) != 0) {
                            data.setErrorCode(74);
                            if ((r4Client.activeTrigger || r4Client.serviceId == 8) && Utils.canShowToast(context)) {
                                ToastHelper.makeText(context, 1, context.getText(R.string.cb_failed_region)).show();
                            }
                            failureType = 12;
                        } else if ((0x400000 & code5) != 0) {
                            data.setErrorCode(75);
                            if ((r4Client.activeTrigger || r4Client.serviceId == 8) && Utils.canShowToast(context)) {
                                ToastHelper.makeText(context, 1, context.getText(R.string.cb_failed_cellular_disable)).show();
                            }
                            failureType = 13;
                        } else if ((0x800000 & code5) == 0 && (0x80000 & code5) == 0) {
                            // Airplane mode is checked before any bit test in this group, so it
                            // overrides bits such as 0x10000.
                            if (NetUtils.isAirplaneModeOn(context)) {
                                data.setErrorCode(66);
                                failureType = 15;
                            } else if ((0x10000 & code5) != 0) {
                                if (!NetUtils.isDeviceModeActive()) {
                                    data.setErrorCode(77);
                                    failureType = 3;
                                } else {
                                    data.setErrorCode(80);
                                    failureType = 4;
                                }
                            } else if ((0x20000 & code5) != 0) {
                                data.setErrorCode(68);
                                failureType = 5;
                            } else if ((code5 & 0x100) == 0) {
                                if ((code5 & 0x200) != 0) {
                                    data.setErrorCode(69);
                                    failureType = 9;
                                } else if ((code5 & 0x400) != 0) {
                                    data.setErrorCode(72);
                                    failureType = 17;
                                } else if ((code5 & 0x2000) != 0) {
                                    data.setErrorCode(78);
                                    failureType = 10;
                                } else if ((0x1000000 & code5) == 0 && code5 != 4096) {
                                    MotoDesktopLog.info("R4ConnectivityManager", "send ws setup failure gatt data");
                                    data.setErrorCode(17);
                                    failureType = 14;
                                } else {
                                    data.setErrorCode(65);
                                    failureType = 16;
                                }
                            } else if (!NetUtils.isDeviceModeActive()) {
                                if (!CommonUtils.isWifiEnabled(context)) {
                                    data.setErrorCode(70);
                                    failureType = 7;
                                } else {
                                    data.setErrorCode(67);
                                    failureType = 18;
                                }
                            } else {
                                data.setErrorCode(80);
                                failureType = 4;
                            }
                        } else {
                            data.setErrorCode(76);
                            if ((r4Client.activeTrigger || r4Client.serviceId == 8) && Utils.canShowToast(context)) {
                                ToastHelper.makeText(context, 1, context.getText(R.string.cb_failed_other)).show();
                            }
                            failureType = 14;
                        }
                        // && binds tighter than ||. A manual client always records the failure,
                        // while service 19 (auto-connect) records it only once its device has
                        // joined the wait-for-checkin-failure set (one-shot).
                        if (r4Client.activeTrigger || r4Client.serviceId == 19 && connectivity.isWaitForCheckinConnFailed(r4Client.toRemoteClient().getRealDeviceId())) {
                            connectivity.logCheckinConnResult(r4Client, code5, failureType);
                            MotoDesktopLog.debug("R4ConnectivityManager", "checkinRecFa r4Client:" + r4Client);
                            if (!connectivity.hasOtherClients(r4Client.toRemoteClient())) {
                                Analytics2.getInstance(context).logEvent("rec_fa");
                            }
                        }
                        // The client is removed and listeners are notified before the GATT message
                        // is built and sent, whether or not the failure was logged.
                        clientList.remove(r4Client);
                        connectivity.notifyAllFailure(r4Client, code5, reason2);
                        // The failure is sent to the remote as JSON built from the GATT data with
                        // its error code and WebSocket port.
                        String gattDataJson = new Gson().toJson(data);
                        connectivity.sendGatt(r4Client.toRemoteClient(), gattDataJson, true);
                    } else if (r4Client.state == 5) {
                        r4Client.release();
                        clientList.remove(r4Client);
                    }
                    break;
                }
                // Reached after the loop ends, with or without a match, so the receiver is
                // unregistered on every type 6 task.
                connectivity.unregisterWfdPowerSavingReceiver();
                break;
            }
            case 7: {
                // Type 7: copies the remote client's id, name, failure listener and request code
                // onto the WebSocket client and then requests its networks.
                R4WsClient wsClient = (R4WsClient) this.target;
                RemoteClient remoteClient = (RemoteClient) this.extra;
                MotoDesktopLog.info("R4WsClient", "createWebSocket client:" + remoteClient);
                // The version and file-service device id getters are called but their results are
                // not used.
                remoteClient.getVer();
                wsClient.deviceId = remoteClient.getDeviceId();
                wsClient.deviceName = remoteClient.getDeviceName();
                remoteClient.getFsDeviceId();
                wsClient.wsFailureListener = (UnusedHolder2) this.payload;
                wsClient.requestCode = this.code;
                // The wait loop is used only when the core is not marked ready. If the network
                // manager never reports ready within about 2 s, the network request is not made
                // here.
                if (!FeatureFlags.coreReady) {
                    // Wait up to 10 x 200ms for the core before connecting
                    int j = 10;
                    while (true) {
                        int remaining = j - 1;
                        if (j <= 0) {
                            break;
                        }
                        if (wsClient.networkManager.initialState) {
                            MotoDesktopLog.debug("R4WsClient", "Core is ready");
                            wsClient.requestR4Network(remoteClient);
                            break;
                        }
                        MotoDesktopLog.warnNoDetail("R4WsClient", "Core is not ready, wait 200ms");
                        try {
                            Thread.sleep(200);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        j = remaining;
                    }
                } else {
                    wsClient.requestR4Network(remoteClient);
                }
                Map<Integer, List<ClientInfo>> map = wsClient.wsMap;
                MotoDesktopLog.info("R4WsClient", "createWebSocket mWsMap:" + map);
                // An empty socket map after the request means no network produced a socket. Flag
                // 0x1000000 is set; in type 6 that bit maps to error 65.
                if (map.isEmpty()) {
                    wsClient.statusFlags |= 0x1000000;
                    wsClient.notifyWsFailure();
                    break;
                }
                break;
            }
            case 8: {
                // Type 8: handles a WebSocket failure on one network and PC address. Status 0
                // retries or fails the attempt, and status 1 releases the network of a socket that
                // was already open.
                R4WsClient wsClient = (R4WsClient) this.target;
                R4Network network = (R4Network) this.payload;
                String pcIp = (String) this.extra;
                int tryCnt = this.code;
                MotoDesktopLog.warnNoDetail("R4WsClient", "handleWsFailure mStatus:" + wsClient.status + ", r4Network:" + network);
                int status = wsClient.status;
                if (status == 0) {
                    // Finds the entry for this PC address among the sockets of this network type.
                    // A missing list or no matching address leaves the entry null.
                    Object obj = wsClient.wsMap.get(network.type);
                    List<ClientInfo> wsList = (List) obj;
                    ClientInfo webSocket2 = null;
                    if (obj != null) {
                        Iterator<ClientInfo> wsIterator = wsList.iterator();
                        while (true) {
                            if (wsIterator.hasNext()) {
                                ClientInfo next = wsIterator.next();
                                String connKey = next.pcIp;
                                if (pcIp.equals(connKey)) {
                                    webSocket2 = next;
                                    MotoDesktopLog.debug("R4WsClient", "handleWsFailure the opened ws become failure");
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    if (webSocket2 != null) {
                        // Under the entry's lock only one reference is cleared, the plain socket
                        // first. The RFA socket is cleared only when the plain one is already
                        // null.
                        synchronized (webSocket2) {
                            if (webSocket2.webSocket != null) {
                                webSocket2.webSocket = null;
                            } else if (webSocket2.rfaSocket != null) {
                                webSocket2.rfaSocket = null;
                            }
                        }
                        // A socket that was already open and then failed is reported at once,
                        // without a retry.
                        wsClient.handleCreatingWsFailure(network, pcIp);
                    } else {
                        int networkType = network.type;
                        // USB and Wi-Fi Direct attempts (types 2 and 3) with retries left try
                        // again with one fewer. For example, tryCnt 3 retries with 2. Wi-Fi (type
                        // 1) retries only through the hotspot check below.
                        if ((networkType != 2 && networkType != 3) || tryCnt <= 0) {
                            if (networkType == 1 && tryCnt > 0) {
                                RemoteClient hotspotClient = HotspotServiceHelper.getInstance(wsClient.context).remoteClient;
                                if (hotspotClient != null && DeviceHelper.getInstance().isSameDevice(hotspotClient.getDeviceId(), wsClient.deviceId)) {
                                    // A snapshot of the current tethering network is copied under
                                    // the manager's lock, so the checks below read a consistent
                                    // type and client list.
                                    com.motorola.mobiledesktop.manager.TetheringManager.TetheringStateMachine tc = (com.motorola.mobiledesktop.manager.TetheringManager.TetheringStateMachine) ProtoAnnotationLoader.getInstance(wsClient.context).primaryHandler;
                                    com.motorola.mobiledesktop.manager.TetheringManager.TetheringNetwork tetherState = null;
                                    synchronized (tc.getOuterManager().lock) {
                                        com.motorola.mobiledesktop.manager.TetheringManager.TetheringNetwork current = tc.tetheringNetwork;
                                        if (current != null) {
                                            ArrayList cachedTetherList = current.clientIps;
                                            int tetherType = current.type;
                                            String sessionId = current.phoneIp;
                                            tetherState = new com.motorola.mobiledesktop.manager.TetheringManager.TetheringNetwork(tetherType, sessionId, cachedTetherList);
                                        }
                                    }
                                    // The machine marks the hotspot with type 2; network type 1 is
                                    // Wi-Fi, the only type that reaches here.
                                    if (tetherState != null && tetherState.type == 2 && tetherState.clientIps.contains(pcIp)) {
                                        // Hotspot retries are capped at two. For example, tryCnt 5
                                        // gives min(5, 2) - 1 = 1 for the next attempt.
                                        int remainTryCnt = Math.min(tryCnt, 2);
                                        MotoDesktopLog.debug("R4WsClient", "handleWsFailure hotspot remain try cnt:" + remainTryCnt);
                                        wsClient.createWebSocket(network, pcIp, remainTryCnt - 1);
                                        break;
                                    }
                                }
                                // Reached when the hotspot belongs to another device or its list
                                // does not include this PC address, so the failure is reported
                                // without a retry.
                                wsClient.handleCreatingWsFailure(network, pcIp);
                            } else {
                                wsClient.handleCreatingWsFailure(network, pcIp);
                            }
                        } else {
                            MotoDesktopLog.debug("R4WsClient", "handleWsFailure remain try cnt:" + tryCnt);
                            wsClient.createWebSocket(network, pcIp, tryCnt - 1);
                        }
                    }
                } else if (status == 1) {
                    MotoDesktopLog.info("R4WsClient", "handleAvailableWsClosed r4Network:" + network + ", pcIp:" + pcIp);
                    // Status 1 path: an open socket closed, so its network is released and the
                    // network's entry leaves the map.
                    LinkedHashMap<Integer, List<ClientInfo>> wsMap = wsClient.wsMap;
                    Object obj2 = wsMap.get(network.type);
                    List<ClientInfo> wsList2 = (List) obj2;
                    ClientInfo webSocket3 = null;
                    if (obj2 != null) {
                        Iterator<ClientInfo> wsIterator2 = wsList2.iterator();
                        while (true) {
                            if (wsIterator2.hasNext()) {
                                ClientInfo next2 = wsIterator2.next();
                                String connKey2 = next2.pcIp;
                                if (pcIp.equals(connKey2)) {
                                    webSocket3 = next2;
                                    MotoDesktopLog.debug("R4WsClient", "handleAvailableWsClosed the opened ws is closed");
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    if (webSocket3 != null) {
                        synchronized (webSocket3) {
                            if (webSocket3.webSocket != null) {
                                webSocket3.webSocket = null;
                            } else if (webSocket3.rfaSocket != null) {
                                webSocket3.rfaSocket = null;
                            }
                        }
                    }
                    int networkType = network.type;
                    RdpNetworkManager rdpService = wsClient.networkManager;
                    if (networkType == 2) {
                        rdpService.releaseUsbNetwork();
                        wsMap.remove(Integer.valueOf(network.type));
                    } else if (networkType == 3) {
                        rdpService.releaseWfdNetwork(wsClient.wsPort, wsClient.wifiDirectIp, wsClient.peerIp);
                        wsMap.remove(Integer.valueOf(network.type));
                    } else if (networkType == 1) {
                        MotoDesktopLog.debug("R4WsClient", "handleAvailableWsClosed pcIpList:" + network.pcIpList + ", removeIp:" + pcIp);
                        // Wi-Fi can have several PC addresses. Only this address is dropped, and
                        // the Wi-Fi state is reset and the entry removed only once the last
                        // address is gone.
                        network.pcIpList.remove(pcIp);
                        if (network.pcIpList.isEmpty()) {
                            rdpService.resetWifiState();
                            wsMap.remove(Integer.valueOf(network.type));
                        }
                    } else if (networkType == 7) {
                        AccNetStateMachine accNetStateMachine = rdpService.usbHelper;
                        accNetStateMachine.logMessage("releaseNetwork");
                        // For network type 7 the USB accessory state machine is sent message 4
                        // after a "releaseNetwork" log line.
                        accNetStateMachine.sendMessage(4);
                        wsMap.remove(Integer.valueOf(network.type));
                    } else if (networkType == 8 || networkType == 9) {
                        ToolHelper.logDebugAppend(new StringBuilder("handleAvailableWsClosed p2p_Disconnect:"), wsClient.p2pDeviceId, "R4WsClient");
                        // The peer-to-peer link is disconnected only if a peer device id is set.
                        // Clearing it afterwards keeps a later close from disconnecting it again.
                        if (!TextUtils.isEmpty(wsClient.p2pDeviceId)) {
                            P2PChannel.getInstance(wsClient.context).p2pDisconnect(wsClient.wsPort, wsClient.p2pDeviceId);
                            wsClient.p2pDeviceId = null;
                        }
                        wsMap.remove(Integer.valueOf(network.type));
                    } else {
                        DebugLog.appendAndLog(new StringBuilder("handleAvailableWsClosed else:"), network.type, "R4WsClient");
                        wsMap.remove(Integer.valueOf(network.type));
                    }
                    MotoDesktopLog.debug("R4WsClient", "handleAvailableWsClosed:" + wsMap);
                    // With no networks left, flag 0x8000000 is set and the client-wide failure is
                    // reported.
                    if (wsMap.isEmpty()) {
                        wsClient.statusFlags |= 0x8000000;
                        wsClient.notifyWsFailure();
                        break;
                    }
                }
                break;
            }
            case 9:
                onWsFailure();
                break;
            case 10:
                preHandleFailure2();
                break;
            case 11: {
                StatusUpdatedReceiver statusUpdReceiver = (StatusUpdatedReceiver) this.target;
                Context context5 = (Context) this.extra;
                Intent intent2 = (Intent) this.payload;
                int startId = this.code;
                // Type 11: hands the status-update intent and its start id to the receiver's
                // static handler.
                StatusUpdatedReceiver.handleStatusUpdate(statusUpdReceiver, context5, intent2, startId);
                break;
            }
            case 13:
                handleRfaWsClose();
                break;
            default: {
                // Default branch, reached by types 12, 14 and any other unlisted type: posts a
                // WebSocket failure to the listener and closes out the device's socket.
                WebSocketHub converter = (WebSocketHub) ((DesktopEventHandler) this.target).state;
                converter.getClass();
                StringBuilder message2 = new StringBuilder("handleR4WsFailure: errorCode=").append(this.code);
                StringBuilder message3 = message2.append(", reason=");
                String reason3 = (String) this.payload;
                ToolHelper.logDebugAppend(message3, reason3, "WebSocketConverter");
                if (converter.listener != null) {
                    ObjectHolder statusReporter = converter.listener;
                    // The listener gets the raw code with the device id from extra and the reason
                    // from payload.
                    statusReporter.postStatus(this.code, (String) this.extra, reason3);
                }
                if (converter.connectivityManager != null) {
                    ConcurrentHashMap<String, WebSocket> socketMap = (ConcurrentHashMap) converter.r4Sockets;
                    WebSocket ws = socketMap.get((String) this.extra);
                    // If there is no exact key match, the first key that refers to the same device
                    // is used and removed from the map.
                    if (ws == null) {
                        Iterator<String> keyIterator = socketMap.keySet().iterator();
                        while (true) {
                            if (keyIterator.hasNext()) {
                                String key2 = keyIterator.next();
                                if (DeviceHelper.getInstance().isSameDevice(key2, (String) this.extra)) {
                                    ws = socketMap.get(key2);
                                    socketMap.remove(key2);
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    // When no socket is found, only the status post above happens. Otherwise the
                    // disconnect is reported and the socket is removed from both maps.
                    if (ws != null) {
                        MotoConnectivityManager connectivityManager = converter.connectivityManager;
                        connectivityManager.onWsDisconnected(ws, this.code, reason3);
                        socketMap.remove((String) this.extra);
                        ((ConcurrentHashMap) converter.socketConnections).remove(ws);
                        break;
                    }
                }
                break;
            }
        }
    }
}
