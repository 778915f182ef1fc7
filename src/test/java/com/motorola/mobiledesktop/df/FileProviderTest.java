package com.motorola.mobiledesktop.df;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.Display;

import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.RemoteControllerService;
import com.motorola.mobiledesktop.clipboard.ClipFileInfo;
import com.motorola.mobiledesktop.clipboard.RdpClipboardManager;
import com.motorola.mobiledesktop.desktop.panel.PanelService;
import com.motorola.mobiledesktop.rdpnative.AndroidServerStandIn;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;

/**
 * The RDP file provider lists a file of the PC's clipboard file list by name and size, and serves its bytes (read from
 * the PC) to the app the clipboard panel shares it with.
 */
@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {
    @Test
    public void queriesAClipboardFileThePcCopied() {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        RdpClipboardManager manager = RdpClipboardManager.getInstance(app);
        // As the PC's file list arrives during an RDP session.
        manager.registered = true;
        manager.clipFiles.add(new ClipFileInfo(7, 0, "docs\\report.pdf", 1234L, 32));

        try (Cursor cursor = app.getContentResolver().query(Uri.parse("content://com.motorola.mobiledesktop.rdp/clipboard/filelist/7/0"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("report.pdf", cursor.getString(cursor.getColumnIndexOrThrow("_display_name")));
            assertEquals(1234L, cursor.getLong(cursor.getColumnIndexOrThrow("_size")));
        }
        // An entry the PC's list doesn't hold gives no cursor.
        assertNull(app.getContentResolver().query(Uri.parse("content://com.motorola.mobiledesktop.rdp/clipboard/filelist/7/3"), null, null, null, null));
    }

    @Test
    public void sharesAFileThePcCopiedAndServesItsBytes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        MotoDesktopCoreManager.getInstance(app);
        ShadowDisplayManager.addDisplay("w1920dp-h1080dp", Display.TYPE_EXTERNAL);
        // An RDP session: the server started as startRemoteControllerService starts it, a PC connects.
        ArrayList<String> ips = new ArrayList<>();
        ips.add("127.0.0.1");
        RemoteControllerService.startRemoteControllerService(app, ips, ips, 0, "pc-user", "secret");
        ProgramStart start = new ProgramStart();
        RemoteControllerService server = (RemoteControllerService) start.startService(startedService(app, RemoteControllerService.class.getName()), false);
        assertTrue("server listening", waitFor(10000, () -> AndroidServerStandIn.running));
        AndroidServerStandIn.connectClient(new AndroidServerStandIn.Client("OfficePC", "127.0.0.1", "pc-user", "secret", false, 1920, 1080));
        assertTrue("PC served", waitFor(10000, () -> ConnectStateManager.getInstance(app).connectType == 1 && RdpClipboardManager.instance.registered));

        // The PC copies a file; the phone's copied-files notice opens the clipboard panel, whose click shares it.
        byte[] report = "quarterly numbers\n".repeat(5000).getBytes(StandardCharsets.UTF_8);
        AndroidServerStandIn.copyFilesOnPc(9, new String[] {"C:\\docs\\report.txt"}, new byte[][] {report});
        assertTrue("file list", waitFor(10000, () -> !RdpClipboardManager.instance.clipFiles.isEmpty()));
        assertTrue("notice", waitFor(10000, () -> shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1201) != null));
        shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1201).contentIntent.send();
        ProgramStart.idle();
        PanelService panel = (PanelService) start.startService(startedService(app, PanelService.class.getName()), false);
        assertTrue(panel.clipboardPanel.showing);
        panel.clipboardPanel.rootView.performClick();
        ProgramStart.idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.motorola.mobiledesktop.rdp/clipboard/filelist/9/0", uri.toString());
        assertEquals("text/plain", send.getType());
        // The app chosen reads it.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(report, in.readAllBytes());
        }
        RemoteControllerService.RdpServerStateMachine.stopRdpServer(server.stateMachine, false);
        assertTrue("session ended", waitFor(10000, () -> !AndroidServerStandIn.running && ConnectStateManager.getInstance(app).connectType == 0));
    }

    private static Intent startedService(Application app, String className) {
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(className + " not started");
    }
}
