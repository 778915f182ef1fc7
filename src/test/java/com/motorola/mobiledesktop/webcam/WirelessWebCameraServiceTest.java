package com.motorola.mobiledesktop.webcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.motorola.mobiledesktop.WebcamManager;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The wireless webcam's service as the camera desktop app (com.motorola.motcameradesktop) binds it: the app
 * registers its command callback and sends its camera status, which the phone's webcam takes as its last command;
 * when the PC leaves, the phone tells the app (onCancelConnect).
 */
@RunWith(RobolectricTestRunner.class)
public class WirelessWebCameraServiceTest {
    private static final String WEBCAM = "com.motorola.motcameradesktop.IWirelessWebcam";

    /** The camera desktop app's command callback (IWirelessWebcamCommand: 1 onCommand, 2 onCancelConnect). */
    static class CameraApp extends Binder {
        boolean cancelled;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.motorola.motcameradesktop.IWirelessWebcamCommand");
            cancelled |= code == 2;
            reply.writeNoException();
            return true;
        }
    }

    @Test
    public void theCameraAppRegistersSendsItsStatusAndHearsThePcLeave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        Intent bind = new Intent("com.motorola.mobiledesktop.WIRELESS_WEBCAM").setPackage(app.getPackageName());
        WirelessWebCameraService service = Robolectric.buildService(WirelessWebCameraService.class, bind).create().get();
        IBinder webcam = service.onBind(bind);

        CameraApp camera = new CameraApp();
        call(webcam, 4, data -> data.writeStrongBinder(camera));
        String status = "{\"ver\":1,\"cmd\":5,\"data\":{\"cameraId\":1}}";
        call(webcam, 3, data -> data.writeString(status));
        assertEquals(status, WebcamManager.getInstance(app).lastCommand);
        assertTrue(service.mConnected);

        WirelessWebCameraService.notifyClientDisconnect();
        assertTrue(camera.cancelled);
    }

    /** A call of the webcam interface on binder (its token, then args); the reply, past its exception header. */
    static Parcel call(IBinder binder, int code, Consumer<Parcel> args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(WEBCAM);
        args.accept(data);
        assertTrue(binder.transact(code, data, reply, 0));
        reply.readException();
        return reply;
    }
}
