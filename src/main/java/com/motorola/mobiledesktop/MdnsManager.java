/*
 * Manages one process-wide discovery and messaging session. start brings up a local WebSocket
 * server through WsGattServerManager and device discovery through HotspotController, and stop
 * tears both down, with the started flag keeping the two calls paired. Values passed to putBytes
 * or putString are relayed to every registered listener. sendToDevice picks a route for each ip:
 * an open socket the local server already holds, an existing client connection, or a new secure
 * client WebSocket to the discovered device. It reports the outcome through the caller's
 * SendResultCallback, using 97 or 401 as failure codes.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mobiledesktop.mdns.NsdReadyForDevice;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class MdnsManager implements KeyValueWriter {
    /**
     * Created lazily by getInstance. It holds the application context, so it outlives any one
     * activity.
     */
    public static MdnsManager instance;
    public final Context appContext;
    public final WsGattServerManager gattServer;
    public final HotspotController deviceRegistry;
    /**
     * Holds KeyValueWriter listeners. The fan-out methods hold this list's monitor while
     * iterating, so code that adds or removes listeners has to take the same lock to avoid a
     * ConcurrentModificationException.
     */
    public final ArrayList listeners = new ArrayList();
    public final ArrayList pendingMessages = new ArrayList();
    /**
     * Set only after every start precondition passes, and cleared first in stop. It makes repeated
     * start or stop calls no-ops.
     */
    public boolean started = false;
    public boolean paused = false;
    /**
     * Registered in start for device-name change broadcasts and unregistered in stop.
     */
    public final EventDispatchReceiver nameChangeReceiver = new EventDispatchReceiver(this, 21);

    public MdnsManager(Context context) {
        // Keeps the application context rather than the caller's, since the singleton lives as
        // long as the process.
        this.appContext = context.getApplicationContext();
        this.gattServer = new WsGattServerManager(context);
        this.deviceRegistry = new HotspotController(context, 3);
    }

    @Override // com.motorola.mobiledesktop.KeyValueWriter
    public final void putBytes(String key, byte[] value) {
        synchronized (this.listeners) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                KeyValueWriter listener = (KeyValueWriter) it.next();
                // Listeners are called under the lock in insertion order. A listener that throws
                // stops delivery to the rest.
                listener.putBytes(key, value);
            }
        }
    }

    @Override // com.motorola.mobiledesktop.KeyValueWriter
    public final void putString(String key, String value) {
        synchronized (this.listeners) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                KeyValueWriter listener = (KeyValueWriter) it.next();
                listener.putString(key, value);
            }
        }
    }

    /**
     * Double-checked creation: the second null test inside the class lock stops two threads from
     * both constructing. Only the first caller's context is ever used.
     */
    public static MdnsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MdnsManager.class) {
                if (instance == null) {
                    instance = new MdnsManager(context);
                }
            }
        }
        return instance;
    }

    public final ArrayList getDiscoveredDevices() {
        // Returns a new list holding a snapshot of the registry's device values, so callers can
        // change it without touching the map.
        Collection devices = ((ConcurrentHashMap) this.deviceRegistry.devices).values();
        ArrayList list = new ArrayList(devices);
        return new ArrayList(list);
    }

    public final void restartMdns() {
        // Only a running session is restarted. The same services and permission test as start
        // decides whether anything is posted.
        if (!this.started) {
            return;
        }
        if (!Utils.isGoogleServicesAvailable() || Utils.isFirstTimeRequestOtherPermission(this.appContext)) {
            WsGattServerManager wsGattServer = this.gattServer;
            Handler handler = wsGattServer.handler;
            if (handler == null) {
                return;
            }
            MotoDesktopLog.debug("WsGattServerManager", "restartMdns");
            // The restart runs as WsServerTask kind 2 on the server's handler. With no handler,
            // nothing happens.
            wsGattServer.handler.post(new WsServerTask(wsGattServer, 2));
            return;
        }
        MotoDesktopLog.debug("MdnsManager", "restartMdns cta disable");
    }

    /**
     * Sends over an open server connection to the device if there is one,
     * otherwise over the client web socket, opening it first when needed.
     */
    public final void sendToDevice(String ip, byte[] bytes, SendResultCallback sendCallback) {
        // The first choice is a socket the local server holds for this ip. A closed one is dropped
        // from the map so later sends don't try it again.
        HashMap sockets = this.gattServer.sockets;
        org.java_websocket.WebSocket socket = (org.java_websocket.WebSocket) sockets.get(ip);
        boolean serverConnected;
        if (socket != null) {
            if (socket.isOpen()) {
                serverConnected = true;
            } else {
                sockets.remove(ip);
                serverConnected = false;
            }
        } else {
            serverConnected = false;
        }
        NsdReadyForDevice device = null;
        if (!serverConnected) {
            HotspotController registry = this.deviceRegistry;
            // Finds the discovered device whose hostIp equals ip by scanning the registry under
            // its map's lock. An empty ip skips the scan and leaves device null.
            if (!TextUtils.isEmpty(ip)) {
                synchronized ((ConcurrentHashMap) registry.devices) {
                    for (NsdReadyForDevice candidate : (Collection<NsdReadyForDevice>) ((ConcurrentHashMap) registry.devices).values()) {
                        if (ip.equals(candidate.hostIp)) {
                            device = candidate;
                            break;
                        }
                    }
                }
            }
            // An already connected client socket for ip is reused through sendData. Otherwise a
            // device record is needed to open a new one.
            if (!((WebSocketHolder) this.deviceRegistry.socketHolder).isConnected(ip)) {
                if (device == null) {
                    MotoDesktopLog.debug("MdnsManager", "NsdReadyForDevice is null");
                    sendCallback.onFailure(97, ip, "send failed");
                } else {
                    // pendingSend carries the caller's callback and the bytes, and is handed to
                    // the new socket's listener.
                    FileExSendCallback pendingSend = new FileExSendCallback(this, sendCallback, bytes);
                    WebSocketHolder holder = (WebSocketHolder) this.deviceRegistry.socketHolder;
                    // Only one connection attempt at a time. A send arriving while another is in
                    // progress is logged, and its callback reports a failure.
                    if (!holder.connecting && (okhttp3.WebSocket) holder.webSocket == null) {
                        String host = device.hostIp;
                        try {
                            // IPv6 addresses are refused with failure 97 before connecting is set,
                            // so a refused host doesn't block later attempts. A name that cannot
                            // be resolved fails the same way.
                            if (InetAddress.getByName(host) instanceof Inet6Address) {
                                MotoDesktopLog.warn("MdnsWsGattManager", "setupWS failed ipv6:" + host);
                                sendCallback.onFailure(97, host, "setupWS failed ipv6:" + host);
                                return;
                            }
                        } catch (UnknownHostException e) {
                            MotoDesktopLog.warn("MdnsWsGattManager", "setupWS UnknownHostException:" + host);
                            String message = "setupWS UnknownHostException:" + host;
                            ((SendResultCallback) pendingSend.filePath).onFailure(97, host, message);
                            return;
                        }
                        // Set before the socket is built, so a later send that arrives while this
                        // connection is pending takes the else branch below.
                        holder.connecting = true;
                        Locale locale = Locale.ENGLISH;
                        String deviceHost = device.hostIp;
                        String url = ProviderUtils.concatWithInt("wss://", device.post, deviceHost, ":", "/readyfor/mdns");
                        MotoDesktopLog.debug("MdnsWsGattManager", "setupWebSocket , wsUrl:".concat(url));
                        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                        requestBuilder.url(url);
                        okhttp3.Request request = requestBuilder.build();
                        // The per-device TLS object is used both to build the socket factory and
                        // as its X509TrustManager.
                        WsGattTrustManager tlsConfig = new WsGattTrustManager(device, 1);
                        com.motorola.mobiledesktop.connectivity.ws.AcceptAllHostnameVerifier clientOption = com.motorola.mobiledesktop.connectivity.ws.AcceptAllHostnameVerifier.getInstance();
                        okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient.Builder();
                        clientBuilder.sslSocketFactory(NetUtils.createSslSocketFactory(tlsConfig), tlsConfig);
                        clientBuilder.hostnameVerifier(clientOption);
                        TimeUnit unit = TimeUnit.SECONDS;
                        // Connect, read and write each time out after 10 seconds, and
                        // Proxy.NO_PROXY connects straight to the local address.
                        clientBuilder.connectTimeout(10L, unit);
                        clientBuilder.readTimeout(10L, unit);
                        clientBuilder.writeTimeout(10L, unit);
                        clientBuilder.proxy(Proxy.NO_PROXY);
                        // newWebSocket connects in the background, so this method returns before
                        // the outcome is known.
                        clientBuilder.build().newWebSocket(request, new WebSocketListenerImpl(holder, pendingSend, host));
                    } else {
                        MotoDesktopLog.warn("MdnsWsGattManager",
                                new StringBuilder("setupWS bRequesting:").append(holder.connecting).append(" mWebSocket ")
                                .append((okhttp3.WebSocket) holder.webSocket == null ? "is null" : "not null").toString());
                        sendCallback.onFailure(97, ip, "send failed");
                    }
                }
            } else {
                sendData(ip, bytes, sendCallback);
            }
        } else {
            // Server route: the socket is looked up and checked again, since it may have closed
            // after the first check.
            WsGattServerManager server = this.gattServer;
            HashMap serverSockets = server.sockets;
            org.java_websocket.WebSocket openSocket = (org.java_websocket.WebSocket) serverSockets.get(ip);
            sendBlock: {
                if (openSocket != null) {
                    if (openSocket.isOpen()) {
                        org.java_websocket.WebSocket target = (org.java_websocket.WebSocket) server.sockets.get(ip);
                        try {
                            // TextUtils.isEmpty(null) is true, so the bytes go out as a binary
                            // frame.
                            if (!TextUtils.isEmpty(null)) {
                                target.send((String) null);
                            } else {
                                target.send(bytes);
                            }
                            Handler handler = server.handler;
                            if (handler != null) {
                                // Each send restarts a 20-second delayed message 1 carrying the
                                // ip. Only the pending one holding the same ip is dropped.
                                handler.removeMessages(1, ip.intern());
                                Message message = server.handler.obtainMessage(1);
                                message.obj = ip.intern();
                                server.handler.sendMessageDelayed(message, 20000L);
                            }
                        } catch (Exception e) {
                            MotoDesktopLog.error("WsGattServerManager", "send", e);
                            // A send that throws leaves the block and reports failure 401. A
                            // closed socket is removed from the map before the same failure is
                            // reported.
                            break sendBlock;
                        }
                        sendCallback.onSuccess(ip);
                        return;
                    }
                    serverSockets.remove(ip);
                }
            }
            sendCallback.onFailure(401, ip, "websocket server send msg failure");
        }
    }

    public final void sendData(String ip, byte[] bytes, SendResultCallback sendCallback) {
        // isEmpty(null) is always true, so only the binary branch below runs.
        boolean binaryFrame = TextUtils.isEmpty(null);
        WebSocketHolder holder = (WebSocketHolder) this.deviceRegistry.socketHolder;
        boolean sendSuccess = false;
        if (binaryFrame) {
            if (holder.webSocket != null) {
                // okhttp's send returns false when the message cannot be queued, which becomes
                // failure 97.
                okio.ByteString refData = okio.ByteString.of(Arrays.copyOf(bytes, bytes.length));
                okhttp3.WebSocket webSocket = (okhttp3.WebSocket) holder.webSocket;
                sendSuccess = webSocket.send(refData);
                if (sendSuccess) {
                    sendCallback.onSuccess(ip);
                    return;
                } else {
                    sendCallback.onFailure(97, ip, "send failed");
                    return;
                }
            }
            // No client socket is open in the holder, so failure is reported without trying to
            // connect.
            MotoDesktopLog.debug("MdnsWsGattManager", "sendData: mWebSocket is null");
            sendCallback.onFailure(97, ip, "send failed");
        } else {
            if (holder.webSocket != null) {
                ((okhttp3.WebSocket) holder.webSocket).send((String) null);
                throw null;
            }
            MotoDesktopLog.debug("MdnsWsGattManager", "sendData: mWebSocket is null");
            sendCallback.onFailure(97, ip, "send failed");
        }
    }

    public final void start() {
        if (this.started) {
            return;
        }
        // Proceeds only if Google services are unavailable or the first-time permission check
        // holds. Otherwise it logs and stays stopped.
        if (!Utils.isGoogleServicesAvailable() || Utils.isFirstTimeRequestOtherPermission(this.appContext)) {
            RdpNetworkManager deviceSetting = RdpNetworkManager.getInstance(this.appContext);
            // Requires a connected Wi-Fi network that is not open, plus a non-empty local address.
            // Any failed check returns silently with started still false, so a later start can
            // retry.
            if (!deviceSetting.wifiConnected || deviceSetting.isOpenWifi()) {
                return;
            }
            String currentSsid = deviceSetting.listController.localIpAddress;
            if (!TextUtils.isEmpty(currentSsid)) {
                Context context = this.appContext;
                if (MotoDiscoveryManager.getInstance(context).isBleServiceSwitchOn()) {
                    MotoDesktopLog.debug("MdnsManager", "start");
                    this.started = true;
                    // The server is bound to the local address, discovery reports into this
                    // manager, and this manager joins the server's connections list under its
                    // lock. stop undoes each of these steps.
                    this.gattServer.startServer(currentSsid, true);
                    this.deviceRegistry.startDiscovery(this);
                    WsGattServerManager gattServer = this.gattServer;
                    synchronized (gattServer.connections) {
                        gattServer.connections.add(this);
                    }
                    IntentFilter nameChangeFilter = new IntentFilter("com.motorola.mobiledesktop.action.DEVICE_NAME_CHANGE");
                    LocalBroadcastManager.getInstance(this.appContext).registerReceiver(this.nameChangeReceiver, nameChangeFilter);
                    return;
                }
                return;
            }
            return;
        }
        MotoDesktopLog.debug("MdnsManager", "start cta disable");
    }

    public final void stop() {
        if (!this.started) {
            return;
        }
        MotoDesktopLog.debug("MdnsManager", "stop");
        this.started = false;
        WsGattServerManager wsGattServer = this.gattServer;
        // running is cleared before the shutdown task (kind 0) is posted to the server handler.
        // The remaining steps run even when there is no handler.
        wsGattServer.running = false;
        if (wsGattServer.handler != null) {
            wsGattServer.handler.post(new WsServerTask(wsGattServer, 0));
        }
        WsGattServerManager gattServer = this.gattServer;
        synchronized (gattServer.connections) {
            gattServer.connections.remove(this);
        }
        this.deviceRegistry.stopDiscovery(this);
        // started is set only on the path that also registers this receiver, so this unregister
        // always pairs with that registration.
        LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(this.nameChangeReceiver);
    }
}
