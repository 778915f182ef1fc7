package com.motorola.mobiledesktop.drive;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.motorola.mobiledesktop.ModeDispatcher;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.net.InetSocketAddress;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drive debug screen: its start button opens the phone's drive server on the port it picks, its stop button closes it. */
@RunWith(RobolectricTestRunner.class)
public class TestDriveActivityTest {
    @Test
    public void startAndStopOpenAndCloseTheDriveServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        ProgramStart start = new ProgramStart();
        Activity screen = start.runSteps(start.startActivity(new Intent()
                .setComponent(new ComponentName(app, TestDriveActivity.class))), "click:start");
        assertTrue(screen instanceof TestDriveActivity);
        // the port the start picked, which the drive manager keeps until its service binds
        int port = ((TestDriveActivity) screen).controller.port;
        assertTrue("the drive server listens", ProgramStart.waitFor(20000, () -> accepts(port)));
        start.runSteps(screen, "click:stop");
        assertTrue("the drive server stopped", ProgramStart.waitFor(10000, () -> !accepts(port)));
        assertFalse(accepts(port));
    }

    /** The test drive's token check takes no token that the file explorer's handshake did not give. */
    @Test
    public void theTestDriveRefusesATokenNoHandshakeGave() {
        assertFalse(new ModeDispatcher(23).approve("Ab3dE5gH"));
    }

    private static boolean accepts(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 1000);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
