/*
 * Binder that lets a client start the DriveService socket server. startServer records the pending
 * command and id. On first use it generates a key and certificate in the app's files directory. It
 * then starts a ServerSocketThread and marks the service running. All state lives in the service's
 * fields, so calls made after a successful start do nothing.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;

import com.motorola.clouddrive.server.DriveService;

public final class DriveServiceBinder extends Binder {
    public final DriveService service;

    public DriveServiceBinder(DriveService service) {
        this.service = service;
    }

    /**
     * Returns at once while the service is running. Otherwise the path and id overwrite any
     * earlier pending values, even if certificate generation then fails.
     */
    public final void startServer(int id, String path) {
        if (!this.service.running) {
            this.service.pendingCommand = path;
            this.service.pendingId = id;
            if (this.service.workerThread == null) {
                // Certificate generation is skipped when the service already holds one, so a
                // restarted thread reuses it.
                if (this.service.storage == null) {
                    String dstPath = this.service.instance.getFilesDir().getAbsolutePath();
                    CertificateInfo certInfo = this.service.storage;
                    if (certInfo == null) {
                        try {
                            MotoDesktopLog.debug("DriveService", "autoGenKeyAndCrt start");
                            DriveService driveService = this.service;
                            driveService.storage = new CertificateInfo("MotoDriveSockerServer", dstPath);
                            MotoDesktopLog.debug("DriveService", "autoGenKeyAndCrt end");
                            certInfo = this.service.storage;
                        } catch (Exception e) {
                            // If generation fails, storage stays null, the server thread is not
                            // started and running stays false so a later call tries again.
                            MotoDesktopLog.debug("DriveService", "autoGenKeyAndCrt Exception" + e.toString());
                            return;
                        }
                    }

                    this.service.storage = certInfo;
                }
                // The thread is given the service itself, with storage already filled in at this
                // point.
                this.service.workerThread = new ServerSocketThread(this.service);
                this.service.workerThread.start();
            }
            // running is set only once a worker thread exists.
            this.service.running = true;
        }
    }
}
