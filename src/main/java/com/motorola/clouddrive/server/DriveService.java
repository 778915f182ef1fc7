/*
 * Bound Android service that hosts the drive server side. onBind hands every client the same
 * DriveServiceBinder. actionRunnable passes each DriveServer's connect and disconnect events to
 * the registered listener, and on disconnect it also removes that server from the worker thread's
 * client collection. onDestroy clears running and interrupts the worker thread. scheduleTask posts
 * a ServerCleanupTask to the main-thread handler.
 */
package com.motorola.clouddrive.server;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.motorola.mobiledesktop.CertificateInfo;
import com.motorola.mobiledesktop.DriveServiceBinder;
import com.motorola.mobiledesktop.LoggingTrustManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ServerCleanupTask;
import com.motorola.mobiledesktop.ServerSocketThread;

public class DriveService extends Service {
    public boolean running = false;
    public String pendingCommand = null;
    public int pendingId = -1;

    /**
     * Created with the service, so each bind returns this one binder.
     */
    public final DriveServiceBinder binder = new DriveServiceBinder(this);

    public DriveAuthenticationProvider authenticationProvider;
    public CertificateInfo storage;
    public CloudDriveManager.OnDriveServiceListener listener;

    public DriveService instance;
    public ServerSocketThread workerThread;

    /**
     * Bound to the main looper, so any posted Runnable, such as the one from scheduleTask, runs on
     * the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The listener of every DriveServer this service accepts: passes client events on to listener. */
    public final DriveServer.OnDriveClientListener actionRunnable = new DriveServer.OnDriveClientListener() {
        @Override
        public void onClientConnected(DriveServer driveServer) {
            if (listener != null) {
                listener.onClientConnected();
            }
        }

        @Override
        public void onClientDisconnected(DriveServer driveServer) {
            // The worker thread may not exist yet, so the removal is skipped in that case.
            if (workerThread != null) {
                workerThread.clients.remove(driveServer);
            }
            if (listener != null) {
                listener.onClientDisconnected();
            }
        }
    };

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        MotoDesktopLog.d("DriveService", "onCreate");
        instance = this;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.d("DriveService", "onDestroy");
        // Cleared before the worker thread is interrupted.
        running = false;
        if (workerThread != null) {
            workerThread.interrupt();
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_NOT_STICKY: if the system kills the service, it is not recreated until someone
        // starts or binds it again.
        return Service.START_NOT_STICKY;
    }

    public static void scheduleTask(DriveService driveService) {
        final Runnable action = new ServerCleanupTask(driveService, 0);
        driveService.mainHandler.post(action);
    }
    /**
     * Does not use driveService; it returns a new LoggingTrustManager built with argument 0.
     */
    public static LoggingTrustManager createSession(DriveService driveService) {
        return new LoggingTrustManager(0);
    }
}
