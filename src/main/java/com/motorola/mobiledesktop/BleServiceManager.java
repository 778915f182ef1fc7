/*
 * Process-wide holder for a binding to MotoBleService, created on first getInstance and bound
 * straight away from its constructor. Binding happens only when Bluetooth permissions are granted
 * and no service is held yet. registerGattNotification calls the service directly when it is
 * present; otherwise, or when the remote call throws, it parks the callback with its id in
 * mPendingRequests.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.motorola.bleservice.IGattNotificationCallback;
import com.motorola.bleservice.IMotoBleService;
import com.motorola.bleservice.MotoBleService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BleServiceManager {
    private static final String TAG = "BleServiceManager";
    public static BleServiceManager sInstance;
    public final Context mContext;
    public IMotoBleService mMotoBleService;
    public int counter = 0;
    /**
     * Maps each waiting callback to its int id; registering the same callback again replaces the
     * earlier id.
     */
    public final HashMap mPendingRequests = new HashMap();
    public final ArrayList mListeners = new ArrayList();
    public final ArrayList mPendingList = new ArrayList();
    public final ArrayList mNotificationCallbacks = new ArrayList();
    public final ConnectionCallbacks mConnectionCallbacks = new ConnectionCallbacks(this);
    public final AtomicBoolean mIsConnecting = new AtomicBoolean(false);
    public final ServiceConnectionHandler mServiceConnection = new ServiceConnectionHandler(this, 0);

    public BleServiceManager(Context context) {
        // Keeps the application context so the singleton does not hold on to the caller's context.
        this.mContext = context.getApplicationContext();
        bindBleService();
    }

    /**
     * The first caller's context decides the binding; later calls ignore their argument.
     */
    public static BleServiceManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BleServiceManager(context);
        }
        return sInstance;
    }

    public final void bindBleService() {
        Context context = this.mContext;
        boolean hasPermission = BleUtils.hasBluetoothPermissions(context);
        IMotoBleService service = this.mMotoBleService;
        boolean isConnected = true;
        if (service == null) {
            isConnected = false;
        }
        AssistLog.logInfo(TAG, "bindBleService hasBlePermission: " + hasPermission + ", isBleServiceConnected: " + isConnected);
        if (hasPermission && service == null) {
            Intent intent = new Intent();
            intent.setPackage("com.motorola.mobiledesktop");
            intent.setClassName("com.motorola.mobiledesktop", MotoBleService.class.getName());
            // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is not running.
            context.bindService(intent, this.mServiceConnection, 1);
        }
    }

    public final void registerGattNotification(int i, IGattNotificationCallback callback) {
        AssistLog.logInfo(TAG, "registerGattNotification mMotoBleService :" + this.mMotoBleService + " " + callback);
        IMotoBleService service = this.mMotoBleService;
        if (service == null) {
            this.mPendingRequests.put(callback, Integer.valueOf(i));
            return;
        }
        try {
            service.registerGattNotification(i, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed remote call is queued like a missing service, so the request is kept rather
            // than dropped.
            this.mPendingRequests.put(callback, Integer.valueOf(i));
        }
    }
}
