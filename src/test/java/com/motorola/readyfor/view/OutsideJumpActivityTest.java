package com.motorola.readyfor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.motorola.mobiledesktop.desktop.R4MainActivity;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The trampoline, sent the notification's action before legal terms are accepted. */
@RunWith(RobolectricTestRunner.class)
public class OutsideJumpActivityTest {
    @Test
    public void forwardsToTheLauncherWhileOnboardingIsPendingAndCloses() throws Exception {
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        Intent intent = new Intent("com.motorola.smartconnect.ACTION_LAUNCH_FROM_NTF")
                .setComponent(new ComponentName("com.motorola.mobiledesktop", OutsideJumpActivity.class.getName()))
                .putExtra("ntf_id", 9997);
        start.startActivity(intent);
        Activity jump = start.shown.get(0);
        assertTrue(jump instanceof OutsideJumpActivity);
        assertTrue(jump.isFinishing());
        Activity next = start.shown.get(1);
        assertTrue(next instanceof R4MainActivity);
        assertEquals("com.motorola.smartconnect.ACTION_LAUNCH_FROM_NTF", next.getIntent().getAction());
        assertEquals(9997, next.getIntent().getIntExtra("ntf_id", -1));
    }
}
