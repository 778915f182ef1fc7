package com.motorola.mobiledesktop.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.desktop.pc.PcActivity;
import com.motorola.mobiledesktop.peer.DriveChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The PC drive (file explorer, service 20) with the stand-in PC peer paired from the start: the PC's user opens the
 * phone in the PC's file explorer; the phone's PcDriveClient accepts, starts its drive server and hands its address
 * over the link, the file explorer screen shows the peer connected, and the peer lists the phone's storage through
 * the drive and fetches a file into its own folder; then it copies a file onto the phone, renames and deletes it.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.service.PcDriveTest")
public class PcDriveTest {
    @Test
    public void thePeerBrowsesThePhonesDriveAndFetchesAFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        StandInPeer peer = ProgramStart.startPeer(app, new File(app.getFilesDir(), "peer"));
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));

        // a file in the phone's shared storage, which the user lets the app serve (all-files access)
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        File file = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), "notes.bin");
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[150000];
        new Random(3).nextBytes(bytes);
        Files.write(file.toPath(), bytes);

        // the file explorer service's screen is open when the PC's user opens the phone in the PC's file explorer
        Activity screen = start.startActivity(new Intent().setComponent(new ComponentName(app, PcActivity.class)).putExtra("service_type", 20));
        DriveChannel drive = DriveChannel.of(peer);
        drive.open();
        for (long end = System.currentTimeMillis() + 30000; !drive.awaitDrive(50, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end; ) {
            ProgramStart.idle();
        }
        ProgramStart.idle();
        assertTrue("the peer reached the phone's drive", drive.awaitDrive(0, TimeUnit.MILLISECONDS));
        assertTrue(drive.list("\\").contains(Environment.DIRECTORY_DOWNLOADS + "\\"));
        assertTrue(drive.list("\\" + Environment.DIRECTORY_DOWNLOADS).contains("notes.bin"));
        TextView status = screen.findViewById(R.id.service_desc_tv);
        assertEquals(app.getString(R.string.main_connect_status, peer.deviceName), status.getText().toString());
        File fetched = drive.fetch("\\" + Environment.DIRECTORY_DOWNLOADS + "\\notes.bin");
        assertArrayEquals(bytes, Files.readAllBytes(fetched.toPath()));
        thePeerCopiesRenamesAndDeletesAFile(drive, file.getParentFile(), bytes);
    }

    /** In the same session (its link and drive are the sandbox's one): the PC's user edits the phone's Download folder. */
    private void thePeerCopiesRenamesAndDeletesAFile(DriveChannel drive, File downloads, byte[] bytes) throws Exception {
        String dir = "\\" + Environment.DIRECTORY_DOWNLOADS + "\\";
        drive.put(dir + "copy.bin", bytes);
        assertArrayEquals(bytes, Files.readAllBytes(new File(downloads, "copy.bin").toPath()));
        assertEquals(bytes.length, drive.info(dir + "copy.bin").get("size").getAsLong());
        drive.move(dir + "copy.bin", dir + "renamed.bin");
        assertTrue(!new File(downloads, "copy.bin").exists() && new File(downloads, "renamed.bin").length() == bytes.length);
        drive.delete(dir + "renamed.bin");
        assertTrue(!new File(downloads, "renamed.bin").exists() && new File(downloads, "notes.bin").exists());
        assertEquals(Environment.getExternalStorageDirectory().getTotalSpace(), drive.diskInfo().get("totalBytes").getAsLong());
    }
}
