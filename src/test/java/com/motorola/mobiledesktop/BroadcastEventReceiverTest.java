package com.motorola.mobiledesktop;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

/** The multi-user receiver the app's start registers: the user's return to the foreground turns the app's work back on. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastEventReceiverTest {
    @Test
    public void userForegroundMarksTheUserInTheForeground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        // AppInitTask registers it on the start's worker thread.
        BroadcastReceiver receiver = null;
        for (int i = 0; i < 100 && receiver == null; i++) {
            ProgramStart.idle();
            for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
                if (wrapper.getBroadcastReceiver() instanceof BroadcastEventReceiver
                        && wrapper.getIntentFilter().hasAction("android.intent.action.USER_FOREGROUND")) {
                    receiver = wrapper.getBroadcastReceiver();
                }
            }
            if (receiver == null) {
                Thread.sleep(100);
            }
        }
        assertTrue(receiver != null);

        UtilityHub.userForegroundDefault = false;
        app.sendBroadcast(new Intent("android.intent.action.USER_FOREGROUND"));
        ProgramStart.idle();
        assertTrue(UtilityHub.userForegroundDefault);
    }
}
