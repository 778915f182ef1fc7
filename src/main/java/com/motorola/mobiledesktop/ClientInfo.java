/*
 * Holds the state of one phone-to-PC link on a single network type: phone IPs per interface, the
 * PC addresses, the port, a token, and either an R4WebSocket or a WebSocket owned by a
 * MotoWebSocketServer. The full constructor builds ipDataList from the phone IPs. removeIp trims
 * that list and then either reports failure, which closes this link and the matching one in the
 * verifier's R4WsClient, or reports readiness, which queues an R4WsTask on that client.
 * sendMessage turns WsData into JSON with Gson and writes it through whichever socket is set.
 * close and sendMessage synchronize on the instance.
 */
package com.motorola.mobiledesktop;

import org.java_websocket.WebSocket;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.connectivity.bean.IpData;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.connectivity.ws.R4WebSocket;
import com.motorola.readyforassist.connectivity.MotoWebSocketServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ClientInfo {
   public int networkType;
   /**
    * Maps an interface name to that interface's phone IP; buildIpList reads it.
    */
   public HashMap phoneIpMap;
   public String pcIp;
   /**
    * Starts equal to pcIp in the full constructor.
    */
   public String connectedPcIp;
   public List pcIpList;
   public final int port;
   public int mLimitService;
   public R4WebSocket webSocket;
   public WebSocket rfaSocket;
   public CfbParameters verifier;
   public String token;
   public ArrayList ipDataList;
   public int limit;
   public final CountdownTimer semaphore;
   public final Runnable timeoutTask;

   public ClientInfo(int networkType, HashMap phoneIpMap, String pcIp, String token, ArrayList pcIpList, WebSocket rfaSocket, int port, int limitService) {
      this.mLimitService = 0;
      this.limit = 0;
      this.semaphore = new CountdownTimer(1);
      this.timeoutTask = new TaskDispatcher2(this, 14);
      this.networkType = networkType;
      this.phoneIpMap = phoneIpMap;
      this.pcIp = pcIp;
      this.token = token;
      this.connectedPcIp = pcIp;
      this.pcIpList = pcIpList;
      this.rfaSocket = rfaSocket;
      this.port = port;
      this.mLimitService = limitService;
      // Needs phoneIpMap to be non-null; the two-argument constructor skips this, so ipDataList
      // stays null until it is built, and removeIp and allIpsConfigured need it.
      this.buildIpList();
   }

   public ClientInfo(int networkType, int port) {
      this.mLimitService = 0;
      this.limit = 0;
      this.semaphore = new CountdownTimer(1);
      this.timeoutTask = new TaskDispatcher2(this, 14);
      this.networkType = networkType;
      this.port = port;
   }

   /**
    * Only one socket is closed per call, and webSocket takes precedence over rfaSocket when both
    * are set.
    */
   public final synchronized void close(String reason) {
      MotoDesktopLog.debug("R4WebSocket", "close reason:" + reason + ", mWebSocket:" + this.webSocket + ", mRfaSocket:" + this.rfaSocket);
      if (this.webSocket != null) {
         // A close asked for here is not reported as the socket becoming unavailable (R4WebSocket's
         // once-only flag), so it starts no handleWsFailure retry.
         this.webSocket.notifyUnavailable = true;
         this.webSocket.closeConnection(3123, reason);
         // Clearing the field makes a later close or sendMessage skip this socket.
         this.webSocket = null;
      } else if (this.rfaSocket != null) {
         MotoWebSocketManager manager = MotoWebSocketManager.getInstance(MobileDesktopApplication.instance);
         WebSocket session = this.rfaSocket;
         // Every server whose current client is this very session object, compared by identity,
         // releases it before the session is closed.
         Iterator iterator = manager.servers.values().iterator();

         while(iterator.hasNext()) {
            MotoWebSocketServer server = (MotoWebSocketServer)iterator.next();
            if (session == server.mClientConnection) {
               server.releaseClient();
            }
         }

         session.closeConnection(3123, reason);
         this.rfaSocket = null;
      }

   }

   /**
    * Removes the first entry whose ip equals the argument; if there is none, the list is unchanged
    * but the checks below still run. If the list is left empty, the link fails; if every remaining
    * entry has a fingerprint and a port, the link is ready; otherwise nothing happens. For
    * example, with two entries, removing one whose remaining partner has fp set and port 8000
    * leads to onVerifyReady.
    */
   public final void removeIp(String ip) {
      Iterator iterator = this.ipDataList.iterator();

      IpData found;
      while(true) {
         if (iterator.hasNext()) {
            found = (IpData)iterator.next();
            if (!found.ip.equals(ip)) {
               continue;
            }
         } else {
            found = null;
         }

         if (found != null) {
            this.ipDataList.remove(found);
         }

         if (this.ipDataList.isEmpty()) {
            this.onVerifyFailure();
         } else if (this.allIpsConfigured()) {
            this.onVerifyReady();
         }

         return;
      }
   }

   /**
    * Returns false at the first entry whose fp is empty or whose port is 0; an empty list returns
    * true.
    */
   public final boolean allIpsConfigured() {
      Iterator iterator = this.ipDataList.iterator();

      IpData ipData;
      do {
         if (!iterator.hasNext()) {
            return true;
         }

         ipData = (IpData)iterator.next();
      } while(!TextUtils.isEmpty(ipData.fp) && ipData.port != 0);

      return false;
   }

   public final void onVerifyFailure() {
      // This link is closed first; the lookup below may then find this same instance, and its
      // second close does nothing because both sockets are already null.
      this.close("verify failure");
      CfbParameters verifier = this.verifier;
      if (verifier != null) {
         MotoDesktopLog.debug("R4WsClient", "onVerifyServerFailure");
         R4WsClient client = (R4WsClient)verifier.client;
         MotoDesktopLog.debug("R4WsClient", "handleVerifyingFailure");
         // The client's wsMap is keyed by network type, and only the first entry with a matching
         // pcIp is closed.
         List sockets = (List)client.wsMap.get(verifier.network.type);
         ClientInfo failed = null;
         if (sockets != null) {
            Iterator iterator = sockets.iterator();
            while(iterator.hasNext()) {
               ClientInfo candidate = (ClientInfo)iterator.next();
               if (verifier.pcIp.equals(candidate.pcIp)) {
                  MotoDesktopLog.debug("R4WsClient", "handleWsFailure the opened ws become failure");
                  failed = candidate;
                  break;
               }
            }
         }

         if (failed != null) {
            failed.close("Verify token failed");
         }
      }

   }

   /**
    * Does nothing when no verifier is set; otherwise it queues an R4WsTask of type 0 for the
    * verifier's connection on its client.
    */
   public final void onVerifyReady() {
      CfbParameters verifier = this.verifier;
      if (verifier != null) {
         MotoDesktopLog.debug("R4WsClient", "onVerifyServerReady");
         R4WsClient client = (R4WsClient)verifier.client;
         client.execute(new R4WsTask(client, verifier.connection, 0));
      }

   }

   /**
    * A null payload returns false. The sender id is set to 1 before that check, so it is set even
    * then.
    */
   public final synchronized boolean sendMessage(WsData wsData) {
      Object payload = wsData.getData();
      wsData.setSenderId(1);
      if (payload != null) {
         String data = "";
         if (payload instanceof String) {
            String text = (String)payload;
            // An empty string is reported as sent (true) without touching either socket.
            if (TextUtils.isEmpty(text)) {
               MotoDesktopLog.debug("R4WebSocket", "Empty data, It is from quick connect, not need to send");
               return true;
            }

            // serialize with a placeholder, then put the raw string in its place
            String placeholder = "replace_string";
            wsData.setData(placeholder);
            Gson gson = new Gson();
            data = gson.toJson(wsData);
            // The quoted placeholder is swapped for the raw text, so the text sits unquoted in the
            // JSON and must already be valid JSON itself; after this call the WsData's data holds
            // the placeholder string, not the text.
            data = data.replace("\"" + placeholder + "\"", text);
         } else {
            try {
               Gson gson = new Gson();
               data = gson.toJson(wsData);
            } catch (OutOfMemoryError e) {
               MotoDesktopLog.warnWithThrowable("R4WebSocket", "OutOfMemoryError while to json", e);
            }
         }

         MotoDesktopLog.debug("R4WebSocket", "sendMessage msg:" + wsData);

         try {
            // webSocket is tried first; a send exception is logged and the method returns false,
            // as it does when neither socket is set.
            if (this.webSocket != null) {
               this.webSocket.send(data);
               return true;
            }

            if (this.rfaSocket != null) {
               this.rfaSocket.send(data);
               return true;
            }
         } catch (Exception e) {
            MotoDesktopLog.errorWithThrowable("R4WebSocket", "sendMessage", e);
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Replaces ipDataList with one IpData for each interface that has a non-empty IP. On network
    * type 1, the interface named eth0 gets connType 6 instead of the network type.
    */
   public final void buildIpList() {
      this.ipDataList = new ArrayList();
      Iterator iterator = this.phoneIpMap.keySet().iterator();

      while(iterator.hasNext()) {
         String interfaceName = (String)iterator.next();
         IpData ipData = new IpData();
         ipData.connType = this.networkType;
         String ip = (String)this.phoneIpMap.get(interfaceName);
         ipData.ip = ip;
         if (!TextUtils.isEmpty(ip)) {
            if (this.networkType == 1 && "eth0".equals(interfaceName)) {
               ipData.connType = 6;
            }

            this.ipDataList.add(ipData);
         }
      }

   }

   @Override
   public final String toString() {
      // The token and the original pcIp are left out of this text.
      return "R4WebSocket{networkType=" + this.networkType + ", phoneIpMap='" + this.phoneIpMap + '\'' + ", connectedPcIp='" + this.connectedPcIp + '\'' + ", pcIpList=" + this.pcIpList + ", port=" + this.port + ", mLimitService=" + this.mLimitService + ", webSocket=" + this.webSocket + ", rfaSocket=" + this.rfaSocket + '}';
   }
}
