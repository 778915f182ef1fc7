package com.motorola.taskbar.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The taskbar guide as the system settings open it: five pages, next pages on, and got-it on the
 * last page closes it and makes DisplayMonitorService refuse the system server's bind from then on.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    @Test
    public void guidePagesOnAndGotItEndsTheDisplayMonitor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(app);
        Intent monitorIntent = new Intent().setComponent(new ComponentName(app, DisplayMonitorService.class));
        assertNotNull(Robolectric.buildService(DisplayMonitorService.class, monitorIntent).create().get().onBind(monitorIntent));

        GuideActivity guide = (GuideActivity) start.startActivity(new Intent("com.motorola.taskbar.guide.from.setting")
                .setComponent(new ComponentName(app, GuideActivity.class)));
        System.out.println(ProgramStart.describe(guide));
        assertEquals(5, guide.viewPager.getAdapter().getCount());
        assertTrue(((TextView) guide.pages.get(0).findViewById(R.id.summary)).getText().toString().contains(android.os.Build.MODEL));
        assertEquals(View.GONE, guide.gotItButton.getVisibility());
        Activity shown = start.runSteps(guide, "click:next,click:next,click:next,click:next");
        assertEquals(4, guide.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, guide.gotItButton.getVisibility());
        start.runSteps(shown, "click:got_it");
        assertTrue(guide.isFinishing());
        assertNull(Robolectric.buildService(DisplayMonitorService.class, monitorIntent).create().get().onBind(monitorIntent));
    }
}
