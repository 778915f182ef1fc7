package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message dialog screen, started as Utils.showDialogUseActivity's intent starts it. */
@RunWith(RobolectricTestRunner.class)
public class ShowDialogUseActivityTest {
    @Test
    public void showsTheMessageItIsSentAndClosesOnOk() throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        Intent intent = new Intent("com.motorola.mobiledesktop.action.OPEN_ACTIVITY_DIALOG")
                .setComponent(new ComponentName("com.motorola.mobiledesktop", ShowDialogUseActivity.class.getName()))
                .putExtra("message", "The PC screen was locked");
        Activity screen = new ProgramStart().startActivity(intent);
        assertEquals("The PC screen was locked", ((TextView) screen.findViewById(R.id.msgString)).getText().toString());
        screen.findViewById(R.id.okTv).performClick();
        assertTrue(screen.isFinishing());
    }
}
