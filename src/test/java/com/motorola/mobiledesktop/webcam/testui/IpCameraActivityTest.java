package com.motorola.mobiledesktop.webcam.testui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.srtp.SrtpServer;
import com.motorola.mobiledesktop.srtp.VideoStream;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.mobiledesktop.webcam.WebcamManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The webcam's test screen as a developer opens it (by name, camera allowed, on Wi-Fi): it shows the stream's address,
 * start opens the host service's stream to the client the setting names (here 127.0.0.1, port 6466), stop ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class IpCameraActivityTest {
    @Test
    public void startOpensTheStreamToTheClientAndStopEndsIt() throws Exception {
        System.setProperty("webcam.test.client", "127.0.0.1");
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        ProgramStart.wifiConnected(app, "127.0.0.1");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.intent(IpCameraActivity.class.getName()));
        assertEquals("srtp://127.0.0.1:6464", ((TextView) screen.findViewById(R.id.line2)).getText().toString());

        start.runSteps(screen, "click:start_ipcamera");
        SrtpServer server = SrtpServer.getInstance(app);
        assertTrue(server.isRunning());
        VideoStream stream = server.session.videoStream;
        assertEquals("127.0.0.1", stream.destination.getHostAddress());
        assertEquals(6466, stream.destinationPort);
        assertEquals("127.0.0.1", stream.origin.getHostAddress());
        WebcamManager manager = WebcamManager.getInstance(app);
        assertEquals(server.session, manager.session);

        start.runSteps(screen, "click:stop_ipcamera");
        assertNull(manager.session);
        System.clearProperty("webcam.test.client");
    }
}
