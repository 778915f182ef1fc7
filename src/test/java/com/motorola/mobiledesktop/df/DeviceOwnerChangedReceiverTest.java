package com.motorola.mobiledesktop.df;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;

import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A device owner change switches the app's features with the core's device-owner state. */
@RunWith(RobolectricTestRunner.class)
public class DeviceOwnerChangedReceiverTest {
    @Test
    public void switchesFeaturesOnWhenTheAppIsNotDeviceOwner() {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        FeatureFlags.setEnabled(false);
        app.sendBroadcast(new Intent(DevicePolicyManager.ACTION_DEVICE_OWNER_CHANGED).setPackage(app.getPackageName()));
        ProgramStart.idle();
        assertTrue(FeatureFlags.enabled);
    }
}
