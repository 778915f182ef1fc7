package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The input manager's configuration receiver (MultiActionReceiver kind 0): on a configuration change
 * the pointer transform of display 0 follows the display's rotation (its sides swap in landscape).
 */
@RunWith(RobolectricTestRunner.class)
public class MultiActionReceiverTest {
    @Test
    public void configurationChangeFollowsTheRotation() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectSettingsProvider inputManager = ConnectSettingsProvider.getInstance(app);
        Intent changed = new Intent(Intent.ACTION_CONFIGURATION_CHANGED);

        shadowOf(app.getSystemService(DisplayManager.class).getDisplay(0)).setRotation(Surface.ROTATION_0);
        inputManager.configReceiver.onReceive(app, changed);
        DisplayTransform portrait = inputManager.displayTransforms.get(0);
        shadowOf(app.getSystemService(DisplayManager.class).getDisplay(0)).setRotation(Surface.ROTATION_90);
        inputManager.configReceiver.onReceive(app, changed);
        DisplayTransform landscape = inputManager.displayTransforms.get(0);

        assertNotEquals(portrait.width, portrait.height);
        assertEquals(portrait.width, landscape.height);
        assertEquals(portrait.height, landscape.width);
    }
}
