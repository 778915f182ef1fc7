package com.motorola.mobiledesktop.desktop.pc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The PC service screen, started for the desktop (RDP, service 1) as the feature screens start it. */
@RunWith(RobolectricTestRunner.class)
public class PcActivityTest {
    @Test
    public void showsTheDesktopServiceUnconnectedAndItsEmptyDeviceList() throws Exception {
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        Intent intent = new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", PcActivity.class.getName()))
                .putExtra("service_type", 1);
        PcActivity screen = (PcActivity) start.startActivity(intent);
        assertEquals(screen.getString(R.string.main_service_mobile_desktop),
                ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.svNoConnect).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fl_connected).getVisibility());
        // Discovery reports no device: the empty hint shows in place of the list.
        screen.mPcViewCallback.onListRefresh(new ArrayList<>());
        ProgramStart.idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_avalable_devices).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.avalable_devices).getVisibility());
    }
}
