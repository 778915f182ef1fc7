/*
 * Runs one NFS RPC connection over a native P2P tunnel socket. connect builds socket options from
 * the device's certificate and private key, opens the tunnel, and then starts a ResponseReceiver.
 * That receiver was built with the same socket and the RequestManager. sendAndWait registers a
 * PendingRequest, writes the record-marked request under a write lock, blocks for the reply and
 * then cancels the registration. The state, the network-error flag and the receiver-started flag
 * are shared by caller threads. Requests go out only once the state is CONNECTED. shutdown stops
 * the receiver, then the manager, then the socket, and then notifies the Callback.
 */
package com.emc.ecs.nfsclient.network;

import android.util.Log;

import com.emc.ecs.nfsclient.rpc.RpcException;
import com.emc.ecs.nfsclient.rpc.RpcStatus;
import com.emc.ecs.nfsclient.rpc.Xdr;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

/**
 * NFS connection over a P2P data tunnel socket.
 */
public class Connection {

    private static final Logger LOG = LoggerFactory.getLogger(Connection.class);

    static final String REMOTE_ADDRESS_OPTION = "remoteAddress";
    static final String CONNECTION_OPTION = "bourneLocalConn";
    private static final boolean IS_DEBUGGABLE = false;
    private static final String TAG = "DataTunnelLog";
    private static final int MAX_SENDING_QUEUE_SIZE = 1024*1024*1024;//1G
    private static final int CONNECT_TIMEOUT = 10000; // 10 seconds
    /**
     * ResponseReceiver is constructed with this exact instance in initializeAsyncComponents, so it
     * must not be reassigned after construction.
     */
    private P2pSocketWithWait p2p = new P2pSocketWithWait();

    // Async components
    private RequestManager requestManager;
    private ResponseReceiver responseReceiver;

    // Lock for response receiver startup
    private final Object responseReceiverLock = new Object();
    /**
     * Guarded by responseReceiverLock; shutdown resets it so a later connect can start the
     * receiver again.
     */
    private volatile boolean responseReceiverStarted = false;
    
    

    // Response map
    private final ConcurrentHashMap<Integer, Xdr> _responseMap = new ConcurrentHashMap<>();

    private final String __deviceId;
    /**
     * A value of -1 makes connect use the SOCKET_SSL ordinal as the socket type.
     */
    private final int _dt2Type;
    // Connection info
    private final String _remoteHost;
    private final int _port;
    private final boolean _usePrivilegedPort;
    private Connection.Callback _Callback;
    private SSLContext _sslContext;
    private final Object writeLock = new Object();
    private final Object connectionLock = new Object();

    /**
     * Set true on connect, send or wait failures and never reset in this class; hasError reports
     * it.
     */
    private boolean _networkError = false;
    private State _state = State.INIT;

    /**
     * With this constructor the device id stays null, so connect returns at once as DISCONNECTED
     * and every sendAndWait then throws NETWORK_ERROR.
     */
    public Connection(String host, int port, boolean usePrivilegedPort, SSLContext sslContext, Connection.Callback callback) {
        _remoteHost = host;
        _port = port;
        _usePrivilegedPort = usePrivilegedPort;
        _Callback = callback;
        _dt2Type = -1;
        __deviceId = null;
        initializeAsyncComponents();
    }

    public Connection(String host, int port, boolean usePrivilegedPort, SSLContext sslContext, Connection.Callback callback, int type, String deviceId) {
        _remoteHost = host;
        _port = port;
        _usePrivilegedPort = usePrivilegedPort;
        _Callback = callback;
        _dt2Type = type;
        __deviceId = deviceId;
        initializeAsyncComponents();
    }
    
    /**
     * Idempotent under the lock. connect and sendAndWait both call it, but start() runs at most
     * once between shutdowns.
     */
    private void ensureResponseReceiverStarted() {
        synchronized (responseReceiverLock) {
            if (!responseReceiverStarted && responseReceiver != null) {
                responseReceiver.start();
                responseReceiverStarted = true;
            }
        }
    }

    /**
     * Marks the whole connection broken and lets RequestManager fail the requests it still holds.
     */
    private void handleConnectionError(Exception e) {
        _networkError = true;
        _state = State.DISCONNECTED;

        if (requestManager != null) {
            requestManager.handleNetworkError(e);
        }

        LOG.error("Connection error occurred: {}", e.getMessage());
    }


    
    /**
     * Both components are built in the constructor, but the receiver only starts after connect
     * reaches CONNECTED.
     */
    private void initializeAsyncComponents() {
        this.requestManager = new RequestManager();
        this.responseReceiver = new ResponseReceiver(p2p, requestManager);
    }

    /**
     * Close connection.
     */
    public void close() {
        _state = State.DISCONNECTED;
        shutdown();
        // remove self from global map
        NetMgr.getInstance().dropConnection(InetSocketAddress.createUnresolved(_remoteHost, _port));
    }

    /**
     * Connect to NFS daemon. Failures leave the state DISCONNECTED and are logged.
     */

    public void connect() throws RpcException {
        // connectionLock serialises connect calls, so a second caller waits and then returns early
        // once the first reaches CONNECTED.
        synchronized (connectionLock) {
            if (_state.equals(State.CONNECTED)) {
                return;
            }
            // Without a device id no certificate or private key can be looked up, so connect
            // marks the connection DISCONNECTED and returns.
            if (__deviceId == null) {
                _state = State.DISCONNECTED;
                return;
            }

            if (LOG.isDebugEnabled()) {
                LOG.debug("{}connecting to {}", _usePrivilegedPort ? "usePrivilegedPort " : "", getRemoteAddress());
            }
            _state = State.CONNECTING;

            Dt2SocketJni.Dt2SocketOptions opt = new Dt2SocketJni.Dt2SocketOptions();
            opt.wokernum = 4;
            opt.cert = CertJni.getCertificate(__deviceId);
            opt.encrypt = true;
            opt.fingerprint = "";
            opt.privatekey = CertJni.getPrivateKey(__deviceId);
            // For example, the first constructor stores -1 here, so the type becomes SOCKET_SSL;
            // any other stored value is passed through unchanged.
            opt.type = _dt2Type == -1 ? Dt2SocketJni.SOCKET_TYPE.SOCKET_SSL.ordinal() : _dt2Type;
            opt.deviceId = __deviceId;
            // The native log level follows the Android loggable level of TAG: VERBOSE if enabled,
            // else DEBUG, else INFO.
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                opt.log_level = Dt2SocketJni.LOG_LEVEL.P2P_LOG_VERBOSE.ordinal();
            } else if (Log.isLoggable(TAG, Log.DEBUG)) {
                opt.log_level = Dt2SocketJni.LOG_LEVEL.P2P_LOG_DEBUG.ordinal();
            } else {
                opt.log_level = Dt2SocketJni.LOG_LEVEL.P2P_LOG_INFO.ordinal();
            }

            // A 0 return means socket creation failed; unlike a failed P2pConnect, this path does
            // not set _networkError.
            if (p2p.CreateP2pSocket(opt) == 0) {
                _state = State.DISCONNECTED;
                LOG.error("CreateP2pSocket " + _remoteHost + ":" + _port + " failed");
                return;
            }

            p2p.P2pSetConnTimeout(CONNECT_TIMEOUT);
            // A negative return is a failed connect; the socket is closed before returning so no
            // half-open tunnel remains.
            if (p2p.P2pConnect(_remoteHost, _port) < 0) {
                _networkError = true;
                _state = State.DISCONNECTED;
                p2p.close();
                LOG.error("connect to " + _remoteHost + ":" + _port + " failed");
                return;
            }

            LOG.info("connect to " + _remoteHost + ":" + _port + " successful");
            _state = State.CONNECTED;
            ensureResponseReceiverStarted();
        }

    }

    /**
     * Get connection state
     */
    public State getConnectionState() {
        return _state;
    }


    /**
     * Get Remote address
     */
    public String getRemoteAddress() {
        return _remoteHost;
    }

    /**
     * Is there any error
     */
    public boolean hasError() {
        if(_networkError) {
            return true;
        }
        if(p2p != null && p2p.isNetworkError()) {
            return true;
        }
        // If the receiver stopped while the state still says CONNECTED, replies can no longer
        // arrive, so this counts as an error.
        if(responseReceiver != null && responseReceiver.isShutdown() && _state.equals(State.CONNECTED)) {
            return true;
        }
        return false;
    }


    /**
     * Only logs the notification.
     */
    public void notifySender(Integer xid, Xdr o) {
        LOG.debug(" notifySender ");
    }



    /**
     * Send request out and wait for reply.
     *
     * @param timeoutSeconds
     * @param request        RPC request
     * @throws RpcException
     */
    public Xdr sendAndWait(final int timeoutSeconds, final Xdr request) throws RpcException {
        // Polls every 10 ms while INIT or CONNECTING. Taking connectionLock makes this thread
        // block until an in-progress connect releases it. After an interrupt the flag is restored
        // and polling continues.
        while (_state.equals(State.INIT)
                || _state.equals(State.CONNECTING)) {
            synchronized (connectionLock) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Any other state, such as DISCONNECTED after a failed connect, fails the request at once.
        if (!_state.equals(State.CONNECTED)) {
            _networkError = true;
            final String msg = "waiting for connection to be established, but failed " + getRemoteAddress();
            LOG.error(msg);
            throw new RpcException(RpcStatus.NETWORK_ERROR, msg);
        }

        ensureResponseReceiverStarted();

        // Create a pending request
        PendingRequest pendingRequest = new PendingRequest(request, timeoutSeconds * 1000L);

        // Register request
        requestManager.registerRequest(pendingRequest);

        try {
            // Send the request
            synchronized (writeLock) {
                RecordMarkingUtil.putRecordMarkingAndSend(p2p, request);
            }

            // Wait for response
            return pendingRequest.waitForResponse();

        } catch (RpcException e) {
            LOG.error("Request failed: {}", e.getMessage());
            // Any request failure, including a timeout surfacing as RpcException, marks the
            // connection broken and fails the other outstanding requests.
            handleConnectionError(e);
            throw e;
        } catch (Exception e) {
            handleConnectionError(e);
            throw new RpcException(RpcStatus.NETWORK_ERROR, "Request failed: " + e.getMessage());
        } finally {
            // Cancel request
            requestManager.cancelRequest(request.getXid());
        }
    }

    /**
     * Shutdown
     */
    public void shutdown() {
        // Holding the lock keeps ensureResponseReceiverStarted from starting the receiver while it
        // is being shut down.
        synchronized (responseReceiverLock) {
            if (responseReceiver != null) {
                responseReceiver.shutdown();
            }
            responseReceiverStarted = false;
        }

        if (requestManager != null) {
            requestManager.shutdown();
        }
        if (p2p != null) {
            p2p.close();
        }
        LOG.info("connection shutdown");
        // Invoked on every shutdown, including one triggered through close, with the remote host
        // string.
        if(_Callback != null) {
            _Callback.onDisconnect(getRemoteAddress());
        }
    }

    /**
     * Told when the connection has shut down, with the remote host it was connected to.
     */
    public interface Callback {
        void onDisconnect(String remoteAddress);
    }

    /**
     * INIT lasts until connect first runs; CONNECTING is set only inside connect while
     * connectionLock is held.
     */
    public enum State {
        INIT,
        DISCONNECTED,
        CONNECTING,
        CONNECTED
        ;
    }

}
