/*
 * Declares the steps of one HTTP exchange on a connection: writing request headers and body,
 * flushing and finishing, reading response headers, length and body, and cancelling.
 */
package com.motorola.mobiledesktop;

public interface HttpExchange {
    void cancel();

    void finishRequest();

    void flushRequest();

    HttpConnection getConnection();

    Source2 openResponseBody(HttpResponse request);

    ByteSink3 openRequestBody(okhttp3.Request request, long contentLength);

    ResponseHeaders readResponseHeaders(boolean readResponseHeaders);

    long readResponseBodyLength(HttpResponse httpResponse);

    void writeRequestHeaders(okhttp3.Request request);
}
