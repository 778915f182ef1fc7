package com.motorola.mobiledesktop;

import com.motorola.clouddrive.server.DriveServer;

import java.io.IOException;

public final class ClientEventRunnable implements Runnable {
   public final int kind;
   public final DriveServer owner;

   public ClientEventRunnable(DriveServer owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      DriveServer handler;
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
         case 1:
            handler = this.owner;
            // The connect event goes to the server's listener (DriveService -> CloudDriveManager
            // -> the file explorer's PcDriveServiceListener, which moves the PC drive client to
            // state 5 unless it is in state 6).
            if (handler.listener != null) {
               handler.listener.onClientConnected(handler);
            }
            break;
         case 2:
            handler = this.owner;
            // The disconnect event takes the same path; the PC drive client ends its connection.
            if (handler.listener != null) {
               handler.listener.onClientDisconnected(handler);
            }
            break;
         // Kinds 3 and higher all release the handler.
         case 3:
            handler = this.owner;
            handler.stop();
            break;
         default:
            handler = this.owner;
            handler.stop();
      }

   }
}
