package com.motorola.mobiledesktop.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

/** The external setup shows its tutorial while the RDP helper is idle, and a reported failure's text; close ends it. */
@RunWith(RobolectricTestRunner.class)
public class ExternalSetupActivityTest {
    @Test
    public void showsTutorialThenTheFailureAndClosesOnClose() throws Exception {
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        Activity screen = start.startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", ExternalSetupActivity.class.getName())));
        assertNotNull(screen);
        ExternalSetupActivity setup = (ExternalSetupActivity) screen;
        assertEquals(View.VISIBLE, setup.binding.cliView.tutorialLl.getVisibility());
        assertEquals(View.GONE, setup.binding.cliView.connectFailLl.getVisibility());

        setup.viewModel.rdpListener.onFailure(null, 1, "The PC refused the connection");
        ProgramStart.idle();
        assertEquals("The PC refused the connection", setup.binding.cliView.connectFailTv.getText().toString());
        assertEquals(View.VISIBLE, setup.binding.cliView.connectFailLl.getVisibility());
        assertEquals("The PC refused the connection",
                ((TextView) setup.connectFailedView.findViewById(R.id.connectFailTv)).getText().toString());

        setup.connectFailedView.findViewById(R.id.usb_bottom_close).performClick();
        assertTrue(setup.isFinishing());
    }
}
