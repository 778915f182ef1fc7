package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.motorola.mobiledesktop.webcam.WirelessWebCameraService;
import com.motorola.motcameradesktop.IWirelessWebcam;
import com.motorola.motcameradesktop.IWirelessWebcamCommand;

/**
 * The binder one of several services (trackpad, wireless webcam, remote files, plugin host, the
 * action service's user check) or callback owners hands out; service is that owner.
 */
public final class ServiceBinderStub extends Binder implements IInterface {
    public final Object service;

    public ServiceBinderStub(Object service) {
        this.service = service;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    /** As the PkbManager's callback (IPkbCallback): onQueryResult(query id, result) runs on the manager's executor. */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1 && this.service instanceof PkbCallbackHolder) {
            data.enforceInterface("com.motorola.ai.pkb.IPkbCallback");
            long queryId = data.readLong();
            String result = data.readString();
            ((PkbCallbackHolder) this.service).executor.execute(new TaskRunnable5(this, queryId, result));
            return true;
        }
        if (code >= 1 && code <= 5 && this.service instanceof WirelessWebCameraService) {
            return onWirelessWebcamTransact((WirelessWebCameraService) this.service, code, data, reply);
        }
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * As the wireless webcam's binder (IWirelessWebcam), for the camera desktop app: 1 getSurface (the codec's
     * input surface), 2 onCameraClosed, 3 sendCommand (the camera's status, handled as a command; the first one
     * reports the streaming started), 4 registerCommand (the app's command callback, the service stopping if the
     * app dies), 5 unregisterCommand.
     */
    private static boolean onWirelessWebcamTransact(WirelessWebCameraService webcam, int code, Parcel data, Parcel reply)
            throws RemoteException {
        data.enforceInterface(IWirelessWebcam.WirelessWebcamStub.DESCRIPTOR);
        switch (code) {
            case 1:
                webcam.mSurface = webcam.mCameraController.getCodecInputSurface();
                reply.writeNoException();
                if (webcam.mSurface != null) {
                    reply.writeInt(1);
                    webcam.mSurface.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 2:
                webcam.mSurface = null;
                webcam.mCameraController.notifyCommandSink(3);
                break;
            case 3:
                webcam.mCameraController.handleCommand(data.readString());
                if (!webcam.mConnected) {
                    webcam.mConnected = true;
                    webcam.mCameraController.notifyCommandSink(2);
                }
                break;
            case 4:
                IWirelessWebcamCommand command =
                        IWirelessWebcamCommand.WirelessWebcamCommandStub.asInterface(data.readStrongBinder());
                // The previous callback's recipient is unlinked, so recipients do not pile up.
                if (webcam.deathRecipient != null && WirelessWebCameraService.mWirelessWebcamCmd != null) {
                    WirelessWebCameraService.mWirelessWebcamCmd.asBinder().unlinkToDeath(webcam.deathRecipient, 0);
                }
                WirelessWebCameraService.mWirelessWebcamCmd = command;
                webcam.deathRecipient = () -> {
                    webcam.mSurface = null;
                    webcam.stopSelf();
                };
                command.asBinder().linkToDeath(webcam.deathRecipient, 0);
                break;
            default:
                break;
        }
        reply.writeNoException();
        return true;
    }
}
