package com.motorola.mobiledesktop;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.hec.vault.window.ShareHubPanelTest;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.peer.ShareHubChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/**
 * The share hub screen's sync state: a file the PC shares over NFS is auto-synced (cached) by the hub; when the PC's
 * file cannot be had, the row of the dashboard's share hub screen shows its sync-failed icon.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.mobiledesktop.ShareHubSyncStateTest")
public class ShareHubSyncStateTest {
    @Test
    public void aFailedSyncShowsItsIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(Environment.getExternalStorageDirectory(), "PeerShare");
        StandInPeer peer = ProgramStart.startPeer(app, folder);
        ShareHubChannel hub = ShareHubChannel.of(peer);
        hub.serveOverNfs(peer, app);
        ProgramStart start = new ProgramStart();
        Activity dashboard = start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(waitFor(30000, () -> FileStationR4Dispatcher.getInstance().getDeviceMountStatus(peer.realDeviceId) == 4));
        app.getSharedPreferences("MotoDesktopSp", Context.MODE_PRIVATE).edit().putBoolean("edu_type_10", true).commit();

        // the dashboard's share hub screen, from the files tab's share hub card, tapped by its word (the hub's own
        // way there, its introduction seen, shows its panel instead)
        start.runSteps(dashboard, "click:filesRootLl,click:text=File station");
        RecyclerView list = dashboard.findViewById(R.id.sharehubRv);
        assertNotNull("the share hub screen", list);

        // the PC shares a file its share no longer holds: the hub's sync of it fails
        hub.shareFile(peer, 10, new File(folder, "gone.txt"));
        RecyclerView rows = list;
        assertTrue("the row shows its sync failed", waitFor(30000, () -> {
            ShareHubPanelTest.settle();
            View row = rows.getChildCount() > 0 ? rows.getChildAt(0) : null;
            return row != null && row.findViewById(R.id.syncFailIv).getVisibility() == View.VISIBLE;
        }));
    }
}
