package com.lenovo.lps.reaper.sdk.http;

/** The server's answer to an upload: its status code and body. */
public class HttpResponse {
    private final int statusCode;
    private final byte[] body;

    public HttpResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() { return statusCode; }

    public byte[] getBody() { return body; }
}
