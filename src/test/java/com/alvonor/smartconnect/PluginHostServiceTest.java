package com.alvonor.smartconnect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;

import com.motorola.mobiledesktop.AIDispatcher;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The AI plugin host, bound as a plugin app binds it: listeners joined, callers checked by uid. */
@RunWith(RobolectricTestRunner.class)
public class PluginHostServiceTest {
    @Test
    public void bindsListensAndRejectsAnUnknownCaller() throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().setComponent(new ComponentName("com.motorola.mobiledesktop", PluginHostService.class.getName()));
        PluginHostService service = (PluginHostService) new ProgramStart().startService(intent, true);
        assertNotNull(service.onBind(intent));
        DeviceStatusServiceHelper helper = DeviceStatusServiceHelper.getInstance(service.getApplicationContext());
        assertTrue(helper.aiCapabilityListeners.contains(service.networkListener));
        assertTrue(AIDispatcher.getInstance().listeners.contains(service.cacheListener));
        PluginHostService.checkCallerUid(service, Process.SYSTEM_UID);
        try {
            PluginHostService.checkCallerUid(service, 99999);
            fail("an unknown uid was let in");
        } catch (SecurityException expected) {
        }
        assertFalse(service.allowedUids.contains(99999));
        service.onDestroy();
        assertFalse(helper.aiCapabilityListeners.contains(service.networkListener));
        assertFalse(AIDispatcher.getInstance().listeners.contains(service.cacheListener));
    }
}
