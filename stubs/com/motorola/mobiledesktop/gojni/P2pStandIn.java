/*
 * Stand-in for gojni's P2P engine (api.Api's p2p_* and the cloud TCP tunnels tunnel_Forward, tunnel_Reverse,
 * tunnel_IsConnected; the native library is absent), reached through the test host ShadowApi. An endpoint signs in to
 * the relay its P2p_Info's first callback URL names (RelayServer, on 127.0.0.1) with the info's token and device id,
 * and reports to the info what the relay says: started (with the region), stopped (with the reason), the account's
 * device ids online, and messages from other devices. A forward listens on this endpoint's address at the local port
 * and carries each connection through the relay to the device's own address at the remote port; a reverse has the
 * device listen at the remote port and carry its connections back to this endpoint's local port. `engine` is the
 * app's endpoint; another program's (a PC's) is made with its own address. The account's cloud transfer quota is
 * the relay's (quota: fileTransfer_GetCloudQuota, GetCloudSingleFileQuota, ReachCloudQuota, and a cloud send's check).
 */
package com.motorola.mobiledesktop.gojni;

import api.P2p_Info;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class P2pStandIn {
    /** The app's endpoint. */
    public static final P2pStandIn engine = new P2pStandIn("127.0.0.1");

    private final String address;
    private volatile Socket control;
    private volatile boolean running;
    private volatile List<String> online = new ArrayList<>();
    private String relayHost;
    private int relayPort;
    private String token;
    private final Map<String, List<ServerSocket>> listeners = new HashMap<>();

    /** An endpoint whose own ports are on address (a loopback address of its own, for another program's endpoint). */
    public P2pStandIn(String address) {
        this.address = address;
    }

    /** p2p_Start: 0 when the sign-in to the relay is under way; the outcome comes to the info. */
    public synchronized long start(P2p_Info info) {
        return start(info.cbUrlsStr(), info.token(), info.localId(), info.localName(), info);
    }

    /** Starts an endpoint whose callbacks go to info (none for another program's endpoint). */
    public synchronized long start(String cbUrls, String token, String id, String name, P2p_Info info) {
        if (running) {
            return 0;
        }
        URI relay = URI.create(cbUrls.split(",")[0].trim());
        relayHost = relay.getHost();
        relayPort = relay.getPort();
        this.token = token == null ? "" : token;
        running = true;
        Thread t = new Thread(() -> run(id, name, info), "p2p-engine");
        t.setDaemon(true);
        t.start();
        return 0;
    }

    private void run(String id, String name, P2p_Info info) {
        String reason = "server_close";
        try (Socket s = new Socket(relayHost, relayPort)) {
            control = s;
            JsonObject hello = new JsonObject();
            hello.addProperty("op", "hello");
            hello.addProperty("token", token);
            hello.addProperty("id", id);
            hello.addProperty("name", name);
            RelayServer.writeLine(s, hello);
            String line;
            while ((line = RelayServer.readLine(s.getInputStream())) != null) {
                JsonObject message = JsonParser.parseString(line).getAsJsonObject();
                switch (message.get("op").getAsString()) {
                    case "started":
                        if (info != null) info.onStarted(message.get("region").getAsString());
                        break;
                    case "stopped":
                        reason = message.get("err").getAsString();
                        break;
                    case "devices": {
                        String ids = message.get("ids").getAsString();
                        List<String> list = new ArrayList<>();
                        for (com.google.gson.JsonElement e : JsonParser.parseString(ids).getAsJsonArray()) {
                            list.add(e.getAsString());
                        }
                        online = list;
                        if (info != null) info.onDeviceIdsStr(ids);
                        break;
                    }
                    case "send":
                        if (info != null) {
                            info.onRemoteMsg(message.get("from").getAsString(),
                                    Base64.getDecoder().decode(message.get("data").getAsString()));
                        }
                        break;
                    case "dial":
                        accept(message.get("sid").getAsInt(), (int) message.get("port").getAsLong());
                        break;
                    case "listen":
                        listen(message.get("from").getAsString(), (int) message.get("port").getAsLong(),
                                message.get("back").getAsLong());
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException | RuntimeException e) {
            reason = String.valueOf(e.getMessage());
        }
        if (!running) {
            reason = "";
        }
        synchronized (this) {
            running = false;
            control = null;
            online = new ArrayList<>();
        }
        closeListeners(null);
        if (info != null) info.onStopped(reason);
    }

    public boolean isRunning() {
        return running;
    }

    /** p2p_Stop: leaves the relay; the info hears onStopped. */
    public void stop() {
        Socket s = control;
        running = false;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** p2p_Connect: 0 when each device (a comma-separated list) is online in the account, else -1. */
    public long connect(String deviceIds) {
        for (String id : deviceIds.split(",")) {
            if (!online.contains(id.trim())) return -1;
        }
        return 0;
    }

    public boolean isConnected(String deviceId) {
        return running && online.contains(deviceId);
    }

    /** p2p_SendMessage: 0 once the message is with the relay, -1 when it cannot be sent. */
    public long send(String deviceId, byte[] data) {
        Socket s = control;
        if (s == null || !isConnected(deviceId)) return -1;
        JsonObject message = new JsonObject();
        message.addProperty("op", "send");
        message.addProperty("to", deviceId);
        message.addProperty("data", Base64.getEncoder().encodeToString(data));
        try {
            RelayServer.writeLine(s, message);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** tunnel_Forward: connections to this endpoint's localPort come out at the device's remotePort. */
    public void forward(String deviceId, long localPort, long remotePort) throws IOException {
        if (!isConnected(deviceId)) throw new IOException("device not connected: " + deviceId);
        addListener(deviceId, (int) localPort, remotePort);
    }

    /** tunnel_Reverse: connections to the device's remotePort come out at this endpoint's localPort. */
    public boolean reverse(String deviceId, long localPort, long remotePort) throws IOException {
        Socket s = control;
        if (s == null || !isConnected(deviceId)) return false;
        JsonObject listen = new JsonObject();
        listen.addProperty("op", "listen");
        listen.addProperty("to", deviceId);
        listen.addProperty("port", remotePort);
        listen.addProperty("back", localPort);
        RelayServer.writeLine(s, listen);
        return true;
    }

    /** Asks the relay about the account's cloud transfer quota; sizes (a send's files) are taken from it, or refused. */
    public JsonObject quota(JsonArray sizes) throws IOException {
        try (Socket relayed = new Socket(relayHost, relayPort)) {
            JsonObject request = new JsonObject();
            request.addProperty("op", "quota");
            request.addProperty("token", token);
            if (sizes != null) request.add("sizes", sizes);
            RelayServer.writeLine(relayed, request);
            String answer = RelayServer.readLine(relayed.getInputStream());
            if (answer == null) throw new IOException("no quota from the relay");
            return JsonParser.parseString(answer).getAsJsonObject();
        }
    }

    /** p2p_TunnelDisconnect: closes the device's forwarded port (the port a forward listens on), or all of them (-1). */
    public void disconnect(String deviceId, long port) {
        List<ServerSocket> closing = new ArrayList<>();
        synchronized (listeners) {
            List<ServerSocket> list = listeners.get(deviceId);
            if (list == null) return;
            for (ServerSocket server : new ArrayList<>(list)) {
                if (port < 0 || server.getLocalPort() == port) {
                    closing.add(server);
                    list.remove(server);
                }
            }
        }
        for (ServerSocket server : closing) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void listen(String deviceId, int port, long back) {
        try {
            addListener(deviceId, port, back);
        } catch (IOException ignored) {
            // the port is taken on this endpoint: the other side's connections find nobody
        }
    }

    private void addListener(String deviceId, int localPort, long remotePort) throws IOException {
        ServerSocket server = new ServerSocket(localPort, 50, InetAddress.getByName(address));
        synchronized (listeners) {
            listeners.computeIfAbsent(deviceId, k -> new ArrayList<>()).add(server);
        }
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket local = server.accept();
                    Socket relayed = new Socket(relayHost, relayPort);
                    JsonObject dial = new JsonObject();
                    dial.addProperty("op", "dial");
                    dial.addProperty("token", token);
                    dial.addProperty("to", deviceId);
                    dial.addProperty("port", remotePort);
                    RelayServer.writeLine(relayed, dial);
                    RelayServer.join(local, relayed);
                } catch (IOException e) {
                    return;
                }
            }
        }, "p2p-forward");
        t.setDaemon(true);
        t.start();
    }

    private void accept(int sid, int port) {
        Thread t = new Thread(() -> {
            try {
                Socket local = new Socket(address, port);
                Socket relayed = new Socket(relayHost, relayPort);
                JsonObject accept = new JsonObject();
                accept.addProperty("op", "accept");
                accept.addProperty("sid", sid);
                RelayServer.writeLine(relayed, accept);
                RelayServer.join(local, relayed);
            } catch (IOException ignored) {
                // nothing listens at the port: the dialled connection is dropped by the relay's close
            }
        }, "p2p-accept");
        t.setDaemon(true);
        t.start();
    }

    private void closeListeners(String deviceId) {
        List<String> ids;
        synchronized (listeners) {
            ids = deviceId == null ? new ArrayList<>(listeners.keySet()) : List.of(deviceId);
        }
        for (String id : ids) {
            disconnect(id, -1);
        }
    }
}
