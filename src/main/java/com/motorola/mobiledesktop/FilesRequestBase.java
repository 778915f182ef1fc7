/*
 * Holds the shared state of a file request. The request code, executor and async flag are fixed at
 * construction. Cancellation, state, session, device ID and target URI are public mutable fields
 * that callers set directly.
 */
package com.motorola.mobiledesktop;

import android.net.Uri;

import java.util.concurrent.ExecutorService;

public abstract class FilesRequestBase {
    public final boolean async;
    public boolean cancelled = false;
    public final int requestCode;
    public ExecutorService executor;
    public ListCallback session;
    public int state = 0;
    public String deviceId;
    public Uri uri;

    public FilesRequestBase(int requestCode, ExecutorService executor, boolean async) {
        this.executor = executor;
        this.requestCode = requestCode;
        this.async = async;
    }

    /**
     * Walks from the manager to the client, then to its socket, to reach the client IP. Any
     * exception along that chain, including a null link, is logged and becomes an empty string.
     */
    public static String queryIpByDeviceId(String deviceId) {
        try {
            return RemoteClientManager.getInstance().getRemoteClient2(deviceId).getRdpWebSocket().getClientIp();
        } catch (Exception e) {
            LogUtils.d("SharehubFilesRequestBase", "queryIpByDeviceId  Exception", e);
            return "";
        }
    }
}
