/*
 * Wraps a native socket handle, held as a long where 0 means none. CreateP2pSocket makes the
 * handle from options, P2pAccept returns a new wrapper for each accepted connection, and bind,
 * connect, listen, poll, read and write pass the handle straight to native code. A static counter
 * tracks open handles across all instances: it rises on create and accept and is updated after
 * each native close. close detaches the handle under the instance lock and queues the native close
 * on one shared daemon thread, so callers do not block and each handle is closed once.
 */
package com.lenovo.nfsserver.socket;

import com.lenovo.nfsserver.utils.LogUtils;
import com.motorola.mobiledesktop.IntFunctionAdapter;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class Dt2SocketJni {
    private static final String       TAG                = "NFSSocket";

    static {
        // Both native libraries load when the class is first initialized; if either is missing,
        // class initialization fails.
        System.loadLibrary("dt2socket");
        System.loadLibrary("nativenfs");
    }

    public enum SOCKET_TYPE {
        SOCKET_TCP, SOCKET_MULTITCP, SOCKET_SSL, SOCKET_DT2, SOCKET_MAX
    }

    public enum LOG_LEVEL {
        P2P_LOG_NONE, P2P_LOG_ERROR, P2P_LOG_WARN, P2P_LOG_INFO, P2P_LOG_DEBUG, P2P_LOG_VERBOSE
    }

    /**
     * Passed to nativeP2pPoll. The fields are package-private, so only code in this package sets
     * events or reads revents.
     */
    public static class PollEvent {
        short events;
        short revents;
    }

    /**
     * Read by nativeCreateP2Psocket. The fields are package-private, so only code in this package
     * fills them in.
     */
    public static class Dt2SocketOptions {
        boolean encrypt;
        String  cert;
        String  privatekey;
        String  fingerprint;
        int     wokernum;
        int     type;
        int     log_level;
    }

    /**
     * 0 means not created or already closed; close and isClosed both rely on this.
     */
    private long        socket        = 0;
    /**
     * Set on wrappers returned by P2pAccept to the wrapper that accepted them; null otherwise.
     */
    private Dt2SocketJni          parent        = null;
    private String remoteIp      = "";
    private int   remotePort = 0;
    private String LocalIp      = "";
    private int   LocalPort = 0;

    private static native long nativeCreateP2Psocket(Dt2SocketOptions options);

    private static native int nativeP2pBind(long handle, String ip,int port);

    private static native int nativeP2pConnect(long handle, String ip,int port);

    private static native int nativeP2pRead(long handle, byte[] buf,int offset,int lenghth);

    private static native int nativeP2pWrite(long handle, byte[] buf,int offset,int lenghth);

    private static native long nativeP2pAccept(long handle, byte[] ip,int[] port);

    private static native int nativeCloseP2Psocket(long handle);

    private static native int nativeP2pPoll(long handle, PollEvent poll,int time_out_millis);

    private static native int nativeP2pListen(long handle);

    private static native int nativeP2pGetLocalPort(long handle);

    /**
     * Its value is only logged in this class.
     */
    private static final AtomicInteger ACTIVE_SOCKET_COUNT =
            new AtomicInteger(0);
    /**
     * One daemon thread runs every native close in submission order, so slow closes queue up
     * instead of blocking callers, and the thread does not keep the process alive.
     */
    private static final ExecutorService CLOSE_EXECUTOR =
            Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "Dt2SocketJni-close");
                    t.setDaemon(true);
                    return t;
                }
            });

    /**
     * Floors at zero: 3 gives 2, while 0 or any negative value gives 0.
     */
    public static int decrementNonNegative(final int current) {
        return decrementNonNegativeImpl(current);
    }

    private static int decrementNonNegativeImpl(final int current) {
        return current > 0 ? current - 1 : 0;
    }

    /**
     * Runs on the close thread. A Throwable from the native close is logged and reported as -1,
     * and the counter update still happens after a failed close.
     */
    private int doNativeClose(final long socket) {
        long time0 = System.currentTimeMillis();
        int ret;
        try {
            ret = nativeCloseP2Psocket(socket);
        } catch (Throwable t) {
            LogUtils.e(TAG, "nativeCloseP2Psocket exception, socket=" + socket, t);
            ret = -1;
        }
        long time1 = System.currentTimeMillis();
        int count = ACTIVE_SOCKET_COUNT.updateAndGet(new IntFunctionAdapter(1));
        LogUtils.d(TAG, "server close socket " + socket + " return " + ret + " dt2close cost " + (time1 - time0) + " activeSocketCount " + count);
        return ret;
    }

    /**
     * An existing handle is only logged and then replaced by the new one. The counter rises only
     * when native creation returns non-zero, and 0 is returned to the caller on failure.
     */
    public synchronized long CreateP2pSocket(Dt2SocketOptions options) {
        if (socket != 0) {
            LogUtils.e(TAG, "socket may inited");
        }
        socket = nativeCreateP2Psocket(options);
        if (socket != 0) {
            int count = ACTIVE_SOCKET_COUNT.incrementAndGet();
            LogUtils.i(TAG, "server nativeCreateP2Psocket success, socket=" + socket + ", activeSocketCount=" + count);
        } else {
            LogUtils.w(TAG, "server nativeCreateP2Psocket failed, activeSocketCount=" + ACTIVE_SOCKET_COUNT.get());
        }
        return socket;
    }

    public Dt2SocketJni P2pAccept() {
        byte[] ip = new byte[64];
        int[] port = new int[1];
        long handle = nativeP2pAccept(this.socket, ip, port);
        if (handle == 0) {
            LogUtils.e(TAG, "accept error from socket " + socket + " remote ip:" + remoteIp + " remote port:" + remotePort + " " + handle);
            return null;
        } else {
            int count = ACTIVE_SOCKET_COUNT.incrementAndGet();
            Dt2SocketJni nsocket = new Dt2SocketJni();
            int ipLen = 0;
            while (ipLen < ip.length && ip[ipLen] != 0) {
                ipLen++;
            }
            nsocket.remotePort = port[0];
            nsocket.remoteIp = new String(ip, 0, ipLen, StandardCharsets.US_ASCII);
            LogUtils.i(TAG, "accept from socket " + socket + " remote ip:" + nsocket.remoteIp + " remote port:" + nsocket.remotePort + " " + handle + " activeSocketCount " + count);
            // The new wrapper owns this handle and must be closed on its own; closing the
            // accepting wrapper does not close it.
            nsocket.socket = handle;
            nsocket.parent = this;
            return nsocket;
        }
    }

    public int P2pBind(String strIp, int port) {
        LogUtils.i(TAG, "P2pBind from socket " + socket + " port " + port);
        return nativeP2pBind(socket, strIp, port);
    }

    public int P2pConnect(String ip, int port) {
        return nativeP2pConnect(socket, ip, port);
    }

    /**
     * The listen result is returned as-is, while the bound port is fetched right after and stored
     * for getLocalPort; a negative port is only logged.
     */
    public int P2pListen() {
        int ret = nativeP2pListen(socket);
        this.LocalPort = nativeP2pGetLocalPort(socket);
        LogUtils.i(TAG, "P2pListen from socket " + socket);
        if (this.LocalPort < 0) {
            LogUtils.e(TAG, "nativeP2pGetLocalPort error");
        }
        return ret;
    }

    public int P2pPoll(PollEvent poll, int time_out_millis) {
        return nativeP2pPoll(socket, poll, time_out_millis);
    }

    /**
     * Read and write return native results unchanged, so callers interpret counts and error codes.
     */
    public int P2pRead(byte[] buf, int offset, int lenght) {
        return nativeP2pRead(socket, buf, offset, lenght);
    }

    public int P2pWrite(byte[] buf, int offset, int lenght) {
        return nativeP2pWrite(socket, buf, offset, lenght);
    }

    /**
     * Always returns 0 at once; the native close result is only logged on the close thread and
     * never reaches the caller.
     */
    public int close() {
        LogUtils.i(TAG, "server close socket " + socket + " asynchronously ");
        final long socToClose;
        synchronized (this) {
            socToClose = socket;
            if (socToClose == 0) {
                // Already closed or never opened; avoid double-accounting.
                return 0;
            }
            // Detach socket so repeated close() calls are no-ops and counters remain balanced.
            this.socket = 0;
        }
        // The task closes the copy taken under the lock, so a handle created later on this object
        // is not affected by it.
        CLOSE_EXECUTOR.submit(new Callable<Integer>() {
            @Override
            public Integer call() {
                return doNativeClose(socToClose);
            }
        });
        return 0;
    }

    public String getLocalIp() {
        return this.LocalIp;
    }

    public int getLocalPort() {
        return this.LocalPort;
    }

    public String getRemoteIp() {
        return this.remoteIp;
    }

    public int getRemotePort() {
        return this.remotePort;
    }

    /**
     * True as soon as close has detached the handle, even if the queued native close has not run
     * yet.
     */
    public synchronized boolean isClosed() {
        if (this.socket == 0) {
            return true;
        } else {
            return false;
        }
    }
}
