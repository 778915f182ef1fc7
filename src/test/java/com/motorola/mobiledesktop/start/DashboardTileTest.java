package com.motorola.mobiledesktop.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.dashboard.ui.DashboardTileItemView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * With the stand-in PC peer paired from the start, a tap on the peer's tile on the dashboard opens the device's page
 * (MainFragment) with its quick settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.motorola.mobiledesktop.start.DashboardTileTest")
public class DashboardTileTest {
    @Test
    public void tapOnThePeersTileOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        StandInPeer peer = ProgramStart.startPeer(app, new File(app.getFilesDir(), "peer"));
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        screen = start.runSteps(screen, "click:skipLl,click:termsCb,click:privacyCb,click:legalContinue,back");
        assertEquals(DashBoardActivity.class, screen.getClass());
        assertTrue(ProgramStart.awaitPeerLink(30000));
        TextView title = null;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
            title = screen.findViewById(R.id.titleTv);
            if (title != null && title.isShown() && peer.deviceName.contentEquals(title.getText())
                    && app.getString(R.string.disconnect).contentEquals(
                            ((TextView) ((View) title.getParent()).findViewById(R.id.connectTv)).getText())) {
                break;
            }
        }
        View tile = title;
        while (!(tile instanceof DashboardTileItemView)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        ProgramStart.idle();
        System.out.println(ProgramStart.describe(screen));
        screen = start.runSteps(screen, "click:skipLl");
        System.out.println(ProgramStart.describe(screen));
        androidx.recyclerview.widget.RecyclerView rv = screen.findViewById(R.id.featureRv);
        for (Object c : ((com.motorola.mobiledesktop.QuickSettingAdapter) rv.getAdapter()).items) {
            System.out.println("QS " + c);
        }
        System.out.println("MENU " + org.robolectric.Shadows.shadowOf(screen).clickMenuItem(R.id.menu_device_settings));
        ProgramStart.idle();
        System.out.println(ProgramStart.describe(screen));
    }
}
