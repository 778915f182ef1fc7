package com.lenovo.hec.vault.utils;

import static com.lenovo.hec.vault.window.ShareHubPanelTest.click;
import static com.lenovo.hec.vault.window.ShareHubPanelTest.id;
import static com.lenovo.hec.vault.window.ShareHubPanelTest.settle;
import static com.lenovo.hec.vault.window.ShareHubPanelTest.window;
import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.activities.ShareHubMainActivity;
import com.lenovo.hec.vault.api.DownloadEvent;
import com.lenovo.hec.vault.api.components.FileRepository;
import com.lenovo.hec.vault.views.FileDownloadHandler;
import com.lenovo.nfsnative.NativeP2pSockets;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.peer.ShareHubChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The hub's download notice: a file the PC shares over NFS, downloaded from the large panel, is announced by the
 * hub's success notification (1002); its "view files" button (NotificationUtils.NotificationReceiver) opens the
 * downloads in the documents UI and clears the hub's notifications; the progress notice's cancel cancels a download
 * under way.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.lenovo.hec.vault.utils.DownloadNotificationTest")
public class DownloadNotificationTest {
    @Test
    public void viewFilesOnTheDownloadNoticeOpensTheDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        download(app, "plan.txt", "Release plan".getBytes(StandardCharsets.UTF_8));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertTrue("the download is announced", waitFor(30000, () -> shadowOf(notifications).getNotification(1002) != null));

        // the notice's "view files"
        shadowOf(app).clearNextStartedActivities();
        Notification done = shadowOf(notifications).getNotification(1002);
        done.bigContentView.apply(app, new FrameLayout(app))
                .findViewById(R.id.download_success_big_notification_bt_view_files).performClick();
        ProgramStart.idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the downloads are opened", opened);
        // no documents UI takes VIEW_DOWNLOADS here, so its files screen is opened
        assertEquals("com.android.documentsui.files.FilesActivity", opened.getComponent().getClassName());
        assertNull("the notice is gone", shadowOf(notifications).getNotification(1002));
        assertEquals(0, shadowOf(notifications).size());
    }

    /**
     * The progress notice's cancel: a big file under way (its first bytes in Downloads), the PC's link then stalled
     * (NativeP2pSockets.stall); the notice's cancel button (the receiver's cancel, the download handler's onCancel)
     * cancels the download: the progress notice goes, the download ends failed (1003) and its partial file is removed.
     */
    @Test
    @Config(instrumentedPackages = "com.lenovo.hec.vault.utils.DownloadNotificationTest.cancel")
    public void cancelOnTheProgressNoticeStopsTheDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] content = new byte[64 << 20];
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "plan.bin");
        // the link is held as soon as the first bytes land, off the main looper, which a busy machine can keep long
        // enough for the whole file to come
        Thread holdOnFirstBytes = new Thread(() -> {
            for (long end = System.currentTimeMillis() + 90000; saved.length() == 0 && System.currentTimeMillis() < end; ) {
                LockSupport.parkNanos(100_000);
            }
            NativeP2pSockets.stall(ProgramStart.peer.realDeviceId);
        });
        holdOnFirstBytes.start();
        StandInPeer peer = download(app, "plan.bin", content);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertTrue("the download is under way", waitFor(30000, () -> saved.length() > 0));
        holdOnFirstBytes.join();
        assertTrue(saved.length() < content.length);
        Notification progress = shadowOf(notifications).getNotification(1001);
        assertNotNull("its progress is announced", progress);

        // the progress notice's cancel
        progress.bigContentView.apply(app, new FrameLayout(app))
                .findViewById(R.id.progress_big_notification_bt_cancel).performClick();
        // (held, the download itself would not end within 30 s: its read waits for the NFS reply that long)
        assertTrue("the download ends failed", waitFor(15000, () -> shadowOf(notifications).getNotification(1003) != null));
        assertNull("the progress notice is gone", shadowOf(notifications).getNotification(1001));
        assertFalse("its file is removed", saved.exists());
        NativeP2pSockets.resume(peer.realDeviceId);
        waitFor(2000, () -> false); // no condition: 2 s of the link running again, the main looper run meanwhile
        assertFalse("nor completed once the link runs again", saved.exists());
        assertNull(shadowOf(notifications).getNotification(1002));
    }

    /**
     * Batch progress arriving every 300 ms: the notice takes an update once 500 ms have passed since the last one it
     * took (10 at the start, 30 at 600 ms), not only the 100 at the end.
     */
    @Test
    @Config(instrumentedPackages = "com.lenovo.hec.vault.utils.DownloadProgressThrottle")
    public void progressNoticeFollowsSteadyProgress() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationUtils.INSTANCE.init(app);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        for (int progress = 10; progress <= 30; progress += 10) {
            FileDownloadHandler.INSTANCE.handleBatchProgressEvent(new DownloadEvent.BatchProgress("batch", 0, 3, progress), app);
            ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        }
        Notification progress = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1001);
        TextView text = progress.bigContentView.apply(app, new FrameLayout(app)).findViewById(R.id.progress_big_notification_tv_content);
        assertTrue(text.getText().toString(), text.getText().toString().endsWith(" 30"));
    }

    /**
     * The PC (the stand-in peer) shares a file of its NFS share with the phone's hub; the large panel selects it and
     * downloads it. The peer.
     */
    private static StandInPeer download(Application app, String name, byte[] content) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "PeerShare");
        StandInPeer peer = ProgramStart.startPeer(app, folder);
        File report = new File(folder, name);
        Files.write(report.toPath(), content);
        ShareHubChannel hub = ShareHubChannel.of(peer);
        hub.serveOverNfs(peer, app);
        ProgramStart start = new ProgramStart();
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(waitFor(30000, () -> FileStationR4Dispatcher.getInstance().getDeviceMountStatus(peer.realDeviceId) == 4));
        hub.shareFile(peer, 10, report);
        assertTrue(waitFor(30000, () -> FileRepository.INSTANCE.getCachedFileItemDataList().size() == 1));

        // the large panel: select the PC's file and download it
        start.startActivity(new Intent(app, ShareHubMainActivity.class));
        window(app, "mid_panel_view").performClick();
        settle();
        View large = window(app, "panel_list_view");
        large.findViewById(id(app, "dropdown_menu")).performClick();
        settle();
        assertTrue(click(window(app, "menu_list"), app.getString(R.string.sharehub_menu_select), true));
        settle();
        large.findViewById(id(app, "panel_btn_select_all_container")).performClick();
        settle();
        large.findViewById(id(app, "download_icon")).performClick();
        return peer;
    }
}
