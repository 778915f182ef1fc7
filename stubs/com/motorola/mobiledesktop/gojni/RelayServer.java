/*
 * Stand-in for the P2P engine's cloud relay (gojni's rendezvous and relay server, an outside service): a small server
 * on 127.0.0.1 that its endpoints (P2pStandIn) reach at the address the app's relay setting names (url()). JSON lines:
 * an endpoint's hello carries its account token, checked with the Lenovo ID stand-in (WebAuth.accountOfSt); an unknown
 * one is answered "AUTH_INVALID_TOKEN". Each account's endpoints online get its device id list whenever it changes,
 * messages are handed on to the device named, and a dial for a device's port is joined, byte for byte, to the
 * connection the device accepts it with (the TCP tunnels); a listen request is handed on to the device named.
 * The relay also keeps each account's cloud transfer quota for the day (dailyQuota bytes, files of at most fileQuota
 * bytes): a quota request with the sizes of a send's files takes them from the account's day (code 0) or refuses
 * them (508 the day's quota, 509 a file too large); without sizes it tells whether the day's quota is reached (used
 * up, or a send refused for it today) and both limits.
 */
package com.motorola.mobiledesktop.gojni;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.readyfor.lenovoid.WebAuth;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RelayServer implements AutoCloseable {
    private static final class Endpoint {
        final String id;
        final String account;
        final Socket socket;

        Endpoint(String id, String account, Socket socket) {
            this.id = id;
            this.account = account;
            this.socket = socket;
        }
    }

    private final ServerSocket socket;
    private final Map<String, Endpoint> online = new LinkedHashMap<>();
    private final Map<Integer, Socket> dials = new HashMap<>();
    /** The cloud transfer quota: bytes per account and day, and per file. */
    public volatile long dailyQuota = 500L << 20;
    public volatile long fileQuota = 100L << 20;
    private final Map<String, Long> usedToday = new HashMap<>();
    /** The accounts refused a send for the day's quota today: their day's quota counts as reached. */
    private final java.util.Set<String> refusedToday = new java.util.HashSet<>();
    private java.time.LocalDate today = java.time.LocalDate.now();
    private int nextDial;

    public RelayServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    Thread t = new Thread(() -> serve(s), "relay-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "relay");
        accept.setDaemon(true);
        accept.start();
    }

    /** The relay's address, for the app's relay setting. */
    public String url() {
        return "https://127.0.0.1:" + socket.getLocalPort();
    }

    private void serve(Socket s) {
        try {
            JsonObject first = JsonParser.parseString(readLine(s.getInputStream())).getAsJsonObject();
            String op = first.get("op").getAsString();
            if (op.equals("accept")) {
                Socket dial;
                synchronized (this) {
                    dial = dials.remove(first.get("sid").getAsInt());
                }
                if (dial != null) {
                    join(dial, s);
                } else {
                    s.close();
                }
                return;
            }
            String account = WebAuth.accountOfSt(first.get("token").getAsString());
            if (account == null) {
                JsonObject stopped = new JsonObject();
                stopped.addProperty("op", "stopped");
                stopped.addProperty("err", "AUTH_INVALID_TOKEN");
                writeLine(s, stopped);
                s.close();
                return;
            }
            if (op.equals("dial")) {
                Endpoint target;
                int sid;
                synchronized (this) {
                    target = online.get(first.get("to").getAsString());
                    sid = ++nextDial;
                    if (target != null && target.account.equals(account)) {
                        dials.put(sid, s);
                    }
                }
                if (target == null || !target.account.equals(account)) {
                    s.close();
                    return;
                }
                JsonObject dial = new JsonObject();
                dial.addProperty("op", "dial");
                dial.addProperty("sid", sid);
                dial.addProperty("port", first.get("port").getAsLong());
                writeLine(target.socket, dial);
                return;
            }
            if (op.equals("quota")) {
                writeLine(s, quota(account, first.getAsJsonArray("sizes")));
                s.close();
                return;
            }
            Endpoint self = new Endpoint(first.get("id").getAsString(), account, s);
            synchronized (this) {
                online.put(self.id, self);
            }
            JsonObject started = new JsonObject();
            started.addProperty("op", "started");
            started.addProperty("region", "local");
            writeLine(s, started);
            announce(account);
            try {
                InputStream in = s.getInputStream();
                String line;
                while ((line = readLine(in)) != null) {
                    JsonObject message = JsonParser.parseString(line).getAsJsonObject();
                    Endpoint target;
                    synchronized (this) {
                        target = online.get(message.get("to").getAsString());
                    }
                    if (target != null && target.account.equals(account)) {
                        message.addProperty("from", self.id);
                        writeLine(target.socket, message);
                    }
                }
            } finally {
                synchronized (this) {
                    online.remove(self.id, self);
                }
                announce(account);
            }
        } catch (IOException | RuntimeException e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private synchronized JsonObject quota(String account, JsonArray sizes) {
        if (!java.time.LocalDate.now().equals(today)) {
            today = java.time.LocalDate.now();
            usedToday.clear();
            refusedToday.clear();
        }
        long used = usedToday.getOrDefault(account, 0L);
        JsonObject answer = new JsonObject();
        if (sizes != null) {
            long total = 0;
            int code = 0;
            for (com.google.gson.JsonElement size : sizes) {
                total += size.getAsLong();
                if (size.getAsLong() > fileQuota) code = 509;
            }
            if (code == 0 && used + total > dailyQuota) code = 508;
            if (code == 0) usedToday.put(account, used += total);
            if (code == 508) refusedToday.add(account);
            answer.addProperty("code", code);
        }
        answer.addProperty("reached", used >= dailyQuota || refusedToday.contains(account));
        answer.addProperty("limit", megabytes(dailyQuota));
        answer.addProperty("fileLimit", megabytes(fileQuota));
        return answer;
    }

    private static String megabytes(long bytes) {
        return (bytes >> 20) + "MB";
    }

    /** Sends each endpoint of the account the account's device ids online. */
    private void announce(String account) {
        JsonObject devices = new JsonObject();
        devices.addProperty("op", "devices");
        JsonArray ids = new JsonArray();
        java.util.List<Endpoint> endpoints = new java.util.ArrayList<>();
        synchronized (this) {
            for (Endpoint e : online.values()) {
                if (e.account.equals(account)) {
                    ids.add(e.id);
                    endpoints.add(e);
                }
            }
        }
        devices.addProperty("ids", ids.toString());
        for (Endpoint e : endpoints) {
            try {
                writeLine(e.socket, devices);
            } catch (IOException ignored) {
            }
        }
    }

    /** Copies bytes both ways between two connections until either ends. */
    static void join(Socket a, Socket b) {
        pump(a, b);
        pump(b, a);
    }

    private static void pump(Socket from, Socket to) {
        Thread t = new Thread(() -> {
            byte[] buffer = new byte[16384];
            try {
                InputStream in = from.getInputStream();
                OutputStream out = to.getOutputStream();
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    out.flush();
                }
            } catch (IOException ignored) {
            }
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }, "relay-pipe");
        t.setDaemon(true);
        t.start();
    }

    /** One line, read a byte at a time so that the bytes after it stay on the stream. */
    static String readLine(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream line = new java.io.ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString("UTF-8");
            }
            line.write(b);
        }
        return line.toString("UTF-8");
    }

    static void writeLine(Socket s, JsonObject line) throws IOException {
        OutputStream out = s.getOutputStream();
        synchronized (out) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
        synchronized (this) {
            for (Endpoint e : online.values()) {
                e.socket.close();
            }
            online.clear();
        }
    }
}
