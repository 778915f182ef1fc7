package com.motorola.mobiledesktop.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Text shared to the app's "send to PC" target and sent to the stand-in PC peer paired from the start: the phone sends
 * it on the file-exchange service (cmd 4), the peer holds it and answers that it took it (cmd 5), and the phone tells
 * the text sent to that PC.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.files.TextSendTest")
public class TextSendTest {
    @Test
    public void textSharedToThePeerArrives() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        StandInPeer peer = ProgramStart.startPeer(app, new File(app.getFilesDir(), "peer"));
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));

        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Meeting notes: room 4, 15:30")
                .setComponent(new ComponentName(app, Phone2PcFilesTransferActivity.class));
        Activity sheet = start.startActivity(share);
        RecyclerView devices = sheet.findViewById(R.id.allDevicesRv);
        for (long end = System.currentTimeMillis() + 10000; devices.getChildCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
        }
        assertTrue("the peer is offered in the device row", devices.getChildCount() > 0);
        devices.getChildAt(0).performClick();

        // once the peer says it took the text, the sheet's sending bar goes and it tells the text sent to that PC
        View sending = sheet.findViewById(R.id.textSendingStatusBar);
        String sent = app.getString(R.string.send_text_to_pc_success, peer.deviceName);
        for (long end = System.currentTimeMillis() + 15000; (!sent.equals(ShadowToast.getTextOfLatestToast()) || sending.getVisibility() != View.GONE)
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
        }
        assertEquals("Meeting notes: room 4, 15:30", FileExChannel.text(peer));
        assertEquals(sent, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, sending.getVisibility());
    }
}
