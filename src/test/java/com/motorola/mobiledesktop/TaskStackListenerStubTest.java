package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.os.IBinder;
import android.os.Parcel;

import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The task stack binder MotoDesktopCoreManager gives the core service hands each task event on to the app's listeners. */
@RunWith(RobolectricTestRunner.class)
public class TaskStackListenerStubTest {
    static final class Recorder implements TaskStackListener {
        final List<String> events = new ArrayList<>();

        @Override public void onTaskCreated(int taskId, ComponentName name) { events.add("created " + taskId + " " + name.getClassName()); }
        @Override public void onTaskRemoved(int taskId) { events.add("removed " + taskId); }
        @Override public void onTaskRemovalStarted(ActivityManager.RunningTaskInfo info) { events.add("removal started"); }
        @Override public void onTaskMovedToFront(ActivityManager.RunningTaskInfo info) { events.add("front"); }
        @Override public void onTaskFocusChanged(int taskId, boolean focused) { events.add("focus " + taskId + " " + focused); }
        @Override public void onTaskDisplayChanged(int taskId, int displayId) { events.add("display " + taskId + " " + displayId); }
        @Override public IBinder asBinder() { return null; }
    }

    @Test
    public void theCoreServicesTaskEventsReachTheAppsListeners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        MotoDesktopCoreManager core = MotoDesktopCoreManager.getInstance(app);
        Recorder recorder = new Recorder();
        synchronized (core.motoTaskStackListeners) {
            core.motoTaskStackListeners.add(recorder);
        }
        TaskStackListenerStub stub = new TaskStackListenerStub(core, 2);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.motorola.mobiledesktop.core.ITaskStackListener");
        data.writeInt(12);
        data.writeInt(1);
        new ComponentName("com.example.notes", "com.example.notes.Main").writeToParcel(data, 0);
        assertTrue(stub.transact(2, data, reply, 0));
        data.recycle();
        data = Parcel.obtain();
        data.writeInterfaceToken("com.motorola.mobiledesktop.core.ITaskStackListener");
        data.writeInt(12);
        data.writeInt(1);
        assertTrue(stub.transact(6, data, reply, 0));
        data.recycle();
        reply.recycle();
        synchronized (core.motoTaskStackListeners) {
            core.motoTaskStackListeners.remove(recorder);
        }
        assertEquals(List.of("created 12 com.example.notes.Main", "focus 12 true"), recorder.events);
    }
}
