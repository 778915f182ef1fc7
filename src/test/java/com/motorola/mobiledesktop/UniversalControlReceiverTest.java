package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.UniversalControlServiceHelper;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Universal control's USER_PRESENT receiver: when the user unlocks while a PC that showed its screen is known but not
 * in control, the phone asks it for control again (a second later).
 */
@RunWith(RobolectricTestRunner.class)
public class UniversalControlReceiverTest {
    @Test
    public void unlockingAsksTheShowingPcForControlAgain() {
        // a fresh process: its own event bus and service singletons
        ProgramStart.endEarlierProcess();
        UniversalControlServiceHelper.instance = null;
        SessionManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        UniversalControlServiceHelper helper = UniversalControlServiceHelper.getInstance(app);
        RemoteClient pc = new RemoteClient();
        pc.setDeviceId("pc-1");
        pc.setRealDeviceId("pc-1");
        // The PC's universal-control session comes up (as ClientRegistry reports it) and it showed its screen (cmd 8).
        SessionManager.getInstance(app).notifyClient(26, pc, null, true);
        helper.showScreenMap.put("pc-1", true);

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(1, helper.connectStatus);
        assertEquals("pc-1", helper.connectedClient.getDeviceId());
    }
}
