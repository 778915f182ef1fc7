/*
 * One State class reused by five state machines, with mode picking the owner it serves: 0 a webcam
 * machine, 1 a dongle-upgrade machine, 2 an accessory-network machine, 3 a proxy machine, and any
 * other mode a Wi-Fi Direct machine. Each method casts owner to the machine for its mode, so a
 * mismatched owner throws ClassCastException. processMessage returns true when it consumes a
 * message and false to leave it to the machine. Several branches move to another state and defer
 * the message so that it is seen again. enter sets up receivers, listeners or a local proxy server
 * per mode; exit undoes only the proxy mode's work.
 */
package com.motorola.mobiledesktop;

import com.android.internal.util.State;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Message;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

public final class WebcamState extends State {
   /**
    * Cast in every method to the machine type that matches mode.
    */
   public final StateMachine owner;
   /**
    * Mode 4, and any value above 3 or below 0, selects the Wi-Fi Direct behavior.
    */
   public final int mode;

   public WebcamState(StateMachine owner, int mode) {
      super();
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public String getName() {
      // Mode 0 names itself by its full class name; the other modes keep State's default naming.
      switch(this.mode) {
         case 0:
            return WebcamState.class.getName();
         default:
            return super.getName();
      }
   }

   @Override
   public final boolean processMessage(Message msg) {
      switch(this.mode) {
         case 0: {
            Class<WebcamState> stateClass = WebcamState.class;
            StringBuilder builder = new StringBuilder("State:");
            StringBuilderUtils.appendClassName(stateClass, builder, " process msg:");
            WebcamStateMachine machine = (WebcamStateMachine)this.owner;
            // msg.what indexes messageNames, so it must lie within that array's bounds.
            ToolHelper.logDebugAppend(builder, machine.messageNames[msg.what], "WebcamServiceHelper");
            switch(msg.what) {
               case 3:
                  WebcamManager webcamManager = machine.service.sessionManager;
                  // getClass() fails with NullPointerException when the session manager is
                  // missing, before the stop is logged.
                  webcamManager.getClass();
                  MotoDesktopLog.debug("WebcamManager", "StopHostService:");
                  webcamManager.stop();
                  return true;
               case 4:
                  machine.transitionTo(machine.connectedState);
                  return true;
               case 6:
                  // Re-posts message 6 after 5 ms, so it keeps repeating for as long as a state
                  // handles it. With no handler the new message is dropped, but this one is still
                  // reported as handled.
                  Message delayed = Message.obtain(machine.stateHandler, 6);
                  StateHandler handler = machine.stateHandler;
                  if (handler != null) {
                     handler.sendMessageDelayed(delayed, 5L);
                  }

                  return true;
               case 10:
                  machine.transitionTo(machine.startState);
                  return true;
               default:
                  return false;
            }
         }
         case 1: {
            DongleUpgradeStateMachine machine = (DongleUpgradeStateMachine)this.owner;
            DongleUpgradeStateMachine.logStateMessage(machine, this, msg);
            switch(msg.what) {
               case 0:
                  // obj must be a String; it is stored before the transition.
                  machine.serverHost = (String)msg.obj;
                  machine.transitionTo(machine.checkDongleState);
                  return true;
               default:
                  return false;
            }
         }
         case 2: {
            AccNetStateMachine machine = (AccNetStateMachine)this.owner;
            switch(msg.what) {
               case 0:
                  machine.transitionTo(machine.requestingState);
                  // Messages 0 to 3 are handled here and then deferred below, so they are seen
                  // again after a transition.
                  break;
               case 1:
                  machine.transitionTo(machine.connectedState);
                  break;
               case 2:
               case 3:
                  // Messages 2 and 3 both report event 7 to the network manager without changing
                  // state.
                  RdpNetworkManager.handleStateEvent(machine.host, 7, null);
                  break;
               // Core service connected/disconnected: back to this root state, whose enter
               // re-registers the accessory receiver when initialState is set. Not deferred: this
               // state is the one that handles them, so a replay would repeat the transition
               // forever.
               case 5:
               case 6:
                  machine.transitionTo(machine.detachedState);
                  return true;
               default:
                  return false;
            }

            machine.deferMessage(msg);
            return true;
         }
         case 3: {
            // Only message 1 is handled: it moves to connectedState and is deferred so that it is
            // seen again.
            if (msg.what != 1) {
               return false;
            }

            ProxyController proxyState = (ProxyController)this.owner;
            proxyState.transitionTo(proxyState.connectedState);
            proxyState.deferMessage(msg);
            return true;
         }
         default: {
            WifiDirectController machine = (WifiDirectController)this.owner;
            switch(msg.what) {
               // Core service connected: back to this root state, whose enter registers the core
               // listeners and reports enabled/disabled. Not deferred, for the same reason as
               // messages 5 and 6 of the accessory machine above.
               case 0:
                  machine.transitionTo(machine.defaultState);
                  return true;
               case 1:
               case 2:
                  machine.transitionTo(machine.connectingState);
                  break;
               case 3:
                  machine.transitionTo(machine.connectedState);
                  break;
               case 18:
                  // A pending message 20 is dropped, so this message takes its place.
                  machine.removeMessages(20);
                  // falls through to the handling of message 20
               case 20:
                  Object obj = msg.obj;
                  // Without a list, the previous deviceAddress is kept and reported again; with
                  // one, only its first element is used.
                  if (obj != null) {
                     machine.deviceAddress = (String)((List)obj).get(0);
                  }

                  RdpNetworkManager.handleStateEvent(machine.deviceSettings, 3, machine.deviceAddress);
                  break;
               default:
                  return false;
            }

            machine.deferMessage(msg);
            return true;
         }
      }
   }

   @Override
   public final void enter() {
      switch(this.mode) {
         case 0:
            MotoDesktopLog.debug("WebcamServiceHelper", "State:" + WebcamState.class.getName() + " enter.");
            // Reading: the manager's event sink (the helper's listener, set by startHostService) is
            // detached, as resetState does.
            ((WebcamStateMachine)this.owner).service.sessionManager.mCommandSink = null;
            return;
         case 1:
            DongleUpgradeStateMachine.logStateEnter((DongleUpgradeStateMachine)this.owner, this);
            return;
         case 2: {
            AccNetStateMachine machine = (AccNetStateMachine)this.owner;
            machine.logEnter();
            RdpNetworkManager settings = machine.host;
            // Runs only when initialState is set; otherwise enter just logs.
            if (settings.initialState) {
               IntentFilter filter = new IntentFilter();
               filter.addAction("android.hardware.usb.action.USB_ACCESSORY_ATTACHED");
               filter.addAction("android.hardware.usb.action.USB_ACCESSORY_DETACHED");
               // Registers a null receiver for the accessory attach and detach actions and passes
               // the result to onUsbAccessoryChanged.
               machine.onUsbAccessoryChanged(ReceiverCompat.registerReceiver(settings.context, null, filter, Context.RECEIVER_EXPORTED));
            }

            return;
         }
         case 3: {
            ProxyController proxyState = (ProxyController)this.owner;
            proxyState.logEnter();
            RdpNetworkManager settings = proxyState.deviceSettings;
            // Paired with exit, which clears this flag again and shuts the server down.
            settings.usbProxyConnected = true;
            Context context = settings.context;
            // A new server is created on each entry; exit closes and clears it.
            proxyState.proxyServer = new ProxyServer(1);
            RdpNetworkManager.verifyListeners(settings);
            ArrayList<String> addresses = new ArrayList<>();
            addresses.add("127.0.0.1");
            // Announces a network of type 5 reachable at the loopback address, with a one-element
            // address list.
            RdpNetworkManager.notifyNetworkAvailable(proxyState.deviceSettings, 5, null, null, "127.0.0.1", addresses);
            return;
         }
         default:
            ((WifiDirectController)this.owner).logEnter();
            // Stays true when the feature flag is off or the platform manager is missing; only an
            // exception during registration turns it false.
            boolean listenersRegistered = true;
            if (FeatureFlags2.enabled) {
               WifiDirectController machine = (WifiDirectController)this.owner;
               MotoDesktopCoreManager coreManager = machine.deviceSettings.deviceManager;
               P2pStateListener connectRequestHandler = machine.connectRequestHandler;
               DisconnectListener disconnectHandler = machine.disconnectHandler;
               WifiDirectCallback groupHandler = machine.groupHandler;
               PeerAvailableForwarder idleHandler = machine.idleHandler;
               ConnectionInfoStub peerHandler = machine.peerHandler;
               NetworkInfoListenerStub detectHandler = machine.detectHandler;
               coreManager.getClass();

               try {
                  if (FeatureFlags2.enabled) {
                     if (coreManager.motoDesktopManager != null) {
                        if (connectRequestHandler != null) {
                           // Each handler goes into the list for its own listener type, under that
                           // list's lock and only if not already present, so repeated entries add
                           // no duplicates.
                           synchronized(coreManager.p2pStateListeners) {
                              if (!coreManager.p2pStateListeners.contains(connectRequestHandler)) {
                                 coreManager.p2pStateListeners.add(connectRequestHandler);
                              }
                           }
                        }

                        if (disconnectHandler != null) {
                           synchronized(coreManager.deviceInfoListeners) {
                              if (!coreManager.deviceInfoListeners.contains(disconnectHandler)) {
                                 coreManager.deviceInfoListeners.add(disconnectHandler);
                              }
                           }
                        }

                        if (groupHandler != null) {
                           synchronized(coreManager.discoveryStateListeners) {
                              if (!coreManager.discoveryStateListeners.contains(groupHandler)) {
                                 coreManager.discoveryStateListeners.add(groupHandler);
                              }
                           }
                        }

                        if (idleHandler != null) {
                           synchronized(coreManager.peerListListeners) {
                              if (!coreManager.peerListListeners.contains(idleHandler)) {
                                 coreManager.peerListListeners.add(idleHandler);
                              }
                           }
                        }

                        if (peerHandler != null) {
                           synchronized(coreManager.connectionInfoListeners) {
                              if (!coreManager.connectionInfoListeners.contains(peerHandler)) {
                                 coreManager.connectionInfoListeners.add(peerHandler);
                              }
                           }
                        }

                        if (detectHandler != null) {
                           synchronized(coreManager.networkInfoListeners) {
                              if (!coreManager.networkInfoListeners.contains(detectHandler)) {
                                 coreManager.networkInfoListeners.add(detectHandler);
                              }
                           }
                        }

                        // After the local lists are filled, the core manager's dispatchers are
                        // handed to the platform manager in one call.
                        coreManager.motoDesktopManager.wifiDirectRegisterListener(coreManager.p2pStateDispatcher, coreManager.deviceInfoDispatcher, coreManager.discoveryStateDispatcher, coreManager.peerListDispatcher, coreManager.connectionInfoDispatcher, coreManager.groupInfoDispatcher, coreManager.networkInfoDispatcher);
                     } else {
                        MotoDesktopLog.warn("MotoDesktopCoreManager", "wifiDirectRequestState MotoDesktopManager is null");
                     }
                  }
               } catch (Exception e) {
                  listenersRegistered = false;
                  MotoDesktopLog.warn("MotoDesktopCoreManager", "wifiDirectRegisterListener failed: " + e);
               }

               // wfd_by_us is cleared before the group-removal request, so removal is attempted at
               // most once each time the preference is set.
               if (SharedPrefsHelper.getBoolean(((WifiDirectController)this.owner).deviceSettings.context, "wfd_by_us", false)) {
                  ((WifiDirectController)this.owner).log("try to remove p2p group");
                  SharedPrefsHelper.putBoolean(((WifiDirectController)this.owner).deviceSettings.context, "wfd_by_us", Boolean.FALSE);
                  WifiDirectController stateMachine = (WifiDirectController)this.owner;
                  stateMachine.deviceSettings.deviceManager.wifiDirectRemoveGroup(stateMachine.groupRemoveHandler);
               }
            }

            // Sends 3 (MSG_WIFI_DIRECT_ENABLED) when Wi-Fi Direct is usable and its listeners did
            // not fail to register, and 2 (DISABLED) otherwise, on every entry whatever the feature
            // flag.
            if (listenersRegistered && ((WifiDirectController)this.owner).isWifiDirectUsable()) {
               ((WifiDirectController)this.owner).sendMessage(3);
            } else {
               ((WifiDirectController)this.owner).sendMessage(2);
            }

            return;
      }
   }

   @Override
   public void exit() {
      // Only mode 3 has exit work; after it, case 3 falls into the empty default.
      switch(this.mode) {
         case 3:
            ProxyController proxyState = (ProxyController)this.owner;
            proxyState.deviceSettings.usbProxyConnected = false;
            ProxyServer proxyServer = proxyState.proxyServer;
            if (proxyServer != null) {
               MotoDesktopLog.debug("nq8", "stop all proxy");
               // Shutdown order: running turned off, worker list emptied, then the socket closed;
               // a close failure is printed and otherwise ignored.
               proxyServer.running.set(false);
               proxyServer.workers.clear();

               try {
                  ServerSocket serverSocket = proxyServer.serverSocket;
                  if (serverSocket != null) {
                     serverSocket.close();
                  }
               } catch (IOException e) {
                  e.printStackTrace();
               }

               // Nulling the field makes a repeated exit skip the shutdown.
               proxyState.proxyServer = null;
            }

            // Listeners are re-checked and event 5 is reported only after the proxy is gone.
            RdpNetworkManager.verifyListeners(proxyState.deviceSettings);
            RdpNetworkManager.handleStateEvent(proxyState.deviceSettings, 5, null);
         default:
      }
   }
}
