package com.motorola.mobiledesktop.connectivity.ws;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.Base64Util;
import com.motorola.mobiledesktop.BleConnectionRegistry;
import com.motorola.mobiledesktop.CfbParameters;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.DataFrame;
import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.DesktopEventHandler;
import org.java_websocket.WebSocket;
import com.motorola.mobiledesktop.DisplayMarker;
import com.motorola.mobiledesktop.DnsResolver;
import com.motorola.mobiledesktop.ErrorCodeException;
import com.motorola.mobiledesktop.FileSyncTask;
import com.motorola.mobiledesktop.HandshakeResult;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.NetUtils;
import com.motorola.mobiledesktop.ObjectHolder;
import com.motorola.mobiledesktop.PacketRecord;
import com.motorola.mobiledesktop.R4ClientTask;
import com.motorola.mobiledesktop.R4Network;
import com.motorola.mobiledesktop.R4WsClient;
import com.motorola.mobiledesktop.R4WsTask;
import com.motorola.mobiledesktop.RemoteConnectionManager;
import com.motorola.mobiledesktop.SubProtocol;
import com.motorola.mobiledesktop.TaskDispatcher;
import com.motorola.mobiledesktop.TaskRunnable7;
import com.motorola.mobiledesktop.TaskRunner;
import com.motorola.mobiledesktop.ClientInfo;
import com.motorola.mobiledesktop.WebSocketDraft;
import com.motorola.mobiledesktop.WebSocketExtension;
import com.motorola.mobiledesktop.WebSocketHub;
import com.motorola.mobiledesktop.WildcardPattern;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

import javax.net.SocketFactory;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * WebSocket client for one URI. run() connects, performs the handshake and reads frames on the
 * calling thread. A separate thread writes. Callbacks report open, close and errors to wsClient.
 */
public final class R4WebSocket extends FileSyncTask implements Runnable, WebSocket {
    public OutputStream output;
    public final ClientInfo wsClient;
    public URI uri = null;
    public PacketRecord engine = null;
    public Socket socket = null;
    public SSLSocketFactory sslSocketFactory = null;
    public Proxy proxy = Proxy.NO_PROXY;
    public final CountDownLatch openLatch = new CountDownLatch(1);
    public final CountDownLatch closeLatch = new CountDownLatch(1);
    public int connectTimeout;
    public Thread writeThread;
    public Thread runThread;
    public DnsResolver resolver;
    public TreeMap headers;
    public boolean notifyUnavailable;

    /**
     * A null serverUri is rejected at once. Connects time out after 5000 ms. A resolver is always
     * set here, so run() resolves the host itself.
     */
    public R4WebSocket(ClientInfo wsClient, URI serverUri, WebSocketDraft draft) {
        super();
        this.notifyUnavailable = false;
        this.connectTimeout = 0;
        this.resolver = null;
        this.wsClient = wsClient;
        this.connectTimeout = 5000;
        this.resolver = new DnsResolver(4);
        if (serverUri == null) {
            throw new IllegalArgumentException();
        } else {
            this.uri = serverUri;
            this.reuseAddress = false;
            this.engine = new PacketRecord(this, draft);
            this.notifyUnavailable = false;
        }
    }

    @Override
    public final boolean isOpen() {
        return this.engine.isOpen();
    }

    /**
     * This only acts once run() has started the write thread. Before that, nothing is closed. 1000
     * is the normal-closure code.
     */
    @Override
    public final void close() {
        if (this.writeThread != null) {
            this.engine.closeWithCode(1000);
        }
    }

    @Override
    public final void closeConnection(int code, String reason) {
        this.engine.closeWithReason(code, reason, false);
    }

    @Override
    public final void send(String text) {
        this.engine.send(text);
    }

    @Override
    public final void sendBytes(byte[] data) {
        this.engine.sendBytes(data);
    }

    @Override
    public final void onWebsocketPing(PacketRecord conn, DataFrame f) {
        super.onWebsocketPing(conn, f);
        MotoDesktopLog.debug("R4WebSocket", "onWebsocketPing");
    }

    @Override
    public final void onWebsocketPong() {
        MotoDesktopLog.debug("R4WebSocket", "onWebsocketPong");
    }

    /**
     * The order matters: create the socket, connect, optionally wrap it in TLS, take the streams,
     * send the handshake, start the writer, then read.
     */
    @Override
    public final void run() {
        InputStream stream;
        try {
            boolean connect = this.initSocket();
            this.socket.setTcpNoDelay(false);
            this.socket.setReuseAddress(this.reuseAddress);
            // A socket that is already connected is used as is, with no second connect.
            if (!this.socket.isConnected()) {
                DnsResolver resolver = this.resolver;
                URI uri1 = this.uri;
                InetSocketAddress address;

                if (resolver == null) {
                    // With no resolver the host name is not looked up here, so the address stays
                    // unresolved.
                    address = InetSocketAddress.createUnresolved(uri1.getHost(), this.getDefaultPort());
                } else {
                    address = new InetSocketAddress(InetAddress.getByName(uri1.getHost()), this.getDefaultPort());
                }

                this.socket.connect(address, this.connectTimeout);
            }

            // The TLS wrap happens only for a freshly created plain socket and a wss URI. A socket
            // from sslSocketFactory is already TLS.
            if (connect && "wss".equals(this.uri.getScheme())) {
                this.upgradeToSsl();
            }

            if (this.socket instanceof SSLSocket) {
                SSLSocket sslSocket = (SSLSocket) this.socket;
                SSLParameters sslp = sslSocket.getSSLParameters();
                // Host name verification makes the TLS handshake check that the server certificate
                // matches the URI host.
                sslp.setEndpointIdentificationAlgorithm("HTTPS");
                sslSocket.setSSLParameters(sslp);
            }
            // The streams must be taken after any TLS wrap so reads and writes go through the TLS
            // layer.
            stream = this.socket.getInputStream();
            this.output = this.socket.getOutputStream();
            this.sendHandshake();
        } catch (Exception ex) {
            this.reportError(ex);
            // A setup failure reports the error and force-closes with -1, and run() ends without
            // starting the writer.
            this.engine.forceClose(-1, ex.getMessage(), false);
            return;
        } catch (InternalError ex) {
            // Only an IOException wrapped in an InvocationTargetException is treated as a setup
            // failure. Any other InternalError propagates.
            if (ex.getCause() instanceof InvocationTargetException && ex.getCause().getCause() instanceof IOException) {
                IOException ioEx = (IOException) ex.getCause().getCause();
                this.reportError(ioEx);
                this.engine.forceClose(-1, ioEx.getMessage(), false);
                return;
            } else {
                throw ex;
            }
        }

        // A writer left from an earlier run is stopped and joined first, so only one write thread
        // exists at a time.
        if (this.writeThread != null) {
            this.writeThread.interrupt();
            try {
                this.writeThread.join();
            } catch (InterruptedException ignored) {
            }
        }
        this.writeThread = new Thread(new TaskRunner(this, this));
        this.writeThread.setDaemon(false);
        this.writeThread.start();
        // This 64 KiB buffer is reused for every read. Only the first readBytes bytes are decoded
        // each time.
        byte[] rawbuffer = new byte[65536];
        try {
            int readBytes;

            // ready states 3 and 4 mean the connection is closing or closed
            while (this.engine.readyState != 3 && this.engine.readyState != 4 && (readBytes = stream.read(rawbuffer)) != -1) {
                this.engine.decode(ByteBuffer.wrap(rawbuffer, 0, readBytes));
            }
            // Both a normal end of stream (-1) and leaving the loop because the connection is
            // closing end up here.
            this.engine.onEndOfStream();
        } catch (IOException ex) {
            // Only TLS errors are reported. Other I/O errors are handled like an ordinary end of
            // stream.
            if (ex instanceof SSLException) {
                this.reportError(ex);
            }

            this.engine.onEndOfStream();
        } catch (RuntimeException ex) {
            this.reportError(ex);
            // 1006 is the abnormal-closure code, used when decoding throws.
            this.engine.forceClose(1006, ex.getMessage(), false);
        }
    }

    @Override
    public final InetSocketAddress getLocalSocketAddress() {
        return this.engine.listener.getLocalSocketAddress(this.engine);
    }

    @Override
    public final InetSocketAddress getRemoteSocketAddress() {
        return this.engine.listener.getRemoteSocketAddress(this.engine);
    }

    /**
     * Returns null when no socket has been created yet.
     */
    @Override
    public final InetSocketAddress getLocalSocketAddress(WebSocket conn) {
        return this.socket != null ? (InetSocketAddress) this.socket.getLocalSocketAddress() : null;
    }

    @Override
    public final InetSocketAddress getRemoteSocketAddress(WebSocket conn) {
        return this.socket != null ? (InetSocketAddress) this.socket.getRemoteSocketAddress() : null;
    }

    @Override
    public final void onOpen(PacketRecord conn, DisplayMarker handshake) {
        this.startConnectionLostTimer();
        HandshakeResult handshakeData = (HandshakeResult) handshake;
        ClientInfo wsConnection = wsClient;
        wsConnection.webSocket = this;
        CfbParameters wsClient = wsConnection.verifier;
        if (wsClient != null) {
            // These stay empty if the engine's addresses cannot be read.
            String localAddr = "";
            String remoteAddr = "";
            if (engine != null) {
                try {
                    localAddr = engine.listener.getLocalSocketAddress(engine).getAddress().getHostAddress();
                    remoteAddr = engine.listener.getRemoteSocketAddress(engine).getAddress().getHostAddress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String ip = (String) wsClient.pcIp;
            StringBuilder curDeviceIps = new StringBuilder("onOpen handshakedata:");
            curDeviceIps.append(handshakeData);
            curDeviceIps.append(", pcIp:").append(ip);
            curDeviceIps.append(", getRemoteSocketAddress:").append(remoteAddr);
            curDeviceIps.append(", getLocalSocketAddress:").append(localAddr);
            MotoDesktopLog.info("R4WsClient", curDeviceIps.toString());

            R4Network rn = (R4Network) wsClient.network;
            List<String> emptyList = new ArrayList<>();

            LinkedHashMap<String, String> ipMap = (LinkedHashMap<String, String>) rn.phoneIpMap;
            R4WsClient networkClient = (R4WsClient) wsClient.client;
            if (ipMap != null) {
                // An interface with an empty IP gets its IPv4 address looked up. Interfaces with
                // no address are removed after the loop, not while iterating the keys.
                for (String iface : ipMap.keySet()) {
                    if (!TextUtils.isEmpty(iface) && TextUtils.isEmpty(ipMap.get(iface))) {
                        String ipV4 = NetUtils.getIpv4AddressByInterface(iface);
                        if (!TextUtils.isEmpty(ipV4)) {
                            ipMap.put(iface, ipV4);
                            // For connType 3 the phone IP is also pushed to the network manager.
                            if (rn.type == 3) {
                                networkClient.networkManager.updatePhoneIp(ipV4);
                            }
                        } else {
                            emptyList.add(iface);
                        }
                    }
                }
            }
            MotoDesktopLog.info("R4WsClient", "onOpen emptyList:" + emptyList);
            for (String name : emptyList) {
                ipMap.remove(name);
            }
            // When no interface is left, the local socket address and the interface that owns it
            // become the only entry.
            if (ipMap.isEmpty()) {
                InetSocketAddress socketAddress = engine.listener.getLocalSocketAddress(engine);
                String localPhoneIp = socketAddress.getAddress().getHostAddress();
                String name = NetUtils.getInterfaceNameByHost(localPhoneIp);
                LogUtil.logKeyValues("onOpen get iface by ip, phoneIp:", localPhoneIp, ", iface:", name, "R4WsClient");
                ipMap.put(name, localPhoneIp);
                if (rn.type == 3) {
                    networkClient.networkManager.updatePhoneIp(localPhoneIp);
                }
            }
            ClientInfo verifiedConnection = (ClientInfo) wsClient.connection;
            verifiedConnection.phoneIpMap = ipMap;
            verifiedConnection.buildIpList();
            verifiedConnection.pcIp = ip;
            verifiedConnection.connectedPcIp = ip;
            verifiedConnection.pcIpList = (List) rn.pcIpList;
            // The token is set to the local address string, which is empty if lookup failed above.
            verifiedConnection.token = localAddr;

            networkClient.execute(new R4WsTask(networkClient, verifiedConnection, 1));
        }
        // The latch is released whether or not a verifier is set, so waiters on the open are never
        // left blocked by that check.
        this.openLatch.countDown();
    }

    @Override
    public final void onMessage(PacketRecord conn, String message) {
        DebugLog.appendAndLog(new StringBuilder("onMessage mTokenVerifyStatus:"), wsClient.limit, "R4WebSocket");
        if (wsClient.limit == 2) {
            wsClient.limit = 3;
            ((Handler) wsClient.semaphore.handler).removeCallbacksAndMessages("receive_timeout");

            // The message is parsed twice: first untyped to read serviceId, then typed to reach
            // the R4Data fields.
            if (new Gson().fromJson(message, WsData.class).getServiceId() == 0) {
                WsData<R4Data> data = new Gson().fromJson(message, new R4WebSocketTypeToken().getType());
                R4Data r4Data = data.getData();
                // Only cmd 0 with token "OK" starts the verified task. Any other first reply
                // leaves limit at 3 with no task.
                if (r4Data.getCmd() == 0 && "OK".equals(r4Data.getToken())) {
                    CfbParameters cfbParameters = wsClient.verifier;
                    if (cfbParameters != null) {
                        LogFormatter2.logConcat("onVerified message:", message, "R4WsClient");
                        R4WsClient r4WsClient = (R4WsClient) cfbParameters.client;
                        r4WsClient.execute(new TaskRunnable7(r4WsClient, message, (ClientInfo) cfbParameters.connection, r4Data, 9));
                    }
                }
            }
        } else if (wsClient.limit == 3) {
            CfbParameters wsClientStatus = wsClient.verifier;
            if (wsClientStatus != null) {
                R4WsClient verifierWsClient = (R4WsClient) wsClientStatus.client;
                // Service 16 messages not sent by sender 1 go to the Bluetooth side instead of the
                // normal dispatch. Everything else, including any status other than 1, falls
                // through to the TaskDispatcher.
                if (verifierWsClient.status == 1) {
                    WsData wsData = (WsData) DebugLog.fromJson(message, WsData.class);
                    MotoDesktopLog.debug("R4WsClient", "onMessage available msg:" + wsData);
                    if (wsData.getSenderId() != 1) {
                        if (wsData.getServiceId() == 16) {
                            R4WsClient r4WsClient = (R4WsClient) wsClientStatus.client;
                            BleConnectionRegistry bleConnectionRegistry = r4WsClient.wsFailureListener;
                            if (bleConnectionRegistry != null) {
                                String deviceId = r4WsClient.deviceId;
                                RemoteConnectionManager connectHandler = (RemoteConnectionManager) bleConnectionRegistry.connectionManager;
                                DesktopEventHandler eventManager = (DesktopEventHandler) connectHandler.callback;
                                if (eventManager != null) {
                                    ObjectHolder bleServer = (ObjectHolder) ((WebSocketHub) eventManager.state).listener;
                                    if (bleServer != null) {
                                        ConnectivityManager2 btManager = (ConnectivityManager2) bleServer.value;
                                        // If there is no session, a session for another device, or
                                        // a disconnected session, the message is posted to the
                                        // main handler. Otherwise it is sent at once on the
                                        // current session.
                                        if (btManager.cachedClient == null
                                                || !btManager.deviceHelper.isSameDevice(btManager.cachedClient.deviceId, deviceId)
                                                || !btManager.cachedClient.isConnected()) {
                                            btManager.executeHandler.post(new R4ClientTask(btManager, deviceId, message, 2));
                                        } else {
                                            RemoteClient remoteDevice = btManager.cachedClient.toRemoteClient();
                                            remoteDevice.setServiceId(16);
                                            btManager.sendToRemote(remoteDevice, message);
                                        }
                                    }
                                }
                                // Returning here skips the TaskDispatcher, but only when a failure
                                // listener exists. Without one the message is dispatched normally.
                                return;
                            }
                        }
                    }
                } else {
                    MotoDesktopLog.debug("R4WsClient", "onMessage status:" + ((R4WsClient) wsClientStatus.client).status + ", msg:" + message);
                }
                R4WsClient r4WsClient = (R4WsClient) wsClientStatus.client;
                r4WsClient.execute(new TaskDispatcher(r4WsClient, message, 6));
            }
        }
    }

    @Override
    public final void onMessage(PacketRecord conn, ByteBuffer blob) {
    }

    @Override
    public final void onClose(PacketRecord conn, int code, String reason, boolean remote) {
        this.stopConnectionLostTimer();
        if (writeThread != null) {
            writeThread.interrupt();
        }
        StringBuilder log = new StringBuilder("onClose code:");
        log.append(code).append(", reason:").append(reason).append(" remote:").append(remote)
                .append(", notifyUnavailable:").append(notifyUnavailable);
        MotoDesktopLog.warnNoDetail("R4WebSocket", log.toString());

        // notifyUnavailable is shared with reportError, so onUnavailable runs at most once per
        // socket whichever path comes first.
        if (!notifyUnavailable) {
            notifyUnavailable = true;
            CfbParameters wsClient = this.wsClient.verifier;
            if (wsClient != null) {
                wsClient.onUnavailable();
            }
        }
        // Both latches are released so a thread waiting for the open does not hang when the
        // connection closes first.
        openLatch.countDown();
        closeLatch.countDown();
    }

    @Override
    public final void onClosing(PacketRecord conn, int code, String reason, boolean remote) {
    }

    @Override
    public final void onError(WebSocket conn, Exception ex) {
        this.reportError(ex);
    }

    public final int getDefaultPort() {
        int port = this.uri.getPort();
        String scheme = this.uri.getScheme();
        if ("wss".equals(scheme)) {
            return port == -1 ? 443 : port;
        } else if ("ws".equals(scheme)) {
            return port == -1 ? 80 : port;
        } else {
            throw new IllegalArgumentException("unknown scheme: " + scheme);
        }
    }

    public final void sendHandshake() throws ErrorCodeException {
        String path;
        String part1 = this.uri.getRawPath();
        String part2 = this.uri.getRawQuery();
        // An empty or missing path becomes "/". A query, if present, is joined on with '?'.
        if (part1 != null && part1.length() != 0) {
            path = part1;
        } else {
            path = "/";
        }
        if (part2 != null) {
            path = LogFormatter2.join('?', path, part2);
        }
        int port = this.getDefaultPort();
        // The port goes into Host only when it is neither 80 nor 443. This goes by number alone,
        // so wss on port 80 also omits it.
        String host = this.uri.getHost()
                + (port != 80 && port != 443 ? MiscUtils.appendInt(port, ":") : "");
        WildcardPattern request = new WildcardPattern();
        if (path == null) {
            throw new IllegalArgumentException("http resource descriptor must not be null");
        } else {
            request.pattern = path;
            request.putHeader("Host", host);
            if (this.headers != null) {
                for (Map.Entry kv : (Set<Map.Entry>) this.headers.entrySet()) {
                    request.putHeader((String) kv.getKey(), (String) kv.getValue());
                }
            }

            PacketRecord engine = this.engine;
            WebSocketDraft draft = engine.draft;
            request.putHeader("Upgrade", "websocket");
            request.putHeader("Connection", "Upgrade");
            // The key is 16 random bytes, Base64-encoded. The server derives its accept value from
            // it.
            byte[] keyBytes = new byte[16];
            draft.random.nextBytes(keyBytes);
            String key = Base64Util.encode(16, keyBytes);
            request.putHeader("Sec-WebSocket-Key", key);
            request.putHeader("Sec-WebSocket-Version", "13");
            StringBuilder extensionHeader = new StringBuilder();
            for (WebSocketExtension extension : (ArrayList<WebSocketExtension>) draft.extensions) {
                // extensions add nothing to the client header
            }
            if (extensionHeader.length() != 0) {
                request.putHeader("Sec-WebSocket-Extensions", extensionHeader.toString());
            }
            StringBuilder protocolHeader = new StringBuilder();
            for (SubProtocol protocol : (ArrayList<SubProtocol>) draft.protocols) {
                // protocols add nothing to the client header
            }
            if (protocolHeader.length() != 0) {
                request.putHeader("Sec-WebSocket-Protocol", protocolHeader.toString());
            }
            // The request is stored on the engine before the handshake bytes are written.
            engine.handshakeRequest = request;
            engine.resourceDescriptor = request.pattern;

            engine.writeFrames(WebSocketDraft.createHandshake(engine.handshakeRequest));
        }
    }

    public final void upgradeToSsl() throws IOException {
        SSLSocketFactory factory = this.sslSocketFactory != null ? this.sslSocketFactory : (SSLSocketFactory) SSLSocketFactory.getDefault();
        // TLS is layered over the already-connected socket. autoClose true closes the plain socket
        // together with the TLS one.
        this.socket = factory.createSocket(this.socket, this.uri.getHost(), this.getDefaultPort(), true);
    }

    /**
     * Logs every error but notifies unavailability only once, sharing the flag with onClose.
     */
    public final void reportError(Exception ex) {
        MotoDesktopLog.errorWithThrowable("R4WebSocket", "onError notifyUnavailable:" + this.notifyUnavailable, ex);
        if(!this.notifyUnavailable){
            this.notifyUnavailable = true;
            CfbParameters wsClient = this.wsClient.verifier;
            if (wsClient != null) {
                wsClient.onUnavailable();
            }
        }
    }

    // returns true when a new plain socket was created that may still need the SSL upgrade
    public final boolean initSocket() throws IOException {
        // A proxy always gets a new socket through it, and the result is true.
        if (this.proxy != Proxy.NO_PROXY) {
            this.socket = new Socket(this.proxy);
            return true;
        }
        SocketFactory factory = this.sslSocketFactory;
        if (factory != null) {
            // A factory socket is already TLS, so it returns false and skips the upgrade.
            this.socket = factory.createSocket();
        } else {
            if (this.socket == null) {
                this.socket = new Socket(this.proxy);
                return true;
            }
            // An existing socket is reused, and a closed one cannot be reconnected.
            if (this.socket.isClosed()) {
                throw new IOException();
            }
        }
        return false;
    }

    @Override
    public final void onWriteDemand(PacketRecord conn) {
    }

    @Override
    public final Collection getConnections() {
        return Collections.singletonList(this.engine);
    }
}
