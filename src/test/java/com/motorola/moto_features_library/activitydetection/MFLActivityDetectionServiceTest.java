package com.motorola.moto_features_library.activitydetection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.motorola.mobiledesktop.ActivityStateListener;

import motorola.core_services.activity.MotoActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The features library's activity detection, started as its (outside) sender starts the exported
 * service: it listens to the platform's activity-state changes until it is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class MFLActivityDetectionServiceTest {
    @Test
    public void listensToActivityChangesWhileStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, MFLActivityDetectionService.class));
        ServiceController<MFLActivityDetectionService> controller =
                Robolectric.buildService(MFLActivityDetectionService.class, intent).create().startCommand(0, 1);
        MFLActivityDetectionService service = controller.get();
        MotoActivityManager platform = MotoActivityManager.getInstance(app);
        ActivityStateListener listener = null;
        for (MotoActivityManager.OnActivityStateChangedListener each : platform.mListeners) {
            if (each instanceof ActivityStateListener && ((ActivityStateListener) each).service == service) {
                listener = (ActivityStateListener) each;
            }
        }
        assertNotNull(listener);
        assertTrue(service.receiverRegistered);
        assertNotNull(listener.getHandler());
        // the platform reports an app resumed on the phone's screen
        listener.onResumedActivityChange(new ComponentName("com.example.game", "com.example.game.Main"), null, true);

        controller.destroy();
        assertFalse(platform.mListeners.contains(listener));
        assertFalse(service.receiverRegistered);
        assertNull(service.handler);
    }
}
