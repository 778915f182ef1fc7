package com.lenovo.lps.reaper.sdk.http;

import java.io.IOException;

/** Runs a request, trying again on an I/O failure up to its retry count. */
public final class HttpClient {
    public static HttpResponse execute(RequestAdapter adapter, int connectTimeout, int readTimeout) throws IOException {
        IOException last = null;
        for (int i = 0; i <= Math.max(0, adapter.getRetryCount()); i++) {
            try {
                return adapter.send(connectTimeout, readTimeout);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }
}
