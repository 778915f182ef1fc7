package com.motorola.readyfor.dashboard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.dashboard.DeviceNavFragment;
import com.motorola.readyfor.dashboard.DevicesListFragment;
import com.motorola.readyfor.dashboard.FirstParingPlaceHolderFragment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The dashboard on a large foldable (the debug page's simulated fold and a configuration over 600dp wide): the left
 * navigation column, the device list in the left pane (left_navigation), the right pane on the first-pairing
 * placeholder the list opens; a tap on the stand-in peer's tile opens its page in the right pane (its onboarding
 * first, skipped) while the list stays on the left.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox (the app's singletons keep the first Application made in a sandbox).
@Config(instrumentedPackages = "com.motorola.readyfor.dashboard.ui.LargeFoldableDashboardTest", qualifiers = "sw700dp-w1000dp-h700dp")
public class LargeFoldableDashboardTest {
    @Test
    public void theListIsOnTheLeftAndADevicesPageOpensOnTheRight() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).edit().putBoolean("simulate_horizon", true).commit();
        ProgramStart start = new ProgramStart();
        StandInPeer peer = ProgramStart.startPeer(app, new File(app.getFilesDir(), "peer"));
        Activity dashboard = start.toDashboard();
        assertEquals(DashBoardActivity.class, dashboard.getClass());
        assertTrue(ProgramStart.awaitPeerLink(30000));
        assertTrue(ProgramStart.waitFor(10000, () -> {
            TextView title = dashboard.findViewById(R.id.titleTv);
            return title != null && title.isShown() && peer.deviceName.contentEquals(title.getText());
        }));
        assertTrue(dashboard.findViewById(R.id.leftNavigationView).isShown());
        assertFalse(dashboard.findViewById(R.id.bottomNavigationView).isShown());
        View tile = dashboard.findViewById(R.id.titleTv);
        assertTrue(isIn(tile, R.id.leftFl));
        assertTrue(ProgramStart.page(dashboard, R.id.left_navigation) instanceof DevicesListFragment);
        assertTrue(ProgramStart.page(dashboard, R.id.right_navigation) instanceof FirstParingPlaceHolderFragment);

        while (!(tile instanceof DashboardTileItemView)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        ProgramStart.idle();
        assertTrue(isIn(dashboard.findViewById(R.id.skipLl), R.id.rightFl));
        start.runSteps(dashboard, "click:skipLl");
        assertTrue(ProgramStart.page(dashboard, R.id.right_navigation) instanceof DeviceNavFragment);
        TextView name = dashboard.findViewById(R.id.device_name_tv);
        assertTrue(name.isShown() && isIn(name, R.id.rightFl));
        assertEquals(peer.deviceName, name.getText().toString());
        assertTrue(ProgramStart.page(dashboard, R.id.left_navigation).getView().isShown());
    }

    private static boolean isIn(View view, int paneId) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getId() == paneId) {
                return true;
            }
        }
        return false;
    }
}
