package com.motorola.mobiledesktop.desktop.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.desktop.MainActivity;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The desktop's MainActivity on a first launch leads to the welcome pages; next, back and skip move through them. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Test
    public void firstLaunchShowsTheWelcomeWhoseButtonsPageAndSkip() throws Exception {
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        Activity screen = start.startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", MainActivity.class.getName())));
        assertTrue(screen instanceof WelcomeActivity);
        WelcomeActivity welcome = (WelcomeActivity) screen;
        assertEquals(3, ((LinearLayout) welcome.findViewById(R.id.device_indicator_ll)).getChildCount());
        TextView next = welcome.findViewById(R.id.nextTv);
        TextView back = welcome.findViewById(R.id.backTv);
        assertEquals(welcome.getString(R.string.skip), back.getText().toString());

        next.performClick();
        ProgramStart.idle();
        assertEquals(1, welcome.binding.viewPager.getCurrentItem());
        assertEquals(welcome.getString(R.string.next), next.getText().toString());
        back.performClick();
        ProgramStart.idle();
        assertEquals(0, welcome.binding.viewPager.getCurrentItem());

        back.performClick(); // skip
        ProgramStart.idle();
        assertTrue(welcome.isFinishing());
        assertFalse(Utils.isFirstLaunchRf5(welcome));
        Intent routed = shadowOf(welcome).getNextStartedActivity();
        assertNotNull(routed);
        assertEquals(MainActivity.class.getName(), routed.getComponent().getClassName());
    }
}
