package com.motorola.readyfor.gestures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * Turn to transfer with a paired tablet: switching it on opens the default device screen, whose switch lists the
 * paired tablets with the first kept as the default; a tap on a tablet's row saves it as the default.
 */
@RunWith(FreshSandboxRunner.class)
// its own sandbox, as the peer link's singletons need (PeerLinkTest)
@Config(instrumentedPackages = "com.motorola.readyfor.gestures.SetDefaultDeviceActivityTest")
public class SetDefaultDeviceActivityTest {
    @Test
    public void turnToTransferWithAPairedTabletSetsTheDefaultDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a phone whose launcher has swipe to stream, where turn to transfer's row shows
        shadowOf(app.getPackageManager()).setSystemFeature("com.motorola.launcher3.swipe2stream", true);
        StandInPeer tablet = new StandInPeer(new File(app.getFilesDir(), "peer"));
        tablet.type = 2;
        ProgramStart.startPeer(app, tablet);
        ProgramStart start = new ProgramStart();
        Activity screen = start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));
        for (int i = 0; i < 200 && DeviceHelper.getInstance().getServerPairedDevices().isEmpty(); i++) {
            Thread.sleep(50);
            ProgramStart.idle();
        }
        screen = start.runSteps(screen, "click:drawer_gestures,click:turnToTransferRl,click:allRl");
        assertEquals(SetDefaultDeviceActivity.class, screen.getClass());
        SharedPreferences prefs = app.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        RecyclerView devices = screen.findViewById(R.id.pairedDeviceRv);
        assertEquals(View.GONE, devices.getVisibility());

        CompoundButton send = screen.findViewById(R.id.defaultDeviceSwitch);
        send.performClick();
        ProgramStart.idle();
        assertTrue(prefs.getBoolean("ttt_default_device_switch", false));
        assertTrue(devices.isShown());
        View row = devices.getChildAt(0);
        assertEquals(tablet.deviceName, ((TextView) row.findViewById(R.id.deviceNameTv)).getText().toString());
        assertTrue(((CompoundButton) row.findViewById(R.id.defaultDeviceCb)).isChecked());
        String saved = prefs.getString("ttt_default_device_id", "");
        assertTrue(DeviceHelper.getInstance().isSameDevice(saved, tablet.realDeviceId));

        // a default chosen earlier (a device since gone); the tablet's card makes the tablet the default again
        prefs.edit().putString("ttt_default_device_id", "another").commit();
        row.findViewById(R.id.rootCv).performClick();
        ProgramStart.idle();
        assertEquals(saved, prefs.getString("ttt_default_device_id", ""));
    }
}
