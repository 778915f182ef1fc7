package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.os.IBinder;
import android.os.Parcel;

import com.motorola.mobiledesktop.core.stub.MotoDesktopServiceStandIn;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The core's activity-state callback: one stub registered with the core service, each change fanned out to the app's listeners. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStateCallbackStubTest {
    @Test
    public void activityChangesFromTheCoreReachTheListeners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        MotoDesktopCoreManager core = MotoDesktopCoreManager.getInstance(app);
        ProgramStart.idle();
        List<String> received = new ArrayList<>();
        core.activityStateChangedListeners.add(new ActivityStateCallback() {
            @Override
            public void onResumedActivityChange(ComponentName name, ActivityManager.RunningTaskInfo task, boolean enter) {
                received.add("resumed " + name.getClassName() + " " + enter);
            }

            @Override
            public void onStartedActivityChange(ComponentName name, ActivityManager.RunningTaskInfo task, boolean enter) {
                received.add("started " + name.getClassName() + " " + enter);
            }

            @Override
            public void onTopResumedActivityChange(ComponentName name, ActivityManager.RunningTaskInfo task, boolean enter) {
                received.add("top " + name.getClassName() + " " + enter);
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });
        core.updateActivityStateCallback();
        ActivityStateCallbackStub stub = core.activityStateChangedCallback;
        assertSame(stub, ((MotoDesktopServiceStandIn) core.motoDesktopManager).activityStateCallback);

        // The core reports a resumed activity, then the top one, as it writes them over the binder.
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        transact(stub, 1, notes, true);
        transact(stub, 3, notes, false);
        assertEquals(2, received.size());
        assertEquals("resumed com.example.notes.Main true", received.get(0));
        assertEquals("top com.example.notes.Main false", received.get(1));
    }

    private static void transact(IBinder stub, int code, ComponentName name, boolean enter) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.motorola.mobiledesktop.core.IActivityStateChangedCallback");
        data.writeTypedObject(name, 0);
        data.writeTypedObject(null, 0);
        data.writeInt(enter ? 1 : 0);
        data.setDataPosition(0);
        stub.transact(code, data, reply, 0);
        reply.readException();
    }
}
