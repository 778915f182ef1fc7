package com.motorola.mobiledesktop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.motorola.mobiledesktop.service.R4InputServiceHelper;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "open the phone" prompt, started as R4InputServiceHelper starts it; once it is hidden it clears the helper's flag. */
@RunWith(RobolectricTestRunner.class)
public class ShowNeedFlipOpenActivityTest {
    @Test
    public void stoppingThePromptClearsTheLaunchFlagAndFinishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        R4InputServiceHelper helper = R4InputServiceHelper.getInstance(app);
        helper.flipActivityLaunched = true;
        Intent intent = new Intent(app, ShowNeedFlipOpenActivity.class).setPackage(app.getPackageName());
        Activity screen = new ProgramStart().startActivity(intent);
        assertTrue(helper.flipActivityLaunched);
        ProgramStart.endEarlierProcess();
        assertFalse(helper.flipActivityLaunched);
        assertTrue(screen.isFinishing());
    }
}
