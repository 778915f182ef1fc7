package com.lenovo.lps.reaper.sdk.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/** Sends one HttpRequest over HttpURLConnection. */
public class RequestAdapter {
    private final HttpRequest request;

    public RequestAdapter(HttpRequest request) {
        this.request = request;
    }

    public int getRetryCount() { return request.retryCount; }

    HttpResponse send(int connectTimeout, int readTimeout) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) request.url.openConnection();
        try {
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod(request.method == 1 ? "POST" : "GET");
            if (request.contentType != null) conn.setRequestProperty("Content-Type", request.contentType);
            for (Map.Entry<String, String> h : request.headers.entrySet()) {
                // a header whose name the SDK hides (blank here) cannot be sent
                if (h.getKey() != null && !h.getKey().isEmpty()) conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (request.method == 1 && request.body != null) {
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(request.body.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(request.body);
                }
            }
            int code = conn.getResponseCode();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                try (InputStream s = in) {
                    byte[] b = new byte[4096];
                    for (int n; (n = s.read(b)) > 0; ) buf.write(b, 0, n);
                }
            }
            return new HttpResponse(code, buf.toByteArray());
        } finally {
            conn.disconnect();
        }
    }
}
