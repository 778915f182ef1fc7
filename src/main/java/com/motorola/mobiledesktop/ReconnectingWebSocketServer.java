/*
 * A WebSocket server tied to one IP held in a shared RetryState. onStart arms an 8-second timeout
 * and records this server's port and fingerprint on the matching IpData; once every IP is
 * configured, it asks the connection to verify. onOpen cancels that timeout and posts the token
 * step. onError restarts on a random port until retries run out, then drops the IP. Close, closing
 * and message events are only logged.
 */
package com.motorola.mobiledesktop;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import android.os.Handler;

import com.motorola.mobiledesktop.connectivity.bean.IpData;

import java.net.InetSocketAddress;
import java.util.ArrayList;

public final class ReconnectingWebSocketServer extends WebSocketServer {
   public final InetSocketAddress remoteAddress;
   public final RetryState retryState;

   public ReconnectingWebSocketServer(RetryState retryState, InetSocketAddress address, InetSocketAddress remoteAddress) {
      super(address);
      this.retryState = retryState;
      this.remoteAddress = remoteAddress;
   }

   @Override
   public final void onClose(WebSocket record, int code, String reason, boolean remote) {
      MotoDesktopLog.debug("R4WebSocket", "Server onClose remote:" + record.getRemoteSocketAddress() + ", local:" + record.getLocalSocketAddress() + ", code:" + code + ", reason:" + reason + ", remote:" + remote);
   }

   @Override
   public final void onClosing(WebSocket record, int code, String reason, boolean remote) {
      MotoDesktopLog.debug("R4WebSocket", "Server onClosing remote:" + record.getRemoteSocketAddress() + ", local:" + record.getLocalSocketAddress() + ", code:" + code + ", reason:" + reason + ", remote:" + remote);
   }

   // Retries on a new random port while retries remain, otherwise gives up on this IP.
   @Override
   public final void onError(WebSocket action, Exception e) {
      String address = String.valueOf(this.remoteAddress);
      RetryState state = this.retryState;
      // Example: with retryCount 2, the first two errors each restart on a fresh port, and the
      // third cancels and removes the IP.
      MotoDesktopLog.debugWithThrowable("R4WebSocket", "Server onError inetSocketAddress:" + address + ", retryCnt:" + state.retryCount, e);
      int retryCount = state.retryCount;
      if (retryCount > 0) {
         state.retryCount = retryCount - 1;
         state.port = Utils.getRandomSocketPort();
         state.restart();
      } else {
         state.cancel();
         String ip = (String)state.ip;
         ((ClientInfo)state.connection).removeIp(ip);
      }

   }

   @Override
   public final void onMessage(WebSocket record, String message) {
      MotoDesktopLog.debug("R4WebSocket", "Server onMessage remote:" + record.getRemoteSocketAddress() + ", local:" + record.getLocalSocketAddress() + ", message:" + message);
   }

   @Override
   public final void onOpen(WebSocket record, ClientHandshake handshake) {
      MotoDesktopLog.info("R4WebSocket", "Server onOpen remote:" + record.getRemoteSocketAddress() + ", local:" + record.getLocalSocketAddress() + ", handshake:" + handshake);
      RetryState state = this.retryState;
      ((ClientInfo)state.connection).semaphore.handler.removeCallbacksAndMessages("server_timeout");
      CountdownTimer timer = ((ClientInfo)state.connection).semaphore;
      TaskDispatcher2 task = new TaskDispatcher2(this, 16);
      Handler handler = timer.handler;
      // Clearing the token first keeps at most one pending token_server task; the delay of 0 runs
      // it on the handler's thread as soon as possible.
      handler.removeCallbacksAndMessages("token_server");
      handler.postDelayed(task, "token_server", 0L);
   }

   @Override
   public final void onStart() {
      MotoDesktopLog.debug("R4WebSocket", "Server onStart host:" + getAddress());
      RetryState state = this.retryState;
      CountdownTimer timer = ((ClientInfo)state.connection).semaphore;
      TaskDispatcher2 timeoutTask = (TaskDispatcher2)state.timeoutTask;
      Handler handler = timer.handler;
      handler.removeCallbacksAndMessages("server_timeout");
      // Earlier timeout tasks are cleared first so a restart does not leave two pending; this one
      // fires 8000 ms after start unless onOpen removes it.
      handler.postDelayed(timeoutTask, "server_timeout", 8000L);
      String ip = (String)state.ip;
      int port = state.port;
      ClientInfo connection = (ClientInfo)state.connection;

      // Only the first IpData whose ip matches is updated; with no match nothing is recorded, but
      // the readiness check still runs.
      for(IpData data : (ArrayList<IpData>)connection.ipDataList) {
         if (data.ip.equals(ip)) {
            data.fp = (String)state.fingerprint;
            data.port = port;
            break;
         }
      }

      if (connection.allIpsConfigured()) {
         connection.onVerifyReady();
      }

   }

   @Override
   public final void stop(int timeout, String message) throws InterruptedException {
      try {
         // A NullPointerException thrown inside the library's stop is logged and swallowed;
         // InterruptedException still propagates.
         super.stop(timeout, message);
      } catch (NullPointerException e) {
         MotoDesktopLog.warnWithThrowable("R4WebSocket", "NPE in WebSocketServer.stop", e);
      }
   }
}
