/*
 * Stand-in for the Wi-Fi display dongle (Motorola's MD-02 Miracast sink, a device): the HTTPS web interface
 * /cgi-bin/msupload.sh that DongleUpgradeService talks to, on 127.0.0.1 (a free port; the setting "dongle.port"
 * points the service at it), with a self-signed certificate made at start with BouncyCastle (the phone trusts it as
 * its bundled dongle.cer). Actions: RetrieveVersion (its type MD-02 and firmware version), StartFirmwareUpdate (it
 * gets ready to take an image: ErrorCode 0), UploadFirmware (the multipart part NewImage: the image is kept,
 * ErrorCode 0; 1 when no update was started or no image came), CancelUpgradeFirmware (AllowCancel while no image
 * was taken; the update is then dropped).
 */
package com.motorola.mobiledesktop.dongle;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class DongleStandIn implements AutoCloseable {
    public static final String TYPE = "MD-02";

    /** The firmware version it runs. */
    public final String version;
    private X509Certificate certificate;
    private HttpsServer server;
    private boolean updateStarted;
    private String imageName;
    private byte[] image;

    public DongleStandIn(String version) {
        this.version = version;
    }

    /** Makes its certificate and starts listening on 127.0.0.1; returns once it listens. */
    public DongleStandIn start() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair keys = generator.generateKeyPair();
        X500Name name = new X500Name("CN=" + TYPE);
        long now = System.currentTimeMillis();
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now),
                new Date(now - 86400000L), new Date(now + 365L * 86400000L), name, keys.getPublic());
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        builder.addExtension(Extension.subjectAlternativeName, false,
                new GeneralNames(new GeneralName(GeneralName.iPAddress, "127.0.0.1")));
        certificate = new JcaX509CertificateConverter()
                .getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(keys.getPrivate())));
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("dongle", keys.getPrivate(), new char[0], new Certificate[]{certificate});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, new char[0]);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 8);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/cgi-bin/msupload.sh", this::handle);
        server.start();
        return this;
    }

    /** Its certificate (what the phone bundles as dongle.cer). */
    public X509Certificate certificate() {
        return certificate;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The image uploaded to it (null before), and its file name. */
    public synchronized byte[] image() {
        return image;
    }

    public synchronized String imageName() {
        return imageName;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String action = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("Action=")) {
                action = pair.substring("Action=".length());
            }
        }
        byte[] body = readAll(exchange.getRequestBody());
        String answer;
        synchronized (this) {
            if ("RetrieveVersion".equals(action)) {
                answer = "{\"Type\":\"" + TYPE + "\",\"Version\":\"" + version + "\"}";
            } else if ("StartFirmwareUpdate".equals(action)) {
                updateStarted = true;
                answer = "{\"ErrorCode\":0}";
            } else if ("UploadFirmware".equals(action)) {
                boolean taken = updateStarted && takeImage(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                answer = "{\"ErrorCode\":" + (taken ? 0 : 1) + "}";
            } else if ("CancelUpgradeFirmware".equals(action)) {
                boolean allow = image == null;
                if (allow) {
                    updateStarted = false;
                }
                answer = "{\"AllowCancel\":" + allow + "}";
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Keeps the NewImage part of a multipart/form-data body; whether there was one. */
    private boolean takeImage(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return false;
        }
        byte[] boundary = ("--" + contentType.substring(at + "boundary=".length()).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String separator = new String(boundary, StandardCharsets.ISO_8859_1);
        for (int start = text.indexOf(separator); start >= 0; ) {
            int next = text.indexOf(separator, start + separator.length());
            if (next < 0) {
                break;
            }
            String part = text.substring(start + separator.length(), next);
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd > 0 && part.substring(0, headersEnd).contains("name=\"NewImage\"")) {
                String headers = part.substring(0, headersEnd);
                int file = headers.indexOf("filename=\"");
                imageName = file < 0 ? null : headers.substring(file + 10, headers.indexOf('"', file + 10));
                // the part's bytes end before the CRLF that precedes the next boundary
                image = part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                return true;
            }
            start = next;
        }
        return false;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        if (server != null) {
            server.stop(0);
        }
    }
}
