package com.motorola.readyfor.pairing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The device-type grid with the account entry on its toolbar (the pairing conditions open over it). */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.readyfor.pairing.ui.AddDevicesActivityTest") // its own sandbox: the app's singletons keep an earlier test's state
public class AddDevicesActivityTest {
    @Test
    public void listsTheDeviceTypes() throws Exception {
        ProgramStart start = new ProgramStart();
        start.startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", AddDevicesActivity.class.getName())));
        Activity screen = start.shown.get(0);
        assertEquals(AddDevicesActivity.class, screen.getClass());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.accountEnterCv).getVisibility());
        assertTrue(((RecyclerView) screen.findViewById(R.id.devicesRv)).getAdapter().getItemCount() >= 6);
    }
}
