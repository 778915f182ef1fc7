package com.motorola.mobiledesktop.peer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.CertificatePinningTrustManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

/**
 * Stand-in for the peer app's file explorer (service 20; the peer app is another program, not rebuilt): the PC side
 * of the phone's drive (PcDriveClient with its DriveServer). The phone serves its own storage; the PC browses it.
 * On the link it answers the phone's handshake request (cmd 0) with status 0, or opens the phone itself (open(): its
 * handshake request, then, accepted with the phone's token, its request for the drive, cmd 1); it takes the phone's drive address (cmd 1: url,
 * port, fp), connects to it with TLS pinned to fp, authenticates with the token the phone's handshake gave, and keeps
 * the session alive with heart beats (cmd 3). list(path) and fetch(path) are what the PC's user does in its file
 * explorer: the phone's entries at a path (its FILE_NODES answer) and one file read (READ_FILE) into this peer's folder;
 * put, move, delete, info and diskInfo are its other file operations (a file copied onto the phone: create, resize,
 * write; a rename; a delete; a file's and the drive's information).
 * Packets: length, then id, reply id, type, JSON length (little-endian ints), JSON, data.
 */
public final class DriveChannel implements PeerChannel {
    public static final int SERVICE_ID = 20;
    // SocketPacket.Type ordinals
    static final int AUTHENTICATION = 11, DISK_INFORMATION = 12, FILE_NODES = 13, READ_FILE = 14, CREATE_FILE = 15,
            DELETE_FILE = 16, MOVE_FILE = 17, WRITE_FILE = 18, RESIZE_FILE = 19, GET_FILE_INFO = 20;
    private static final int CHUNK = 64 * 1024;

    private static final Map<StandInPeer, DriveChannel> CHANNELS = new WeakHashMap<>();

    private final StandInPeer peer;
    private volatile String token;
    private volatile SSLSocket socket;
    private final CountDownLatch connected = new CountDownLatch(1);
    private int nextId;
    private Thread heartBeat;

    public DriveChannel(StandInPeer peer) {
        this.peer = peer;
        synchronized (CHANNELS) {
            CHANNELS.put(peer, this);
        }
    }

    /** The file explorer of a peer; null when it has none. */
    public static DriveChannel of(StandInPeer peer) {
        synchronized (CHANNELS) {
            return CHANNELS.get(peer);
        }
    }

    /** The PC's user opens the phone in its file explorer: the handshake request (cmd 0) for service 20. */
    public void open() {
        JsonObject request = new JsonObject();
        request.addProperty("protocolVersion", 1);
        request.addProperty("minProtocolVersion", 1);
        request.addProperty("authVersion", 1);
        request.addProperty("serviceId", SERVICE_ID);
        peer.send(envelope(0, request));
    }

    /** Waits until the phone's drive accepted this peer (authenticated); whether it did in time. */
    public boolean awaitDrive(long timeout, TimeUnit unit) throws InterruptedException {
        return connected.await(timeout, unit) && socket != null;
    }

    @Override
    public void onMessage(StandInPeer peer, String message) {
        JsonObject envelope = JsonParser.parseString(message).getAsJsonObject();
        JsonObject drive = envelope.has("data") && envelope.get("data").isJsonObject() ? envelope.getAsJsonObject("data") : null;
        if (drive == null || !drive.has("cmd")) {
            return;
        }
        int cmd = drive.get("cmd").getAsInt();
        JsonObject data = drive.has("data") && drive.get("data").isJsonObject() ? drive.getAsJsonObject("data") : new JsonObject();
        int status = data.has("status") ? data.get("status").getAsInt() : -1;
        switch (cmd) {
            case 0:
                // the phone's handshake request: its token opens the drive; accepted with status 0
                token = data.has("token") && !data.get("token").isJsonNull() ? data.get("token").getAsString() : token;
                if (status == -1) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("status", 0);
                    reply.addProperty("serviceId", SERVICE_ID);
                    peer.send(envelope(0, reply));
                } else if (status == 0) {
                    // the phone accepted this peer's handshake: ask for its drive (a request carries no status)
                    JsonObject request = new JsonObject();
                    request.addProperty("serviceId", SERVICE_ID);
                    peer.send(envelope(1, request));
                }
                break;
            case 1:
                // the phone's drive server is up: url, port and its certificate's fingerprint
                if (status == 0 && data.has("url") && !data.get("url").isJsonNull()) {
                    String url = data.get("url").getAsString();
                    int port = data.get("port").getAsInt();
                    String fp = data.has("fp") && !data.get("fp").isJsonNull() ? data.get("fp").getAsString() : null;
                    new Thread(() -> connect(url, port, fp), "stand-in drive client").start();
                }
                break;
            case 2:
                close();
                break;
            default:
                break;
        }
    }

    private void connect(String url, int port, String fp) {
        try {
            SSLContext tls = SSLContext.getInstance("TLS");
            // the phone's drive certificate is trusted only when its SHA-256 is the fingerprint the phone gave on the link
            tls.init(null, new TrustManager[]{new CertificatePinningTrustManager(fp, 1)}, null);
            SSLSocket s = (SSLSocket) tls.getSocketFactory().createSocket(url, port);
            s.setSoTimeout(30000);
            s.startHandshake();
            socket = s;
            JsonObject auth = new JsonObject();
            auth.addProperty("securityCode", token);
            Reply reply = request(AUTHENTICATION, auth);
            if (reply.type != AUTHENTICATION) {
                System.out.println("DriveChannel: drive refused the token (" + reply.type + ")");
                close();
                return;
            }
            System.out.println("DriveChannel: connected to the phone's drive at " + url + ":" + port);
            heartBeat = new Thread(this::beat, "stand-in drive heart beat");
            heartBeat.setDaemon(true);
            heartBeat.start();
        } catch (Exception e) {
            System.out.println("DriveChannel: " + e);
            socket = null;
        } finally {
            connected.countDown();
        }
    }

    /** The PC's heart beat on the link (cmd 3) while the drive is open; the phone answers each. */
    private void beat() {
        try {
            while (socket != null && !socket.isClosed()) {
                peer.send(envelope(3, null));
                Thread.sleep(10000);
            }
        } catch (InterruptedException | IllegalStateException e) {
            // link or drive gone
        }
    }

    /** The phone's entries at path ("\\" its storage root, "\\dir" a folder): their names, folders ending in "\\". */
    public List<String> list(String path) throws IOException {
        JsonObject node = new JsonObject();
        node.addProperty("fileName", path);
        Reply reply = request(FILE_NODES, node);
        List<String> names = new ArrayList<>();
        if (reply.type != FILE_NODES) {
            throw new IOException("FILE_NODES " + path + " answered " + reply.type);
        }
        JsonArray nodes = reply.json.getAsJsonArray("nodes");
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            boolean dir = n.has("isDirectory") && n.get("isDirectory").getAsBoolean();
            names.add(n.get("fileName").getAsString() + (dir ? "\\" : ""));
        }
        return names;
    }

    /** Reads the phone's file at path in chunks into this peer's folder, under its name; returns that file. */
    public File fetch(String path) throws IOException {
        JsonObject node = new JsonObject();
        node.addProperty("fileName", path);
        Reply info = request(GET_FILE_INFO, node);
        if (info.type != GET_FILE_INFO) {
            throw new IOException("GET_FILE_INFO " + path + " answered " + info.type);
        }
        long size = info.json.get("size").getAsLong();
        File target = new File(peer.folder, path.substring(path.lastIndexOf('\\') + 1));
        try (FileOutputStream out = new FileOutputStream(target)) {
            for (long offset = 0; offset < size; ) {
                JsonObject read = new JsonObject();
                read.addProperty("fileName", path);
                read.addProperty("offset", offset);
                read.addProperty("length", Math.min(CHUNK, size - offset));
                Reply reply = request(READ_FILE, read);
                if (reply.type != READ_FILE || reply.data.length == 0) {
                    throw new IOException("READ_FILE " + path + " at " + offset + " answered " + reply.type);
                }
                out.write(reply.data);
                offset += reply.data.length;
            }
        }
        return target;
    }

    /** Copies bytes onto the phone as a new file at path: create, resize to its length, then write in chunks. */
    public void put(String path, byte[] bytes) throws IOException {
        call(CREATE_FILE, node(path), null);
        JsonObject resize = node(path);
        resize.addProperty("length", bytes.length);
        call(RESIZE_FILE, resize, null);
        for (int offset = 0; offset < bytes.length; offset += CHUNK) {
            JsonObject write = node(path);
            write.addProperty("offset", offset);
            call(WRITE_FILE, write, java.util.Arrays.copyOfRange(bytes, offset, Math.min(bytes.length, offset + CHUNK)));
        }
    }

    /** Renames or moves the phone's file at path to newPath (not over an existing one). */
    public void move(String path, String newPath) throws IOException {
        JsonObject move = node(path);
        move.addProperty("newFileName", newPath);
        call(MOVE_FILE, move, null);
    }

    public void delete(String path) throws IOException {
        call(DELETE_FILE, node(path), null);
    }

    /** The phone's answer about the file at path (fileName, size, isDirectory, times, attributes). */
    public JsonObject info(String path) throws IOException {
        return call(GET_FILE_INFO, node(path), null);
    }

    /** The phone's answer about its drive (diskName, totalBytes, totalFreeBytes, freeBytesAvailable). */
    public JsonObject diskInfo() throws IOException {
        return call(DISK_INFORMATION, new JsonObject(), null);
    }

    private static JsonObject node(String path) {
        JsonObject node = new JsonObject();
        node.addProperty("fileName", path);
        return node;
    }

    /** One operation; its answer's JSON, or an IOException naming the error type the phone answered. */
    private JsonObject call(int type, JsonObject json, byte[] data) throws IOException {
        Reply reply = request(type, json, data);
        if (reply.type != type) {
            throw new IOException("packet " + type + " " + json + " answered " + reply.type);
        }
        return reply.json;
    }

    public void close() {
        SSLSocket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private static final class Reply {
        int type;
        JsonObject json;
        byte[] data;
    }

    /** Sends one packet and reads packets until the one answering it. */
    private Reply request(int type, JsonObject json) throws IOException {
        return request(type, json, null);
    }

    private synchronized Reply request(int type, JsonObject json, byte[] data) throws IOException {
        SSLSocket s = socket;
        if (s == null) {
            throw new IOException("drive not connected");
        }
        int id = ++nextId;
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        int dataLength = data == null ? 0 : data.length;
        ByteBuffer packet = ByteBuffer.allocate(20 + body.length + dataLength).order(ByteOrder.LITTLE_ENDIAN);
        packet.putInt(16 + body.length + dataLength).putInt(id).putInt(0).putInt(type).putInt(body.length).put(body);
        if (data != null) {
            packet.put(data);
        }
        OutputStream out = s.getOutputStream();
        out.write(packet.array());
        out.flush();
        DataInputStream in = new DataInputStream(s.getInputStream());
        while (true) {
            byte[] head = new byte[20];
            in.readFully(head);
            ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
            int length = h.getInt();
            h.getInt();
            int replyId = h.getInt();
            Reply reply = new Reply();
            reply.type = h.getInt();
            int jsonLength = h.getInt();
            byte[] rest = new byte[length - 16];
            in.readFully(rest);
            reply.json = jsonLength > 0 ? JsonParser.parseString(new String(rest, 0, jsonLength, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
            reply.data = new byte[rest.length - jsonLength];
            System.arraycopy(rest, jsonLength, reply.data, 0, reply.data.length);
            if (replyId == id) {
                return reply;
            }
        }
    }

    /** A message of the peer's file explorer: the peer's device id, service 20, and {ver, cmd, data}. */
    private String envelope(int cmd, JsonObject data) {
        JsonObject drive = new JsonObject();
        drive.addProperty("ver", "1");
        drive.addProperty("cmd", cmd);
        if (data != null) {
            drive.add("data", data);
        }
        return peer.wsData(SERVICE_ID, drive);
    }
}
