/*
 * Starts and stops DriveService for the application through a local binding. startServer calls the
 * binder at once if the service is already connected. Otherwise it saves the address and port,
 * flags a pending start and binds, and the connection callback installs the forwarding listener
 * and authentication provider before issuing the saved start. Service events return through one
 * forwarding listener that relays them to the optional application listener. stopServer ends the
 * service, drops the binding and clears any pending start.
 */
package com.motorola.clouddrive.server;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.motorola.mobiledesktop.DriveServiceBinder;

public final class CloudDriveManager {

    private static final String TAG = "CloudDriveManager";

    public interface OnDriveServiceListener {

        void onServerStarted();

        void onServerStopped();

        void onClientConnected();

        void onClientDisconnected();
    }

    public final Context context;
    public String address;
    public int port;
    /**
     * Set only while a bind is under way with no binder yet. The connection callback consumes it
     * once and then clears it.
     */
    public boolean pendingStart = false;
    public DriveAuthenticationProvider authProvider;
    public OnDriveServiceListener listener = null;
    public BinderConnection connection = new BinderConnection();
    public DriveServiceBinder serviceBinder;
    public ForwardingServiceListener forwardingListener = new ForwardingServiceListener();
    /**
     * True only after bindService succeeded, so stopServer unbinds only a connection that was
     * actually registered.
     */
    private boolean bound = false;

    public CloudDriveManager(Context context, DriveAuthenticationProvider authProvider) {
        // Keeps the application context, so binding and stopping the service do not hold on to the
        // caller's own context.
        this.context = context.getApplicationContext();
        this.authProvider = authProvider;
    }

    /*
     * Application requests to start the server
     */
    public final void startServer(String address, int port) {
        Log.d(TAG, "start: " + address + ':' + port);
        if (serviceBinder != null) {
            Log.d(TAG, "start startServer");
            serviceBinder.startServer(port, address);
        } else {
            pendingStart = true;
            this.address = address;
            this.port = port;
            Log.d(TAG, "start bindService");
            Intent serviceIntent = new Intent(context, DriveService.class);
            if (context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
                bound = true;
            } else {
                Log.d(TAG, "start bindService failed");
            }
        }
    }

    /*
     * Application requests to stop the service
     */
    public final void stopServer() {
        Log.d(TAG, "stop");
        if (serviceBinder != null) {
            serviceBinder.service.running = false;
            serviceBinder.service.stopSelf();
        }
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
        Intent serviceIntent = new Intent(context, DriveService.class);
        // stopService runs whether or not a binding existed, so a started service is still stopped
        // after its binder was lost.
        context.stopService(serviceIntent);
        serviceBinder = null;
        pendingStart = false;
    }

    /*
     * Service binder very own custom connection holder
     */
    private class BinderConnection implements ServiceConnection {

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder ibinder) {
            Log.d(TAG, "onServiceConnected");
            // Assumes the service returns a DriveServiceBinder in this process. Any other binder
            // type throws ClassCastException here.
            DriveServiceBinder binder = (DriveServiceBinder) ibinder;
            serviceBinder = binder;
            // The listener and provider are set before any start, so the first events and token
            // checks after startServer already use them.
            binder.service.listener = forwardingListener;
            binder.service.authenticationProvider = authProvider;
            if (pendingStart) {
                binder.startServer(port, address);
                pendingStart = false;
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            Log.d(TAG, "onServiceDisconnected");
            // With the binder null, the next startServer takes the bind path again, and its start
            // waits for a new connection callback.
            serviceBinder = null;
        }

        @Override
        public final void onBindingDied(ComponentName name) {
            Log.d(TAG, "onBindingDied");
            serviceBinder = null;
        }

        @Override
        public final void onNullBinding(ComponentName name) {
            Log.d(TAG, "onNullBinding");
            serviceBinder = null;
        }
    }

    /*
     * Forward all service events
     */
    private class ForwardingServiceListener implements OnDriveServiceListener {

        @Override
        public final void onServerStarted() {
            Log.d(TAG, "onServerStarted");
            // The application listener is optional and is read on every event, so it can be set or
            // replaced at any time. While it is null, events are only logged.
            if (listener != null) {
                listener.onServerStarted();
            }
        }

        @Override
        public final void onServerStopped() {
            Log.d(TAG, "onServerStopped");
            if (listener != null) {
                listener.onServerStopped();
            }
        }

        @Override
        public final void onClientConnected() {
            Log.d(TAG, "onClientConnected");
            if (listener != null) {
                listener.onClientConnected();
            }
        }

        @Override
        public final void onClientDisconnected() {
            Log.d(TAG, "onClientDisconnected");
            if (listener != null) {
                listener.onClientDisconnected();
            }
        }
    }
}
