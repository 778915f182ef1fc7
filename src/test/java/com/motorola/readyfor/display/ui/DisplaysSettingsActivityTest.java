package com.motorola.readyfor.display.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.core.stub.MotoDesktopServiceStandIn;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.settings.GlobalSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The global settings' displays row opens the Moto Connect display settings (display.ui.SettingsActivity): its
 * list shows the trackpad switch, on by default, and turning it off writes ready_for_trackpad through the core service.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplaysSettingsActivityTest {
    @Test
    public void theDisplaysRowOpensTheTrackpadSwitch() throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        ProgramStart start = new ProgramStart();
        Activity settings = start.startActivity(ProgramStart.intent(GlobalSettingsActivity.class.getName()));
        Activity screen = start.runSteps(settings, "click:displaysLayout");
        System.out.println(ProgramStart.describe(screen));
        assertTrue(screen instanceof SettingsActivity);
        CompoundButton trackpad = screen.findViewById(R.id.trackpadSwitch);
        assertTrue(trackpad.isChecked());
        trackpad.performClick();
        ProgramStart.idle();
        MotoDesktopServiceStandIn core = (MotoDesktopServiceStandIn) MotoDesktopCoreManager.getInstance(screen).motoDesktopManager;
        assertEquals("0", core.motoSettings.get(MotoDesktopServiceStandIn.SETTINGS_SYSTEM).get("ready_for_trackpad"));
    }
}
