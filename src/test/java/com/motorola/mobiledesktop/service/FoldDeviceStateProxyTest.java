package com.motorola.mobiledesktop.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.devicestate.DeviceStateManager;

import com.motorola.mobiledesktop.EcosystemDeviceHelper;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.HostedApplication;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDeviceStateManager;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The fold state on a foldable phone (ro.vendor.mot.hw.fold): once the core service is connected, the display service
 * takes the core's FoldDeviceStateProxy (getCoreProxyBinder) and registers its fold listener; the proxy hears the
 * platform's device state and the listener turns it into the display service's mode, broadcast as
 * ACTION_FOLD_STATE_CHANGE on the app's bus.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.mobiledesktop.service.FoldDeviceStateProxyTest",
        application = FoldDeviceStateProxyTest.FoldablePhone.class)
public class FoldDeviceStateProxyTest {
    /** A foldable phone: its board property is set before the app starts (the display service reads it then). */
    public static class FoldablePhone extends HostedApplication {
        public FoldablePhone() {
            ShadowSystemProperties.override("ro.vendor.mot.hw.fold", "1");
            // the core's fold-state level, as such a core gives it: nothing in the tree raises it
            FeatureFlags2.FEATURE_FOLD_DEVICE_STATE = true;
        }
    }

    @Test
    public void theCoresFoldProxyReportsTheUnfoldedPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(app);
        start.runSteps(start.startActivity(ProgramStart.launcherIntent()), ProgramStart.ONBOARDING);
        assertTrue(MotoDesktopCoreManager.getInstance(app).ready);

        DisplayService display = DisplayService.getInstance(app);
        assertNotNull("the core's fold proxy", display.mFoldDeviceState);
        List<Intent> heard = new CopyOnWriteArrayList<>();
        EcosystemDeviceHelper.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { heard.add(intent); }
        }, new IntentFilter("com.motorola.smartconnect.action.ACTION_FOLD_STATE_CHANGE"));

        // the platform's device state changes (the phone is opened: a state that is not CLOSED, TENT or STAND)
        ShadowDeviceStateManager states = Shadow.extract(app.getSystemService(DeviceStateManager.class));
        states.addProperty(android.hardware.devicestate.DeviceState.PROPERTY_FOLDABLE_DISPLAY_CONFIGURATION_INNER_PRIMARY);
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            ProgramStart.idle();
            Thread.sleep(20);
        }
        assertEquals(4, display.getCachedMode());
        assertEquals(1, heard.size());
    }
}
