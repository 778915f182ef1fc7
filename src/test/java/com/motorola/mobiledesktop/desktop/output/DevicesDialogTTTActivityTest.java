package com.motorola.mobiledesktop.desktop.output;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Turn to transfer's device picker, started as the system's turn-to-transfer flow starts it (the image's "path" and
 * "uri"): it lists the paired PC (the stand-in peer); a tap sends the image to it (the PC's file channel takes it into
 * its folder) and, with "remember" checked, makes the PC the default, so the next image goes to it without the list.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.desktop.output.DevicesDialogTTTActivityTest")
public class DevicesDialogTTTActivityTest {
    @Test
    public void aTappedPcTakesTheImageAndBecomesTheDefault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        StandInPeer peer = ProgramStart.startPeer(app, new File(app.getFilesDir(), "peer"));
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));

        byte[] first = image(app, "first.png", 64);
        Activity picker = start.startActivity(ttt(app, "first.png", 1));
        assertNotNull("the picker shows its list", picker);
        ListView list = picker.findViewById(R.id.contentLv);
        assertTrue("the PC is listed", waitFor(10000, () -> list.getChildCount() > 0));
        assertEquals(peer.deviceName, ((TextView) list.getChildAt(0).findViewById(R.id.deviceNameTv)).getText().toString());
        // a tap on the PC's row, as the start's step taps it: the list's item click
        start.runSteps(picker, "click:text=" + peer.deviceName);
        File firstAtPc = new File(peer.folder, "first.png");
        assertTrue("the PC took the image", waitFor(20000, () -> firstAtPc.length() == first.length));
        assertArrayEquals(first, Files.readAllBytes(firstAtPc.toPath()));
        assertTrue(picker.isFinishing());

        // the remembered PC: the next image goes to it and no list is shown
        byte[] second = image(app, "second.png", 32);
        assertNull(start.startActivity(ttt(app, "second.png", 2)));
        File secondAtPc = new File(peer.folder, "second.png");
        assertTrue("the PC took the second image", waitFor(20000, () -> secondAtPc.length() == second.length));
        assertArrayEquals(second, Files.readAllBytes(secondAtPc.toPath()));
    }

    /** The picker's intent as the turn-to-transfer flow sends it: the image's path and its media uri. */
    private static Intent ttt(Application app, String name, int id) {
        return new Intent(app, DevicesDialogTTTActivity.class).putExtra("path", new File(app.getFilesDir(), name).getPath())
                .putExtra("uri", "content://media/external/images/media/" + id);
    }

    private static byte[] image(Application app, String name, int size) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Files.readAllBytes(file.toPath());
    }
}
