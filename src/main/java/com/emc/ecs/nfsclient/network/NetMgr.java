package com.emc.ecs.nfsclient.network;

import com.emc.ecs.nfsclient.rpc.RpcException;
import com.emc.ecs.nfsclient.rpc.Xdr;

import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

/**
 * Keeps one Connection (the P2P data tunnel socket) per server address and sends RPC records over
 * it. The tree's copy of nfs-client's NetMgr, whose Netty channel factory is replaced by the tree's
 * Connection; a connection that failed or was closed is dropped and made anew on the next call.
 */
public class NetMgr {

    private static final NetMgr _instance = new NetMgr();

    private final ConcurrentHashMap<InetSocketAddress, Connection> _connectionMap = new ConcurrentHashMap<>();

    public static NetMgr getInstance() {
        return _instance;
    }

    private NetMgr() {
    }

    /** The form nfs-client's RpcWrapper and Portmapper call: SSL socket type, no device. */
    public Xdr sendAndWait(String serverIP, int port, boolean usePrivilegedPort, Xdr xdrRequest, int timeout)
            throws RpcException {
        return sendAndWait(serverIP, port, usePrivilegedPort, xdrRequest, timeout, -1, null, null);
    }

    public Xdr sendAndWait(String serverIP, int port, boolean usePrivilegedPort, Xdr xdrRequest, int timeout,
                           int dt2Type, String deviceId, SSLContext sslContext) throws RpcException {
        InetSocketAddress key = InetSocketAddress.createUnresolved(serverIP, port);
        Connection connection = _connectionMap.get(key);
        if (connection != null && (connection.hasError()
                || connection.getConnectionState() == Connection.State.DISCONNECTED)) {
            _connectionMap.remove(key, connection);
            connection.shutdown();
            connection = null;
        }
        if (connection == null) {
            Connection created = new Connection(serverIP, port, usePrivilegedPort, sslContext, null, dt2Type, deviceId);
            connection = _connectionMap.putIfAbsent(key, created);
            if (connection == null) {
                connection = created;
                connection.connect();
            }
        }
        return connection.sendAndWait(timeout, xdrRequest);
    }

    /** Forgets and shuts down the connection to key, if any. */
    public void dropConnection(InetSocketAddress key) {
        Connection connection = _connectionMap.remove(key);
        if (connection != null) {
            connection.shutdown();
        }
    }

    public void shutdown() {
        for (InetSocketAddress key : _connectionMap.keySet()) {
            dropConnection(key);
        }
    }
}
