package com.motorola.readyfor.gestures.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The smart actions try-out tour: its animated pages, paged by next until the last one closes it. */
@RunWith(RobolectricTestRunner.class)
public class SmartActionsTryOutActivityTest {
    @Test
    public void nextWalksThePagesAndTheLastOneCloses() throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        Activity screen = new ProgramStart().startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", SmartActionsTryOutActivity.class.getName())));
        View next = screen.findViewById(R.id.nextButton);
        assertEquals(4, ((LinearLayout) screen.findViewById(R.id.indicatorLayout)).getChildCount());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.backButton).getVisibility());
        assertEquals("Next", next.getContentDescription().toString());

        next.performClick();
        ProgramStart.idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.backButton).getVisibility());
        next.performClick();
        ProgramStart.idle();
        next.performClick();
        ProgramStart.idle();
        assertEquals("Done", next.getContentDescription().toString());
        assertFalse(screen.isFinishing());

        next.performClick();
        assertTrue(screen.isFinishing());
    }
}
