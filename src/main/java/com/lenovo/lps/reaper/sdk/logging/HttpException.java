package com.lenovo.lps.reaper.sdk.logging;

/** An upload the server answered with other than 200. */
public class HttpException extends Exception {
    public HttpException(String message) { super(message); }

    public HttpException(Throwable cause) { super(cause); }
}
