package com.motorola.mobiledesktop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Binder;
import android.os.Parcel;

import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The virtual display callbacks VirtualDisplayManager hands the core service (IVirtualDisplayCallbackV2 and V4):
 * a display the service reports paused is held as paused until it reports it resumed.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualDisplayCallbackStubTest {
    private static void call(Binder callback, String descriptor, int code, int displayId) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            data.writeInt(displayId);
            assertTrue(callback.transact(code, data, reply, 0));
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    private static VirtualDisplayManager manager() {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        return VirtualDisplayManager.getInstance(app);
    }

    @Test
    public void callbackV2MarksADisplayPausedThenResumed() throws Exception {
        VirtualDisplayManager manager = manager();
        String descriptor = "com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV2";
        call(manager.displayCallback, descriptor, 1, 42);
        assertTrue(manager.pausedDisplays.contains(42));
        call(manager.displayCallback, descriptor, 2, 42);
        assertFalse(manager.pausedDisplays.contains(42));
    }

    @Test
    public void callbackV4MarksADisplayPausedThenResumed() throws Exception {
        VirtualDisplayManager manager = manager();
        String descriptor = "com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV4";
        call(manager.vdmCallback, descriptor, 1, 43);
        assertTrue(manager.pausedDisplays.contains(43));
        call(manager.vdmCallback, descriptor, 2, 43);
        assertFalse(manager.pausedDisplays.contains(43));
    }
}
