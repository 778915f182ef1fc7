package com.motorola.mobiledesktop.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.DeviceCapability;
import com.motorola.mobiledesktop.QuickSettingAdapter;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.dashboard.ui.DashboardTileItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The README start with its PC paired (ProgramStart.startPc): a tap on the peer's online tile on the dashboard opens
 * the device's page (on the first visit after its onboarding, skipped): DeviceNavFragment with MainFragment, the peer's
 * name, its disconnect action and its quick settings, the PC's features among them; the page's menu item "device
 * settings" opens DeviceSettingsFragment.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox, as PeerLinkTest: the app's singletons keep the Application of the test that made them.
@Config(instrumentedPackages = "com.motorola.mobiledesktop.start.DashboardTileTest")
public class DashboardTileTest {
    @Test
    public void tapOnThePeersTileOpensItsPageAndItsSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        StandInPeer peer = ProgramStart.startPc(app, new File(app.getFilesDir(), "peer"));
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        screen = start.toDashboard(screen);
        assertEquals(DashBoardActivity.class, screen.getClass());
        assertTrue(ProgramStart.awaitPeerLink(30000));
        String disconnect = app.getString(R.string.disconnect);
        TextView title = null;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
            title = screen.findViewById(R.id.titleTv);
            if (title != null && title.isShown() && peer.deviceName.contentEquals(title.getText()) && disconnect
                    .contentEquals(((TextView) ((View) title.getParent()).findViewById(R.id.connectTv)).getText())) {
                break;
            }
        }
        View tile = title;
        while (!(tile instanceof DashboardTileItemView)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        ProgramStart.idle();

        // the first visit to a device's page shows its onboarding; skipped, the page itself
        assertTrue(screen.findViewById(R.id.skipLl).isShown());
        screen = start.runSteps(screen, "click:skipLl");
        assertEquals(peer.deviceName, ((TextView) screen.findViewById(R.id.device_name_tv)).getText().toString());
        assertEquals(disconnect, ((TextView) screen.findViewById(R.id.connectTv)).getText().toString());
        assertTrue(screen.findViewById(R.id.defaultImg).isShown());
        // the device's quick settings: the features the peer's link offers, for the peer; among them the PC's own
        // services (its capability bits): file transfer (13), app streaming (1), desktop (2) and mirroring (3)
        RecyclerView features = screen.findViewById(R.id.featureRv);
        assertTrue(features.isShown() && features.getChildCount() > 0);
        List<Integer> types = new ArrayList<>();
        for (DeviceCapability feature : ((QuickSettingAdapter) features.getAdapter()).items) {
            assertEquals(peer.realDeviceId, feature.realDeviceId);
            types.add(feature.type);
        }
        assertTrue(types.toString(), types.containsAll(List.of(13, 1, 2, 3)));

        // the page's menu: the device's settings
        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_device_settings));
        ProgramStart.idle();
        assertTrue(screen.findViewById(R.id.delete_device_tv).isShown());
        assertTrue(screen.findViewById(R.id.notification_switch).isShown());
        assertEquals(peer.deviceName, ((TextView) screen.findViewById(R.id.device_name_tv)).getText().toString());
        System.out.println(ProgramStart.describe(screen));
    }
}
