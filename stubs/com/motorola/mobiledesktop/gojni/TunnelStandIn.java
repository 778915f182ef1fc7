/*
 * Stand-in for gojni's tunnel over a link the app hands it (api.Api's tunnel_OpenAsServer, tunnel_SendMsg and
 * tunnel_IsConnected; the native library is absent), reached through the test host ShadowApi. The link is the app's
 * Tunnel_Conn (read and write, e.g. the USB accessory's streams); frames on it are a type byte, a 4-byte length and
 * the payload. The client (the other program's engine, tunnel_OpenAsClient: openFrame) opens with its device id,
 * name and info; the server answers with its own and reports the open to the conn (onOpen); message frames go to
 * onRemoteMsg, and tunnel_SendMsg writes one to the device's link. A read error or close ends the tunnel.
 */
package com.motorola.mobiledesktop.gojni;

import api.Tunnel_Conn;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TunnelStandIn {
    public static final int OPEN = 1;
    public static final int MESSAGE = 2;

    private static final Map<String, Tunnel_Conn> open = new ConcurrentHashMap<>();

    private TunnelStandIn() {
    }

    /** A frame as the engine writes it on the link. */
    public static byte[] frame(int type, byte[] payload) {
        return ByteBuffer.allocate(5 + payload.length).put((byte) type).putInt(payload.length).put(payload).array();
    }

    /** The client's open frame (tunnel_OpenAsClient's first write): its device id, name and info. */
    public static byte[] openFrame(String id, String name, byte[] info) {
        JsonObject open = new JsonObject();
        open.addProperty("id", id);
        open.addProperty("name", name);
        open.addProperty("info", new String(info == null ? new byte[0] : info, StandardCharsets.UTF_8));
        return frame(OPEN, open.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** tunnel_OpenAsServer: serves the link until it ends (the caller runs it on a thread of its own). */
    public static void openAsServer(Tunnel_Conn conn) {
        String remoteId = null;
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        try {
            while (true) {
                long n = conn.read(buffer);
                if (n <= 0) {
                    Thread.sleep(20); // nothing on the link yet
                    continue;
                }
                pending.write(buffer, 0, (int) n);
                byte[] bytes = pending.toByteArray();
                int at = 0;
                while (bytes.length - at >= 5) {
                    int length = ByteBuffer.wrap(bytes, at + 1, 4).getInt();
                    if (bytes.length - at - 5 < length) break;
                    byte[] payload = new byte[length];
                    System.arraycopy(bytes, at + 5, payload, 0, length);
                    if (bytes[at] == OPEN) {
                        JsonObject hello = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
                        remoteId = hello.get("id").getAsString();
                        open.put(remoteId, conn);
                        conn.write(openFrame(conn.localId(), conn.localName(), conn.localInfo()));
                        conn.onOpen(remoteId, hello.get("name").getAsString(),
                                hello.get("info").getAsString().getBytes(StandardCharsets.UTF_8));
                    } else if (bytes[at] == MESSAGE && remoteId != null) {
                        conn.onRemoteMsg(remoteId, payload);
                    }
                    at += 5 + length;
                }
                pending.reset();
                pending.write(bytes, at, bytes.length - at);
            }
        } catch (Exception e) {
            // the link ended
        } finally {
            if (remoteId != null) open.remove(remoteId, conn);
            try {
                conn.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean isConnected(String deviceId) {
        return open.containsKey(deviceId);
    }

    /** tunnel_SendMsg: one message frame on the device's link. */
    public static void sendMsg(String deviceId, byte[] data) throws Exception {
        Tunnel_Conn conn = open.get(deviceId);
        if (conn == null) throw new Exception("no tunnel to " + deviceId);
        conn.write(frame(MESSAGE, data));
    }
}
