package com.motorola.readyfor.view;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.desktop.output.DevicesDialogActivity;
import com.motorola.mobiledesktop.peer.AppStreamSourceChannel;
import com.motorola.mobiledesktop.peer.FileExChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.service.FileExServiceHelper;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.IntentSenderHost;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.appstream.AppStreamPendingIntentActivity;
import com.motorola.readyfor.files.FileReceivedActivity;
import com.motorola.readyfor.settings.GlobalSettingsActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The trampolines and dialogs, each from its sender: another app's service request, System UI streaming a
 * notification to an old and to a current PC, and a file the PC sent. Each test with the stand-in PC peer takes its
 * own sandbox (its own instrumentedPackages entry): the app's singletons keep the first Application of a sandbox.
 */
@RunWith(FreshSandboxRunner.class)
public class TrampolinesTest {
    /** Another app asks to start one of the app's exported services: forwarded without URI grants, and it closes. */
    @Test
    public void backgroundServiceStartsTheServiceItIsHanded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        ComponentName service = new ComponentName(app, "com.motorola.moto_features_library.activitydetection.MFLActivityDetectionService");
        ProgramStart start = new ProgramStart();
        start.startActivity(new Intent(BackgroundServiceActivity.START_BACKGROUND_SERVICE_ACTION)
                .putExtra(BackgroundServiceActivity.DATA_FILTER_TYPE, new Intent().setComponent(service)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)));
        assertTrue(start.shown.get(0) instanceof BackgroundServiceActivity);
        assertTrue(start.shown.get(0).isFinishing());
        Intent started = shadowOf(app).getNextStartedService();
        while (!service.equals(started.getComponent())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(0, started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** A notification streamed to a PC whose app is too old: the phone asks for the PC app's update and streams nothing. */
    @Test
    @Config(instrumentedPackages = "com.motorola.readyfor.view.TrampolinesTest.version", shadows = IntentSenderHost.class)
    public void versionMatchingAsksAnOldPcToUpdate() throws Exception {
        ProgramStart start = new ProgramStart();
        StandInPeer peer = linkedPeer(start, 600000000L);
        streamNotificationTo(start, peer);
        Activity notice = start.shown.get(start.shown.size() - 1);
        assertTrue(notice instanceof VersionMatchingDialogActivity);
        assertEquals(notice.getString(R.string.upgrade_your_pc), ((TextView) notice.findViewById(R.id.desc)).getText().toString());
        assertEquals(View.GONE, notice.findViewById(R.id.cancel).getVisibility());
        notice.findViewById(R.id.ok).performClick();
        assertTrue(notice.isFinishing());
        assertEquals("no stream asked for", 0, AppStreamSourceChannel.of(peer).setups);
    }

    /** A notification streamed to a current PC: the peer is asked for its app, and the stream's display gets its intent. */
    @Test
    @Config(instrumentedPackages = "com.motorola.readyfor.view.TrampolinesTest.pending", shadows = IntentSenderHost.class)
    public void appStreamPendingIntentSendsTheNotificationsIntentToTheStream() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        StandInPeer peer = linkedPeer(start, 800000000L);
        streamNotificationTo(start, peer);
        AppStreamSourceChannel channel = AppStreamSourceChannel.of(peer);
        assertTrue("the peer asked for the app", waitFor(15000, () -> channel.offered.containsKey(app.getPackageName())));
        // the stream's display (7) comes up; its WebRTC session is a host the run lacks, so the manager is told here
        AppStreamManager.getInstance(app).sendPendingIntent(7);
        start.startActivity(shadowOf(app).getNextStartedActivity());
        assertTrue(start.shown.get(start.shown.size() - 2) instanceof AppStreamPendingIntentActivity);
        assertTrue(start.shown.get(start.shown.size() - 2).isFinishing());
        ShadowActivity.IntentForResult sent = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(GlobalSettingsActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals(7, sent.options.getInt("android.activity.launchDisplayId"));
    }

    /** A file the PC sent: the received-file popup names the PC and the file; "open folder" opens Downloads. */
    @Test
    @Config(instrumentedPackages = "com.motorola.readyfor.view.TrampolinesTest.received")
    public void fileReceivedShowsTheTransfer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        StandInPeer peer = linkedPeer(start, 800000000L);
        File file = new File(peer.folder, "photo.jpg");
        Files.write(file.toPath(), new byte[4096]);
        FileExChannel.send(peer, file);
        assertTrue(waitFor(15000, () -> new File(Utils.getDownloadPath(app), "photo.jpg").length() == 4096));
        // the receive sheet the transfer opens (it can come after the file is complete)
        ProgramStart.awaitStarted(10000, () -> shadowOf(app).getNextStartedActivity(),
                "com.motorola.mobiledesktop.files.pc2phone.FileReceiveProgressActivity");
        String requestId = FileExServiceHelper.getInstance(app).receivedFiles.keySet().iterator().next();
        Activity popup = start.startActivity(new Intent(app, FileReceivedActivity.class).putExtra("extra_request_id", requestId));
        assertEquals(String.format(app.getString(R.string.file_device_from), peer.deviceName),
                ((TextView) popup.findViewById(R.id.pcNameTv)).getText().toString());
        assertEquals("photo.jpg", ((TextView) popup.findViewById(R.id.fileNameTv)).getText().toString());
        popup.findViewById(R.id.openFolderTv).performClick();
        assertTrue(popup.isFinishing());
        assertEquals("android.intent.action.VIEW_DOWNLOADS", shadowOf(app).getNextStartedActivity().getAction());
    }

    /** The stand-in PC (its app at verCode) paired and linked once the legal notice is accepted. */
    private static StandInPeer linkedPeer(ProgramStart start, long verCode) throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(RuntimeEnvironment.getApplication(),
                new File("target/peer-trampolines-" + verCode));
        peer.verCode = verCode;
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));
        // the phone's own client for the PC comes on its executor after the peer's side of the link
        assertTrue(waitFor(15000, () -> RemoteClientManager.getInstance().getRemoteClient2(peer.realDeviceId) != null));
        return peer;
    }

    /** System UI's "stream to PC" on a notification: its PendingIntent to the device picker, naming the PC. */
    private static void streamNotificationTo(ProgramStart start, StandInPeer peer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PendingIntent content = PendingIntent.getActivity(app, 0, new Intent(app, GlobalSettingsActivity.class), PendingIntent.FLAG_IMMUTABLE);
        start.startActivity(new Intent(app, DevicesDialogActivity.class)
                .putExtra("appStreamPendingIntent", content).putExtra("device_id", peer.realDeviceId));
    }
}
