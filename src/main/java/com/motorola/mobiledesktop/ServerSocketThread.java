/*
 * Runs a TLS server socket for the drive service on its own thread and starts a DriveServer
 * handler for each accepted connection. run builds an in-memory key store from the service's
 * certificate and private key and creates a TLS context with a trust manager from the service. It
 * binds to the host in pendingCommand and the port in pendingId, then loops on accept until the
 * thread is interrupted or an error ends it. Afterwards every client handler is stopped, a cleanup
 * task is posted to the service's main handler and the socket is closed.
 */
package com.motorola.mobiledesktop;

import com.motorola.clouddrive.server.DriveServer;
import com.motorola.clouddrive.server.DriveService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManager;

public final class ServerSocketThread extends Thread {
   /**
    * Handlers started by run; they are stopped and the list is cleared when run ends.
    */
   public final ArrayList clients = new ArrayList();
   public final DriveService service;
   public SSLServerSocket serverSocket;

   public ServerSocketThread(DriveService service) {
      this.service = service;
      this.setName("Cloud Drive ServerSocketThread");
   }

   /**
    * Besides setting the interrupt flag, runs a task built from this thread on a fresh thread and
    * waits for it to finish; an interruption during the wait ends the wait.
    */
   @Override
   public final void interrupt() {
      super.interrupt();
      DispatchRunnable6 task = new DispatchRunnable6(this, 27);
      Thread thread = new Thread(task);
      thread.start();

      try {
         thread.join();
      } catch (InterruptedException ex) {}

   }

   @Override
   public final void run() {
      DriveService driveService = this.service;
      ArrayList clients = this.clients;
      try {
         SSLContext sslContext;
         MotoDesktopLog.debug("DriveService", "ServerSocketThread start");
         KeyStore bksKeyStore = KeyStore.getInstance("BKS");
         // Loading with a null stream creates an empty key store that exists only in memory.
         bksKeyStore.load(null, null);

         CertificateInfo ci = driveService.storage;
         // Without stored certificate data the method returns here directly, skipping the handler
         // and socket cleanup after the try block.
         if (ci != null) {
            Certificate[] chain = new Certificate[]{ci.certificate};
            bksKeyStore.setKeyEntry("MotoDriveSockerServer", ci.privateKey, "".toCharArray(), chain);

            KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
            kmf.init(bksKeyStore, "".toCharArray());

            sslContext = SSLContext.getInstance("TLS", "AndroidOpenSSL");
            TrustManager tm = DriveService.createSession(driveService);
            TrustManager[] arr = new TrustManager[]{tm};
            sslContext.init(kmf.getKeyManagers(), arr, null);

            InetAddress bindAddress = InetAddress.getByName(driveService.pendingCommand);
            this.serverSocket = (SSLServerSocket) sslContext.getServerSocketFactory()
                    .createServerSocket(driveService.pendingId, 0, bindAddress);
            // Clients are not required to present a certificate during the handshake.
            this.serverSocket.setNeedClientAuth(false);
            MotoDesktopLog.debug("DriveService", "ServerSocketThread started with SSL socket");
            DriveService.scheduleTask(driveService);

            // The interrupt flag is checked only after accept returns, so a blocked accept keeps
            // the loop alive until a connection arrives or the socket fails.
            while (!isInterrupted()) {
               Socket clientSocket = this.serverSocket.accept();

               DriveServer handler = new DriveServer(driveService.getApplicationContext(), clientSocket,
                       driveService.actionRunnable, driveService.authenticationProvider);
               handler.start2();
               clients.add(handler);
            }
         } else {
            MotoDesktopLog.debug("DriveService", "autoGenKeyAndCrt failed");
            return;
         }
      } catch (IOException e) {
         // Each caught setup or accept failure is printed and then falls through to the shared
         // cleanup below.
         e.printStackTrace();
      } catch (UnrecoverableKeyException e) {
         e.printStackTrace();
      } catch (CertificateException e) {
         e.printStackTrace();
      } catch (KeyStoreException e) {
         e.printStackTrace();
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
      } catch (NoSuchProviderException e) {
         e.printStackTrace();
      } catch (KeyManagementException e) {
         e.printStackTrace();
      }

      for (DriveServer clientHandler : (ArrayList<DriveServer>) clients) {
         clientHandler.stop();
      }
      clients.clear();
      // Posting to the main handler runs the cleanup task on that handler's thread rather than
      // this one.
      driveService.mainHandler.post(new ServerCleanupTask(driveService, 1));
      // The socket is still null when setup failed before binding; close errors are ignored
      // because the thread is ending.
      if (this.serverSocket != null) {
         try {
            this.serverSocket.close();
         } catch (IOException ex) {
         }
      }

      MotoDesktopLog.debug("DriveService", "ServerSocketThread end");
   }
}
