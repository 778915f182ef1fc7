/*
 * Exposes a bound service whose binder is returned only when the intent names one expected package
 * and one expected action, compared case-insensitively; any other intent gets null and the bind
 * fails. onCreate fetches the shared WebcamManager and signals it. onDestroy unlinks the death
 * recipient, clears the static command reference and signals the manager again before dropping it.
 * The static mWirelessWebcamCmd is shared by every instance and by the static
 * notifyClientDisconnect, which sends a hand-built transaction to the remote command binder while
 * it is set.
 */
package com.motorola.mobiledesktop.webcam;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ServiceBinderStub;
import com.motorola.mobiledesktop.WebcamManager;
import com.motorola.motcameradesktop.IWirelessWebcamCommand;

public class WirelessWebCameraService extends Service {
    private static final String TAG = "WirelessWebCameraService";
    /**
     * onDestroy unlinks this only when both it and the static command are non-null, then nulls it
     * so it cannot be unlinked twice.
     */
    public IBinder.DeathRecipient deathRecipient;
    public WebcamManager mCameraController;
    public boolean mConnected = false;
    public Surface mSurface = null;
    public ServiceBinderStub mBinder = new ServiceBinderStub(this);
    /**
     * Static, so it outlives any one service instance; once onDestroy nulls it,
     * notifyClientDisconnect only logs a warning.
     */
    public static IWirelessWebcamCommand mWirelessWebcamCmd;

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        // Checked first because the equalsIgnoreCase call below would throw on a null package.
        if (intent.getPackage() == null) {
            return null;
        }
        if (intent.getPackage().equalsIgnoreCase("com.motorola.mobiledesktop") && "com.motorola.mobiledesktop.WIRELESS_WEBCAM".equalsIgnoreCase(intent.getAction())) {
            MotoDesktopLog.debug(TAG, "onBind: UVC mode");
            return this.mBinder;
        }
        return null;
    }

    @Override // android.app.Service
    public final void onCreate() {
        MotoDesktopLog.debug(TAG, "onCreate:");
        this.mConnected = false;
        this.mCameraController = WebcamManager.getInstance(this);
        // onDestroy dereferences this field, so it relies on onCreate having run first.
        this.mCameraController.notifyCommandSink(4);
    }

    @Override // android.app.Service
    public final void onDestroy() {
        MotoDesktopLog.debug(TAG, "onDestroy: ");
        this.mConnected = false;
        if (this.deathRecipient != null && mWirelessWebcamCmd != null) {
            mWirelessWebcamCmd.asBinder().unlinkToDeath(this.deathRecipient, 0);
            this.deathRecipient = null;
        }
        this.mBinder = null;
        mWirelessWebcamCmd = null;
        // Has to run before the next line nulls the controller.
        this.mCameraController.notifyCommandSink(5);
        this.mCameraController = null;
    }

    public static void notifyClientDisconnect() {
        try {
            if (mWirelessWebcamCmd != null) {
                MotoDesktopLog.debug(TAG, "ClientDisconnect:notify UVC exit");
                IWirelessWebcamCommand command = mWirelessWebcamCmd;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Transaction 2 of the remote webcam command interface: client disconnected
                    data.writeInterfaceToken("com.motorola.motcameradesktop.IWirelessWebcamCommand");
                    // Flags 0 make this a synchronous two-way call, so the reply parcel is filled
                    // before readException runs.
                    command.asBinder().transact(2, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            } else {
                MotoDesktopLog.warnNoDetail(TAG, "ClientDisconnect failed:pls register callback firstly.");
            }
        } catch (RemoteException e) {
            // Only RemoteException is caught; runtime exceptions rethrown by readException still
            // propagate to the caller.
            e.printStackTrace();
        }
    }
}
