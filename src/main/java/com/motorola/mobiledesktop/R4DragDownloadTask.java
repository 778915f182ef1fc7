/*
 * Downloads files that were dragged from a remote desktop into a local drop folder. run looks up
 * the drag record by id and reduces each file name to its last path segment. It deletes any
 * existing file with that name and rewrites the entry to the full local path. It then starts a
 * transfer through the native file transfer API, using a local SOCKS5 proxy when the network
 * manager reports a proxy port. R4DragDownloadCallback receives the results along with the
 * service, drag record and drop folder.
 */
package com.motorola.mobiledesktop;

import api.Api;

import com.motorola.mobiledesktop.service.R4DragDropHelper;
import com.motorola.mobiledesktop.service.beans.R4DragDropData;

import java.io.File;
import java.util.HashMap;

public final class R4DragDownloadTask implements Runnable {
   public final PcDownloadListener owner;
   public final String remoteAddress;
   public final int port;
   public final String fileName;
   public final String savePath;
   public final int dragId;

   public R4DragDownloadTask(PcDownloadListener owner, String remoteAddress, int port, String fileName, String savePath, int dragId) {
      super();
      this.owner = owner;
      this.remoteAddress = remoteAddress;
      this.port = port;
      this.fileName = fileName;
      this.savePath = savePath;
      this.dragId = dragId;
   }

   @Override
   public final void run() {
      R4DragDropHelper service = this.owner.service;
      String dropDir = service.getReadyForDropDir();
      HashMap cache = service.dragDataCache;
      int dragId = this.dragId;
      R4DragDropData.R4DragData dragData = (R4DragDropData.R4DragData) cache.get(dragId);
      // An id with no cached drag record starts no download.
      if (dragData == null) {
         return;
      } else {
         if (dragData.getFile() != null) {
            for (R4DragDropData.R4DragFile dragFile : dragData.getFile()) {
               // Keep only the last segment of the Windows- or Unix-style path
               String[] parts = dragFile.name.split("[\\\\/]");
               String name = parts[parts.length - 1];
               // A "." or ".." name ends the whole task before any download starts, even though
               // earlier entries have already been rewritten.
               if (name.equals(".") || name.equals("..")) {
                  return;
               }
               File target = new File(dropDir + File.separator + name);
               // An existing file at the target is deleted first, and the log records whether the
               // delete succeeded.
               if (target.exists()) {
                  MotoDesktopLog.debug("R4DragDropHelper", target.getPath() + " delete:" + target.delete());
               }

               // The entry now holds the local path, which the callback can read through the drag
               // record.
               dragFile.name = target.getPath();
            }
         }

         MotoDesktopLog.debug("R4DragDropHelper", "dragData:" + dragData);
         int proxyPort = RdpNetworkManager.getInstance(service.context).getProxyPort();
         String proxy;
         // A positive port selects a proxy on localhost; otherwise an empty string is passed,
         // meaning no proxy.
         if (proxyPort > 0) {
            MotoDesktopLog.debug("R4DragDropHelper", "downloadFromRemote: set proxy");
            proxy = "socks5://127.0.0.1:" + proxyPort;
         } else {
            proxy = "";
         }

         int port = this.port;
         R4DragDownloadCallback callback = new R4DragDownloadCallback(service, dragData, dropDir, dragId, proxyPort, port);
         Api.fileTransfer_DownloadByProxy(dropDir, this.remoteAddress, this.fileName, this.savePath, port, callback, proxy);
      }
   }
}
