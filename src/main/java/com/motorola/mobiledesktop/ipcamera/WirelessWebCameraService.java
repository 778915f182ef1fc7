/*
 * Bound service through which the camera-side client and the webcam host exchange control over the
 * IWirelessWebcam binder. The client registers an IWirelessWebcamCommand callback, which is kept
 * in a static field so the static helpers can send it commands or a disconnect notice from
 * anywhere in the process. A death link stops the service if the client's process dies. Binder
 * calls become WebcamManager notifications for service creation, destruction, camera close, each
 * command, and the first command as streaming start.
 */
package com.motorola.mobiledesktop.ipcamera;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.Surface;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.motcameradesktop.IWirelessWebcam;
import com.motorola.motcameradesktop.IWirelessWebcamCommand;

public class WirelessWebCameraService extends Service {
    /**
     * Static, so sendCommandToClient and notifyClientDisconnect work without a service reference.
     * It is null until registerCommand and again after onDestroy.
     */
    private static IWirelessWebcamCommand command;
    private IBinder.DeathRecipient commandDeathRecipient;
    private WebcamManager webcamManager;
    protected Surface inputSurface = null;
    private boolean streaming = false;
    private IWirelessWebcam.Stub binder = new IWirelessWebcam.Stub() {
        @Override
        public Surface getSurface() {
            try {
                // If this call throws, the field keeps its earlier value, and that value is
                // returned when it is non-null.
                inputSurface = webcamManager.getCodecInputSurface();
            } catch (Exception ex) {
                MotoDesktopLog.error("WirelessWebCameraService", ex.toString());
            }
            if (inputSurface != null) {
                MotoDesktopLog.debug("WirelessWebCameraService", "mInputSurface: " + inputSurface);
                return inputSurface;
            } else {
                MotoDesktopLog.error("WirelessWebCameraService", "getCameraSurface: stop codec");
                return null;
            }
        }

        @Override
        public void onCameraClosed() {
            MotoDesktopLog.debug("WirelessWebCameraService", "onCameraClosed");
            // streaming is not reset here, so a later sendCommand will not send code 2 again until
            // the service is recreated.
            inputSurface = null;
            webcamManager.notifyCallback(3);
        }

        @Override
        public void registerCommand(IWirelessWebcamCommand command) throws RemoteException {
            MotoDesktopLog.debug("WirelessWebCameraService", "registerCommand: ");
            IWirelessWebcamCommand previous = WirelessWebCameraService.command;
            // Unlinks the old client's death recipient first, so the death of a replaced client no
            // longer stops the service.
            if (previous != null && commandDeathRecipient != null) {
                previous.asBinder().unlinkToDeath(commandDeathRecipient, 0);
            }
            commandDeathRecipient = null;
            // The client is stored before linkToDeath; if linking throws, it stays registered with
            // no recipient recorded.
            WirelessWebCameraService.command = command;
            IBinder.DeathRecipient recipient = new IBinder.DeathRecipient() {
                public void binderDied() {
                    try {
                        MotoDesktopLog.debug("WirelessWebCameraService", "binderDied: ");
                        inputSurface = null;
                        WirelessWebCameraService.this.stopSelf();
                    } catch (Throwable th) {
                    }
                }
            };
            command.asBinder().linkToDeath(recipient, 0);
            commandDeathRecipient = recipient;
        }

        @Override
        public void unregisterCommand(IWirelessWebcamCommand c) {
            // Only logs. The client stays registered until another registerCommand call, its
            // death, or onDestroy.
            MotoDesktopLog.debug("WirelessWebCameraService", "unregisterCommand: ");
        }

        @Override
        public void sendCommand(String command) {
            MotoDesktopLog.debug("WirelessWebCameraService", "sendCommand:" + command + " ,bStreaming: " + streaming);
            // The command is stored on the manager before code 6 is sent, so listeners receive it
            // as the last argument.
            webcamManager.lastCommand = command;
            webcamManager.notifyCallback(6);
            // Only the first command after onCreate sends code 2.
            if (!streaming) {
                streaming = true;
                webcamManager.notifyCallback(2);
            }
        }
    };

    public static String sendCommandToClient(String cmd) {
        try {
            // Read once into a local, so a concurrent clear between the check and the call cannot
            // leave a null reference.
            IWirelessWebcamCommand client = command;
            if (client != null) {
                return client.onCommand(cmd);
            }
            MotoDesktopLog.warn("WirelessWebCameraService", "sendCommand failed:pls register callback firstly.cmd:" + cmd);
        } catch (RemoteException ex) {
            MotoDesktopLog.error("WirelessWebCameraService", ex.toString());
        }
        // Returned when no client is registered or the remote call fails.
        return "0xffff";
    }

    public static void notifyClientDisconnect() {
        try {
            if (command != null) {
                MotoDesktopLog.debug("WirelessWebCameraService", "ClientDisconnect:notify UVC exit");
                command.onCancelConnect();
            } else {
                MotoDesktopLog.warn("WirelessWebCameraService", "ClientDisconnect failed:pls register callback firstly.");
            }
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        }
    }

    public IBinder onBind(Intent intent) {
        // Only intents carrying the expected package and action, compared case-insensitively, get
        // the binder; all others get null.
        if (intent.getPackage() == null) {
            return null;
        }
        if (intent.getPackage().equalsIgnoreCase("com.motorola.mobiledesktop") && intent.getAction().equalsIgnoreCase("com.motorola.mobiledesktop.WIRELESS_WEBCAM")) {
            MotoDesktopLog.debug("WirelessWebCameraService", "onBind: UVC mode");
            return binder;
        }
        return null;
    }

    public void onCreate() {
        MotoDesktopLog.debug("WirelessWebCameraService", "onCreate:");
        this.streaming = false;
        // Uses the shared singleton, so events reach whichever listener startHost registered last.
        this.webcamManager = WebcamManager.getInstance(this);
        this.webcamManager.notifyCallback(4);
    }

    public void onDestroy() {
        MotoDesktopLog.debug("WirelessWebCameraService", "onDestroy: ");
        this.streaming = false;
        this.binder = null;
        IWirelessWebcamCommand client = command;
        if (client != null && commandDeathRecipient != null) {
            client.asBinder().unlinkToDeath(commandDeathRecipient, 0);
        }
        commandDeathRecipient = null;
        command = null;
        // Sent before the manager reference is cleared, because notifyCallback is called through
        // it.
        this.webcamManager.notifyCallback(5);
        this.webcamManager = null;
    }
}
