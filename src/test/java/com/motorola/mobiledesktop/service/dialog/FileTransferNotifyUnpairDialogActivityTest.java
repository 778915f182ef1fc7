package com.motorola.mobiledesktop.service.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity;
import com.motorola.mobiledesktop.peer.FileExChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The unpaired file-transfer notice: the stand-in PC peer takes nothing from a phone it is not paired with (its app's
 * setting); text shared to it is refused on the file-exchange service (cmd 6, error 312), and the phone shows
 * FileTransferNotifyUnpairDialogActivity, whose OK closes it.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.service.dialog.FileTransferNotifyUnpairDialogActivityTest")
public class FileTransferNotifyUnpairDialogActivityTest {
    @Test
    public void aRefusalFromAnUnpairedPcShowsTheNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        StandInPeer peer = ProgramStart.startPeer(app, new File(app.getFilesDir(), "peer"));
        FileExChannel.refuseUnpaired(peer);
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));

        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Draft agenda")
                .setComponent(new ComponentName(app, Phone2PcFilesTransferActivity.class));
        Activity sheet = start.startActivity(share);
        RecyclerView devices = sheet.findViewById(R.id.allDevicesRv);
        for (long end = System.currentTimeMillis() + 10000; devices.getChildCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
        }
        assertTrue("the peer is offered in the device row", devices.getChildCount() > 0);
        shadowOf(app).clearNextStartedActivities();
        devices.getChildAt(0).performClick();

        Intent notice = null;
        for (long end = System.currentTimeMillis() + 15000; notice == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (i.getComponent() != null && FileTransferNotifyUnpairDialogActivity.class.getName().equals(i.getComponent().getClassName())) {
                    notice = i;
                }
            }
        }
        assertNotNull("the unpaired notice was started", notice);
        Activity dialog = start.startActivity(notice);
        assertTrue(dialog instanceof FileTransferNotifyUnpairDialogActivity);
        View ok = dialog.findViewById(R.id.okTv);
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        assertTrue(dialog.isFinishing());
    }
}
