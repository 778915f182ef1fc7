package com.motorola.mobiledesktop.gojni;

import api.SendFilesCallback;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.Utils;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Stand-in for the send side of the native engine gojni (api.Api.fileTransfer_SendFilesWithCustomNamesAsync,
 * fileTransfer_SendFilesJsonAsync, fileTransfer_StopSendFiles, fileTransfer_GetSenderNum; not rebuilt), doing the work in Java: a send opens a TLS
 * server on the port the app chose, with a self-signed certificate made for it (its SHA-256 fingerprint) and a random
 * token, and tells the app onReady(device, fingerprint, token, port); the app hands those to the peer over the link,
 * and the peer connects and takes the files. On that connection (lines of JSON, then bytes): the peer sends
 * {"token","deviceId"}; the engine offers {"taskId","file":[{"name","size"}],"fileCount","totalSize"}; the peer
 * answers its request {"accept","file":[...]}, which the app is asked about (onRequest); the engine streams each file's
 * bytes in the offer's order (onStart, onProgress) and the peer answers {"received":bytes}: all bytes taken is
 * onComplete, else onFailure.
 * No peer within a minute: onFailure code 3 (expired). A send over the cloud relay (network type 8 or 9) is first
 * taken from the account's quota there (P2pStandIn.quota): refused, onFailure with the relay's code (508 the day's
 * quota reached, 509 a file too large).
 */
public final class FileSendStandIn {
    static final int ACCEPT_TIMEOUT_MS = 60000;
    private static final Map<String, ServerSocket> RUNNING = new ConcurrentHashMap<>();
    /** The receiver's connection of a send under way (the plain socket under its TLS), by task. */
    private static final Map<String, Socket> CONNECTED = new ConcurrentHashMap<>();

    private FileSendStandIn() {
    }

    public static long senderCount() {
        return RUNNING.size();
    }

    /** Stops the send of taskId, also one under way (its connection is closed); false when none runs. */
    public static boolean stop(String taskId) {
        ServerSocket server = RUNNING.remove(String.valueOf(taskId));
        Socket connected = CONNECTED.remove(String.valueOf(taskId));
        if (connected != null) {
            try {
                connected.close();
            } catch (IOException ignored) {
            }
        }
        if (server == null) {
            return false;
        }
        try {
            server.close();
        } catch (IOException ignored) {
        }
        return true;
    }

    /** The call as the app makes it (PreparedFilesSender): the paths, the names per file ("" keeps the file's own). */
    public static void send(String filesJson, String cacheDir, String fromDeviceId, String toDeviceId, String fromDeviceName,
                            SendFilesCallback callback, boolean isCloud, long version, String proxy, long tcpPort,
                            String aliasJson, long networkType) {
        send(filesJson, cacheDir, fromDeviceId, toDeviceId, fromDeviceName, callback, isCloud, version, proxy, tcpPort,
                aliasJson, networkType, null);
    }

    /** The same with the token the receiver must give ("" when the offer names none, as a peer's app icons); null makes one. */
    public static void send(String filesJson, String cacheDir, String fromDeviceId, String toDeviceId, String fromDeviceName,
                            SendFilesCallback callback, boolean isCloud, long version, String proxy, long tcpPort,
                            String aliasJson, long networkType, String givenToken) {
        String taskId = UUID.randomUUID().toString().replace("-", "");
        List<File> files = new ArrayList<>();
        List<String> names = new ArrayList<>();
        JsonArray paths = JsonParser.parseString(filesJson).getAsJsonArray();
        JsonArray aliases = aliasJson == null || aliasJson.isEmpty() ? new JsonArray() : JsonParser.parseString(aliasJson).getAsJsonArray();
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i).getAsString());
            String alias = i < aliases.size() ? aliases.get(i).getAsString() : "";
            files.add(file);
            names.add(alias.isEmpty() ? file.getName() : alias);
        }
        if (networkType == 8 || networkType == 9) {
            // over the cloud relay: the files are taken from the account's quota there, or the send is refused
            JsonArray sizes = new JsonArray();
            files.forEach(file -> sizes.add(file.length()));
            int code;
            try {
                code = P2pStandIn.engine.quota(sizes).get("code").getAsInt();
            } catch (IOException | RuntimeException e) {
                code = 1;
            }
            if (code != 0) {
                callback.onFailure(taskId, 0, code, "cloud quota");
                return;
            }
        }
        ServerSocket server;
        String fingerprint;
        String token;
        SSLSocketFactory tls;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(256);
            KeyPair keyPair = generator.generateKeyPair();
            // the id as one escaped CN value (a real device id is Base64: '=' and '+' are DN syntax)
            X500Name name = new X500NameBuilder().addRDN(BCStyle.CN, fromDeviceId).build();
            long now = System.currentTimeMillis();
            X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                    name, BigInteger.valueOf(now), new Date(now - 86400000L), new Date(now + 86400000L), name, keyPair.getPublic())
                    .build(new JcaContentSignerBuilder("SHA256withECDSA").build(keyPair.getPrivate())));
            fingerprint = fingerprint(certificate);
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(null, null);
            char[] password = taskId.toCharArray();
            keyStore.setKeyEntry("send", keyPair.getPrivate(), password, new Certificate[]{certificate});
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            // a plain server: TLS goes over each accepted socket, so a stop can drop that socket without TLS's closing write
            server = new ServerSocket((int) tcpPort, 1, InetAddress.getByName("127.0.0.1"));
            tls = context.getSocketFactory();
            server.setSoTimeout(ACCEPT_TIMEOUT_MS);
            byte[] secret = new byte[16];
            new SecureRandom().nextBytes(secret);
            token = givenToken != null ? givenToken : Utils.bytesToHex(secret).toLowerCase();
        } catch (Exception e) {
            callback.onFailure(taskId, 0, 1, "send server not started: " + e);
            return;
        }
        RUNNING.put(taskId, server);
        callback.onReady(toDeviceId, fingerprint, token, server.getLocalPort());
        Thread thread = new Thread(() -> serve(server, tls, taskId, token, files, names, callback), "gojni-send-" + taskId);
        thread.setDaemon(true);
        thread.start();
    }

    private static void serve(ServerSocket server, SSLSocketFactory tls, String taskId, String token, List<File> files, List<String> names,
                              SendFilesCallback callback) {
        try {
            while (true) {
                Socket socket;
                try {
                    Socket plain = server.accept();
                    CONNECTED.put(taskId, plain);
                    socket = tls.createSocket(plain, null, plain.getPort(), true);
                    ((SSLSocket) socket).setUseClientMode(false);
                } catch (SocketTimeoutException e) {
                    callback.onFailure(taskId, 0, 3, "no receiver came");
                    return;
                } catch (IOException e) {
                    // stopped (fileTransfer_StopSendFiles)
                    callback.onFailure(taskId, 0, 2, "stopped");
                    return;
                }
                try (Socket s = socket) {
                    InputStream in = s.getInputStream();
                    OutputStream out = s.getOutputStream();
                    JsonObject hello = JsonParser.parseString(readLine(in)).getAsJsonObject();
                    if (!token.equals(hello.has("token") ? hello.get("token").getAsString() : null)) {
                        // a connection without the token is refused; the receiver may still come
                        continue;
                    }
                    JsonObject offer = new JsonObject();
                    offer.addProperty("taskId", taskId);
                    JsonArray offered = new JsonArray();
                    long total = 0;
                    for (int i = 0; i < files.size(); i++) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("name", names.get(i));
                        entry.addProperty("size", files.get(i).length());
                        offered.add(entry);
                        total += files.get(i).length();
                    }
                    offer.add("file", offered);
                    offer.addProperty("fileCount", files.size());
                    offer.addProperty("totalSize", total);
                    writeLine(out, new Gson().toJson(offer));
                    String request = readLine(in);
                    JsonObject req = JsonParser.parseString(request).getAsJsonObject();
                    boolean accepted = req.has("accept") && req.get("accept").getAsBoolean();
                    if (!accepted || !callback.onRequest(taskId, 0, request)) {
                        callback.onFailure(taskId, 0, 2, "refused");
                        return;
                    }
                    callback.onStart(taskId, files.size(), total);
                    long sent = 0;
                    byte[] buffer = new byte[65536];
                    for (File file : files) {
                        try (InputStream data = new FileInputStream(file)) {
                            int n;
                            while ((n = data.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                                sent += n;
                                // total before done: the order the app's handlers read (their logs: totalSize, completedSize)
                                callback.onProgress(taskId, 0, total, sent);
                            }
                        }
                    }
                    out.flush();
                    long received = JsonParser.parseString(readLine(in)).getAsJsonObject().get("received").getAsLong();
                    if (received == total) {
                        callback.onComplete(taskId, 0, total);
                    } else {
                        callback.onFailure(taskId, 0, 1, "receiver took " + received + " of " + total + " bytes");
                    }
                    return;
                } catch (Exception e) {
                    // stopped under way (fileTransfer_StopSendFiles) or broken
                    boolean stopped = !RUNNING.containsKey(taskId);
                    callback.onFailure(taskId, 0, stopped ? 2 : 1, (stopped ? "stopped: " : "transfer broke: ") + e);
                    return;
                }
            }
        } finally {
            stop(taskId);
        }
    }

    /** SHA-256 of the certificate's DER, lowercase hex: what the receiver checks the TLS server by. */
    public static String fingerprint(X509Certificate certificate) throws Exception {
        return Utils.bytesToHex(MessageDigest.getInstance("SHA-256").digest(certificate.getEncoded())).toLowerCase();
    }

    /** One UTF-8 line without its '\n', read byte by byte so the bytes after it stay in the stream. */
    public static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            line.write(b);
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void writeLine(OutputStream out, String line) throws IOException {
        out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
