/*
 * Obtains a share's cover image and hands it to the surface callback. A saved cover passed in is
 * used as is. Otherwise a GET to the peer's /thumbnail endpoint for the task is tried up to three
 * times over the shared OkHttp client. The first attempt that does not throw ends the loop, and
 * its result also goes to the optional listener. The callback runs once in every case and receives
 * null when no bytes were obtained.
 */
package com.motorola.cn.shareunion.motowebsocket;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.motorola.mobiledesktop.TraceLog;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ClientSurfaceCoverRunnable implements Runnable {

    public interface OnSurfaceCoverListener {

        void onGetSurfaceCoverFinish(String taskId, byte[] cover);

    }

    public static final String TAG = ClientSurfaceCoverRunnable.class.getSimpleName();

    public OnSurfaceCoverListener listener;

    /**
     * A cover fetched earlier for this task; when non-null, run makes no network request.
     */
    public byte[] cover;
    public String taskId;
    public String host;
    public int port;
    public ISurfaceCallback callback;
    public String title;
    public ShareFiles shareFiles;

    public ClientSurfaceCoverRunnable(String taskId, String host, int port,
                                      ISurfaceCallback cb, String title, ShareFiles shareFiles, byte[] cover, OkHttpClient wsClient) {
        this.taskId = taskId;
        this.host = host;
        this.port = port;
        this.callback = cb;
        this.title = title;
        this.shareFiles = shareFiles;
        this.cover = cover;
        client = wsClient;
    }

    public OkHttpClient client;

    @Override
    public void run() {
        byte[] bts = cover;
        if (bts == null) {
            Request request = downloadRequest(host, port, taskId).build();
            // Only an IOException leads to a retry; a non-success status returns null without
            // throwing and ends the loop, so the listener and callback can both receive null.
            for (int i = 0; i < 3; i++) {
                try {
                    bts = fetchBytes(request);
                    if (listener != null) {
                        listener.onGetSurfaceCoverFinish(taskId, bts);
                    }
                    break;
                } catch (IOException e) {
                    TraceLog.error(e, TAG, "get surfaces fail");
                }
            }
        } else {
            TraceLog.debug(TAG, "use saved");
        }
        callback.onSurfaceCover(bts, title, shareFiles);
    }

    private Request.Builder downloadRequest(final String host, final int port, final String taskId) {
        Request.Builder builder = new Request.Builder();
        builder.url(new StringBuilder("https://").append(host).append(":").append(port).append("/thumbnail?taskId=").append(taskId).toString());
        builder.method("GET", null);
        return builder;
    }

    /**
     * Reads the whole body into memory in 256 KiB chunks and returns null for a non-success
     * status; the finally closes the response even when reading throws.
     */
    public byte[] fetchBytes(Request r) throws IOException {
        byte[] bytes = null;
        Call call = client.newCall(r);

        // Execute the call synchronously, registering it with the client's dispatcher while it runs
        Response response = call.execute();
        try {
        if (response.isSuccessful()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            InputStream stream = response.body().byteStream();
            byte[] buffer = new byte[1024 * 256];
            int length;
            // read returns -1 at end of stream, so a zero-length read just loops again.
            while ((length = stream.read(buffer)) >= 0) {
                baos.write(buffer, 0, length);
            }
            bytes = baos.toByteArray();
            try {
                stream.close();
            } catch (IOException e) {
                TraceLog.error(e, TAG, "");
            }
        }
        } finally {
            response.close();
        }
        return bytes;
    }

}
