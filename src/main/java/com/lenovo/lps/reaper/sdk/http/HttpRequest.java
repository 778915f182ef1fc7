package com.lenovo.lps.reaper.sdk.http;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/** One upload request: method (1 POST, else GET), URL, headers, body, retries. */
public class HttpRequest {
    int method;
    int retryCount;
    boolean debugMode;
    String contentType;
    URL url;
    byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequest setMethod(int method) { this.method = method; return this; }
    public HttpRequest setRetryCount(int retryCount) { this.retryCount = retryCount; return this; }
    public HttpRequest setDebugMode(boolean debugMode) { this.debugMode = debugMode; return this; }
    public HttpRequest setContentType(String contentType) { this.contentType = contentType; return this; }
    public HttpRequest setUrl(URL url) { this.url = url; return this; }
    public HttpRequest setBody(byte[] body) { this.body = body; return this; }
    public HttpRequest addHeader(String name, String value) { headers.put(name, value); return this; }
}
