/*
 * Runs the tethered state of the Wi-Fi hotspot machine: on entry it looks up the AP host IP, opens
 * a listening socket on it and starts an ARP detection thread to find client IPs. Client IPs
 * arriving as messages 7 or 16 are collected, and once a host IP and at least one client exist a
 * message 14 is scheduled 5000 ms later, which reports the hotspot as tethered to the tethering
 * machine at most once per entry. Messages 3, 5 and 6 can send the machine back to idle, and exit
 * clears the host IP, client list and pending messages. The flags tetherPosted, ignoreDisconnect
 * and clientsEnabled are reset on every entry and decide which of these paths run.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.motorola.mobiledesktop.manager.TetheringManager;
import com.motorola.mobiledesktop.manager.bean.UserSoftApConfiguration;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class HostCallbacks extends ManagedStateMachine {
   public final TetheringManager.WifiTetheringStateMachine stateMachine;
   public ServerSocket serverSocket;
   public boolean tetherPosted;
   /**
    * While true, a client disconnect (message 5) only resets detection instead of stopping the
    * hotspot; it is cleared by message 15 or once tethering is posted.
    */
   public boolean ignoreDisconnect;
   public boolean clientsEnabled;
   /**
    * Shared with the detection thread: startApDetection clears its signaled flag under its lock,
    * and stopApDetection calls awaitSignal on it.
    */
   public final WaitLatch arpLatch;
   public boolean detectStopped;

   public HostCallbacks(TetheringManager.WifiTetheringStateMachine stateMachine) {
      super(stateMachine, 1);
      this.stateMachine = stateMachine;
      this.tetherPosted = false;
      this.ignoreDisconnect = true;
      this.clientsEnabled = true;
      this.arpLatch = new WaitLatch();
      this.detectStopped = false;
   }

   @Override
   public final boolean processMessage(Message msg) {
      this.logMessage(msg);
      switch(msg.what) {
      case 1:
         TetheringManager.WifiTetheringStateMachine.registerSoftApCallback(this.stateMachine);
         return true;
      case 2:
         this.stateMachine.unregisterSoftApCallback();
         return true;
      case 3:
         // Keeps the inner configuration but saves a copy whose first flag is false, then tells
         // the tethering machine with message 6 and returns to idle without calling stopSoftAp.
         UserSoftApConfiguration configuration = this.stateMachine.userSoftApConfiguration = new UserSoftApConfiguration(false, this.stateMachine.userSoftApConfiguration.configuration);
         SharedPrefsHelper.putParcelable(this.stateMachine.getOuterManager().context, "user_ap_configuration", configuration);
         this.stateMachine.getOuterManager().tetheringSm.sendMessage(6);
         this.stateMachine.transitionTo(this.stateMachine.idleState);
         return true;
      case 4:
         // Detection restarts from scratch; if the fresh lookup finds no host IP, the soft AP is
         // stopped and the machine moves to the stopping state.
         this.clientsEnabled = true;
         this.stopApDetection();
         this.startApDetection();
         if (TextUtils.isEmpty(this.stateMachine.hostIp)) {
            TetheringManager.WifiTetheringStateMachine.stopSoftAp(this.stateMachine);
            this.stateMachine.transitionTo(this.stateMachine.stoppingState);
            return true;
         }

         this.tryPostTethered();
         return true;
      case 5:
         this.clientsEnabled = false;
         // Before message 15 arrives a disconnect is treated as transient: the pending tether
         // report and collected IPs are dropped and detection stops, but the hotspot stays up.
         if (this.ignoreDisconnect) {
            this.stateMachine.logDebug("ignore MSG_AP_CLIENT_DISCONNECTED");
            this.stateMachine.removeMessages(14);
            this.stateMachine.clientIps.clear();
            this.stopApDetection();
            return true;
         }

         TetheringManager.WifiTetheringStateMachine.stopSoftAp(this.stateMachine);
         this.stateMachine.getOuterManager().tetheringSm.sendMessage(6);
         this.stateMachine.transitionTo(this.stateMachine.idleState);
         return true;
      case 6:
         TetheringManager.WifiTetheringStateMachine.stopSoftAp(this.stateMachine);
         this.stateMachine.getOuterManager().tetheringSm.sendMessage(6);
         this.stateMachine.transitionTo(this.stateMachine.idleState);
         return true;
      case 7:
      case 16:
         // msg.obj carries a List of client IP strings; detection stops on the first report, and
         // the IPs are kept only if tethering has not yet been posted and clients are enabled.
         List ips = (List)msg.obj;
         this.stopApDetection();
         if (!this.tetherPosted && this.clientsEnabled) {
            this.stateMachine.clientIps.addAll(ips);
            this.tryPostTethered();
            return true;
         }

         return true;
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      default:
         return super.processMessage(msg);
      case 14:
         String hostIp = this.stateMachine.hostIp;
         ArrayList clients = this.stateMachine.clientIps;
         this.stateMachine.logInfo("notifyTethered hostIp: " + hostIp + " clientIps: " + Arrays.toString(clients.toArray(new String[clients.size()])));
         // Reports at most once per entry and only with a host IP and at least one client; posting
         // also enables disconnect handling and drops any further queued 14 scheduled by repeated
         // tryPostTethered calls.
         if (!this.tetherPosted && !TextUtils.isEmpty(this.stateMachine.hostIp) && clients.size() > 0) {
            this.tetherPosted = true;
            this.ignoreDisconnect = false;
            this.stateMachine.removeMessages(14);
            // Type 2 and arg1 2 mark the hotspot in the tethering machine's type codes.
            TetheringManager.TetheringNetwork tetherState = new TetheringManager.TetheringNetwork(2, this.stateMachine.hostIp, clients);
            TetheringManager.TetheringStateMachine controller = this.stateMachine.getOuterManager().tetheringSm;
            controller.logInfo("onHotspotTethered: " + tetherState);
            controller.sendMessage(3, 2, 0, tetherState);
            return true;
         }

         return true;
      case 15:
         // Sent 5000 ms after entry; from then on a client disconnect stops the soft AP and
         // returns to idle.
         this.ignoreDisconnect = false;
         return true;
      }
   }

   /**
    * Refreshes the host IP and, only if one is found, binds a ServerSocket on port 19527 with
    * backlog 1 to that address, runs its accept task on its own thread, then starts the ARP
    * detection thread for the AP interface.
    */
   public final void startApDetection() {
      TetheringManager.WifiTetheringStateMachine machine = this.stateMachine;
      // The AP interface and host IP lookup is the machine's own.
      machine.updateApHostIp();

      if (TextUtils.isEmpty(this.stateMachine.hostIp)) {
         this.stateMachine.logError("failed to get ap host ip");
         return;
      }

      try {
         InetAddress address = InetAddress.getByName(this.stateMachine.hostIp);
         ServerSocket socket = this.serverSocket = new ServerSocket(19527, 1, address);
         (new Thread(this.stateMachine.new SocketAcceptTask(this.stateMachine.tetheredState, socket))).start();
      } catch (IOException e) {
      }

      // Reset before the detection thread starts, so the new run is not seen as stopped; if the
      // socket could not be bound, ARP detection still starts.
      this.detectStopped = false;
      WaitLatch latch = this.arpLatch;
      synchronized (latch.lock) {
         latch.signaled = false;
      }

      String iface = this.stateMachine.apInterface;
      String hostIp = this.stateMachine.hostIp;
      this.stateMachine.logInfo("startArpIpDetect on " + iface);
      Thread thread = new Thread(new TaskRunnable3(this, 7, iface, hostIp));
      thread.start();
   }

   /**
    * Closes and forgets the socket if one is open (a close failure is logged, not rethrown), marks
    * detection stopped, then calls awaitSignal on the latch.
    */
   public final void stopApDetection() {
      ServerSocket socket = this.serverSocket;
      if (socket != null) {
         try {
            this.stateMachine.logDebug("close socket");
            socket.close();
         } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("TetheringManager", "[ " + this.stateMachine.name + " ] socket close failed", e);
         }

         this.serverSocket = null;
      }

      this.stateMachine.logInfo("stopArpIpDetect");
      this.detectStopped = true;
      this.arpLatch.awaitSignal();
   }

   /**
    * Only schedules message 14 for 5000 ms later, and only when a host IP and at least one client
    * IP exist; the 14 handler checks both again before reporting.
    */
   public final void tryPostTethered() {
      String hostIp = this.stateMachine.hostIp;
      ArrayList clients = this.stateMachine.clientIps;
      this.stateMachine.logInfo("tryPostTethered hostIp: " + hostIp + " clientIps: " + Arrays.toString(clients.toArray(new String[0])));
      if (!TextUtils.isEmpty(this.stateMachine.hostIp) && this.stateMachine.clientIps.size() > 0) {
         this.stateMachine.sendMessageDelayed(14, 5000L);
      }

   }

   @Override
   public final void enter() {
      // Flags are reset for each entry; the latch is signaled before stopApDetection, which calls
      // awaitSignal on it, and message 15 ends the 5000 ms window in which disconnects are
      // ignored.
      super.enter();
      this.clientsEnabled = true;
      this.tetherPosted = false;
      this.ignoreDisconnect = true;
      this.detectStopped = false;
      this.arpLatch.signal();
      this.stateMachine.sendMessageDelayed(15, 5000L);
      this.stopApDetection();
      this.startApDetection();
      if (TextUtils.isEmpty(this.stateMachine.hostIp)) {
         TetheringManager.WifiTetheringStateMachine.stopSoftAp(this.stateMachine);
         this.stateMachine.transitionTo(this.stateMachine.stoppingState);
      }

   }

   @Override
   public final void exit() {
      // Queued 15, 14, 7 and 16 are removed so no timer or IP report from this entry reaches
      // another state.
      this.stateMachine.hostIp = null;
      this.stateMachine.clientIps.clear();
      this.clientsEnabled = false;
      this.stopApDetection();
      this.stateMachine.removeMessages(15);
      this.stateMachine.removeMessages(14);
      this.stateMachine.removeMessages(7);
      this.stateMachine.removeMessages(16);
   }
}
