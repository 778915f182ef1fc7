package com.motorola.mobiledesktop;

import com.motorola.clouddrive.server.DriveService;
import com.motorola.mobiledesktop.service.ConnectionService;

import java.io.IOException;

public final class ClientEventRunnable implements Runnable {
   public final int kind;
   public final ClientHandler owner;

   public ClientEventRunnable(ClientHandler owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      ClientHandler handler;
      // Kind picks the event: 0 closes the socket, 1 handles connect, 2 handles disconnect, and
      // any other kind releases the handler.
      switch (this.kind) {
         case 0:
            handler = this.owner;

            try {
               handler.socket.close();
               return;
            } catch (IOException e) {
               return;
            }
         case 1: {
            handler = this.owner;
            StateHolder4 holder = handler.stateHolder;
            // Any null link in this chain makes the event do nothing.
            if (holder != null) {
               ConfigCallback client = ((DriveService)holder.value).client;
               if (client != null) {
                  MotoDesktopLog.debug("CloudDriveManager", "onClientConnected");
                  ServiceCallback callback = (ServiceCallback)((ListenerRegistry)client.listeners).callback;
                  if (callback != null) {
                     PcDriveClient driveClient = ((ConnectionService)callback.service).driveClient;
                     if (driveClient != null) {
                        synchronized (driveClient) {
                           // A client in state 6 is left as it is; any other state moves to 5
                           // while the client lock is held.
                           if (driveClient.state != 6) {
                              driveClient.setState(5);
                           }
                        }
                     }
                  }
               }
            }
            break;
         }
         case 2: {
            handler = this.owner;
            StateHolder4 holder = handler.stateHolder;
            if (holder != null) {
               ConfigCallback client = ((DriveService)holder.value).client;
               if (client != null) {
                  MotoDesktopLog.debug("CloudDriveManager", "onClientDisconnected");
                  ServiceCallback callback = (ServiceCallback)((ListenerRegistry)client.listeners).callback;
                  if (callback != null) {
                     PcDriveClient driveClient = ((ConnectionService)callback.service).driveClient;
                     if (driveClient != null) {
                        // Disconnect runs under the same client lock as the connect path.
                        synchronized (driveClient) {
                           MotoDesktopLog.info("PCDriveClient", "onCloudDriveManagerClientDisconnected");
                           driveClient.handleDisconnect(true);
                        }
                     }
                  }
               }
            }
            break;
         }
         // Kinds 3 and higher all release the handler.
         case 3:
            handler = this.owner;
            handler.release();
            break;
         default:
            handler = this.owner;
            handler.release();
      }

   }
}
