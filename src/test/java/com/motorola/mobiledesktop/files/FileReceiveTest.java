package com.motorola.mobiledesktop.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.files.pc2phone.FileReceiveProgressActivity;
import com.motorola.mobiledesktop.peer.FileExChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A file sent from the stand-in PC peer paired from the start: the peer invites the phone on the file-exchange service,
 * the phone's file engine (gojni's stand-in) connects and takes it, and it lands in the phone's receive folder with the
 * same bytes, and the receive sheet the transfer opens lists it.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.files.FileReceiveTest")
public class FileReceiveTest {
    @Test
    public void aFileSentByThePeerArrivesInTheReceiveFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        StandInPeer peer = ProgramStart.startPeer(app, new File(app.getFilesDir(), "peer"));
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));

        File file = new File(peer.folder, "slides.pdf");
        peer.folder.mkdirs();
        byte[] bytes = new byte[4 << 20];
        new Random(11).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        FileExChannel.send(peer, file);

        File received = new File(Utils.getDownloadPath(app), "slides.pdf");
        for (long end = System.currentTimeMillis() + 30000; received.length() < bytes.length && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
        }
        assertArrayEquals(bytes, Files.readAllBytes(received.toPath()));

        Intent opened = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && FileReceiveProgressActivity.class.getName().equals(next.getComponent().getClassName())) {
                opened = next;
            }
        }
        assertNotNull("the receive sheet was opened", opened);
        Activity sheet = start.startActivity(opened);
        RecyclerView rows = sheet.findViewById(R.id.receiveProgressRv);
        for (long end = System.currentTimeMillis() + 5000; rows.getChildCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
        }
        assertTrue("the sheet lists the transfer", rows.getChildCount() > 0);
    }
}
