package com.motorola.mobiledesktop.desktop.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The external display screen with no display connected: the wireless displays its presenter is
 * told of are listed, and an empty list shows "no available devices".
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {
    @Test
    public void listsTheWirelessDisplaysFound() throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        Activity screen = new ProgramStart().startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", DisplayActivity.class.getName())));
        DisplayActivity display = (DisplayActivity) screen;
        assertEquals(11, display.serviceType);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noConnectedSv).getVisibility());

        MotoWifiDisplay tv = new MotoWifiDisplay();
        tv.mDeviceAddress = "02:00:00:00:00:01";
        tv.mDeviceName = "Living room TV";
        tv.mIsAvailable = true;
        List<MotoWifiDisplay> found = new ArrayList<>(Collections.singletonList(tv));
        display.presenter.callback.onDevicesRefreshed(found);
        ProgramStart.idle();
        assertEquals(1, display.deviceAdapter.getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.deviceFoundCv).getVisibility());

        display.presenter.callback.onDevicesRefreshed(new ArrayList<>());
        ProgramStart.idle();
        assertEquals(0, display.deviceAdapter.getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_avalable_devices).getVisibility());
        assertTrue(!screen.isFinishing());
    }
}
