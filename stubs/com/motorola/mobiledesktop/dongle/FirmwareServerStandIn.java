/*
 * Stand-in for the vendor's dongle firmware server (download.vendor.example, an outside service): a plain HTTP
 * server on 127.0.0.1 serving /files/dongle/ from what was published there: the MD-02 firmware manifests that
 * DongleUpgradeService reads (release MD-02_Firmware.json and beta MD-02_Firmware_beta.json: url, md5, size, file,
 * version, versionCode) and the firmware image they name. The setting "dongle.firmware.server" = baseUrl() points
 * the app at it.
 */
package com.motorola.mobiledesktop.dongle;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirmwareServerStandIn implements AutoCloseable {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The paths asked for, in order. */
    public final List<String> requested = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public FirmwareServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 8);
        server.createContext("/files/dongle/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            byte[] file = files.get(path.substring("/files/dongle/".length()));
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Publishes a firmware image for the MD-02: the image and both channels' manifests naming it. */
    public void publish(String version, long versionCode, byte[] image) throws NoSuchAlgorithmException {
        String file = "MD-02_" + version + ".img";
        files.put(file, image);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(image)));
        String manifest = "{\"url\":\"" + baseUrl() + "/files/dongle/" + file + "\",\"md5\":\"" + md5 + "\",\"size\":"
                + image.length + ",\"file\":\"" + file + "\",\"version\":\"" + version + "\",\"versionCode\":" + versionCode + "}";
        files.put("MD-02_Firmware.json", manifest.getBytes(StandardCharsets.UTF_8));
        files.put("MD-02_Firmware_beta.json", manifest.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
