package com.motorola.vr;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.DeviceCapability;
import com.motorola.mobiledesktop.DeviceListAdapter;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.scan.EmptyBardcodeConnectingActivity;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.vr.ui.VRDashboardActivity;
import com.motorola.vr.ui.VRFeatureEduFragment;
import com.motorola.vr.ui.VRScanQRCodeActivity;
import com.motorola.vr.ui.WelcomeVRFeatureActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The headset's job (a Quest 3, as PhoneServerWebViewTest): with the stand-in PC peer paired from the start, the
 * launcher opens the VR dashboard, whose device page (VRDeviceInfoFragment) shows the peer and answers a click on
 * unpair with the confirm dialog; the welcome's scan button opens the VR scan screen, which hands the code its scanner
 * returns to the connecting screen (EmptyBardcodeConnectingActivity, BARCODE_RESULT).
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.vr.VRDashboardTest")
public class VRDashboardTest {
    @BeforeClass
    public static void aQuestHeadset() {
        ShadowSystemProperties.override("ro.product.model", "Quest 3");
    }

    @Test
    public void theDashboardShowsThePairedPeerAndTheScanHandsOnItsCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-vr"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, "click:vr_pair_btn,click:termsCb,click:privacyCb,click:legalContinue");
        assertTrue(ProgramStart.awaitPeerLink(20000));

        // paired: the launcher now opens the headset's dashboard
        Activity dashboard = start.startActivity(ProgramStart.launcherIntent());
        assertTrue(dashboard instanceof VRDashboardActivity);
        TextView title = dashboard.findViewById(R.id.device_title);
        waitFor(10000, () -> peer.deviceName.equals(title.getText().toString()));
        assertEquals(peer.deviceName, title.getText().toString());
        dashboard.findViewById(R.id.unpair).performClick();
        ProgramStart.idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("unpair asks first", confirm);
        assertTrue(confirm.isShowing());

        // the welcome's scan button: the scan screen asks the scanner for a code and hands the one it returns on
        VRScanQRCodeActivity scan = (VRScanQRCodeActivity) start.runSteps(
                (WelcomeVRFeatureActivity) start.shown.get(1), "click:vr_scan_btn");
        Intent asked = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals("android.intent.action.GET_BARCODE", asked.getAction());
        shadowOf(scan).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", peer.pairingCode()));
        ProgramStart.idle();
        Intent connecting = shadowOf(scan).getNextStartedActivity();
        assertEquals(EmptyBardcodeConnectingActivity.class.getName(), connecting.getComponent().getClassName());
        assertEquals(peer.pairingCode(), connecting.getStringExtra("BARCODE_RESULT"));
        assertTrue(scan.isFinishing());
    }

    /** The dashboard's feature list shows the linked PC's tiles; tapping app streaming opens its VR edu page. */
    @Test
    @Config(instrumentedPackages = "com.motorola.vr.features.VRDashboardTest")
    public void theFeatureListShowsThePeersTilesAndOneOpensItsEdu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        ProgramStart.startPeer(app, new File("target/peer-vr-features"));
        ProgramStart start = new ProgramStart();
        start.runSteps(start.startActivity(ProgramStart.launcherIntent()),
                "click:vr_pair_btn,click:termsCb,click:privacyCb,click:legalContinue");
        assertTrue(ProgramStart.awaitPeerLink(20000));

        Activity dashboard = start.startActivity(ProgramStart.launcherIntent());
        RecyclerView features = dashboard.findViewById(R.id.featureRv);
        assertTrue("the PC's tiles are listed", waitFor(10000, () -> features.getChildCount() > 0));
        List<DeviceCapability> tiles = ((DeviceListAdapter) features.getAdapter()).items;
        int at = 0;
        while (tiles.get(at).type != 101) {
            at++;
        }
        features.findViewHolderForAdapterPosition(at).itemView.performClick();
        ProgramStart.idle();
        assertTrue(ProgramStart.page(dashboard, R.id.fragment_device_function_nav) instanceof VRFeatureEduFragment);
        assertEquals(app.getString(R.string.main_service_app_streaming),
                ((TextView) dashboard.findViewById(R.id.edu_title)).getText().toString());
        assertEquals(app.getString(R.string.edu_app_stream_btn),
                ((TextView) dashboard.findViewById(R.id.edu_continue_btn)).getText().toString());
    }
}
