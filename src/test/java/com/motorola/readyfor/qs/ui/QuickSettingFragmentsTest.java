package com.motorola.readyfor.qs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.QuickSettingAdapter;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.dashboard.ui.DashboardTileItemView;
import com.motorola.readyfor.pairing.ui.AddDevicesActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The README start with the stand-in PC peer paired, on the peer's page (as DashboardTileTest reaches it): its app
 * streaming tile opens the feature's online page (QuickSettingOnlineFragment, the app list, titled with the feature's name); the page's menu item
 * "tutorial" shows the feature's edu again (QuickSettingEduFragment), whose continue button returns to the online
 * page; when the peer goes away the online page turns to the offline page (QuickSettingOfflineFragment).
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox, as PeerLinkTest: the app's singletons keep the Application of the test that made them.
@Config(instrumentedPackages = "com.motorola.readyfor.qs.ui.QuickSettingFragmentsTest")
public class QuickSettingFragmentsTest {
    @Test
    public void aFeatureTileOpensItsOnlineEduAndOfflinePages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        StandInPeer peer = ProgramStart.startPeer(app, new File(app.getFilesDir(), "peer"));
        Activity screen = start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));
        View tile = null;
        for (long end = System.currentTimeMillis() + 10000; tile == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
            TextView title = screen.findViewById(R.id.titleTv);
            if (title != null && title.isShown() && peer.deviceName.contentEquals(title.getText())) {
                tile = title;
            }
        }
        while (!(tile instanceof DashboardTileItemView)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        ProgramStart.idle();
        start.runSteps(screen, "click:skipLl");

        // the app streaming tile (feature 101): its online page lists the app drawer to stream
        RecyclerView features = screen.findViewById(R.id.featureRv);
        int at = 0;
        while (((QuickSettingAdapter) features.getAdapter()).items.get(at).type != 101) {
            at++;
        }
        features.findViewHolderForAdapterPosition(at).itemView.performClick();
        ProgramStart.idle();
        assertTrue(shown(screen) instanceof QuickSettingOnlineFragment);
        assertEquals(app.getString(R.string.app_drawer), text(screen, R.id.appNameTv));
        // the toolbar titles the page with the feature's name
        assertTrue(screen.findViewById(R.id.qsTitleTv).isShown());
        assertEquals(app.getString(R.string.main_service_app_streaming), text(screen, R.id.qsTitleTv));

        // its menu's tutorial: the feature's edu, whose continue button leads back to the online page
        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_qs_edu));
        ProgramStart.idle();
        assertTrue(shown(screen) instanceof QuickSettingEduFragment);
        assertEquals(app.getString(R.string.edu_app_stream_btn), text(screen, R.id.eduContinueBtn));
        start.runSteps(screen, "click:eduContinueBtn");
        assertTrue(shown(screen) instanceof QuickSettingOnlineFragment);

        // the peer goes away: the offline page names it
        peer.stop();
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && !(shown(screen) instanceof QuickSettingOfflineFragment); Thread.sleep(50)) {
            ProgramStart.idle();
        }
        assertTrue(shown(screen) instanceof QuickSettingOfflineFragment);
        assertEquals(app.getString(R.string.feature_offline_remind, peer.deviceName), text(screen, R.id.feature_offline_remind_tv));
        assertTrue(screen.findViewById(R.id.offline_sync).isShown());
    }

    /** No device paired: the dashboard landing's preview shows the device page's tiles; one opens the no-paired page. */
    @Test
    @Config(instrumentedPackages = "com.motorola.readyfor.qs.ui.QuickSettingFragmentsTest.noPaired")
    public void withNoDevicePairedAPreviewTileOpensTheNoPairedPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        Activity screen = start.runSteps(start.toDashboard(), "click:preview");
        RecyclerView features = screen.findViewById(R.id.featureRv);
        int at = 0;
        while (((QuickSettingAdapter) features.getAdapter()).items.get(at).type != 1) {
            at++;
        }
        features.findViewHolderForAdapterPosition(at).itemView.performClick();
        ProgramStart.idle();
        assertTrue(shown(screen) instanceof QuickSettingNoPairedFragment);
        assertEquals(app.getString(R.string.appstream_intro1), text(screen, R.id.no_pair_desc));
        // its button leads to adding a device
        start.runSteps(screen, "click:go_paired_btn");
        assertTrue(start.shown.stream().anyMatch(AddDevicesActivity.class::isInstance));
    }

    private static Fragment shown(Activity screen) {
        return ProgramStart.page(screen, R.id.right_navigation);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
