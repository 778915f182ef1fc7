package com.motorola.mobiledesktop.peer;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.files.FileSendTest;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyforassist.clipboard.R4PhotosContentJob;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The assistant's file exchange and clipboard over the phone as server, with the stand-in PC peer paired from the
 * start, linked to the phone's own server (MotoWebSocketServer) and clipboard sharing on: a file the peer offers there
 * (service 2, cmd 2) is taken by ReadyForAssistService into Download; a new photo, seen by R4PhotosContentJob, reaches
 * the peer's clipboard as a file through the peer's RemoteClipboardHandler (service 9). Each test takes its own sandbox (the app's singletons keep the first Application
 * made in a sandbox; see PeerLinkTest).
 */
@RunWith(FreshSandboxRunner.class)
public class PhoneServerAssistTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ProgramStart start = new ProgramStart();

    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.PhoneServerAssistTest.file")
    public void aFileThePeerOffersLandsInDownload() throws Exception {
        StandInPeer peer = linked("target/peer-server-assist-file");
        File file = new File(peer.folder, "agenda.txt");
        Files.write(file.toPath(), "Agenda: demo at ten".getBytes());
        onServerLink(peer, () -> FileExChannel.offer(peer, file));
        File received = new File(Utils.getDownloadPath(app), "agenda.txt");
        assertTrue(waitFor(15000, () -> received.exists() && received.length() == file.length()));
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(received.toPath()));
    }

    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.PhoneServerAssistTest.photo")
    public void aNewPhotoGoesToThePeersClipboard() throws Exception {
        // all-files access given: the clipboard's file exchange schedules the photos job
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        StandInPeer peer = linked("target/peer-server-assist-photo");
        ClipboardChannel clipboard = ClipboardChannel.of(peer);
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1);
        assertEquals(R4PhotosContentJob.class.getName(), job.getService().getClassName());

        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/IMG_0042.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[2048]);
        Robolectric.setupContentProvider(FileSendTest.MediaStoreHost.class, "media").files.put(42L, photo);
        R4PhotosContentJob service = Robolectric.buildService(R4PhotosContentJob.class).create().get();
        service.onStartJob(parameters(job, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42")));
        assertTrue(waitFor(15000, () -> clipboard.files().contains("IMG_0042.jpg")));
    }

    /**
     * The stand-in peer paired from the start, the onboarding done, clipboard sharing switched on, linked to the
     * phone's server; the peer's first copy there opens the phone's clipboard link with it.
     */
    private StandInPeer linked(String folder) throws Exception {
        // the phone has been up a while, as a device is (the link throttles a server setup within 10 s of boot)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File(folder));
        peer.folder.mkdirs();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        start.runSteps(start.startActivity(ProgramStart.intent("com.motorola.readyfor.settings.ShareHubSettingsActivity")), "click:useClipboardSwitch");
        assertTrue("linked to the phone's server", waitFor(15000, () -> peer.serverLink != null && peer.serverLink.isOpen()));
        onServerLink(peer, () -> ClipboardChannel.of(peer).copy("Hello from the PC"));
        ClipboardManager phoneClipboard = app.getSystemService(ClipboardManager.class);
        assertTrue(waitFor(15000, () -> phoneClipboard.hasPrimaryClip()
                && "Hello from the PC".equals(String.valueOf(phoneClipboard.getPrimaryClip().getItemAt(0).getText()))));
        return peer;
    }

    private static void onServerLink(StandInPeer peer, Runnable sent) {
        peer.answering.set(peer.serverLink);
        try {
            sent.run();
        } finally {
            peer.answering.remove();
        }
    }

    /** The parameters the job scheduler hands a content-triggered job: its id and the changed URIs. */
    private static JobParameters parameters(JobInfo job, Uri... changed) throws Exception {
        Constructor<?> widest = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            widest = widest == null || c.getParameterCount() > widest.getParameterCount() ? c : widest;
        }
        Class<?>[] types = widest.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i] == int.class ? (Object) job.getId() : types[i] == boolean.class ? (Object) false
                    : types[i] == Uri[].class ? changed : types[i] == String[].class ? new String[]{MediaStore.AUTHORITY} : null;
        }
        widest.setAccessible(true);
        return (JobParameters) widest.newInstance(args);
    }
}
