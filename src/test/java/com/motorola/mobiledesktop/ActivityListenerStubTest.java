package com.motorola.mobiledesktop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Parcel;

import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The virtual device's activity listener: a display the VDM reports empty reaches app streaming on the notify thread. */
@RunWith(RobolectricTestRunner.class)
public class ActivityListenerStubTest {
    @Test
    public void anEmptiedDisplayReachesAppStreaming() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        VirtualDisplayManager displays = VirtualDisplayManager.getInstance(app);
        AppStreamManager appStream = AppStreamManager.getInstance(app);
        displays.ensureNotifyThread();
        synchronized (displays.listenerSet) {
            displays.listenerSet.add(new AppStreamEventHandler(appStream));
        }

        // onDisplayEmpty(7) as the VDM writes it over the binder.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.motorola.mobiledesktop.core.companion.virtual.IActivityListener");
        data.writeInt(7);
        data.setDataPosition(0);
        assertTrue(displays.stateCallback.transact(2, data, reply, 0));
        reply.readException();
        shadowOf(displays.notifyHandler.getLooper()).idle();

        assertTrue(appStream.trackedSessions.contains(7));
    }

    @Test
    public void aDisplayFocusedAgainWithinHalfASecondKeepsItsSession() {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        AppStreamManager appStream = AppStreamManager.getInstance(app);
        AppStreamEventHandler events = new AppStreamEventHandler(appStream);

        // a display id past the boxed integers Java keeps, as a device's virtual displays reach
        events.onDisplayEmpty(200);
        events.onTaskFocusChanged(200, 0, "com.example.chess", "com.example.chess.MainActivity");

        assertFalse(appStream.handler.hasMessages(1002));
        assertFalse(appStream.trackedSessions.contains(200));
    }
}
