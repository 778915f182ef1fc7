package com.lenovo.hec.vault.window;

import static com.lenovo.hec.vault.window.ShareHubPanelTest.click;
import static com.lenovo.hec.vault.window.ShareHubPanelTest.id;
import static com.lenovo.hec.vault.window.ShareHubPanelTest.settle;
import static com.lenovo.hec.vault.window.ShareHubPanelTest.window;
import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.activities.DialogUtilsActivity;
import com.lenovo.hec.vault.activities.ShareHubExportedActivity;
import com.lenovo.hec.vault.activities.ShareHubMainActivity;
import com.lenovo.hec.vault.api.components.FileRepository;
import com.lenovo.hec.vault.api.components.ShareHubCommandsTest;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.peer.ShareHubChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/**
 * The large panel's operations on items from both sides, with the stand-in PC peer paired and sharing its
 * folder over NFS: text shared on the phone and a file shared on the peer are both in the panel; with both
 * selected (menu "select", then select all), the download icon brings the peer's file into the phone's
 * Downloads folder over NFS, and the delete icon (confirmed) takes both out of the phone's hub and the
 * phone's item out of the peer's hub.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.lenovo.hec.vault.window.ShareHubPanelOpsTest")
public class ShareHubPanelOpsTest {
    @Test
    public void selectedItemsAreDownloadedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the peer's folder, in the storage its NFS server exports
        File folder = new File(Environment.getExternalStorageDirectory(), "PeerShare");
        StandInPeer peer = ProgramStart.startPeer(app, folder);
        File report = new File(folder, "report.txt");
        Files.write(report.toPath(), "Quarterly figures".getBytes(StandardCharsets.UTF_8));
        ShareHubChannel hub = ShareHubChannel.of(peer);
        hub.serveOverNfs(peer, app);
        ProgramStart start = new ProgramStart();
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        ShadowSettings.setCanDrawOverlays(true);
        Activity shared = start.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Slides for Monday")
                .setComponent(new ComponentName(app, ShareHubExportedActivity.class)));
        if (shared == null || shared instanceof ShareHubExportedActivity) {
            // its share is cached on a worker thread before it opens the hub's edu
            shared = start.awaitStartedActivity(20000);
        }
        start.runSteps(shared, "back");
        assertTrue("the phone's item reached the peer", waitFor(30000, () -> hub.items().size() == 1));
        assertTrue("the phone mounted the peer's share",
                waitFor(30000, () -> FileStationR4Dispatcher.getInstance().getDeviceMountStatus(peer.realDeviceId) == 4));
        String fromPc = hub.shareFile(peer, 10, report);
        assertTrue(waitFor(30000, () -> FileRepository.INSTANCE.getCachedFileItemDataList().size() == 2));

        // the large panel, select mode from its menu, both items selected
        start.startActivity(new Intent(app, ShareHubMainActivity.class));
        window(app, "mid_panel_view").performClick();
        settle();
        View large = window(app, "panel_list_view");
        selectBoth(app, large);

        // download: the peer's file lands in the phone's Downloads folder (the text item is not downloadable)
        int requestJobs = ShareHubCommandsTest.requestJobs();
        large.findViewById(id(app, "download_icon")).performClick();
        File downloaded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.txt");
        assertTrue("the peer's file was downloaded", waitFor(30000, () -> downloaded.length() == report.length()));
        assertTrue("the download's coroutines ended", waitFor(30000, () -> ShareHubCommandsTest.requestJobs() <= requestJobs));
        assertEquals("Quarterly figures", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));

        // delete: both selected again; the delete icon asks to confirm both, and both leave the hubs
        selectBoth(app, large);
        large.findViewById(id(app, "delete_icon")).performClick();
        settle();
        Intent confirm = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogUtilsActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(2, confirm.getStringArrayListExtra("show_delete_confirm").size());
        assertTrue(confirm.getStringArrayListExtra("show_delete_confirm").contains(fromPc));
        start.runSteps(start.startActivity(confirm), "click:delete_dialog_btn_delete");
        assertTrue("both items left the phone's hub", waitFor(30000, () -> FileRepository.INSTANCE.getCachedFileItemDataList().isEmpty()));
        assertTrue("the phone's item left the peer's hub", waitFor(30000, () -> hub.items().isEmpty()));
    }

    /** Select mode from the panel's menu, then its select-all. */
    private static void selectBoth(Application app, View large) {
        large.findViewById(id(app, "dropdown_menu")).performClick();
        settle();
        assertTrue(click(window(app, "menu_list"), app.getString(R.string.sharehub_menu_select), true));
        settle();
        large.findViewById(id(app, "panel_btn_select_all_container")).performClick();
        settle();
    }
}
