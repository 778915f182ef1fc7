package com.motorola.smartconnect.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.motorola.mobiledesktop.LaunchType;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The install screen as the add-devices list opens it; without the Moto installer it offers the store. */
@RunWith(RobolectricTestRunner.class)
public class IotAppInstallActivityTest {
    @Test
    public void withoutTheInstallerOffersTheStore() throws Exception {
        CompanionAppInfo info = new CompanionAppInfo("com.example.companion", "Companion", null, 1L,
                null, null, null, null, null, null);
        Activity screen = new ProgramStart().startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", IotAppInstallActivity.class.getName()))
                .putExtra("companion_app", info).putExtra("launch_type", LaunchType.ADD_DEVICE));
        assertEquals("Companion", ((TextView) screen.findViewById(R.id.appName)).getText().toString());
        assertEquals(screen.getString(R.string.go_to_store), ((TextView) screen.findViewById(R.id.startDownload)).getText().toString());
        screen.findViewById(R.id.cancel).performClick();
        assertTrue(screen.isFinishing());
    }
}
