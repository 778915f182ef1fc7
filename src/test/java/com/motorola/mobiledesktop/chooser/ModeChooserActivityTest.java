package com.motorola.mobiledesktop.chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.motorola.mobiledesktop.HardwareDisplayManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SplashScreenManager;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;

/** The mode chooser opened for an external display: its desktop button starts the desktop mode on that display. */
@RunWith(RobolectricTestRunner.class)
public class ModeChooserActivityTest {
    @Test
    public void desktopButtonStartsTheDesktopModeOnTheDisplay() throws Exception {
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        int displayId = ShadowDisplayManager.addDisplay("w1920dp-h1080dp");
        start.startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", ModeChooserActivity.class.getName()))
                .putExtra("display_id", displayId));
        Activity screen = null;
        for (Activity shown : start.shown) {
            if (shown instanceof ModeChooserActivity) {
                screen = shown;
            }
        }
        assertNotNull(screen);
        assertTrue(!screen.isFinishing());
        assertTrue(screen.findViewById(R.id.mode_desktop).isEnabled());

        screen.findViewById(R.id.mode_desktop).performClick();
        ProgramStart.idle();
        assertTrue(screen.isFinishing());
        assertEquals("normal", SplashScreenManager.getInstance(screen).lastMode);
        assertTrue(HardwareDisplayManager.getInstance(screen).registered);
    }
}
