package com.motorola.mobiledesktop.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The README start with the stand-in PC peer paired (ProgramStart.startPeer, -Dstart.peer): past the welcome screen
 * and the legal notice the phone's own link code connects to the peer over TLS pinned to the peer's fingerprint, the
 * peer verifies the token, the pairing is recorded, and the dashboard shows the peer online, with its bottom tabs.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox, a new process for the app's singletons: RdpNetworkManager, ConnectivityManager2 and the others
// keep the Application of the first test that made them in a sandbox (that one's consent and Wi-Fi state).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.start.PeerLinkTest")
public class PeerLinkTest {
    @Test
    public void startPairedWithThePeerShowsItOnlineOnTheDashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        StandInPeer peer = ProgramStart.startPeer(app, new File(app.getFilesDir(), "peer"));
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        screen = start.toDashboard(screen);
        assertEquals(DashBoardActivity.class, screen.getClass());

        assertTrue(ProgramStart.awaitPeerLink(30000));
        TextView title = null;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
            title = screen.findViewById(R.id.titleTv);
            if (title != null && title.isShown() && peer.deviceName.contentEquals(title.getText())
                    && paired(peer)) {
                break;
            }
        }
        // the phone recorded the pairing the peer's key exchange completed
        assertTrue(paired(peer));
        // the peer's tile, online: its action disconnects, its status is the Wi-Fi link
        assertEquals(peer.deviceName, title.getText().toString());
        View tile = (View) title.getParent();
        assertEquals(app.getString(R.string.disconnect), ((TextView) tile.findViewById(R.id.connectTv)).getText().toString());
        assertEquals(app.getString(R.string.wifi_connect_remind), tile.findViewById(R.id.statusIcon).getContentDescription());
        // with a paired device the dashboard shows its bottom tabs instead of the landing view
        assertTrue(screen.findViewById(R.id.bottomNavigationView).isShown());
    }

    /** Whether the phone's paired devices (DeviceHelper's copy of the paired_device table) hold the peer. */
    private static boolean paired(StandInPeer peer) {
        for (Object device : DeviceHelper.getInstance().getPairedDevices()) {
            if (peer.realDeviceId.equals(((PairedDevice) device).realDeviceId)) {
                return true;
            }
        }
        return false;
    }
}
