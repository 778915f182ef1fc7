/*
 * Stand-in for the Reaper analytics upload server (not part of the product): a small HTTP/1.1 server on 127.0.0.1
 * that keeps every upload it is sent (path, headers, body, gunzipped when compressed) and answers 200 to a POST with
 * a body, 400 otherwise. Point the SDK at it with the setting AppConfig2.KEY_SERVER ("reaper.server") = baseUrl().
 */
package com.lenovo.lps.reaper.server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class ReaperUploadServer implements AutoCloseable {

    /** One upload as received. */
    public static final class Upload {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final byte[] body;

        Upload(String method, String path, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        /** The body as text, gunzipped first when it is gzip data. */
        public String text() throws IOException {
            byte[] data = body;
            if (data.length > 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b) {
                data = readAll(new GZIPInputStream(new ByteArrayInputStream(data)));
            }
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private final HttpServer server;
    private final List<Upload> uploads = new ArrayList<>();

    public ReaperUploadServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 16);
        server.createContext("/", exchange -> {
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((name, values) ->
                    headers.put(name.toLowerCase(Locale.ROOT), values.get(values.size() - 1)));
            byte[] body = readAll(exchange.getRequestBody());
            boolean ok = "POST".equals(exchange.getRequestMethod()) && body.length > 0;
            if (ok) {
                synchronized (this) {
                    uploads.add(new Upload(exchange.getRequestMethod(), exchange.getRequestURI().toString(), headers, body));
                }
            }
            byte[] answer = (ok ? "ok" : "bad request").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(ok ? 200 : 400, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    @Override
    public void close() throws IOException {
        server.stop(0);
    }
}
