package com.motorola.readyfor.ai.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.FileItemWrapper;
import com.motorola.mobiledesktop.FileSearchAdapter;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.peer.ShareHubChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.MediaStoreHost;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.ai.fragment.AIFileImageAllDevicesFragment;
import com.motorola.readyfor.dashboard.ui.AIRootActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The share-hub download notification's "view files" button (NotificationUtils.NotificationReceiver): a file the AI
 * search found on the stand-in PC peer, downloaded through the menu of the PC group's "show all" page (which opens on
 * the PC) over the peer's NFS share, posts the result
 * notification 1002; its button's broadcast opens the Downloads folder in the documents UI and takes the
 * notification away.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox (as FilesTabTest), a tall screen.
@Config(instrumentedPackages = "com.motorola.readyfor.ai.view.DownloadNotificationTest", qualifiers = "h1600dp")
public class DownloadNotificationTest {
    @Test
    public void viewFilesOfTheDownloadNotificationOpensDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        File folder = new File(Environment.getExternalStorageDirectory(), "PeerShare");
        StandInPeer peer = ProgramStart.startPeer(app, folder);
        peer.verCode = 900001000L;
        peer.scType = 2;
        // more than the six a device's group shows, so the group offers "show all"
        for (int i = 1; i <= 7; i++) {
            Files.write(new File(folder, "lighthouse" + i + ".txt").toPath(), ("Lamp " + i).getBytes(StandardCharsets.UTF_8));
        }
        // this phone has a matching file too, so the search's "all devices" and the PC's own files differ
        File docs = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOCUMENTS);
        docs.mkdirs();
        Files.write(new File(docs, "lighthouse_note.txt").toPath(), "Note".getBytes(StandardCharsets.UTF_8));
        Robolectric.setupContentProvider(MediaStoreHost.class, "media").scan(new File(docs, "lighthouse_note.txt"));
        ShareHubChannel.of(peer).serveOverNfs(peer, app);
        ProgramStart start = new ProgramStart();
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));
        await(() -> FileStationR4Dispatcher.getInstance().getDeviceMountStatus(peer.realDeviceId) == 4);

        // the AI search finds the peer's files; its "show all" page, in the list layout, offers each file's menu,
        // whose download brings the file over
        Activity screen = start.startActivity(ProgramStart.intent(AIRootActivity.class.getName()));
        start.runSteps(screen, "type:search_edit_text=lighthouse");
        RecyclerView list = screen.findViewById(R.id.fileImageFg).findViewById(R.id.recyclerView);
        // once both searches are done (this phone's file and six of the peer's shown, no loading cells), the peer's
        // group (one more) offers "show all"
        FileSearchAdapter adapter = (FileSearchAdapter) list.getAdapter();
        await(() -> adapter.items.stream().filter(row -> ((FileItemWrapper) row).kind == 2).count() == 7
                && adapter.items.stream().noneMatch(row -> ((FileItemWrapper) row).kind == 4));
        int at = adapter.items.indexOf(adapter.items.stream().filter(row -> ((FileItemWrapper) row).hasMore).findFirst().get());
        list.scrollToPosition(at);
        await(() -> {
            RecyclerView.ViewHolder group = list.findViewHolderForAdapterPosition(at);
            return group != null && group.itemView.findViewById(R.id.showAllTv).getVisibility() == View.VISIBLE;
        });
        View group = list.findViewHolderForAdapterPosition(at).itemView;
        assertEquals(peer.deviceName, ((TextView) group.findViewById(R.id.titleTv)).getText().toString());
        group.findViewById(R.id.showAllTv).performClick();
        await(() -> screen.findViewById(R.id.allFileImageFg) != null);
        // the page opens on the PC, the device whose "show all" was tapped
        AIFileImageAllDevicesFragment page = screen.findViewById(R.id.allFileImageFg);
        await(() -> page.devicesAdapter != null && page.devicesAdapter.selectedIndex > 0);
        assertEquals(peer.realDeviceId, ((RemoteClient) page.devicesAdapter.items.get(page.devicesAdapter.selectedIndex)).getRealDeviceId());
        menuItem(app, ((View) screen.findViewById(R.id.allFileImageFg).getParent()).findViewById(R.id.threeDotsRl), 1);
        RecyclerView files = screen.findViewById(R.id.allFileImageFg).findViewById(R.id.filesRv);
        // the first file's row, under its device's header (each row as tall as the list)
        await(() -> files.getAdapter() != null && files.getAdapter().getItemCount() > 1);
        files.scrollToPosition(1);
        await(() -> files.findViewHolderForAdapterPosition(1) != null
                && files.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.threeDotsRl) != null);
        String name = ((TextView) files.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.titleTv)).getText().toString();
        menuItem(app, files.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.threeDotsRl), 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(notifications).getNotification(1002) != null);
        assertEquals(new String(Files.readAllBytes(new File(folder, name).toPath()), StandardCharsets.UTF_8), new String(Files.readAllBytes(
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name).toPath()), StandardCharsets.UTF_8));

        // the notification's "view files" button, as the status bar presses it
        Notification done = shadowOf(notifications).getNotification(1002);
        View expanded = done.bigContentView.apply(app, new FrameLayout(app));
        expanded.findViewById(R.id.notification_bt_view_files).performClick();
        await(() -> shadowOf(notifications).getNotification(1002) == null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("android.intent.action.VIEW_DOWNLOADS", opened.getAction());
        assertNull(shadowOf(notifications).getNotification(1000));
    }

    /** Clicks view, then the entry at position of the popup menu it opens. */
    private static void menuItem(Application app, View view, int position) throws InterruptedException {
        view.performClick();
        RecyclerView entries = find(shadowOf(app).getLatestPopupWindow().getContentView());
        await(() -> entries.findViewHolderForAdapterPosition(position) != null);
        entries.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }
}
