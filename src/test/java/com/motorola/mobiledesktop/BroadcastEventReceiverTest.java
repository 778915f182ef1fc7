package com.motorola.mobiledesktop;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The multi-user receiver (registered by AppInitTask as here): the user's return to the foreground turns the app's work back on. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastEventReceiverTest {
    @Test
    public void userForegroundMarksTheUserInTheForeground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        IntentFilter userFilter = new IntentFilter();
        userFilter.addAction("android.intent.action.USER_BACKGROUND");
        userFilter.addAction("android.intent.action.USER_FOREGROUND");
        ReceiverCompat.registerReceiver(app, new BroadcastEventReceiver(1), userFilter, Context.RECEIVER_EXPORTED);

        UtilityHub.userForegroundDefault = false;
        app.sendBroadcast(new Intent("android.intent.action.USER_FOREGROUND"));
        ProgramStart.idle();
        assertTrue(UtilityHub.userForegroundDefault);
    }
}
