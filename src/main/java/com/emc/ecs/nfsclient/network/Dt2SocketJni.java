/*
 * Wraps one native peer-to-peer socket handle behind JNI calls, loading the native libraries once
 * when the class initializes. An instance gets its handle from CreateP2pSocket, or from P2pAccept
 * called on a listening instance, and each P2p* method passes that handle to its matching native
 * function. close() zeroes the handle under the instance lock and hands the native close to one
 * shared background thread. A static counter, shared by all instances, tracks how many handles are
 * open.
 */
package com.emc.ecs.nfsclient.network;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class Dt2SocketJni {

  private static final Logger                             LOG                = LoggerFactory.getLogger(Connection.class);
  /**
   * Grows on each successful create or accept and shrinks in doNativeClose, where it is held at
   * zero or above.
   */
  private static final AtomicInteger                       ACTIVE_SOCKET_COUNT    = new AtomicInteger(0); // Active Socket

  /**
   * One worker thread runs native closes in the order they were submitted; it is a daemon thread,
   * so queued closes do not keep the JVM alive.
   */
  private static final ExecutorService CLOSE_EXECUTOR     = Executors.newSingleThreadExecutor(
      new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
          Thread t = new Thread(r, "Dt2SocketJni-close");
          t.setDaemon(true);
          return t;
        }
      });
  /**
   * Zero means no native handle, which is what isClosed() reports.
   */
  private long socket = 0;
  private String remoteIp = "";
  private int remotePort = 0;
  private String LocalIp = "";
  private int LocalPort = 0;

  public static enum LOG_LEVEL {
    P2P_LOG_NONE,
    P2P_LOG_ERROR,
    P2P_LOG_WARN,
    P2P_LOG_INFO,
    P2P_LOG_DEBUG,
    P2P_LOG_VERBOSE,
  }

  public static enum SOCKET_TYPE {
    SOCKET_TCP,
    SOCKET_MULTITCP,
    SOCKET_SSL,
    SOCKET_DT2,
    SOCKET_MAX,
  }

  /**
   * Handed as a whole to nativeCreateP2Psocket.
   */
  public static class Dt2SocketOptions {

    int type;
    int wokernum;
    String fingerprint;
    boolean encrypt;
    String privatekey;
    String cert;
    String deviceId;
    int log_level;
  }

  /**
   * Handed to nativeP2pPoll together with the handle.
   */
  public static class PollEvent {

    short events;
    short revents;
  }

  static {
    // If either library is missing, class initialization fails with UnsatisfiedLinkError.
    System.loadLibrary("dt2socket");
    System.loadLibrary("nativenfsclient");
  }

  /**
   * An existing nonzero handle is only logged before the new result replaces it; a result of 0
   * means failure and leaves the counter unchanged.
   */
  public synchronized long CreateP2pSocket(Dt2SocketOptions socket_opt) {
    if (this.socket != 0) {
      LOG.error("socket may inited");
    }
    this.socket = nativeCreateP2Psocket(socket_opt);
    if (this.socket != 0) {
      int activeCount = ACTIVE_SOCKET_COUNT.incrementAndGet();
      LOG.info("client nativeCreateP2Psocket success, socket={}, activeSocketCount={}", this.socket, activeCount);
    } else {
      LOG.warn("client nativeCreateP2Psocket failed, activeSocketCount={}", ACTIVE_SOCKET_COUNT.get());
    }

    return this.socket;
  }

  private static native long nativeCreateP2Psocket(Dt2SocketOptions socket_opt);

  /**
   * Returns a new instance that owns the accepted handle, or null when the native side returns 0.
   */
  public Dt2SocketJni P2pAccept() {
    byte[] remote_ip = new byte[64];
    long pHandle = 0;
    int[] remoteport = new int[1];
    pHandle = nativeP2pAccept(this.socket, remote_ip, remoteport);
    if (pHandle == 0) {
      return null;
    }
    // the native side fills a zero-terminated address into the buffer
    int ipLength = 0;
    while (ipLength < remote_ip.length && remote_ip[ipLength] != 0) {
      ipLength++;
    }
    Dt2SocketJni retSocket = new Dt2SocketJni();
    retSocket.socket = pHandle;
    retSocket.remotePort = remoteport[0];
    retSocket.remoteIp = new String(remote_ip, 0, ipLength, StandardCharsets.UTF_8);
    // Counted like a created socket so that its later close balances the counter.
    ACTIVE_SOCKET_COUNT.incrementAndGet();
    return retSocket;
  }

  private static native long nativeP2pAccept(long socket, byte[] remote_ip, int[] remoteport);

  public int P2pBind(String ip, int port) {
    return nativeP2pBind(this.socket, ip, port);
  }

  private static native int nativeP2pBind(long socket, String ip, int port);

  public int P2pConnect(String ip, int port) {
    // Only the port is stored here; the remote IP keeps its earlier value.
    this.remotePort = port;
    return nativeP2pConnect(this.socket, ip, port);
  }

  private static native int nativeP2pConnect(long socket, String ip, int port);

  public int P2pListen() {
    int ret = nativeP2pListen(this.socket);
    // Read after listen so it reports the bound port; a negative value is logged and still stored,
    // so getLocalPort() can return it.
    this.LocalPort = nativeP2pGetLocalPort(this.socket);
    if (this.LocalPort < 0) {
      LOG.debug("nativeP2pGetLocalPort error");
    }
    return ret;
  }

  private static native int nativeP2pListen(long socket);

  public int P2pPoll(PollEvent event, int timeout) {
    return nativeP2pPoll(this.socket, event, timeout);
  }

  private static native int nativeP2pPoll(long socket, PollEvent event, int timeout);

  public int P2pRead(byte[] data, int offset, int datalen) {
    return nativeP2pRead(this.socket, data, offset, datalen);
  }

  private static native int nativeP2pRead(long socket, byte[] data, int offset, int datalen);

  public int P2pSetConnTimeout(int connTimeOut) {
    return nativeP2pSetConnTimeout(this.socket, connTimeOut);
  }

  private static native int nativeP2pSetConnTimeout(long socket, int connTimeOut);

  public int P2pWrite(byte[] data, int offset, int datalen) {
    return nativeP2pWrite(this.socket, data, offset, datalen);
  }

  private static native int nativeP2pWrite(long socket, byte[] data, int offset, int datalen);

  /**
   * Catching Throwable turns a native failure into -1 so that the counter is still decremented and
   * the close thread keeps running.
   */
  private int doNativeClose(long socToClose) {
    long closeStartTime = System.currentTimeMillis();
    int removeResult;
    try {
      removeResult = nativeCloseP2Psocket(socToClose);
    } catch (Throwable e) {
      LOG.error("nativeCloseP2Psocket exception, socket={}", socToClose, e);
      removeResult = -1;
    }
    long closeEndTime = System.currentTimeMillis();
    int activeCount = ACTIVE_SOCKET_COUNT.updateAndGet(currentTimes -> decrementNotBelowZero(currentTimes));
    LOG.info("client close socket {} return {} dt2close cost {} activeSocketCount {}",
             socToClose, removeResult, (closeEndTime - closeStartTime), activeCount);
    return removeResult;
  }

  /**
   * Copying and zeroing the handle under the lock means a repeated call returns 0 at once and each
   * handle is closed natively only once; the return value does not wait for, or report, the native
   * result.
   */
  public int close() {
    long socToClose;
    LOG.info("client close socket {} asynchronously ", socket);
    synchronized (this) {
      socToClose = this.socket;
      if (socToClose == 0) {
        return 0;
      }
      this.socket = 0;
    }

    CLOSE_EXECUTOR.submit(
        new Callable<Integer>() {
          public Integer call() {
                return doNativeClose(socToClose);
          }
        });
    return 0;
  }

  /**
   * For example, 3 gives 2, while 0 or -1 gives 0, so the count cannot go negative.
   */
  public static int decrementNotBelowZero(int v) {
    if (v > 0) {
      return v - 1;
    } else {
      return 0;
    }
  }

  private static native int nativeCloseP2Psocket(long socket);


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
   * True before any successful create and after close().
   */
  public synchronized boolean isClosed() {
    return this.socket == 0;
  }

  private static native int nativeP2pGetLocalPort(long socket);


}
