/*
 * Runs a WebSocket server that serves one client per token: any socket may open while no client is
 * bound, but the first text message must carry a token equal to mToken, after which only that
 * socket may talk. onOpen counts sockets and, while no client is bound, posts a delayed what=2
 * message to the manager's handler. A matching token cancels that message, drops the cached server
 * entry and hands the message to the listener's executor, as happens with every later message.
 * onClose reports the bound client's close and posts what=1 with the token. The two timer methods
 * switch between the library's lost-connection check and short TCP keepalive probes.
 */
package com.motorola.readyforassist.connectivity;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.CertificateInfo;
import com.motorola.mobiledesktop.ConfigCallback;
import com.motorola.mobiledesktop.DispatchTask;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoWebSocketManager;
import com.motorola.mobiledesktop.RemoteTaskRunnable;
import com.motorola.mobiledesktop.WebSocketHub;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.connectivity.ws.WebSocketConverter;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class MotoWebSocketServer extends WebSocketServer {
  private static final String TAG = "MotoWebSocketServer";
  /**
   * Set true only together with mClientConnection on a token match, and releaseClient clears both;
   * once true, messages from any other socket close that socket.
   */
  public boolean mAuthenticated = false;
  public WebSocket mClientConnection;
  public String mDeviceId;
  /**
   * Counts open sockets, refused ones included: onOpen adds one before deciding whether to close,
   * and onClose subtracts one for every socket.
   */
  public int mConnectedCnt = 0;
  public final MotoWebSocketManager mGattServer;
  /** The key and certificate this server's TLS factory was built from. */
  public final CertificateInfo mCertificate;
  /**
   * Together with mDeviceId this forms the serverInfos key, e.g. 5 and "abc" give "5-abc"; neither
   * field is assigned in this class.
   */
  public int mServiceId;
  /**
   * The first message must match this token; it is also the obj of the what=1 close message and of
   * the what=3 messages removed in onOpen, and it is logged only through maskToken.
   */
  public final String mToken;

  /**
   * With reset=true this sets idle 7200 s, interval 75 s and 9 probes, so a silent peer is dropped
   * after about 7200+9*75=7875 s; reset=false sets 285 s, 20 s and 3 probes, about 285+3*20=345 s.
   * A null socket or a reflection failure only logs and leaves the timings unset.
   */
  public final void setTcpKeepAliveTimer(WebSocket webSocketConnection, boolean reset) {
    Socket socket = null;
    try {
      // The library keeps the socket lookup private, so it is reached by reflection.
      Method declaredMethod = WebSocketServer.class.getDeclaredMethod("getSocket", WebSocket.class);
      if (declaredMethod != null) {
        declaredMethod.setAccessible(true);
        socket = (Socket) declaredMethod.invoke(this, webSocketConnection);
      }
    } catch (Exception e) {
      AssistLog.logInfo(TAG, "getSocketMethod error: " + e);
    }
    if (socket == null) {
      AssistLog.logInfo(TAG, "setTcpKeepAliveTimer error, null socket");
      return;
    }

    AssistLog.logInfo(TAG, "setTcpKeepAliveTimer, reset " + reset);
    try {
      socket.setKeepAlive(true);
      // The options need the native FileDescriptor, reached through Socket.impl and SocketImpl.fd;
      // if either value is null the method returns with only SO_KEEPALIVE set.
      Field impl = Class.forName("java.net.Socket").getDeclaredField("impl");
      if (impl != null) {
        impl.setAccessible(true);
        Object fieldValue = impl.get(socket);
        Field fdValue = Class.forName("java.net.SocketImpl").getDeclaredField("fd");
        if (fdValue != null && fieldValue != null) {
          fdValue.setAccessible(true);
          FileDescriptor fdVal = (FileDescriptor) fdValue.get(fieldValue);
          if (fdVal != null) {
            int tcpkeepalive_idle;
            int tcpkeepiln_val;
            int tcpkeepcnt_val;
            if (reset) {
              tcpkeepiln_val = 75;
              tcpkeepcnt_val = 9;
              tcpkeepalive_idle = 7200;
            } else {
              tcpkeepiln_val = 20;
              tcpkeepcnt_val = 3;
              tcpkeepalive_idle = 285;
            }
            // IPPROTO_TCP (6): TCP_KEEPIDLE (4), TCP_KEEPINTVL (5), TCP_KEEPCNT (6)
            android.system.Os.setsockoptInt(fdVal, 6, 4, tcpkeepalive_idle);
            android.system.Os.setsockoptInt(fdVal, 6, 5, tcpkeepiln_val);
            android.system.Os.setsockoptInt(fdVal, 6, 6, tcpkeepcnt_val);
            AssistLog.logInfo(TAG, "setTcpKeepAliveTimer ends");
            return;
          }
          return;
        }
      }
    } catch (Exception e) {
      AssistLog.logInfo(TAG, "setTcpKeepAliveTimer error: " + e.getMessage());
    }
  }

  @Override
  public final void onClose(WebSocket webSocketConnection, int code, String reason, boolean remote) {
    // The decrement comes before any filtering, so a socket refused in onOpen or closed for a bad
    // token also lowers the count.
    int connectedCnt = this.mConnectedCnt - 1;
    this.mConnectedCnt = connectedCnt;
    StringBuilder sb =
        MiscUtils.buildMixed(
            "onClose, code = ", code, ", reason = ", reason, ", mConnectedCnt = ");
    ToolHelper.logIntMessage(sb, connectedCnt, TAG);
    // With no bound client, the close is reported only when it leaves no sockets open; with a
    // bound client, only that client's close is reported.
    if (this.mClientConnection == null) {
      if (this.mConnectedCnt > 0) {
        AssistLog.logInfo(TAG, "onClose, there is still valid connection");
        return;
      }
    } else if (webSocketConnection != this.mClientConnection) {
      AssistLog.logInfo(TAG, "Invalid connection is closed. Ignore it.");
      return;
    }
    // Hands connection, code and reason to the listener's executor, then posts what=1 with the
    // token and removes every pending what=2 message, whatever its obj.
    ConfigCallback callback = this.mGattServer.listener;
    if (callback != null) {
      ((WebSocketHub) callback.target).executor
          .execute(new DispatchTask(callback, webSocketConnection, code, reason, 13));
    }
    Handler handler = this.mGattServer.handler;
    handler.sendMessage(handler.obtainMessage(1, this.mToken));
    this.mGattServer.handler.removeMessages(2);
  }

  @Override
  public final void onError(WebSocket webSocketSession, Exception exc) {
    AssistLog.logVerbose(TAG, "onError, ex = " + exc);
  }

  @Override
  public final void onMessage(WebSocket webSocketConnection, String message) {
    // After authentication, a socket other than the bound client is closed on its first message
    // without being forwarded.
    if (this.mAuthenticated && webSocketConnection != this.mClientConnection) {
      webSocketConnection.close();
      AssistLog.logVerbose(TAG, "onMessage, not the authenticated connection, close connection");
      return;
    }
    if (!this.mAuthenticated) {
      // Before authentication each message is read as a token envelope; a null result, missing
      // data or a token other than mToken leaves mAuthenticated false, and the check below closes
      // the socket.
      WsData tokenData =
          (WsData)
              new Gson()
                  .fromJson(message, new MotoWebSocketManager$MotoWebSocketServer$1().getType());
      if (tokenData != null && tokenData.getData() != null) {
        String token = ((MotoWebSocketManager$TokenData) tokenData.getData()).token;
        if (this.mToken.equals(token)) {
          this.mAuthenticated = true;
          this.mClientConnection = webSocketConnection;
          this.mGattServer.handler.removeMessages(2);
          // The cached entry is removed only when it holds this same token, so an entry with
          // another token is kept.
          String serverKey = this.mServiceId + "-" + this.mDeviceId;
          ConcurrentHashMap serverInfoMap = this.mGattServer.serverInfos;
          MotoWebSocketManager$ServerInfo serverInfo =
              (MotoWebSocketManager$ServerInfo) serverInfoMap.get(serverKey);
          if (serverInfo != null && this.mToken.equals(serverInfo.token)) {
            AssistLog.logInfo("MotoWebSocketManager", "removeCacheServerInfo, " + serverInfo);
            serverInfoMap.remove(serverKey);
          }
          ConfigCallback callback = this.mGattServer.listener;
          // The authenticating message reaches the listener twice: here as a WebSocketConverter
          // and again below as a RemoteTaskRunnable, like every later message.
          if (callback != null) {
            ((WebSocketHub) callback.target).executor
                .execute(new WebSocketConverter(callback, webSocketConnection, message));
          }
        }
      }
      if (!this.mAuthenticated) {
        webSocketConnection.close();
        AssistLog.logVerbose(TAG, "onMessage, invalid token, close connection");
        return;
      }
    }
    ConfigCallback callback = this.mGattServer.listener;
    if (callback != null) {
      ((WebSocketHub) callback.target).executor
          .execute(new RemoteTaskRunnable(callback, 21, webSocketConnection, message));
    }
  }

  @Override
  public final void onStart() {
    AssistLog.logInfo(TAG, "onStart");
  }

  @Override
  public final void stop(int timeout, String closeMessage) throws InterruptedException {
    try {
      // An NPE from the library's stop is logged and swallowed; InterruptedException still reaches
      // the caller.
      super.stop(timeout, closeMessage);
    } catch (NullPointerException e) {
      AssistLog.logError(e, "MotoWebSocketServer", "NPE in WebSocketServer.stop");
    }
  }

  @Override
  public final void onWebsocketPing(WebSocket webSocketConnection, Framedata dataFrame) {
    // The library's default ping handling answers with a pong, so super runs before the log line.
    super.onWebsocketPing(webSocketConnection, dataFrame);
    MiscUtils.logAppended(
        new StringBuilder("onWebsocketPing, token: "), maskToken(this.mToken), "MotoWebSocketServer");
  }

  @Override
  public final void onWebsocketPong(WebSocket webSocketConnection, Framedata dataFrame) {
    MiscUtils.logAppended(
        new StringBuilder("onWebsocketPong, token: "), maskToken(this.mToken), "MotoWebSocketServer");
  }

  @Override
  public final void onOpen(WebSocket webSocketConnection, ClientHandshake handshake) {
    // The socket is counted before the single-client check, so a refused socket raises
    // mConnectedCnt until its onClose lowers it.
    int connectedCnt = this.mConnectedCnt + 1;
    this.mConnectedCnt = connectedCnt;
    StringBuilder append =
        new StringBuilder("onOpen, token = ")
            .append(maskToken(this.mToken))
            .append(", mConnectedCnt = ");
    ToolHelper.logIntMessage(append, connectedCnt, TAG);
    // Each new socket cancels pending what=3 messages for this token and posts a what=2 message
    // carrying that socket 20000 ms later; a matching token in onMessage removes it, and so does
    // onClose.
    if (this.mClientConnection == null || webSocketConnection == this.mClientConnection) {
      this.mGattServer.handler.removeMessages(3, this.mToken);
      Message obtainMessage = Message.obtain();
      obtainMessage.obj = webSocketConnection;
      obtainMessage.what = 2;
      this.mGattServer.handler.sendMessageDelayed(obtainMessage, 20000L);
      this.mGattServer.notifyServerRefreshRequired(this.mToken);
      return;
    }
    // Once a client is bound, any other socket is closed right after it opens.
    webSocketConnection.close();
    AssistLog.logVerbose(TAG, "One server allows only one connection.");
  }

  /**
   * Frees the server from its authenticated client before the phone closes that session itself:
   * the server is open to a new client again, which must send the token again.
   */
  public final void releaseClient() {
    AssistLog.logInfo(TAG, "releaseClient, token: " + maskToken(this.mToken));
    this.mClientConnection = null;
    this.mAuthenticated = false;
  }

  public final void turnOnConnectionLostTimer() {
    // Reads the timeout under the library's lock. toSeconds truncates, so 30.9 s of nanoseconds
    // reads as 30.
    int timeoutSeconds = getConnectionLostTimeout();
    // 30 is the value setConnectionLostTimeout is called with below; seeing it means this method
    // already ran.
    if (timeoutSeconds == 30) {
      MiscUtils.logAppended(
          new StringBuilder("Ignore turnOnConnectionLostTimer as it's already on. "),
          maskToken(this.mToken),
          TAG);
      return;
    }
    setConnectionLostTimeout(30);
    if (this.mClientConnection != null) {
      // The timer on goes with default TCP keepalive; without an authenticated client only the
      // timeout is set.
      setTcpKeepAliveTimer(this.mClientConnection, true);
    }
  }

  /**
   * Setting the timeout to 0 turns the library's check off, and any non-positive value counts as
   * already off; a bound client then gets the short keepalive, about 345 s to detect a silent
   * peer.
   */
  public final void turnOffConnectionLostTimer() {
    int timeoutSeconds = getConnectionLostTimeout();
    if (timeoutSeconds <= 0) {
      MiscUtils.logAppended(
          new StringBuilder("Ignore turnOffConnectionLostTimer as it's already off. "),
          maskToken(this.mToken),
          TAG);
      return;
    }
    setConnectionLostTimeout(0);
    if (this.mClientConnection != null) {
      setTcpKeepAliveTimer(this.mClientConnection, false);
    }
  }

  /**
   * The address goes to the library server; the manager supplies the handler, listener and
   * serverInfos cache that the callbacks use.
   */
  public MotoWebSocketServer(
      MotoWebSocketManager motobrgGattServer,
      String token,
      InetSocketAddress inetSocketAddress,
      CertificateInfo certificate) {
    super(inetSocketAddress);
    this.mGattServer = motobrgGattServer;
    AssistLog.logInfo(TAG, "MotoWebSocketServer, address = " + inetSocketAddress);
    this.mToken = token;
    this.mCertificate = certificate;
  }

  // Identifies the token in logs by a short hash so the auth token itself is not written out.
  private static String maskToken(String token) {
    // For example, a token whose hashCode is -1 logs as "#ffffffff"; equal tokens always log the
    // same mark.
    return token == null ? "null" : "#" + Integer.toHexString(token.hashCode());
  }
}
