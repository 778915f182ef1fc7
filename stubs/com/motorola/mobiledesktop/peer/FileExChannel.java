package com.motorola.mobiledesktop.peer;

import api.SendFilesCallback;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.CertificatePinningTrustManager;
import com.motorola.mobiledesktop.gojni.FileSendStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.WeakHashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

/**
 * Stand-in for the peer app's file receiving (another program, not rebuilt): the file-exchange service (service id 2).
 * When the phone sends files it invites the peer over the link (cmd 1 from the assist service, cmd 2 from the
 * file-exchange helper: the port, the fingerprint and the token its file engine gave it); the peer connects to that
 * port on the phone (127.0.0.1 here) over TLS, checks the server's certificate by that SHA-256 fingerprint, gives the
 * token, takes the offered files and writes them into its folder, then says how many bytes it took (the engine's
 * connection, as the engine's stand-in in stubs/com/motorola/mobiledesktop/gojni speaks it).
 * Text sent to the PC (cmd 4 {text, requestId}, the phone's share of text) is held as the peer's received text and
 * answered with cmd 5 naming the same requestId (the phone's "text received" handler).
 * The peer sends a file of its folder to the phone (send) as the phone sends to it: its engine (the same engine as the
 * phone's, FileSendStandIn) serves the file on a port with a certificate and token made for it, and the peer invites
 * the phone with cmd 1 {port, fingerprint, token}; the phone's engine connects and takes it.
 */
public final class FileExChannel implements PeerChannel {
    /** The phone's address as the peer reaches it. */
    static final String PHONE_HOST = "127.0.0.1";
    public static final int SERVICE_ID = 2;

    private static final Map<StandInPeer, String> TEXTS = new WeakHashMap<>();

    /** The text the phone last sent to peer (cmd 4); null until one arrived. */
    public static String text(StandInPeer peer) {
        synchronized (TEXTS) {
            return TEXTS.get(peer);
        }
    }

    @Override
    public void onMessage(StandInPeer peer, String message) {
        JsonObject root = JsonParser.parseString(message).getAsJsonObject();
        JsonObject data = root.has("data") && root.get("data").isJsonObject() ? root.getAsJsonObject("data") : root;
        int cmd = data.has("cmd") ? data.get("cmd").getAsInt() : -1;
        int port = data.has("port") ? data.get("port").getAsInt() : 0;
        if (cmd == 4) {
            synchronized (TEXTS) {
                TEXTS.put(peer, string(data, "text"));
            }
            JsonObject received = new JsonObject();
            received.addProperty("ver", data.has("ver") ? data.get("ver").getAsString() : "1.0.0");
            received.addProperty("cmd", 5);
            received.addProperty("requestId", string(data, "requestId"));
            JsonObject wsData = new JsonObject();
            wsData.addProperty("deviceId", peer.deviceId);
            wsData.addProperty("serviceId", SERVICE_ID);
            wsData.addProperty("srcServiceId", SERVICE_ID);
            wsData.add("data", received);
            peer.send(wsData.toString());
            return;
        }
        if ((cmd == 1 || cmd == 2) && port > 0) {
            String fingerprint = string(data, "fingerprint");
            String token = string(data, "token");
            Thread thread = new Thread(() -> receive(peer, port, fingerprint, token), "peer-file-receive-" + port);
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** Offers file (of peer.folder) to the phone: serves it and invites the phone on service 2 (cmd 1). */
    public static void send(StandInPeer peer, File file) {
        JsonArray files = new JsonArray();
        files.add(file.getPath());
        FileSendStandIn.send(files.toString(), peer.folder.getPath(), peer.realDeviceId, peer.phoneDeviceId, peer.deviceName,
                new SendFilesCallback() {
                    public void onReady(String deviceId, String fingerprint, String token, long port) {
                        JsonObject invite = new JsonObject();
                        invite.addProperty("ver", "1.0.0");
                        invite.addProperty("cmd", 1);
                        invite.addProperty("port", port);
                        invite.addProperty("fingerprint", fingerprint);
                        invite.addProperty("token", token);
                        JsonObject wsData = new JsonObject();
                        wsData.addProperty("deviceId", peer.deviceId);
                        wsData.addProperty("serviceId", SERVICE_ID);
                        wsData.addProperty("srcServiceId", SERVICE_ID);
                        wsData.add("data", invite);
                        peer.send(wsData.toString());
                    }

                    public boolean onRequest(String taskId, int type, String request) {
                        return true;
                    }

                    public void onProgress(String taskId, int type, long total, long sent) {
                    }

                    public void onStart(String taskId, int files, long total) {
                    }

                    public void onComplete(String taskId, int type, long total) {
                    }

                    public void onFailure(String taskId, int type, int code, String reason) {
                        System.out.println("stand-in peer: file send of " + file + " failed: " + reason);
                    }

                    public void onSavedFilePaths(String taskId, String paths, long count) {
                    }
                }, false, 1, "", 0, "", 0);
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Takes the files the phone offers on port into peer.folder; returns the bytes taken (-1 when refused). */
    static long receive(StandInPeer peer, int port, String fingerprint, String token) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // the phone's engine makes its certificate per send: it is checked by the fingerprint it sent
            context.init(null, new TrustManager[]{new CertificatePinningTrustManager(fingerprint, 1)}, null);
            try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket(PHONE_HOST, port)) {
                socket.startHandshake();
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                JsonObject hello = new JsonObject();
                hello.addProperty("token", token);
                hello.addProperty("deviceId", "stand-in-peer");
                FileSendStandIn.writeLine(out, hello.toString());
                JsonArray offered = JsonParser.parseString(FileSendStandIn.readLine(in)).getAsJsonObject().getAsJsonArray("file");
                JsonObject request = new JsonObject();
                request.addProperty("accept", true);
                request.add("file", offered);
                FileSendStandIn.writeLine(out, request.toString());
                peer.folder.mkdirs();
                long received = 0;
                byte[] buffer = new byte[65536];
                for (JsonElement element : offered) {
                    JsonObject entry = element.getAsJsonObject();
                    // only the name's last part: a name never leaves the folder
                    File target = new File(peer.folder, new File(entry.get("name").getAsString()).getName());
                    long left = entry.get("size").getAsLong();
                    try (FileOutputStream file = new FileOutputStream(target)) {
                        while (left > 0) {
                            int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                            if (n < 0) {
                                break;
                            }
                            file.write(buffer, 0, n);
                            left -= n;
                            received += n;
                        }
                    }
                }
                JsonObject done = new JsonObject();
                done.addProperty("received", received);
                FileSendStandIn.writeLine(out, done.toString());
                return received;
            }
        } catch (Exception e) {
            System.out.println("stand-in peer: file receive on port " + port + " failed: " + e);
            return -1;
        }
    }
}
