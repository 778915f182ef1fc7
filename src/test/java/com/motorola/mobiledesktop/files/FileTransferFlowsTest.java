package com.motorola.mobiledesktop.files;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.files.pc2phone.DragDropFileReceiveProgressActivity;
import com.motorola.mobiledesktop.files.pc2phone.FileConnectionConfirmActivity;
import com.motorola.mobiledesktop.files.pc2phone.FileReceiveProgressActivity;
import com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity;
import com.motorola.mobiledesktop.files.phone2pc.PhotosContentJob;
import com.motorola.mobiledesktop.peer.ClipboardChannel;
import com.motorola.mobiledesktop.peer.DragDropChannel;
import com.motorola.mobiledesktop.peer.FileExChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.scan.BarcodeFileConnectingActivity;
import com.motorola.mobiledesktop.service.FileExServiceHelper;
import com.motorola.mobiledesktop.service.R4DragDropHelper;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The file transfer's other pieces, each from what starts it on a phone linked with the stand-in PC peer: a file offer
 * from a PC the phone is not paired with is confirmed (FileConnectionConfirmActivity); a file dragged from the PC onto
 * the phone shows its progress sheet until dropped (DragDropFileReceiveProgressActivity); the send notification's
 * cancel stops a send to the PC (FileTransferActionReceiver); the transfer's foreground service keeps its notification
 * while started (FileTransferForegroudService); a new photo goes to the PC's clipboard (PhotosContentJob). Each test
 * takes its own sandbox (the app's singletons keep the first Application made in a sandbox; see PeerLinkTest).
 */
@RunWith(FreshSandboxRunner.class)
public class FileTransferFlowsTest {
    private final ProgramStart start = new ProgramStart();
    private final Application app = RuntimeEnvironment.getApplication();

    /** A PC linked through its file code but not paired offers a file: the phone asks first; yes takes it. */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.files.FileTransferFlowsTest.confirm")
    public void anUnpairedPcsFileIsTakenOnceConfirmed() throws Exception {
        ProgramStart.registerHosts(app);
        ProgramStart.wifiConnected(app, "127.0.0.1");
        StandInPeer peer = ProgramStart.peer = new StandInPeer(new File(app.getFilesDir(), "peer")).start();
        // the file code's link is a full one (service 19 invite, secure): the phone offers the PC a key, which its user does not take
        peer.acceptsPairing = false;
        start.toDashboard();
        JsonObject code = JsonParser.parseString(peer.pairingCode().replace("motorolardpconnection", "")).getAsJsonObject();
        code.getAsJsonObject("wsData").addProperty("serviceId", 2);
        start.startActivity(new Intent(app, BarcodeFileConnectingActivity.class).putExtra("BARCODE_RESULT", "motorolardpconnection" + code));
        assertTrue(ProgramStart.awaitPeerLink(30000));

        File file = new File(peer.folder, "notes.txt");
        peer.folder.mkdirs();
        Files.write(file.toPath(), "Minutes of the meeting".getBytes());
        FileExChannel.send(peer, file);
        Activity confirm = start.startActivity(started(FileConnectionConfirmActivity.class));
        assertEquals(app.getString(R.string.file_device_from, peer.deviceName), ((TextView) confirm.findViewById(R.id.pcNameTv)).getText().toString());
        File received = new File(Utils.getDownloadPath(app), "notes.txt");
        assertFalse("not taken before the answer", received.exists());
        start.runSteps(confirm, "click:yes");
        assertTrue(confirm.isFinishing());
        assertTrue(waitFor(15000, () -> received.length() == file.length())); // written as it downloads
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(received.toPath()));
    }

    /**
     * While the PC controls the phone (flex control), a large file dragged from it onto the phone's screen opens the
     * progress sheet on that display; the sheet lists the drag and closes itself once the file is in.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.files.FileTransferFlowsTest.drag")
    public void aFileDraggedFromThePcShowsItsProgressUntilIn() throws Exception {
        StandInPeer peer = linkedPeer();
        // the phone's framework switch config_moto_dragdrop_enabled, which the host's framework lacks
        R4DragDropHelper.dragDropEnabled = true;
        JsonObject control = new JsonObject();
        control.addProperty("cmd", 3);
        control.addProperty("code", 1);
        control.addProperty("cid", 1);
        peer.send(peer.wsData(26, control)); // the PC took control of the phone: its drag and drop runs
        assertTrue(waitFor(15000, () -> R4DragDropHelper.instance != null));
        File file = new File(peer.folder, "video.mp4");
        peer.folder.mkdirs();
        byte[] bytes = new byte[12 << 20];
        new Random(3).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        DragDropChannel.drag(peer, file, 0, 7);
        assertTrue("the phone has the drag", waitFor(15000, () -> R4DragDropHelper.instance.dragDataCache.containsKey(7)));
        DragDropChannel.drop(peer, file, 7);

        Intent opened = started(DragDropFileReceiveProgressActivity.class);
        assertEquals(0, opened.getIntExtra("displayId", -1));
        start.startActivity(opened);
        Activity sheet = start.shown.get(start.shown.size() - 1);
        assertTrue("the sheet lists the drag", ((RecyclerView) sheet.findViewById(R.id.receiveProgressRv)).getAdapter().getItemCount() > 0);
        assertTrue("closed once the file is in", waitFor(15000, sheet::isFinishing));
        assertArrayEquals(bytes, Files.readAllBytes(new File(R4DragDropHelper.getInstance(app).getReadyForDropDir(), "video.mp4").toPath()));
    }

    /**
     * A file shared to the PC whose link stalls mid-way: the send notification's cancel (its action, with the send's
     * request and device; nothing in the build posts that notification) stops it, the sheet tells it failed and the
     * PC keeps only what it had.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.files.FileTransferFlowsTest.cancel")
    public void theSendNotificationsCancelStopsASendToThePc() throws Exception {
        StandInPeer peer = linkedPeer();
        FileExChannel.stall(peer);
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.pdf");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[32 << 20]);
        Robolectric.setupContentProvider(FileSendTest.MediaStoreHost.class, "media").files.put(7L, file);
        Activity sheet = start.startActivity(new Intent(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/7"))
                .setComponent(new ComponentName(app, Phone2PcFilesTransferActivity.class)));
        RecyclerView devices = sheet.findViewById(R.id.allDevicesRv);
        assertTrue(waitFor(15000, () -> devices.getChildCount() > 0));
        devices.getChildAt(0).performClick();
        FileExServiceHelper files = FileExServiceHelper.getInstance(app);
        assertTrue("under way", waitFor(15000, () -> files.sendManager.getDeviceBean(peer.deviceId) != null && !files.sendManager.getDeviceBean(peer.deviceId).requestId.isEmpty()));
        DeviceBean send = files.sendManager.getDeviceBean(peer.deviceId);

        app.sendBroadcast(new Intent("com.motorola.mobiledesktop.action_file_transfer_phone_2_pc_cancel").setPackage(app.getPackageName())
                .putExtra("extra_request_file_transfer_request_id", send.requestId).putExtra("extra_request_file_transfer_device_id", peer.deviceId));
        TextView state = sheet.findViewById(R.id.transferStateTv);
        assertTrue(waitFor(15000, () -> app.getString(R.string.file_send_fail).contentEquals(state.getText())));
        FileExChannel.resume(peer);
        waitFor(1000, () -> false); // no condition: 1 s of the peer reading again, the main looper run meanwhile
        assertTrue(new File(peer.folder, "report.pdf").length() < file.length());
    }

    /** Started (as its manifest entry allows: nothing in the built code starts it), it shows its notification until stopped. */
    @Test
    public void theTransferServiceKeepsItsNotificationWhileStarted() {
        ServiceController<FileTransferForegroudService> service = Robolectric.buildService(FileTransferForegroudService.class,
                new Intent(app, FileTransferForegroudService.class)).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(FileTransferForegroudService.serviceId, shadowOf(service.get()).getLastForegroundNotificationId());
        Notification shown = shadowOf(notifications).getNotification(FileTransferForegroudService.serviceId);
        assertEquals(app.getString(R.string.file_exchange_file_drop_isrunning), String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(FileReceiveProgressActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        service.destroy();
        assertNull(shadowOf(notifications).getNotification(FileTransferForegroudService.serviceId));
    }

    /**
     * The link schedules the photos job on the media store's changes; a photo taken (a new item in DCIM), run as the
     * job scheduler runs it, goes to the PC's clipboard as a file, and the job is scheduled again.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.files.FileTransferFlowsTest.photos")
    public void aNewPhotoGoesToThePcsClipboard() throws Exception {
        StandInPeer peer = linkedPeer();
        ClipboardChannel clipboard = ClipboardChannel.of(peer);
        assertTrue("clipboard protocol agreed", waitFor(15000, () -> clipboard.version() != 0));
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(0);
        assertEquals(PhotosContentJob.class.getName(), job.getService().getClassName());

        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/IMG_0001.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[2048]);
        Robolectric.setupContentProvider(FileSendTest.MediaStoreHost.class, "media").files.put(31L, photo);
        PhotosContentJob service = Robolectric.buildService(PhotosContentJob.class).create().get();
        service.onStartJob(parameters(job, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "31")));
        assertTrue(waitFor(15000, () -> clipboard.files().contains("IMG_0001.jpg")));
        assertTrue(waitFor(15000, () -> shadowOf(service).getIsJobFinished()));
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(0));
    }

    /** The stand-in peer paired from the start, the onboarding done, linked. */
    private StandInPeer linkedPeer() throws Exception {
        StandInPeer peer = ProgramStart.startPeer(app, new File(app.getFilesDir(), "peer"));
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));
        return peer;
    }

    /** The next screen of that class the program starts, within 30 s (the link's messages are slow under load). */
    private Intent started(Class<? extends Activity> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(30000, () -> {
            for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                found[0] = screen.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        assertNotNull(screen.getSimpleName() + " started", found[0]);
        return found[0];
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
