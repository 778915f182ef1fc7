package com.motorola.mobiledesktop.gojni;

import api.FileTransferCallback;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.CertificatePinningTrustManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

/**
 * Stand-in for the receive side of the native engine gojni (api.Api.fileTransfer_DownloadByProxy; not rebuilt), doing
 * the work in Java: the sender invited the phone with a port, its certificate's SHA-256 fingerprint and a token (the
 * same connection FileSendStandIn serves when the phone sends): the engine connects to ip:port over TLS, checks the
 * server's certificate by the fingerprint, gives {"token","deviceId"}, reads the offer {"taskId","file":[{"name","size"}]},
 * asks the app (onRequest with the offer), answers {"accept","file":[...]}, takes each file's bytes into saveDir
 * (onStart, onProgress), tells the app the saved paths (onSavedFilePaths) and answers {"received":bytes}; all bytes
 * taken is onComplete, else onFailure. The proxy (socks5 over the phone's tunnel) is not used on 127.0.0.1.
 */
public final class FileReceiveStandIn {
    private FileReceiveStandIn() {
    }

    /** The call as the app makes it (FileExServiceHelper / ReadyForAssistService.downloadFromRemote); returns the task id. */
    public static String download(String saveDir, String ip, String fingerprint, String token, long port,
                                  FileTransferCallback callback, String proxy) {
        String taskId = UUID.randomUUID().toString().replace("-", "");
        Thread thread = new Thread(() -> receive(taskId, saveDir, ip, fingerprint, token, (int) port, callback), "gojni-receive-" + taskId);
        thread.setDaemon(true);
        thread.start();
        return taskId;
    }

    private static void receive(String taskId, String saveDir, String ip, String fingerprint, String token, int port,
                                FileTransferCallback callback) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // the sender makes its certificate per send: it is checked by the fingerprint it sent
            context.init(null, new TrustManager[]{new CertificatePinningTrustManager(fingerprint, 1)}, null);
            try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket(ip, port)) {
                socket.startHandshake();
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                JsonObject hello = new JsonObject();
                hello.addProperty("token", token);
                hello.addProperty("deviceId", "phone");
                FileSendStandIn.writeLine(out, hello.toString());
                String offer = FileSendStandIn.readLine(in);
                JsonArray offered = JsonParser.parseString(offer).getAsJsonObject().getAsJsonArray("file");
                boolean accepted = callback.onRequest(taskId, 0, offer);
                JsonObject request = new JsonObject();
                request.addProperty("accept", accepted);
                request.add("file", offered);
                FileSendStandIn.writeLine(out, request.toString());
                if (!accepted) {
                    callback.onFailure(taskId, 0, 2, "refused");
                    return;
                }
                long total = 0;
                for (JsonElement element : offered) {
                    total += element.getAsJsonObject().get("size").getAsLong();
                }
                callback.onStart(taskId, offered.size(), total);
                new File(saveDir).mkdirs();
                JsonArray saved = new JsonArray();
                long received = 0;
                byte[] buffer = new byte[65536];
                for (JsonElement element : offered) {
                    JsonObject entry = element.getAsJsonObject();
                    // only the name's last part: a name never leaves the folder
                    File target = new File(saveDir, new File(entry.get("name").getAsString()).getName());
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
                            // total before done, as FileSendStandIn reports it (the handlers' logs: totalSize, completedSize)
                            callback.onProgress(taskId, 0, total, received);
                        }
                    }
                    JsonObject path = new JsonObject();
                    path.addProperty("filePath", target.getPath());
                    path.addProperty("name", target.getName());
                    saved.add(path);
                }
                callback.onSavedFilePaths(taskId, saved.toString(), saved.size());
                JsonObject done = new JsonObject();
                done.addProperty("received", received);
                FileSendStandIn.writeLine(out, done.toString());
                if (received == total) {
                    callback.onComplete(taskId, 0, total);
                } else {
                    callback.onFailure(taskId, 0, 1, "took " + received + " of " + total + " bytes");
                }
            }
        } catch (Exception e) {
            callback.onFailure(taskId, 0, 1, "download broke: " + e);
        }
    }
}
