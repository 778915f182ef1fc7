package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.motorola.smartconnect.installer.model.InstallStatus;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The installer's callback binder (IMotoInstallerServiceCallback): a status update and an app-details
 * answer come in as the installer sends them, each answered with no exception and 0; a final status
 * leaves no install pending.
 */
@RunWith(RobolectricTestRunner.class)
public class MotoInstallerCallbackStubTest {
    @Test
    public void takesStatusUpdatesAndAppDetails() throws Exception {
        MotoInstallerManager manager = new MotoInstallerManager(RuntimeEnvironment.getApplication());
        InstallStatus status = new InstallStatus("t1", "com.example.iot", "END", new InstallStatus.ExtraInfo("FAILED"));

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.motorola.installer.aidl.IMotoInstallerServiceCallback");
        data.writeString("t1");
        data.writeString(InstallStatus.arrayListToJson(Collections.singletonList(status)));
        assertTrue(manager.bridge.transact(1, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();
        assertEquals(0, reply.readInt());

        data = Parcel.obtain();
        reply = Parcel.obtain();
        data.writeInterfaceToken("com.motorola.installer.aidl.IMotoInstallerServiceCallback");
        data.writeString("com.example.iot");
        data.writeInt(404);
        data.writeString("");
        assertTrue(manager.bridge.transact(2, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();
        assertEquals(0, reply.readInt());
        assertTrue(manager.pendingCallbacks.isEmpty());
    }
}
