package com.motorola.mobiledesktop.peer;

import android.content.Context;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.lenovo.nfsserver.IServerCallback;
import com.lenovo.nfsserver.Message;
import com.lenovo.nfsserver.NfsServer;
import com.lenovo.nfsserver.ServerInfo;
import com.lenovo.nfsserver.socket.Dt2SocketJni;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

/**
 * The stand-in peer's NFS share (the peer app serves its folder over NFS; not rebuilt): the project's own
 * NfsServer, run on the host's Android (it needs its storage and content resolver), started for the phone on
 * the phone's handshake (share hub 1001, type 0) with TLS sockets on free ports of 127.0.0.1, the NFS
 * version and capabilities the phone asks for, and the phone's client certificate trusted. It answers as the
 * phone's own server answers a handshake (ProtocolMsgHandler: type 1, export path, portmap, nfs and data
 * ports, the server's fingerprint, address, version, capabilities, socket type) and a port request (2006:
 * 2007, the ports). That server exports the host's shared storage (Environment.getExternalStorageDirectory()),
 * so the peer's folder is served when it lies there.
 */
final class PeerNfsShare {
    /** TLS sockets (Dt2SocketJni.SOCKET_TYPE.SOCKET_SSL), which a server on a loopback address takes. */
    private static final int SOCKET_SSL = Dt2SocketJni.SOCKET_TYPE.SOCKET_SSL.ordinal();

    private final StandInPeer peer;
    private final NfsServer server;

    PeerNfsShare(StandInPeer peer, Context host) {
        this.peer = peer;
        server = new NfsServer(host, new IServerCallback() {
            @Override
            public void onNotify(Map<String, Pair<Integer, String>> changes) {
                for (Map.Entry<String, Pair<Integer, String>> change : changes.entrySet()) {
                    onResponse(change.getKey(), change.getValue().first, 111, change.getValue().second);
                }
            }

            @Override
            public void onReceiveMessage(Message message) {
            }

            @Override
            public void onResponse(String deviceId, int serviceId, int cmd, String msg) {
                JsonObject station = new JsonObject();
                station.addProperty("cmd", cmd);
                station.addProperty("ver", "1.0");
                station.addProperty("data", msg);
                peer.send(peer.wsData(serviceId, station));
            }

            @Override
            public String getSelfDeviceId() {
                return peer.realDeviceId;
            }
        });
    }

    /** The phone's id on the link (from its token message), else the one its handshake gives. */
    private String phoneId(JsonObject handshake) {
        return peer.phoneDeviceId != null || handshake == null ? peer.phoneDeviceId : handshake.get("deviceId").getAsString();
    }

    /**
     * The answer to the phone's handshake (1001, a client's: type 0 or none): the server started for it; null
     * when it did not start, or for a server's handshake (type 1: this peer mounts nothing of the phone's).
     */
    String onHandshake(JsonObject handshake) {
        if (handshake.has("type") && handshake.get("type").getAsInt() != 0) {
            return null;
        }
        String phone = phoneId(handshake);
        long dependency = handshake.has("nfs_dependency") ? handshake.get("nfs_dependency").getAsLong() : 0L;
        int version = handshake.has("nfs_version") ? handshake.get("nfs_version").getAsInt() : 1;
        server.startNfsServer(phone, "127.0.0.1", new NfsServer.INFSStartListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                System.out.println("PeerNfsShare: NFS server not started for " + phone);
            }

            @Override
            public int getServicePort(String deviceId, String protocol) {
                try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                    return free.getLocalPort();
                } catch (IOException e) {
                    return 0;
                }
            }
        }, SOCKET_SSL, version, dependency);
        // the phone's NFS connections (its dt2socket) present the certificate of fp2 in every socket type
        server.addClientFp(phone, handshake.get(handshake.has("fp2") ? "fp2" : "fp").getAsString());
        ServerInfo info = server.getNfsServerInfo(phone);
        if (info == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("type", 1);
        answer.addProperty("path", info.sharePath.endsWith("/") ? info.sharePath.substring(0, info.sharePath.length() - 1) : info.sharePath);
        answer.addProperty("port", info.mPortMapPort);
        answer.addProperty("nfsport", info.mNfsPort);
        if ((dependency & 0x10L) != 0L) {
            answer.addProperty("nfsDataPort", info.mNfsDataPort);
        }
        answer.addProperty("fp", info.serverFp);
        answer.addProperty("deviceId", peer.realDeviceId);
        answer.addProperty("timestamp", System.currentTimeMillis());
        answer.addProperty("ip", info.localHost);
        answer.addProperty("nfs_version", info.nfsVersion);
        answer.addProperty("nfs_capability", info.nfsDependency);
        answer.addProperty("dt2type", info.dt2type);
        return answer.toString();
    }

    /** Stops the NFS server and closes its sockets, as the peer app does when it quits. */
    void stop() {
        server.stopAllNfsServer();
    }

    /** The answer to the phone's port request (2006): 2007's ports of its server; null when none runs. */
    String ports() {
        ServerInfo info = server.getNfsServerInfo(phoneId(null));
        if (info == null) {
            return null;
        }
        JsonObject ports = new JsonObject();
        ports.addProperty("port", info.mPortMapPort);
        ports.addProperty("nfsport", info.mNfsPort);
        return ports.toString();
    }
}
