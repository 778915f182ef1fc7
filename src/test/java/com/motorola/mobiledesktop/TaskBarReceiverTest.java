package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.motorola.mobiledesktop.desktop.panel.PanelService;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The task bar's click broadcast, as the system UI sends it, reaches the manifest receiver, which starts the panel. */
@RunWith(RobolectricTestRunner.class)
public class TaskBarReceiverTest {
    @Test
    public void taskBarClickStartsThePanelServiceWithTheClipboardFlag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        while (shadowOf(app).getNextStartedService() != null) {
            // services the start itself asked for
        }
        app.sendBroadcast(new Intent("com.motorola.mobiledesktop.TASK_BAR_CLICKED").putExtra("is_r4_clipboard", true));
        ProgramStart.idle();
        Intent started = null;
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            if (next.getComponent() != null && PanelService.class.getName().equals(next.getComponent().getClassName())) {
                started = next;
            }
        }
        assertNotNull(started);
        assertEquals("com.motorola.mobiledesktop.TASK_BAR_CLICKED", started.getAction());
        assertTrue(started.getBooleanExtra("is_r4_clipboard", false));
    }
}
