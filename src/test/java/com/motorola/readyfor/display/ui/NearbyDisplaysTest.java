package com.motorola.readyfor.display.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pDevice;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.core.stub.MotoDesktopServiceStandIn;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.dashboard.ui.NavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The nearby displays screen as the add-device list's "Display" entry opens it (NavActivity), on a phone that casts to
 * Wi-Fi displays: past its onboarding, the sink the core service finds (and Wi-Fi Direct hears) is listed as available;
 * a tap has the core connect to it, and the list then shows it connected among my displays, with the disconnect action.
 */
@RunWith(FreshSandboxRunner.class)
// its own sandbox, as PeerLinkTest: the app's singletons keep the Application of the test that made them
@Config(application = WifiDisplayPhoneHost.Phone.class,
        shadows = {WifiDisplayPhoneHost.class, WifiDisplayPhoneHost.WifiDirect.class},
        instrumentedPackages = "com.motorola.readyfor.display.ui.NearbyDisplaysTest")
public class NearbyDisplaysTest {
    @Test
    public void listsTheDisplayFoundAndConnectsToIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.idle();
        MotoDesktopServiceStandIn core = (MotoDesktopServiceStandIn) MotoDesktopCoreManager.getInstance(app).motoDesktopManager;
        MotoWifiDisplay tv = new MotoWifiDisplay();
        tv.mDeviceAddress = "02:00:00:00:00:01";
        tv.mDeviceName = "Living room TV";
        tv.mIsAvailable = true;
        tv.mCanConnect = true;
        core.wifiDisplays.add(tv);
        WifiP2pDevice sink = new WifiP2pDevice();
        sink.deviceAddress = tv.mDeviceAddress;
        sink.deviceName = tv.mDeviceName;
        WifiDisplayPhoneHost.WifiDirect.peers.add(sink);

        ProgramStart start = new ProgramStart();
        Activity screen = start.runSteps(start.startActivity(new Intent(app, NavActivity.class)), "click:skipLl");
        assertEquals(app.getString(R.string.available), status(screen, "Living room TV").getText().toString());

        ((View) status(screen, "Living room TV").getParent()).performClick();
        for (long end = System.currentTimeMillis() + 10000; core.connectedWifiDisplay == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        ProgramStart.idle();
        assertSame(tv, core.connectedWifiDisplay);
        assertEquals(app.getString(R.string.pc_device_connected), status(screen, "Living room TV").getText().toString());
        assertEquals(app.getString(R.string.disconnect), ((TextView) screen.findViewById(R.id.btnTv)).getText().toString());
    }

    /** The status line of the listed display with that name. */
    private static TextView status(Activity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.name);
            if (shown != null && name.contentEquals(shown.getText())) {
                return list.getChildAt(i).findViewById(R.id.status);
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
